package ui.notify;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Adds a saved file to the media store so galleries see it. */
public final class MediaScanner {
    /** Read (and unused) by DialogConfirmListener's activation. */
    public static int state;

    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
