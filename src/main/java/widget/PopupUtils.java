package widget;

import android.view.View;

/** Text settings for a popup's list. */
public final class PopupUtils {
    public static void setTextDirection(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    public static void setTextAlignment(View view, int textAlignment) {
        view.setTextAlignment(textAlignment);
    }
}
