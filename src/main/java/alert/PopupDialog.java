package alert;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/** A dialog made by DialogBuilder; {@code alert.listView} is its list, if it has one. */
public class PopupDialog extends AlertDialog {
    public final AlertController alert = new AlertController();

    public PopupDialog(Context context) {
        super(context);
    }
}
