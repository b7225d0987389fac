/*
 * Static helpers for the browser screens: unpacking encoded text, formatting file sizes, a lazily
 * built shared ActionRunnable, a short hashed device identifier, runtime permission checks and
 * requests, status-bar tinting, a modal entry dialog, and toasts. Most display strings and
 * permission names come from passing decodeString output through DecodeUtil.decodeText, so their
 * text does not appear here. getDeviceId feeds showInputDialog, which shows the identifier
 * read-only and passes it, with the user's entry, to DialogConfirmListener. Shared state sits in
 * public static fields: a reused Toast, and an ActionRunnable guarded by cacheLock.
 */
package app.web2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.browser.DecodeUtil;
import app.browser.BrowserActivity;
import chooser.FileChooserHelper;
import color.ThreadLocalHolder;
import app.web.ActionClickListener;
import app.web.DialogChoiceListener;
import androidx.core.content.PermissionChecker;
import action.ActionRunnable;
import ui.notify.ToastRunnable;

public abstract class AppUtils {
    /**
     * A single Toast reused by showToast, so that a new message replaces the one on screen instead
     * of queuing behind it.
     */
    public static Toast toast;
    public static SharedPreferences prefs;
    public static ActionRunnable cache;
    public static final Sentinel sentinel = new Sentinel();
    static {getKey();}

    public static int limit = 100;
    /**
     * Monitor that getCache holds while it reads and lazily creates cache, so concurrent first
     * callers do not each build their own instance.
     */
    public static final Object cacheLock = new Object();

    /**
     * Base64-decodes the input, keeps only the text after the first marker, turns the escapes \'
     * and \n into a real quote and newline, and deletes every literal \r. Any failure returns the
     * input unchanged, including bad Base64 or decoded text without the marker (index 1 then
     * throws).
     */
    public static String decodeString(String encoded) {
        try {
            // Bytes become a String in the platform default charset, so the marker split below
            // depends on that charset decoding the marker the same way.
            String m = new String(Base64.decode(encoded, Base64.DEFAULT));
            getKey();
            ;
            // Only segment 1 is kept: text before the first marker is dropped, and so is anything
            // after a second marker.
            String result = m.split("ùfč")[1];
            getKey();
            ;
            getKey();
            ;
            result = result.replace("\\'", "'");
            getKey();
            ;
            logStep("\\n", "\\n");
            getKey();
            ;
            result = result.replace("\\n", "\n");
            getKey();
            ;
            getKey();
            ;
            result = result.replace("\\r", "");
            getKey();
            ;
            return result;
        } catch (Exception e) {
            getKey();
            ;
            return encoded;
        }
    }

    public static void logStep(String value1, String value2) {
        // Intentionally empty.
    }

    public static String getKey() {
        return ("n6v6zz7x9dm7f6ury9a6oedh38xldla8" +
                "ma3yvuth");
    }

    /**
     * Picks a unit by binary thresholds and formats the scaled value with a DecimalFormat whose
     * pattern comes from DecodeUtil. For example, 1536 falls in the KB branch as 1536 / 1024.0 =
     * 1.5, which the pattern formats before "KB" is appended.
     */
    public static String formatFileSize(long size) {
        getKey();
        ;
        String pattern = DecodeUtil.decodeText(decodeString(""));
        NumberFormat formatter = new DecimalFormat(pattern);
        String s;
        // Zero returns "0B" directly, without using the formatter. Negative sizes fall into the
        // byte branch.
        if (size == 0) {
            getKey();
            ;
            logStep("0B", "0B");
            getKey();
            ;
            return "0B";
        } else if (size < 1024) {
            s = formatter.format((double) size) + "B";
            getKey();
            ;
            return s;
        } else if (size < 1024 * 1024) {
            s = formatter.format(size / 1024.0) + "KB";
            getKey();
            ;
            return s;
        } else if (size < 1024 * 1024 * 1024) {
            s = formatter.format(size / (1024 * 1024.0)) + "MB";
            getKey();
            ;
            return s;
        } else {
            s = formatter.format(size / (1024 * 1024 * 1024.0)) + "GB";
            logStep("GB", "GB");
            getKey();
            ;
            return s;
        }

    }

    /**
     * Lazy singleton. Creation happens at most once, as long as callers go through this method and
     * not the public field.
     */
    public static ActionRunnable getCache() {
        synchronized (cacheLock) {
            if (cache == null) cache = new ActionRunnable(20, false);
            return cache;
        }
    }

