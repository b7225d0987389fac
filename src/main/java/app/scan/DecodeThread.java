package app.scan;

import android.os.Looper;
import android.util.Base64;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import com.google.zxing.DecodeHintType;

import app.browser.ui.activity.CameraActivity;

import viewfinder.ViewfinderResultCallback;

public final class DecodeThread extends Thread {
    public final CameraActivity activity;
    public DecodeHandler handler;
    public final CountDownLatch handlerInitLatch;
    public final Hashtable hints;

    public DecodeThread(CameraActivity activity, ViewfinderResultCallback callback) {
        this.activity = activity;
        this.handlerInitLatch = new CountDownLatch(1);
        this.hints = new Hashtable(3);
        Vector decodeFormats = new Vector();
        decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
        decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
        decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
        this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
        placeholder();
    }

    // Base64-decodes an obfuscated string and unescapes the part after the delimiter
    public static String decodeString(String encoded) {
        String payload;
        try {
            String decodedData = new String(Base64.decode(encoded, 0));
            placeholder();
            noOpLog("ǔbč", "ǔbč");
            String[] parts = decodedData.split("ǔbč");
            payload = parts[1];
        } catch (Exception e) {
            placeholder();
            return encoded;
        }
        placeholder();
        placeholder();
        String unescaped = payload.replace("\\'", "'");
        placeholder();
        noOpLog("\\n", "\\n");
        placeholder();
        noOpLog("\n", "\n");
        String withNewlines = unescaped.replace("\\n", "\n");
        placeholder();
        placeholder();
        String result = withNewlines.replace("\\r", "");
        placeholder();
        return result;
    }

    public static void noOpLog(String encoded1, String encoded2) {
    }

    public static String placeholder() {
        return "ubmaabl3e0htnfma7";
    }

    @Override
    public final void run() {
        Looper.prepare();
        this.handler = new DecodeHandler(this.activity, this.hints);
        this.handlerInitLatch.countDown();
        Looper.loop();
        placeholder();
    }
}
