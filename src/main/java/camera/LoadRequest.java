package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

// Opens and closes the camera and keeps what the decoding parts share.
public final class LoadRequest {
    public static LoadRequest instance;
    public static Camera camera;
    public final Request request;
    public final RequestTracker requestTracker;
    public final FocusCallback focusCallback = new FocusCallback();
    // a one-shot callback delivers a frame only when one is asked for
    public final boolean oneShot = true;
    // the framing rectangle in preview coordinates, worked out by the decoder
    public Rect framingRect;
    public boolean previewing;

    private LoadRequest(Context context) {
        request = new Request(context);
        requestTracker = new RequestTracker(request);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new LoadRequest(context);
        }
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }
        }
        camera.setPreviewDisplay(holder);
        request.initFromCameraParameters(camera);
        camera.setDisplayOrientation(90);
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            requestTracker.handler = null;
            focusCallback.handler = null;
            previewing = false;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    // a square of three quarters of the screen's shorter side, in the middle of the screen
    public Rect buildFramingRect() {
        Point screen = request.screenResolution;
        int side = Math.min(screen.x, screen.y) * 3 / 4;
        int left = (screen.x - side) / 2;
        int top = (screen.y - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