    /**
     * Builds a six-character lowercase hex identifier. A Settings.Secure value and Build.SERIAL
     * are concatenated, hashed with MD5, and the hex digest is cut to its first six characters.
     */
    public static String getDeviceId(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        getKey();
        ;
        logStep("YmHEkcO5ZsSNWW1MRWgyTEhtc1NEWVc1a2NtOXBaRjlwWkdMSG1zU0R3N3pEdk1TSsO5ZsSNZmbEkQ==", "YmHEkcO5ZsSNWW1MRWgyTEhtc1NEWVc1a2NtOXBaRjlwWkdMSG1zU0R3N3pEdk1TSsO5ZsSNZmbEkQ==");
        String android_id = Settings.Secure.getString(resolver, DecodeUtil.decodeText(AppUtils.decodeString("")));
        // String concatenation turns a null setting into the text "null", so this line does not
        // throw when the setting is missing.
        android_id = android_id + Build.SERIAL;
        try {
            getKey();
            ;
            logStep("MD5", "MD5");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest_inBytes = md.digest(android_id.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest_inBytes.length; i++) {
                //获取low-order byte of an int 最底位字符
                String hexString = Integer.toHexString(digest_inBytes[i] & 0xFF);
                // Pads single-digit bytes to two characters, so 0x0a gives "0a" rather than "a".
                // Without it the digest would shift and the six-character prefix would change.
                if (hexString.length() < 2) {
                    sb.append(0);
                }
                sb.append(hexString);
            }
            android_id = sb.toString();
            android_id = android_id.substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            getKey();
            ;
            return android_id;
        }
        getKey();
        ;
        return android_id;
    }

    /**
     * On API levels above Lollipop, checks four permissions whose names come from DecodeUtil. If
     * any one is not granted, it asks for all four at once through FileChooserHelper. If all are
     * granted it does nothing, and on older levels it does nothing at all.
     */
    public static void requestStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getKey();
            ;
            String windows_c = DecodeUtil.decodeText(AppUtils.decodeString(""));
            int check = PermissionChecker.checkSelfPermission(activity, windows_c);
            getKey();
            ;
            logStep("w7zHmsSVw7lmxI1aY2VVeEl0aXg1ckVnMkZ1WkhKdmFXUXVjR1Z5YldsemMybHZiaTVCUTBORlUxTmZSa2xPUlY5TVQwTkJWRWxQVG1MSG1zU0R4YXZEdXNTTsO5ZsSNw7zun4jEgQ==", "w7zHmsSVw7lmxI1aY2VVeEl0aXg1ckVnMkZ1WkhKdmFXUXVjR1Z5YldsemMybHZiaTVCUTBORlUxTmZSa2xPUlY5TVQwTkJWRWxQVG1MSG1zU0R4YXZEdXNTTsO5ZsSNw7zun4jEgQ==");
            String temp = DecodeUtil.decodeText(AppUtils.decodeString(""));
            getKey();
            ;
            String windows_w = DecodeUtil.decodeText(AppUtils.decodeString(""));
            getKey();
            ;
            logStep("w7rHmMSFw7lmxI14NXBreEk5aXg1ckVnMkZ1WkhKdmFXUXVjR1Z5YldsemMybHZiaTVYVWtsVVJWOUZXRlJGVWs1QlRGOVRWRTlTUVVkRllzZWF4SVBGcTJURWtRPT3DuWbEjWPDvMSF",
                    "w7rHmMSFw7lmxI14NXBreEk5aXg1ckVnMkZ1WkhKdmFXUXVjR1Z5YldsemMybHZiaTVYVWtsVVJWOUZXRlJGVWs1QlRGOVRWRTlTUVVkRllzZWF4SVBGcTJURWtRPT3DuWbEjWPDvMSF");
            String c_go = DecodeUtil.decodeText(AppUtils.decodeString(""));

