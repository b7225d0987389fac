package action;

import com.tencent.smtt.sdk.DownloadListener;

import app.browser.BrowserActivity;
import app.dispatch.TaskDispatcher;
import app.web.ActionClickListener;

/**
 * One of several small actions, selected by {@code mode}: 15 ends the loading state of the bottom buttons,
 * 16 is the X5 view's download listener, 17 and 18 receive permission results, 20 is AppUtils' cached instance.
 */
public final class ActionRunnable implements Runnable, DownloadListener {
    public final int mode;
    public final Object target;
    public boolean granted;

    public ActionRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public ActionRunnable(int mode, boolean granted) {
        this.mode = mode;
        this.target = null;
        this.granted = granted;
    }

    @Override
    public final void run() {
        if (mode == 15) {
            BrowserActivity host = ((ActionClickListener) target).host;
            host.bottomButton1.setEnabled(true);
            host.settingsButton.setEnabled(false);
        }
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        ((BrowserActivity) target).runOnUiThread(new TaskDispatcher(this, 4, url));
    }

    /** Modes 17 and 18: whether the permissions the page needs are granted. */
    public final void onResult(boolean granted) {
        this.granted = granted;
    }
}
