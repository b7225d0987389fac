package app.settings;

public final class SettingItem {

	public String	label;
	public boolean	enabled;

}
