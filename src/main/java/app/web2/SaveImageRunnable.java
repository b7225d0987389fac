package app.web2;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import app.dispatch.TaskDispatcher;

/**
 * Saves a long-pressed image (a data: or a network URL) to the pictures folder, then shows the "saved" dialog
 * (TaskDispatcher mode 8). {@code which} is the chosen menu item; every choice saves the same way.
 */
public final class SaveImageRunnable implements Runnable {
    public final String url;
    public final Activity activity;
    public final int which;
    public final int mode;

    public SaveImageRunnable(String url, Activity activity, int which, int mode) {
        this.url = url;
        this.activity = activity;
        this.which = which;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            String type;
            byte[] data;
            if (url.startsWith("data:")) {
                int comma = url.indexOf(',');
                String header = url.substring(5, comma);
                type = header.split(";")[0];
                data = header.endsWith(";base64") ? Base64.decode(url.substring(comma + 1), Base64.DEFAULT)
                        : URLDecoder.decode(url.substring(comma + 1), "UTF-8").getBytes("UTF-8");
            } else {
                URLConnection connection = new URL(url).openConnection();
                type = connection.getContentType() == null ? "" : connection.getContentType().split(";")[0];
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    data = bytes.toByteArray();
                }
            }
            String extension = type.startsWith("image/") ? type.substring(6).split("\\+")[0] : "jpg";
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "." + extension);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            activity.runOnUiThread(new TaskDispatcher(file, 8, activity));
        } catch (IOException e) {
            AppUtils.runOnUi(activity, activity.getString(R.string.image_save_failed));
        }
    }
}
