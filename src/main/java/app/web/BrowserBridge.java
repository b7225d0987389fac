package app.web;

import android.webkit.DownloadListener;

import app.browser.BrowserActivity;
import app.dispatch.TaskDispatcher;

/** The system WebView's download listener: hands the download's URL to another app (TaskDispatcher mode 5). */
public final class BrowserBridge implements DownloadListener {
    public final BrowserActivity activity;

    public BrowserBridge(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        activity.runOnUiThread(new TaskDispatcher(this, 5, url));
    }
}
