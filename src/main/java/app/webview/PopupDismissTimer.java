/*
 * Dismisses a popup window 3000 ms after start() is called; the 1500 ms ticks do nothing.
 */
package app.webview;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

public final class PopupDismissTimer extends CountDownTimer {

    public final PopupWindow popup;

    public PopupDismissTimer(PopupWindow popup) {
        super(3000L, 1500L);
        this.popup = popup;
    }

    @Override
    public void onFinish() {
        popup.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
