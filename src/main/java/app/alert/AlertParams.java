package app.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** What DialogBuilder puts into its dialog. */
public class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public int checkedItem = AdapterView.INVALID_POSITION;
    public boolean isSingleChoice;

    public AlertParams(Context context) {
        this.context = context;
    }
}
