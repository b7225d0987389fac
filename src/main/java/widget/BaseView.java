package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import camera.LoadRequest;

// Shades the screen outside the framing rectangle, draws its border and the points the decoder found.
public class BaseView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int POINT_COLOR = 0xC0FFFF00;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // called on the decode thread
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (LoadRequest.instance == null) {
            return;
        }
        Rect frame = LoadRequest.instance.buildFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        canvas.drawRect(frame, paint);

        List<ResultPoint> points;
        synchronized (this) {
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<>();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(POINT_COLOR);
        for (ResultPoint point : points) {
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6f, paint);
        }
    }
}
