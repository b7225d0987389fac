package widget;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/** The drop-down of a SpinnerView. */
public interface ListPopup {
    void dismiss();

    boolean isShowing();

    void setAdapter(ListAdapter adapter);

    void showDropDown(int textDirection, int textAlignment);

    void setHint(CharSequence hint);

    CharSequence getHint();

    void setBackground(Drawable background);

    Drawable getBackground();

    void setVerticalOffset(int offset);

    int getVerticalOffset();

    void setHorizontalOffset(int offset);

    int getHorizontalOffset();

    void setInputMethodMode(int mode);
}
