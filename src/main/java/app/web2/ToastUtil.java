package app.web2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import app.dispatch.TaskDispatcher;

public abstract class ToastUtil {
    public static int counter = 0;
    public static HashMap params;

    public static final String[] IMAGE_EXTENSIONS = new String[] {".bmp", ".gif", ".jpeg", ".jpg", ".png"};
    public static final String[] VIDEO_EXTENSIONS = new String[] {".mp3", ".3gp", ".avi", ".m3u", ".m4a", ".m4b", ".m4p", ".m4u", ".m4v", ".mov", ".mp2", ".mp3", ".mpc", ".mpe", ".mpeg", ".mpg", ".mpg4", ".rmvb"};

    public static void putParam(String key, String value) {
        if (params == null) {
            params = new HashMap();
        }
        if (params.containsKey(key)) {
            return;
        }
        String[] values;
        if (value != null && value.contains("=")) {
            values = value.split("=");
            if (values != null && values.length >= 2) {
                value = values[1].replace("\"", "").replace("]", "");
                params.put(key, value);
            }
        } else {
            params.put(key, value);
        }
    }

    public static void showToast(Context context, String msg) {
        if (context instanceof Activity) {
            Runnable r = new TaskDispatcher(context, msg, 9,  false);
            ((Activity) context).runOnUiThread(r);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
