/*
 * Records the display's size and a camera's current preview size and format. The constructor fills
 * the screen size, while the camera fields stay unset until initFromCameraParameters is called
 * with a camera.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

// What the screen and the camera preview look like.
public final class Request {
    public final Point screenResolution = new Point();
    /**
     * Null until initFromCameraParameters runs.
     */
    public Point cameraResolution;
    public int previewFormat;
    public String previewFormatString;

    public Request(Context context) {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenResolution);
    }

    public void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        // Raw string form of the preview format, kept alongside the integer code.
        previewFormatString = parameters.get("preview-format");
        Camera.Size size = parameters.getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
    }
}
