package chooser;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks the user for Android permissions. */
public final class FileChooserHelper {
    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
