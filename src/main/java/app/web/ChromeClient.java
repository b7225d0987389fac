package app.web;

import android.net.Uri;
import android.util.Base64;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.browser.FileChooserActivity;

public final class ChromeClient extends WebChromeClient {

	public final FileChooserActivity	host;

	public ChromeClient(FileChooserActivity host) {
		super();
		this.host = host;
	}

	@Override
	public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
		host.filePathCallback = valueCallback;
		FileChooserActivity.openFileChooser(host);
		return true;
	}

	@Override
	public final void openFileChooser(ValueCallback filePathCallback, String acceptType, String capture) {
		FileChooserActivity.openFileChooser(host);
	}

	public static void trace(String from, String to) {
	}

	public static String marker() {
		return "i00bushq910b32ch4i70ssq8uxj4r7uruotopl0nfad56i";
	}

	public static String decodeScript(String script0) {
		try {
			String script1 = new String(Base64.decode(script0, 0));
			script1 = script1.split("\u01DC\u01D4\u0113")[1];
			script1 = script1.replace("\\\'", "\'");
			script1 = script1.replace("\\n", "\n");
			script1 = script1.replace("\\r", "");
			return script1;
		} catch (Exception e) {
			return script0;
		}
	}

}
