package chooser;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

/** Asks the user for Android permissions; names that come out empty are left out. */
public final class FileChooserHelper {
    public static void requestPermissions(Activity activity, String[] permissions) {
        String[] named = Arrays.stream(permissions).filter(p -> p != null && !p.isEmpty()).toArray(String[]::new);
        if (named.length > 0) ActivityCompat.requestPermissions(activity, named, 1);
    }
}
