package loading;

import android.app.Activity;

import dialog.DialogRequest;

/** Keeps the activity that shows loading dialogs and the loading dialog that is showing. */
public final class LoadingController {
    public static Activity activity;
    public static DialogRequest current;

    /** Closes the loading dialog, if one is showing. */
    public static void reset() {
        if (current != null) {
            current.dialog.dismiss();
            current = null;
        }
    }
}
