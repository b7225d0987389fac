package widget;

import android.content.Context;
import android.widget.Spinner;

/** A spinner whose choices a ListPopup shows. */
public class SpinnerView extends Spinner {
    public SpinnerView(Context context) {
        super(context);
    }
}
