package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

// Hands one preview frame (what, width, height, data) to the handler waiting for it.
public final class RequestTracker implements Camera.PreviewCallback {
    public final Request request;
    public Handler handler;
    public int message;

    public RequestTracker(Request request) {
        this.request = request;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = request.cameraResolution;
        if (handler != null) {
            handler.obtainMessage(message, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            handler = null;
        }
    }
}
