package app.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import app.main.browser.widget.ObservableWebView;
import app.web.DualModeWebClient;
import config.AppConfig;

/** The X5 twin of WebViewController: sets up the X5 view, its clients and its page bridge. */
public final class BrowserHost {
    public final BrowserActivity browserActivity;
    public final ObservableWebView webView;
    public final ProgressBar progressBar;
    public final Activity activity;
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public View loadingView;
    public int progress = 0;
    public ValueAnimator animator;

    public BrowserHost(BrowserActivity browserActivity, ObservableWebView webView, ProgressBar progressBar, Activity activity) {
        this.browserActivity = browserActivity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.activity = activity;
        webView.addJavascriptInterface(new ScriptBridge(this), DecodeUtil.decode(WebViewController.decodeText("x5THnMSDYcO6xIF4NVREdXNTUFlzZWF4SU5xWVhaaFgyOWlhbUxIbXNTRFkyYkVrUT09YcO6xIHFq8O5xIM=")));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (!"".equals(AppConfig.userAgent)) {
            settings.setUserAgentString(AppConfig.userAgent);
        }
        settings.setCacheMode(AppConfig.useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);

        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));

        webView.setWebViewClient(new DualModeWebClient(1, this));
        webView.setWebChromeClient(new ChromeClient(this));
    }

    public final void animateProgress(int startProgress, int endProgress, int duration) {
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(startProgress, endProgress);
        animator.addUpdateListener(new ProgressUpdateListener(1, this));
        animator.addListener(new AnimatorCleanupListener(1, this));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
