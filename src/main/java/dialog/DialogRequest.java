package dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import loading.LoadingController;

/** A loading dialog, shown over LoadingController's activity: its message, title and width, shown until reset or for timeout seconds; then primaryAction runs. */
public final class DialogRequest {
    public static final class Size {
        public int width;
    }

    public static final class Params {
        public final Size size = new Size();
    }

    public final Params params = new Params();
    public final String tag;
    public String messageText;
    public String title;
    public boolean cancelable;
    public int timeout;
    public Runnable primaryAction;
    public boolean built;
    public AlertDialog dialog;

    public DialogRequest(String tag) {
        this.tag = tag;
    }

    public void show() {
        built = true;
        dialog = new AlertDialog.Builder(LoadingController.activity).setTitle(title).setMessage(messageText)
                .setCancelable(cancelable).create();
        dialog.setOnDismissListener(d -> {
            if (primaryAction != null) primaryAction.run();
        });
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = params.size.width;
        dialog.getWindow().setAttributes(attributes);
        LoadingController.current = this;
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, timeout * 1000L);
    }
}