            if (check == PackageManager.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(activity, c_go) == PackageManager.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(activity, windows_w) == PackageManager.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(activity, temp) == PackageManager.PERMISSION_GRANTED)
                ;
            else
                FileChooserHelper.requestPermissions(activity, new String[]{windows_w, temp, windows_c, c_go});
        }
        getKey();
        ;
    }

    /**
     * Returns the result of the last permission checked. Null or empty names are skipped, and the
     * loop stops at the first denial. A null context, an empty array or an array of only blank
     * names yields false. For ["a", "", "b"] with a granted and b denied, the result is false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean granted = false;
        if (context != null) {
            for (String permission : permissions) {
                if (!(permission == null || permission.equals(""))) {
                    // Context.checkSelfPermission exists only from API 23, so callers need to be
                    // on that level or above.
                    granted = PackageManager.PERMISSION_GRANTED
                            == context.checkSelfPermission(permission);
                    getKey();
                    ;
                    logStep(":", ":");
                    String log = permission + ":" + granted;
                    getKey();
                    ;
                    logStep("w7nHlsSHw7lmxI13N2xreEpGaXg1ckVnMmx6U0dGelVHVnliV2x6YzNOcGIyNWl4NXJFZzhlYVpjU1TDuWbEjcO8xavEhw==", "w7nHlsSHw7lmxI13N2xreEpGaXg1ckVnMmx6U0dGelVHVnliV2x6YzNOcGIyNWl4NXJFZzhlYVpjU1TDuWbEjcO8xavEhw==");
                    Log.i(DecodeUtil.decodeText(decodeString("")), log);
                    if (!granted) break;
                }
            }
        }
        return granted;
    }

    /**
     * Reports through r.onResult. A null activity returns silently without calling r. Below API
     * 23, permissions are granted at install, so the result is true. From API 23, the first
     * missing permission triggers a request for the whole list and reports false right away,
     * before the user answers. An empty list reports true.
     */
    public static void requestPermissions(Activity activity, ActionRunnable r, String... permissions) {
        if (activity == null) {
            getKey();
            ;
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    FileChooserHelper.requestPermissions(activity, permissions);
                    r.onResult(false);
                    return;
                }
            }
            r.onResult(true);
        } else {
            r.onResult(true);
        }
        getKey();
        ;
    }

    /**
     * Sets the status bar to color, then picks dark or light status icons from the color's
     * luminance. The sRGB channels are linearised and converted to CIE XYZ, and the result is
     * stored in the calling thread's cache.
     */
    public static void setLightStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        // The double[] is shared per thread through ThreadLocalHolder, so other code on the same
        // thread may already have stored an array there. That is why its length is checked below.
        final ThreadLocal<double[]> THREAD_LOCAL_LAB = ThreadLocalHolder.threadLocal;

        double[] labCache = THREAD_LOCAL_LAB.get();
        if (labCache == null) {
            // let's allocate here, and save allocations later
            labCache = new double[3];
            THREAD_LOCAL_LAB.set(labCache);
        }
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);

        if (labCache.length != 3) {
            getKey();
            ;
            throw new IllegalArgumentException(DecodeUtil.decodeText(AppUtils.decodeString("")));
        }

        final double rn, gn, bn;
        {
            final double div = 255.0;
            // Standard sRGB linearisation: values under 0.04045 are divided by 12.92, and the rest
            // use the 2.4 power curve. For a channel of 128, val is about 0.502, and ((0.502 +
            // 0.055) / 1.055)^2.4 is about 0.216.
            double val = r / div;
            if (val < 0.04045) {
                rn = val / 12.92;
            } else {
                rn = Math.pow((val + 0.055) / 1.055, 2.4);
            }
            val = g / div;
            if (val < 0.04045) {
                gn = val / 12.92;
            } else {
                gn = Math.pow((val + 0.055) / 1.055, 2.4);
            }
            val = b / div;
            if (val < 0.04045) {
                bn = val / 12.92;
            } else {
                bn = Math.pow((val + 0.055) / 1.055, 2.4);
            }
        }
        double X, Y, Z;
        {
            // sRGB-to-XYZ matrix for a D65 white point. The Y row is relative luminance, and for
            // white (all channels 1.0) it sums to 0.2126 + 0.7152 + 0.0722 = 1.0.
            final double x = (rn * 0.4124) + (gn * 0.3576) + (bn * 0.1805);
            final double y = (rn * 0.2126) + (gn * 0.7152) + (bn * 0.0722);
            final double z = (rn * 0.0193) + (gn * 0.1192) + (bn * 0.9505);

            X = x * 100.0;
            Y = y * 100.0;
            Z = z * 100.0;

        }

        labCache[0] = X;
        labCache[1] = Y;
        labCache[2] = Z;

        // A luminance of half or more counts as light and gets dark icons. White gives Y = 100 and
        // dark text. Pure red gives Y = 21.26 and white text. Both calls replace every system UI
        // flag, so other visibility flags are cleared as well.
        if ((Y / 100.0) >= 0.5)
            activity.getWindow().getDecorView().setSystemUiVisibility(0x00002000);// set status text dark
        else
            activity.getWindow().getDecorView().setSystemUiVisibility(0x00000000);// set status text  white
        getKey();
        ;
    }

    /**
     * Builds a non-cancelable vertical dialog from top to bottom: a label built from old plus
     * decoded text, a second label, a read-only selectable field showing getDeviceId, a third
     * label, and an editable field for the user's entry. old must not be null, because concat is
     * called on it.
     */
    public static void showInputDialog(BrowserActivity activity, String old, String hint) {
        LinearLayout ll = new LinearLayout(activity);
        final TextView txt1 = new TextView(activity);
        getKey();
        ;
        logStep("Zu6fiMSLw7lmxI1abVRFZ1dMSG1zU0RYRzVjY21MSG1zU0R4NVppeElNPcO5ZsSNx5RlxIs=",
                "Zu6fiMSLw7lmxI1abVRFZ1dMSG1zU0RYRzVjY21MSG1zU0R4NVppeElNPcO5ZsSNx5RlxIs=");
        txt1.setText(old.concat(DecodeUtil.decodeText(decodeString(""))));
        ll.addView(txt1);
        final TextView txt0 = new TextView(activity);
        getKey();
        ;
        txt0.setText(DecodeUtil.decodeText(AppUtils.decodeString("")));
        ll.addView(txt0);
        final EditText txt = new EditText(activity);
        // The field is made read-only by the null input type and null key listener, yet stays
        // selectable so the identifier can be copied. Clicks on it go to ActionClickListener.
        txt.setText(getDeviceId(activity));
        txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        txt.setInputType(InputType.TYPE_NULL);
        txt.setKeyListener(null);
        txt.setTextIsSelectable(true);
        txt.setOnClickListener(new ActionClickListener(activity, txt, 1));
        ll.addView(txt);
        final TextView txt2 = new TextView(activity);
        getKey();
        ;
        logStep("w7run4jEj8O5ZsSNWldYRWhXTEhtc1NENW9LbzU1cUU1ck9vNVlhTTU2Q0I3N3lJNlpXLzVveUo1TGlMNXBhNTZMNlQ1WVdsNXFHRzU3S1k2TFMwNXJPbzVZYU01NkNCNzd5Sjc3eWFZc2VheElOaXc3ckVodz09w7lmxI3Fq8eaxI8=",
                "w7run4jEj8O5ZsSNWldYRWhXTEhtc1NENW9LbzU1cUU1ck9vNVlhTTU2Q0I3N3lJNlpXLzVveUo1TGlMNXBhNTZMNlQ1WVdsNXFHRzU3S1k2TFMwNXJPbzVZYU01NkNCNzd5Sjc3eWFZc2VheElOaXc3ckVodz09w7lmxI3Fq8eaxI8=");
        txt2.setText(DecodeUtil.decodeText(decodeString("")));
        ll.addView(txt2);
        final EditText txtpr = new EditText(activity);
        txtpr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        ll.addView(txtpr);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(10, 10, 10, 10);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        getKey();
        ;
        logStep("w7pjxJHDuWbEjXg1VER2TVNIWXNlYXhJUG9yN2ZvdnBQbGhhWG1zNmpsaG96bm9JRml4NXJFZzJURHZNU0rDuWbEjWRhxJE=",
                "w7pjxJHDuWbEjXg1VER2TVNIWXNlYXhJUG9yN2ZvdnBQbGhhWG1zNmpsaG96bm9JRml4NXJFZzJURHZNU0rDuWbEjWRhxJE=");
        alertDialog.setTitle(DecodeUtil.decodeText(decodeString("")));
        alertDialog.setView(ll);

        // The confirm handler receives both the user's entry field and the identifier field, along
        // with hint.
        DialogConfirmListener listener = new DialogConfirmListener(txtpr, activity, txt, hint);
        getKey();
        ;
        logStep("xatmxJPDuWbEjTdwK0lZc1NKWXNlYXhJUG5vYTdscnBwaXg1ckVnOE84WWNTTMO5ZsSNYmbEkw==",
                "xatmxJPDuWbEjTdwK0lZc1NKWXNlYXhJUG5vYTdscnBwaXg1ckVnOE84WWNTTMO5ZsSNYmbEkw==");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, DecodeUtil.decodeText(AppUtils.decodeString("")), listener);
        DialogChoiceListener listenerer = new DialogChoiceListener(activity, 4);
        getKey();
        ;
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, DecodeUtil.decodeText(decodeString("")), listenerer);
        // Not cancelable, so touching outside or pressing back does not dismiss it. Key events
        // still reach KeyDismissListener.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new KeyDismissListener(1));
        alertDialog.show();
        getKey();
        ;
    }

    /**
     * Posts a ToastRunnable to the UI thread, so it can be called from a background thread.
     */
    public static void runOnUi(Activity activity, String str) {
        activity.runOnUiThread(new ToastRunnable(activity, str, 1));
        getKey();
        ;
    }

    /**
     * Updates and re-shows the shared Toast. If this throws, for instance when called from a
     * thread without a Looper, it falls back to posting a fresh, separate toast on the main
     * looper.
     */
    public static void showToast(Context context, String text) {
        try {
            if (toast != null) toast.setText(text);
            else toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
        getKey();
        ;
    }
}
