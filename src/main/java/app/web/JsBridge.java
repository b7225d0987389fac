package app.web;

import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import app.browser.DecodeUtil;
import app.browser.BrowserActivity2;

public final class JsBridge {

	public final BrowserActivity2 host;

	public JsBridge(BrowserActivity2 host) {
		this.host = host;
	}

	@JavascriptInterface
	public final void onPageVideoClicked() {
		if (host.webView.getX5WebViewExtension() == null)
			return;
		String content = DecodeUtil.decodeText(decodeText(""));
		Toast.makeText(host, content, Toast.LENGTH_LONG).show();
		Bundle bundle = new Bundle();
		bundle.putBoolean(DecodeUtil.decodeText(decodeText("")), false);
		bundle.putBoolean(DecodeUtil.decodeText(decodeText("")), false);
		bundle.putInt(DecodeUtil.decodeText(decodeText("")), 1);
		IX5WebViewExtension extension = host.webView.getX5WebViewExtension();
		extension.invokeMiscMethod(DecodeUtil.decodeText(decodeText("")), bundle);
	}

	@JavascriptInterface
	public final void onX5ButtonClicked() {
		if (host.webView.getX5WebViewExtension() == null)
			return;
		String content = DecodeUtil.decodeText(decodeText(""));
		Toast.makeText(host, content, Toast.LENGTH_LONG).show();
		Bundle bundle = new Bundle();
		bundle.putBoolean(DecodeUtil.decodeText(decodeText("")), false);
		bundle.putBoolean(DecodeUtil.decodeText(decodeText("")), false);
		bundle.putInt(DecodeUtil.decodeText(decodeText("")), 2);
		IX5WebViewExtension extension = host.webView.getX5WebViewExtension();
		extension.invokeMiscMethod(DecodeUtil.decodeText(decodeText("")), bundle);
	}

	@JavascriptInterface
	public final void onLiteWndButtonClicked() {
		if (host.webView.getX5WebViewExtension() == null)
			return;
		String content = DecodeUtil.decodeText(decodeText(""));
		Toast.makeText(host, content, Toast.LENGTH_LONG).show();
		Bundle bundle = new Bundle();
		bundle.putBoolean(DecodeUtil.decodeText(decodeText("")), false);
		bundle.putBoolean(DecodeUtil.decodeText(decodeText("")), true);
		bundle.putInt(DecodeUtil.decodeText(decodeText("")), 2);
		IX5WebViewExtension extension = host.webView.getX5WebViewExtension();
		extension.invokeMiscMethod(DecodeUtil.decodeText(decodeText("")), bundle);
	}

	@JavascriptInterface
	public final void onCustomButtonClicked() {
		if (host.webView.getX5WebViewExtension() == null)
			return;
		String content = DecodeUtil.decodeText(decodeText(""));
		Toast.makeText(host, content, Toast.LENGTH_LONG).show();
		Bundle bundle = new Bundle();
		bundle.putBoolean(DecodeUtil.decodeText(decodeText("")), true);
		bundle.putBoolean(DecodeUtil.decodeText(decodeText("")), false);
		bundle.putInt(DecodeUtil.decodeText(decodeText("")), 2);
		IX5WebViewExtension extension = host.webView.getX5WebViewExtension();
		extension.invokeMiscMethod(DecodeUtil.decodeText(decodeText("")), bundle);
	}

	public static String marker() {
		return "kqdle66pz0flxv0zoqoottezx";
	}

	public static void trace(String from, String to) {
	}

	public static String decodeText(String text0) {
		try {
			String text1 = new String(Base64.decode(text0, 0));
			trace("\u00F9\u01D4\u0113", "\u00F9\u01D4\u0113");
			text1 = text1.split("\u00F9\u01D4\u0113")[1];
			trace("\'", "\'");
			text1 = text1.replace("\\\'", "\'");
			trace("\\n", "\\n");
			trace("\n", "\n");
			text1 = text1.replace("\\n", "\n");
			trace("\\r", "\\r");
			trace("", "");
			text1 = text1.replace("\\r", "");
			return text1;
		} catch (Exception e) {
			return text0;
		}
	}

}
