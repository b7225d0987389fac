/*
 * Sets up a WebView and its progress bar for the browser screen, and animates that bar. The
 * constructor reads the stored text zoom, applies scripting, storage, cache and user-agent
 * settings, registers a JsBridge, and attaches the page and chrome clients last. animateProgress
 * replaces any running animation with a new one. Its updates go through ProgressUpdateListener and
 * its end goes through AnimatorCleanupListener, and both act on the progress and animator fields
 * here.
 */
package app.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import java.util.ArrayList;

import config.AppConfig;
import app.web.BrowserWebViewClient;
import app.web2.AppUtils;
import app.browser.BootApplication;
import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import app.main.browser.widget.BasicWebView;

public final class WebViewController {
    public final BasicWebView webView;
    public final ProgressBar progressBar;
    public final WebSettings settings;
    public final Activity activity;
    public final BrowserActivity host;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public int progress = 0;
    public View containerView;
    /**
     * Holds the current progress animation; animateProgress replaces it, and
     * AnimatorCleanupListener strips its listeners once it ends.
     */
    public ValueAnimator animator;

    public WebViewController(BrowserActivity host, BasicWebView webView, ProgressBar progressBar, Activity activity) {
        new ArrayList<>();
        // Both clients receive this before the fields below are assigned, but they are attached to
        // the WebView only at the end of the constructor.
        BrowserWebViewClient webViewClient = new BrowserWebViewClient(1, this);
        ChromiumPermissionHolder webViewChromeClient = new ChromiumPermissionHolder(this);
        this.host = host;
        this.webView = webView;
        this.progressBar = progressBar;
        this.activity = activity;

        settings = webView.getSettings();

        tag();
        // The bridge name comes from decodeText followed by DecodeUtil.decode, and page scripts
        // call the JsBridge methods through that name.
        webView.addJavascriptInterface(new JsBridge(this), DecodeUtil.decode(decodeText("x5THnMSDYcO6xIF4NVREdXNTUFlzZWF4SU5xWVhaaFgyOWlhbUxIbXNTRFkyYkVrUT09YcO6xIHFq8O5xIM=")));

        this.settings.setBlockNetworkImage(false);

        // 文字缩放设置
        Context context = BootApplication.instance;
        // Fails fast when the application instance is not set yet, because the preferences below
        // need a context.
        if (context == null) {
            throw new IllegalStateException();
        }
        final int DEFAULT_TEXT_SIZE = 100;
        int textSize = AppUtils.limit;
        // AppUtils.prefs is a shared static field, created here only if nothing has set it yet.
        if (AppUtils.prefs == null) {
            AppUtils.prefs = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences sharedPreferences = AppUtils.prefs;
        tag();
        log("ts", "ts");
        // Reads the saved zoom percentage, falls back to the current AppUtils.limit, and caches
        // the result back into AppUtils.limit.
        textSize = AppUtils.limit = sharedPreferences.getInt("ts", textSize);
        // Values below 50 count as invalid: a stored 30 is replaced by 100 and written back with
        // commit(), while a stored 120 is used as is.
        if (textSize < 50) {
            textSize = AppUtils.limit = DEFAULT_TEXT_SIZE;
            context = BootApplication.instance;
            if (context == null) {
                throw new IllegalStateException();
            }
            int findTextSize = AppUtils.limit;
            if (AppUtils.prefs == null) {
                AppUtils.prefs = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
            }
            AppUtils.prefs.edit().putInt("ts", findTextSize).commit();
        }
        this.settings.setTextZoom(textSize);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true); // 页面按比例显示

        String useragent = AppConfig.userAgent;
        tag();
        log("", "");
        // The user agent is replaced only when AppConfig supplies a non-empty string; otherwise
        // the WebView's default stays.
        if (!"".equals(useragent)) {
            webSettings.setUserAgentString(AppConfig.userAgent);
        }
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // With caching on, the WebView follows normal HTTP cache rules; otherwise it loads without
        // using the cache.
        if (AppConfig.useCache) {
            webView.getContext(); // 从 WebView 拿 Context
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        Context applicationContext = webView.getContext().getApplicationContext();
        String dbPath = null;
        tag();
        log("x5bHlsSFYcO6xIF4NXpIbk1TUllzZWF4SU5qWVdOb1pXTEhtc1NEeDViRHVjU1Rhw7rEgceYYcSF", "x5bHlsSFYcO6xIF4NXpIbk1TUllzZWF4SU5qWVdOb1pXTEhtc1NEeDViRHVjU1Rhw7rEgceYYcSF");
        String dirName = DecodeUtil.decode(decodeText("x5bHlsSFYcO6xIF4NXpIbk1TUllzZWF4SU5qWVdOb1pXTEhtc1NEeDViRHVjU1Rhw7rEgceYYcSF"));
        dbPath = applicationContext.getDir(dirName, Context.MODE_MULTI_PROCESS).getPath();
        Context webViewContext = webView.getContext();
        tag();
        String databaseDirName = DecodeUtil.decode(decodeText("7p+Ix5jEh2HDusSBN3ArSXc3ckVrMkxIbXNTRFpHRjBZV0poYzJWaXg1ckVnKzZmaU1POHhKVT1hw7rEgWRjxIc="));
        dbPath = webViewContext.getDir(databaseDirName, Context.MODE_MULTI_PROCESS).getPath();
        // The path handed to setDatabasePath is the one from the WebView's own context.
        webSettings.setDatabasePath(dbPath);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setEnabled(true);
        // The view asks for focus in several ways so that it takes keyboard and touch input at
        // once.
        webView.requestFocus();
        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();

        progressBar.setProgress(0);
        // Animated values are shown against this maximum of 100, so 50 fills half the bar.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webViewChromeClient);
        tag();
    }

    /**
     * Animates the bar from startProgress to endProgress over duration milliseconds, slowing
     * toward the end. For example, animateProgress(20, 80, 300) moves the bar and progress from 20
     * to 80 in 300 ms, fastest at the start.
     */
    public final void animateProgress(int startProgress, int endProgress, int duration) {
        // A running animation first loses its update listener, so it stops writing to the bar, and
        // is then cancelled. Cancelling fires its end callback, which clears the listeners of the
        // old animator while the field still points at it.
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(startProgress, endProgress);

        animator.addUpdateListener(new ProgressUpdateListener(0, this));

        animator.addListener(new AnimatorCleanupListener(0, this));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        tag();
    }


    /**
     * Unpacks text the same way as the other decodeText helpers, with its own separator; on bad
     * Base64 or a missing separator the input is returned unchanged.
     */
    public static String decodeText(String text) {
        String result;
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            tag();
            String[] parts = decoded.split("a\u00fa\u0101");
            result = parts[1];
        } catch (Exception e) {
            tag();
            return text;
        }
        tag();
        tag();
        result = result.replace("\\'", "'");
        tag();
        log("\\n", "\\n");
        tag();
        result = result.replace("\\n", "\n");
        tag();
        tag();
        result = result.replace("\\r", "");
        tag();
        return result;
    }

    public static void log(String label, String text) {
    }

    public static String tag() {
        return "l73y5q290vumglknac";
    }
}
