package app.loading;

import android.app.Activity;
import android.widget.Toast;

import action.ActionRunnable;
import app.browser.R;
import app.dispatch.TaskDispatcher;
import app.web.BrowserBridge;

/**
 * Runs after a TaskDispatcher download (mode 4: X5, mode 5: system) found no app for its URL:
 * mode 10 and 11 tell the user so, on the activity of the X5 or the system download listener.
 */
public final class DelayedAction implements Runnable {
    public final int mode;
    public final Runnable task;

    public DelayedAction(int mode, Runnable task) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskDispatcher download = (TaskDispatcher) task;
        Activity activity;
        switch (mode) {
            case 10:
                activity = (Activity) ((ActionRunnable) download.arg0).target;
                break;
            default:
                activity = ((BrowserBridge) download.arg0).activity;
                break;
        }
        Toast.makeText(activity, activity.getString(R.string.download_no_app, download.arg1), Toast.LENGTH_LONG).show();
    }
}
