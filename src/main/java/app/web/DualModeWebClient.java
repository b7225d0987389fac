/*
 * Routes one web view client's callbacks by an integer mode. The constructor stores mode and
 * target, and each callback switches on mode, casting target to BrowserActivity on the mode-0
 * branches and to BrowserHost on the others, so target must match the mode or a ClassCastException
 * follows. After a load, the activity path samples the status bar colour, schedules a handler
 * message, refreshes navigation buttons and runs scripts, while the host path hides the progress
 * bar and shows the title. Clicked URLs either stay in the view, go to another app through an
 * intent, or are dropped. Encoded literals pass through decodeBase64Payload and then
 * DecodeUtil.decodeText before use.
 */
package app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import app.web2.AppUtils;
import app.webview.BrowserHost;
import config.AppConfig;

public final class DualModeWebClient extends WebViewClient {
	/**
	 * Selects the branch in every overridden callback; 0 and 1 are the only values the switches
	 * name, and other values take the default branches.
	 */
	public final int mode;
	/**
	 * Holds a BrowserActivity in mode 0 or a BrowserHost otherwise; every use casts it unchecked.
	 */
	public final Object target;

	public DualModeWebClient(int mode, Object target) {
		this.mode = mode;
		this.target = target;
		getTag();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		switch (mode) {
		case 0: {
			super.onPageFinished(view, url);
			getTag();
			BrowserActivity browser = (BrowserActivity) target;
			// The colour is sampled only when PIXEL_PROBE equals the empty string, and
			// getDrawingCache may return null, hence the check.
			if ("".equals(AppConfig.PIXEL_PROBE)) {
				Bitmap bitmap = view.getDrawingCache();
				if (bitmap != null) {
					// Reads the pixel at x=100, y=3 near the top edge, so the bitmap must be at
					// least 101 wide and 4 tall or getPixel throws IllegalArgumentException.
					AppUtils.setLightStatusBar(browser, bitmap.getPixel(100, 3));
				}
			}
			// Posts what=0 to the activity's handler 5000 ms after each finished load, so repeated
			// loads queue repeated messages.
			browser.messageHandler.sendEmptyMessageDelayed(0, 5000L);
			// Build.VERSION.SDK is the API level as a string; parseInt turns "21" into 21, which
			// passes the >=16 check.
			if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
				browser.updateNavigationButtons();
			}
			// The configured script runs only when non-empty, and the null callback discards its
			// result.
			if (!"".equals(AppConfig.customScript)) {
				browser.x5WebView.evaluateJavascript(AppConfig.customScript, null);
			}
			if (!AppConfig.skipPageScript) {
				getTag();
				browser.x5WebView.evaluateJavascript(DecodeUtil.decodeText(decodeBase64Payload("x5zHmMSJx5zHnMSJWkdURWtXTEhtc1NEZDJsdVpHOTNMbUZrWkVWMlpXNTBUR2x6ZEdWdVpYSW9YQ2RqYjI1MFpYaDBiV1Z1ZFZ3bkxDQm1kVzVqZEdsdmJpaGxLWHNnWEc0Z0lDQWdaUzV3Y21WMlpXNTBSR1ZtWVhWc2RDZ3BPeUJjYm4wcE8yTEhtc1NEWk1XcnhKRT3HnMecxInDvMeaxIs=")), null);
			}

			getTag();
			// The base piece, the middle piece added only when extraScriptEnabled is true, and the
			// closing piece are evaluated in one call, so they run as a single script in append
			// order.
			StringBuilder script = new StringBuilder(DecodeUtil
					.decodeText(decodeBase64Payload("w7rDucSLx5zHnMSJeDVydW40akVrMkxIbXNTRGRtRnlJSFpwWkdWdmN6MWtiMk4xYldWdWRDNW5aWFJGYkdWdFpXNTBjMEo1VkdGblRtRnRaU2hjSjNacFpHVnZYQ2NwTzF4dVptOXlLR2s5TUR0cFBIWnBaR1Z2Y3k1c1pXNW5kR2c3YVNzcktWeHVlMXh1ZG1sa1pXOXpXMmxkTG1Ga1pFVjJaVzUwVEdsemRHVnVaWElvWENkM1pXSnJhWFJtZFd4c2MyTnlaV1Z1WTJoaGJtZGxYQ2NzSUdaMWJtTjBhVzl1S0dVcElIdGNibUxIbXNTRDdwK0l4NXpFa3c9Pcecx5zEiceUYcSN")));
			if (AppConfig.extraScriptEnabled) {
				getTag();
				script
						.append(DecodeUtil.decodeText(decodeBase64Payload("x5phxI3HnMecxIl4NWJIbE1TVllzZWF4SU1nSUNBZ0lDQWdJR3h2WTJGMGFXOXVMbWh5WldZOVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1amRYSnlaVzUwVTNKak8xeHVZc2VheElQSG1HVEVnUT09x5zHnMSJx5THmMSP")));
			}
			getTag();
			script.append(DecodeUtil.decodeText(decodeBase64Payload(
					"ZmLEj8ecx5zEiXhhdGx4SU5peDVyRWd5QWdJQ0FnSUNBZ2QybHVaRzkzTG1waGRtRmZiMkpxTG1kbGRGTnZkWEpqWlNobGRtVnVkQzV6Y21ORmJHVnRaVzUwTG5acFpHVnZWMmxrZEdnOFBXVjJaVzUwTG5OeVkwVnNaVzFsYm5RdWRtbGtaVzlJWldsbmFIUXBPMzBwTzF4dWZXTEhtc1NEdzdySGxzU0THnMecxInHnMO5xJE=")));
			browser.x5WebView.evaluateJavascript(script.toString(), null);
			getTag();
			break;
		}
		default: {
			// Hides the bar, reveals the view and shows the page title in the activity only when
			// one is attached.
			BrowserHost host = (BrowserHost) target;
			host.progressBar.setVisibility(View.GONE);
			host.webView.setVisibility(View.VISIBLE);
			BrowserActivity browser = host.browserActivity;
			if (browser != null) {
				browser.showUrl(view.getTitle());
			}
			super.onPageFinished(view, url);
			getTag();
			break;
		}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		switch (mode) {
		default: {
			super.onPageStarted(view, url, favicon);
			getTag();
			break;
		}
		// Mode 1 only mirrors the new URL into the activity and never calls super; mode 0 and any
		// other value fall to super.
		case 1: {
			BrowserHost host = (BrowserHost) target;
			BrowserActivity browser = host.browserActivity;
			if (browser != null) {
				browser.showUrl(url);
			}
			getTag();
			break;
		}
		}
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Both branches cancel the handler, so every certificate error aborts the load whatever
		// the mode.
		switch (mode) {
		case 0: {
			handler.cancel();
			getTag();
			break;
		}
		default: {
			handler.cancel();
			getTag();
			break;
		}
		}
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		switch (mode) {
		default: {
			WebResourceResponse resourceResponse = super.shouldInterceptRequest(view, url);
			getTag();
			return resourceResponse;
		}
		// Returning null lets the web view fetch the resource itself.
		case 1: {
			getTag();
			return null;
		}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		switch (mode) {
		default: {
			return super.shouldOverrideUrlLoading(view, request);
		}
		// Mode 1 unwraps the request URL and reuses the string overload below, so both entry
		// points share one rule set.
		case 1: {
			return shouldOverrideUrlLoading(view, request.getUrl().toString());
		}
		}
	}

	/**
	 * Decodes text as Base64 with flags 0 (Base64.DEFAULT) using the default charset, keeps split
	 * index 1, the segment between the first and second separator or to the end, then unescapes \'
	 * and \n. Bad Base64 or no separator (split gives one element, so index 1 throws) returns the
	 * input unchanged.
	 */
	public static String decodeBase64Payload(String text) {
		String payload;
		try {
			payload = new String(Base64.decode(text, 0));
			getTag();
			consume("ǜǜĉ", "ǜǜĉ");
			payload = payload.split("ǜǜĉ")[1];
		} catch (Exception exception) {
			getTag();
			return text;
		}
		getTag();
		consume("\\'", "\\'");
		getTag();
		payload = payload.replace("\\'", "'");
		getTag();
		getTag();
		payload = payload.replace("\\n", "\n");
		getTag();
		getTag();
		consume("", "");
		// "\\r" is a backslash followed by r, which is removed; real carriage returns are kept.
		payload = payload.replace("\\r", "");
		getTag();
		return payload;
	}

	public static void consume(String text, String compare) {
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		switch (mode) {
		case 0: {
			// The lowercased copy feeds only isAllowedUrl; the external open still gets the
			// original url.
			String lowerUrl = url.toLowerCase();
			BrowserActivity browser = (BrowserActivity) target;
			if (BrowserActivity.isAllowedUrl(browser, lowerUrl)) {
				// An empty keyword list keeps every allowed URL in the view; otherwise the URL
				// stays only if it contains a keyword and goes to an external browser if not.
				String allowedHosts = AppConfig.inAppUrlKeywords;
				getTag();
				if (!allowedHosts.equals("")) {
					getTag();
					consume(",", ",");
					String[] hosts = AppConfig.inAppUrlKeywords.split(",");
					for (String host : hosts) {
						if (url.toLowerCase().contains(host.toLowerCase())) {
							return false;
						}
					}
					BrowserActivity.openInExternalBrowser(browser.currentActivity, url);
					return true;
				}
				return false;
			}
			// URLs that are not allowed go to startIntentUri, and returning true keeps the view
			// from loading them.
			BrowserActivity.startIntentUri(browser, url);
			return true;
		}
		default: {
			BrowserHost host = (BrowserHost) target;
			// Every path that does not hand the URL to another app ends in the progress reset below
			resetProgress: {
				Uri uri;
				boolean startsWithPrimaryScheme;
				try {
					getTag();
					consume("YsecxJHHnMecxIl4NWJGcThTRllzZWF4SU5vZEhSd1lzZWF4SVB1bjRqSGxzU0bHnMecxInHlmHEkw==", "YsecxJHHnMecxIl4NWJGcThTRllzZWF4SU5vZEhSd1lzZWF4SVB1bjRqSGxzU0bHnMecxInHlmHEkw==");
					// Each check that breaks the block makes the view load the URL with a fresh
					// progress bar; decoded prefixes compare case-sensitively.
					if (url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
							"YsecxJHHnMecxIl4NWJGcThTRllzZWF4SU5vZEhSd1lzZWF4SVB1bjRqSGxzU0bHnMecxInHlmHEkw==")))) {
						break resetProgress;
					}
					getTag();
					consume("x5bFq8STx5zHnMSJeGF0a3hJZGl4NXJFZzJoMGRIQnpZc2VheElObFpzU0jHnMecxInFq8eUxJU=", "x5bFq8STx5zHnMSJeGF0a3hJZGl4NXJFZzJoMGRIQnpZc2VheElObFpzU0jHnMecxInFq8eUxJU=");
					if (url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
							"x5bFq8STx5zHnMSJeGF0a3hJZGl4NXJFZzJoMGRIQnpZc2VheElObFpzU0jHnMecxInFq8eUxJU=")))) {
						break resetProgress;
					}
					getTag();
					// URLs starting with ftp, and any whose parsed scheme is empty, likewise stay
					// in the view.
					if (url.startsWith("ftp")) {
						break resetProgress;
					}
					uri = Uri.parse(url);
					if (TextUtils.isEmpty(uri.getScheme())) {
						break resetProgress;
					}
					getTag();
					consume("YseaxIHHnMecxIl4NXpIbk1TSllzZWF4SU4wWld3NllzZWF4SVBEdk1lY3hJaz3HnMecxInun4hkxIM=", "YseaxIHHnMecxIl4NXpIbk1TSllzZWF4SU4wWld3NllzZWF4SVBEdk1lY3hJaz3HnMecxInun4hkxIM=");
					startsWithPrimaryScheme = url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
							"YseaxIHHnMecxIl4NXpIbk1TSllzZWF4SU4wWld3NllzZWF4SVBEdk1lY3hJaz3HnMecxInun4hkxIM=")));
				} catch (Exception exception) {
					// Any failure while decoding or parsing falls back to an in-view load.
					break resetProgress;
				}
				getTag();
				consume(
						"xatjxIPHnMecxIlaTWVjeEl0aXg1ckVnM2QwYkc5bmFXNXRjWEU2THk5aXg1ckVnOE81dzdyRWl3PT3HnMecxIll7p+IxIU=",
						"xatjxIPHnMecxIlaTWVjeEl0aXg1ckVnM2QwYkc5bmFXNXRjWEU2THk5aXg1ckVnOE81dzdyRWl3PT3HnMecxIll7p+IxIU=");
				String secondaryPrefix = DecodeUtil.decodeText(decodeBase64Payload(
						"xatjxIPHnMecxIlaTWVjeEl0aXg1ckVnM2QwYkc5bmFXNXRjWEU2THk5aXg1ckVnOE81dzdyRWl3PT3HnMecxIll7p+IxIU="));
				try {
					// Without the primary scheme, a URL matching none of the listed prefixes, not
					// "dc:" and not secondaryPrefix returns true at the innermost check, so it is
					// neither loaded nor handed to another app.
					if (!startsWithPrimaryScheme) {
						getTag();
						if (!url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
								"7p+IZsSFx5zHnMSJWkdQRWpXTEhtc1NEYzIxek9tTEhtc1NEN3ArSVpzU07HnMecxIljx5TEhw==")))) {
							getTag();
							if (!url.startsWith("dc:")) {
								getTag();
								consume("x5pjxIfHnMecxIl4NWhpeEk5aXg1ckVnM2QwWVdrNllzZWF4SVBIbk82ZmlNU1DHnMecxIlkx5rEiQ==", "x5pjxIfHnMecxIl4NWhpeEk5aXg1ckVnM2QwWVdrNllzZWF4SVBIbk82ZmlNU1DHnMecxIlkx5rEiQ==");
								if (!url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
										"x5pjxIfHnMecxIl4NWhpeEk5aXg1ckVnM2QwWVdrNllzZWF4SVBIbk82ZmlNU1DHnMecxIlkx5rEiQ==")))) {
									getTag();
									consume("w7nHmMSJx5zHnMSJeDVySG1NU1JZc2VheElOM1pXbDRhVzQ2THk5aXg1ckVnOE81WmNTUsecx5zEicO6YsSL", "w7nHmMSJx5zHnMSJeDVySG1NU1JZc2VheElOM1pXbDRhVzQ2THk5aXg1ckVnOE81WmNTUsecx5zEicO6YsSL");
									if (!url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
											"w7nHmMSJx5zHnMSJeDVySG1NU1JZc2VheElOM1pXbDRhVzQ2THk5aXg1ckVnOE81WmNTUsecx5zEicO6YsSL")))) {
										getTag();
										if (!url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
												"x5jHlMSLx5zHnMSJdzdySG1NU1RZc2VheElOaGJHbHdZWGx6T2k4dllzZWF4SU5seDVqRWt3PT3HnMecxInHlmXEjQ==")))) {
											getTag();
											consume(
													"7p+Iw7rEjcecx5zEiXg1VHVuNGpFbFdMSG1zU0RZV3hwY0dGNU9pOHZZc2VheElOaHg1ekVnUT09x5zHnMSJx5RkxI8=",
													"7p+Iw7rEjcecx5zEiXg1VHVuNGpFbFdMSG1zU0RZV3hwY0dGNU9pOHZZc2VheElOaHg1ekVnUT09x5zHnMSJx5RkxI8=");
											if (!url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
													"7p+Iw7rEjcecx5zEiXg1VHVuNGpFbFdMSG1zU0RZV3hwY0dGNU9pOHZZc2VheElOaHg1ekVnUT09x5zHnMSJx5RkxI8=")))) {
												getTag();
												if (!url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
														"7p+Ix5zEj8ecx5zEiXc3eGl4SU5peDVyRWcyMXhjV0Z3YVRvdkwyTEhtc1NEWXNlVXhJTT3HnMecxInFq2LEkQ==")))
														&& !url.startsWith(secondaryPrefix)) {
													getTag();
													if (!url.startsWith(DecodeUtil.decodeText(decodeBase64Payload(
															"7p+IZcSRx5zHnMSJWThlY3hJVml4NXJFZzIxeGNYZHdZVG92TDJMSG1zU0R3N3JEdk1TRsecx5zEiWFhxJM=")))) {
														return true;
													}
												}
											}
										}
									}
								}
							}
						}
					}
					url.startsWith(secondaryPrefix);
					getTag();
					consume("Y8ecxJPHnMecxIl4NXpIbU1TSFlzZWF4SU5oYm1SeWIybGtMbWx1ZEdWdWRDNWhZM1JwYjI0dVZrbEZWMkxIbXNTRFpjZVV4SWM9x5zHnMSJx5xixJU=", "Y8ecxJPHnMecxIl4NXpIbU1TSFlzZWF4SU5oYm1SeWIybGtMbWx1ZEdWdWRDNWhZM1JwYjI0dVZrbEZWMkxIbXNTRFpjZVV4SWM9x5zHnMSJx5xixJU=");
					// URLs with the primary scheme or any listed prefix get an intent with a
					// decoded action and the parsed Uri, started from host.activity.
					Intent intent = new Intent(DecodeUtil.decodeText(decodeBase64Payload(
							"Y8ecxJPHnMecxIl4NXpIbU1TSFlzZWF4SU5oYm1SeWIybGtMbWx1ZEdWdWRDNWhZM1JwYjI0dVZrbEZWMkxIbXNTRFpjZVV4SWM9x5zHnMSJx5xixJU=")), uri);
					// If startActivity throws, for example ActivityNotFoundException when no app
					// handles the Uri, the empty catch sends control to the progress reset and the
					// view loads the URL.
					host.activity.startActivity(intent);
					return true;
				} catch (Exception exception) {
				}
			}
			// Restarts the bar from 0 and animates it toward 95 with argument 400; returning false
			// lets the view load the URL itself.
			host.progress = 0;
			host.progressBar.setProgress(0);
			host.progressBar.setVisibility(View.VISIBLE);
			host.animateProgress(0, 95, 400);
			return false;
		}
		}
	}

	public static String getTag() {
		return "z3bypvcfxfb9rtglnqa5ccgwgkvuktaosffdtgovcs2";
	}
}
