package app.web;

import android.view.MotionEvent;
import android.view.View;

/** Lets touches through to the web view. */
public final class TouchListener implements View.OnTouchListener {
    public final int mode;

    public TouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
