package app.web2;

import java.util.Hashtable;

public final class SettingsStore {
    public static final Hashtable table = new Hashtable();
}
