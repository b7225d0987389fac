package camera;

import android.hardware.Camera;
import android.os.Handler;

// Tells the handler waiting for it, a little later, that a focus run ended.
public final class FocusCallback implements Camera.AutoFocusCallback {
    public static final long AUTOFOCUS_INTERVAL_MS = 1500L;
    public Handler handler;
    public int message;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTOFOCUS_INTERVAL_MS);
            handler = null;
        }
    }
}
