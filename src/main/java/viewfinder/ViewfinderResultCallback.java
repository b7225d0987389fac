package viewfinder;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import widget.BaseView;

// Passes the points the decoder finds on to the viewfinder.
public final class ViewfinderResultCallback implements ResultPointCallback {
    public final BaseView view;

    public ViewfinderResultCallback(BaseView view) {
        this.view = view;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        view.addPossibleResultPoint(point);
    }
}
