/*
 * Handles messages in one of three modes fixed by the constructor: results from the camera screen,
 * dialog button clicks and dismissals, and the one-time setup of the browser page's web view. The
 * camera and dialog modes hold their target through a WeakReference, so a collected target makes
 * camera messages a no-op; the page mode holds the BrowserActivity directly. Page setup picks
 * either the X5 or the system web view from AppConfig, then wires listeners, a client, settings,
 * storage directories and cookies. Last, it shows either the pull-to-refresh layout or the plain
 * view. decodeText is a static helper that unwraps encoded text before DecodeUtil.decode.
 */
package app.web2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.ref.WeakReference;

import action.ActionRunnable;
import app.browser.DecodeUtil;
import app.browser.BrowserActivity;
import app.main.browser.view.CustomWebView;
import app.browser.ui.activity.CameraActivity;
import app.main.browser.widget.BasicWebView;
import app.main.browser.widget.ObservableWebView;
import config.AppConfig;
import app.web.BrowserBridge;
import app.web.ConsumingLongClickListener;
import app.web.DualModeWebClient;
import app.web.PeriodicRefresher;
import app.web.RefreshHandler;
import app.web.BrowserWebViewClient;
import app.webview.BrowserHost;
import app.webview.WebViewController;

public final class WebLoadHandler extends Handler {
	// 0: camera activity messages, 1: dialog button messages, 2: page setup messages
	public final int mode;

	/**
	 * Holds a WeakReference in modes 0 and 1 and the BrowserActivity itself in mode 2;
	 * handleMessage casts by mode, so the value must always match the mode set beside it.
	 */
	public Object target;

	public WebLoadHandler(DialogInterface dialog) {
		this.mode = 1;
		this.target = new WeakReference<>(dialog);
		tag();
	}

	/**
	 * Keeps a strong reference, because page setup writes fields straight onto this activity.
	 */
	public WebLoadHandler(BrowserActivity target) {
		this.mode = 2;
		this.target = target;
		tag();
	}

	public WebLoadHandler(CameraActivity target) {
		this.mode = 0;
		this.target = new WeakReference<>(target);
		tag();
	}

	@Override
	public final void handleMessage(Message message) {
		switch (this.mode) {
			case 0:
				// If the activity has been collected, get() returns null and the message is
				// dropped without effect.
				WebTarget webTarget = (WebTarget) ((WeakReference) this.target).get();
				if (webTarget != null) handleCameraMessage(webTarget, message);

				tag();
				return;
			case 1:
				handleDialogMessage(message);

				tag();
				return;
			default:
				this.handlePageMessage(message);
				tag();
		}
	}

	/**
	 * Button ids -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and
	 * BUTTON_POSITIVE; obj must then be an OnClickListener, which gets the dialog (null once
	 * collected) and the same id. For what 1, obj must be the dialog to dismiss; other codes are
	 * ignored.
	 */
	private void handleDialogMessage(Message message) {
		switch (message.what) {
			case -3:
			case -2:
			case -1:
				((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
				break;
			case 1:
				((DialogInterface) message.obj).dismiss();
				break;
		}

		return;
	}

	private void handlePageMessage(Message message) {
		switch (message.what) {
			// Code 0 returns before super.handleMessage; code 1 builds the page, and any other
			// code goes straight to the base Handler.
			case 0:
				return;

			case 1:
				boolean useX5 = AppConfig.useX5Core;
				tag();
				ignore("x5rDvMSRZe6fiMSRWXNlYXhJVml4NXJFZzJkbGIyeHZZMkYwYVc5dVlzZWF4SVBIbUdIRWhRPT1l7p+IxJFjx5jEkw==", "x5rDvMSRZe6fiMSRWXNlYXhJVml4NXJFZzJkbGIyeHZZMkYwYVc5dVlzZWF4SVBIbUdIRWhRPT1l7p+IxJFjx5jEkw==");
				// Both branches use the database and geolocation directory names, so they are
				// resolved before the core is chosen.
				String geolocationDirName = DecodeUtil.decode(decodeText(""));
				tag();
				ignore("x5bFq8STZe6fiMSReGF0bXhJZGl4NXJFZzJSaGRHRmlZWE5sYzJMSG1zU0R4YXZIbU1TSGXun4jEkceYYsSV", "x5bFq8STZe6fiMSReGF0bXhJZGl4NXJFZzJSaGRHRmlZWE5sYzJMSG1zU0R4YXZIbU1TSGXun4jEkceYYsSV");
				String databaseDirName = DecodeUtil.decode(decodeText(""));
				BrowserActivity page = (BrowserActivity) this.target;

				if (useX5) {
					// With pull-to-refresh on, the view nested inside the refresh layout is used
					// instead of the standalone one.
					page.webView = page.findViewById(AppConfig.pullToRefreshEnabled ? R.id.x5_refresh_web_view : R.id.x5_web_view);
					page.x5WebView = (ObservableWebView) page.webView;
					page.x5WebView.setDrawingCacheEnabled(true);
					page.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

					if (!AppConfig.longPressAllowed) {
						page.webView.setOnLongClickListener(new ConsumingLongClickListener(0));
						Handler handler = new Handler();
						// The new Handler binds to the current thread's Looper, and the first
						// PeriodicRefresher run is 2000 ms later; the 0 here and the 1 in the
						// system branch pick the X5 or system variant.
						handler.postDelayed(new PeriodicRefresher(page, handler, 0), 2000L);
					}

					// Runs before BrowserHost is built, because that constructor is handed
					// page.progressBar.
					page.initProgressBar();
					page.x5WebView.setWebViewPage(page);
					page.x5WebView.setDownloadListener(new ActionRunnable(16, page));
					// The instance is not kept; only what its constructor does with the view and
					// progress bar matters here.
					new BrowserHost(page, page.x5WebView, page.progressBar, page.currentActivity);
					page.x5WebView.setOnLongClickListener(new WebViewLongClickListener(page, page.x5WebView));
					WebSettings settings = page.x5WebView.getSettings();
					settings.setAllowFileAccess(true);
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
					settings.setSupportZoom(false);
					settings.setBuiltInZoomControls(false);
					settings.setDisplayZoomControls(false);
					settings.setUseWideViewPort(true);
					settings.setSupportMultipleWindows(false);
					settings.setLoadWithOverviewMode(true);
					settings.setAppCacheEnabled(true);
					settings.setDatabaseEnabled(true);
					settings.setDomStorageEnabled(true);
					settings.setJavaScriptEnabled(true);
					settings.setGeolocationEnabled(true);
					settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
					settings.setDisplayZoomControls(false);
					settings.setUseWideViewPort(true);
					settings.setLoadWithOverviewMode(true);
					settings.setAppCacheMaxSize(Long.MAX_VALUE);

					tag();
					ignore("w7nHlsSBZe6fiMSRWVdYRWlXTEhtc1NEWVhCd1kyRmphR1ZpeDVyRWc4Tzh3N25FaVE9PWXun4jEkceUx5bEgw==", "w7nHlsSBZe6fiMSRWVdYRWlXTEhtc1NEWVhCd1kyRmphR1ZpeDVyRWc4Tzh3N25FaVE9PWXun4jEkceUx5bEgw==");
					String appCacheDirName = DecodeUtil.decode(decodeText(""));
					// getDir creates an app-private directory, named with an "app_" prefix, if it
					// is missing; its path backs the cache, while the database and geolocation
					// stores use the names resolved earlier.
					settings.setAppCachePath(page.getDir(appCacheDirName, Context.MODE_PRIVATE).getPath());
					settings.setDatabasePath(page.getDir(databaseDirName, Context.MODE_PRIVATE).getPath());
					settings.setGeolocationDatabasePath(page.getDir(geolocationDirName, Context.MODE_PRIVATE).getPath());
					settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
					page.x5WebView.setWebViewClient(new DualModeWebClient(0, page));

					if (!AppConfig.pageOptionsDisabled) {
						page.applyPageOptions();
					}

					// The start time is read just before the log text is built, so the logged
					// value spans only that work; for example, start 1000 and end 1002 append "2"
					// to the prefix.
					long currentTimeMillis = System.currentTimeMillis();
					tag();
					ignore("w7lixINl7p+IxJFaZTZmaU1TTFlzZWF4SU5qYjNOMElIUnBiV1U2SUdMSG1zU0R3N3JIbE1TTGXun4jEkceUw7nEhQ==", "w7lixINl7p+IxJFaZTZmaU1TTFlzZWF4SU5qYjNOMElIUnBiV1U2SUdMSG1zU0R3N3JIbE1TTGXun4jEkceUw7nEhQ==");
					String logPrefix = DecodeUtil.decode(decodeText(""));
					String elapsedMessage = new StringBuilder(logPrefix).append(System.currentTimeMillis() - currentTimeMillis).toString();
					tag();
					ignore("ZMO8xIVl7p+IxJFac2VVeEkxaXg1ckVnM1JwYldVdFkyOXpkR0xIbXNTRFpHSEVqUT09Ze6fiMSRZGXEhw==", "ZMO8xIVl7p+IxJFac2VVeEkxaXg1ckVnM1JwYldVdFkyOXpkR0xIbXNTRFpHSEVqUT09Ze6fiMSRZGXEhw==");
					TbsLog.d(DecodeUtil.decode(decodeText("")), elapsedMessage);
					// createInstance must run before getInstance(), which sync() then uses to
					// write cookies after configureX5Settings.
					CookieSyncManager.createInstance(page);
					page.configureX5Settings();
					CookieSyncManager.getInstance().sync();
				} else {
					// Same ids pattern as the X5 branch, but for the system WebView, whose
					// settings also disable saved passwords.
					page.webView = page.findViewById(AppConfig.pullToRefreshEnabled ? R.id.system_refresh_web_view : R.id.system_web_view);
					page.systemWebView = (BasicWebView) page.webView;
					page.systemWebView.setDrawingCacheEnabled(true);
					page.systemWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

					if (!AppConfig.longPressAllowed) {
						page.systemWebView.setOnLongClickListener(new ConsumingLongClickListener(1));
						Handler handler = new Handler();
						handler.postDelayed(new PeriodicRefresher(page, handler, 1), 2000L);
					}

					page.initProgressBar();
					page.systemWebView.setWebViewPage(page);
					page.systemWebView.setDownloadListener(new BrowserBridge(page));
					new WebViewController(page, page.systemWebView, page.progressBar, page.currentActivity);

					page.systemWebView.setOnLongClickListener(new BasicWebViewLongClick(page, page.systemWebView));
					page.systemWebView.setWebViewClient(new BrowserWebViewClient(0, page));

					android.webkit.WebSettings settings = page.systemWebView.getSettings();
					settings.setAllowFileAccess(true);
					settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
					settings.setSupportZoom(false);
					settings.setBuiltInZoomControls(false);
					settings.setDisplayZoomControls(false);
					settings.setUseWideViewPort(true);
					settings.setSupportMultipleWindows(false);
					settings.setDomStorageEnabled(true);
					settings.setJavaScriptEnabled(true);
					settings.setGeolocationEnabled(true);
					settings.setSavePassword(false);

					settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
					settings.setDisplayZoomControls(false);
					settings.setUseWideViewPort(true);
					settings.setLoadWithOverviewMode(true);
					settings.setDatabasePath(page.getDir(databaseDirName, Context.MODE_PRIVATE).getPath());
					settings.setGeolocationDatabasePath(page.getDir(geolocationDirName, Context.MODE_PRIVATE).getPath());
					settings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);

					if (!AppConfig.pageOptionsDisabled) {
						page.applyPageOptions();
					}

					System.currentTimeMillis();
					CookieSyncManager.createInstance(page);
					page.configureX5Settings();
					CookieSyncManager.getInstance().sync();
				}

				// Picks the refresh layout by the web view's runtime class, and the last
				// RefreshHandler argument (0 or 1) matches that choice; pull-to-refresh hides the
				// standalone view and shows the layout, and otherwise the reverse.
				if (page.webView instanceof CustomWebView) {
					PtrClassicFrameLayout ptrClassicFrameLayout = page.findViewById(R.id.x5_refresh_layout);
					page.findViewById(R.id.x5_web_view).setVisibility(AppConfig.pullToRefreshEnabled ? View.GONE : View.VISIBLE);
					ptrClassicFrameLayout.setVisibility(AppConfig.pullToRefreshEnabled ? View.VISIBLE : View.GONE);
					ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
					ptrClassicFrameLayout.setPtrHandler(new RefreshHandler(this, ptrClassicFrameLayout, 0));
				} else {
					PtrClassicFrameLayout ptrClassicFrameLayout = page.findViewById(R.id.system_refresh_layout);
					page.findViewById(R.id.system_web_view).setVisibility(AppConfig.pullToRefreshEnabled ? View.GONE : View.VISIBLE);
					ptrClassicFrameLayout.setVisibility(AppConfig.pullToRefreshEnabled ? View.VISIBLE : View.GONE);
					ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
					ptrClassicFrameLayout.setPtrHandler(new RefreshHandler(this, ptrClassicFrameLayout, 1));
				}
				break;
		}

		super.handleMessage(message);
	}

	/**
	 * Codes 101 and 102 both close the activity and dismiss its dialog if one exists; 101 shows
	 * the toast only when obj is null or empty, 102 always does, and other codes do nothing. For
	 * 101, obj must be a String or null.
	 */
	private void handleCameraMessage(WebTarget t, Message msg) {
		if (msg == null) return;

		CameraActivity activity = (CameraActivity) t;
		int what = msg.what;
		tag();
		String message = DecodeUtil.decode(decodeText(""));
		switch (what) {
			case 101:
				if (TextUtils.isEmpty((String) msg.obj)) {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
				activity.finish();
				if (activity.dialog != null) {
					activity.dialog.dismiss();
					return;
				}
				return;
			case 102:
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				activity.finish();
				if (activity.dialog != null) {
					activity.dialog.dismiss();
					return;
				}
				return;
			default:
		}
	}

	public static void ignore(String first, String second) {
	}

	// Base64-decodes the input, keeps the part after the separator and unescapes it; returns the input on failure.
	public static String decodeText(String str) {
		String payload;
		try {
			// Flag 0 is Base64.DEFAULT; input that is not valid Base64 throws, and the catch below
			// returns it unchanged.
			String decoded = new String(Base64.decode(str, 0));
			tag();
			ignore("e\ue7c8\u0111", "e\ue7c8\u0111");
			// Index 1 keeps only the segment between the first and second separators, so
			// "A<sep>B<sep>C" yields "B"; input without the separator throws here and is returned
			// as-is.
			payload = decoded.split("e\ue7c8\u0111")[1];
		} catch (Exception e) {
			tag();
			return str;
		}
		tag();
		tag();
		// Escaped quotes are restored first, then literal backslash-n becomes a newline, and
		// backslash-r is dropped, so payload it\'s\nok\r becomes "it's", a newline, then "ok".
		String unquoted = payload.replace("\\'", "'");
		tag();
		ignore("\\n", "\\n");
		tag();
		String withNewlines = unquoted.replace("\\n", "\n");
		tag();
		tag();
		ignore("", "");
		String result = withNewlines.replace("\\r", "");
		tag();
		return result;
	}

	public static String tag() {
		return "m783m17p4vmsyx92ye64m";
	}
}
