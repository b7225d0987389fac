package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;

import alert.PopupDialog;
import app.alert.AlertParams;

/** Builds a PopupDialog from its params: title, message, buttons, and a list whose click goes to onClickListener. */
public class DialogBuilder {
    public final AlertParams params;

    public DialogBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    public PopupDialog create() {
        AlertParams p = params;
        PopupDialog dialog = new PopupDialog(p.context);
        if (p.title != null) dialog.setTitle(p.title);
        if (p.message != null) dialog.setMessage(p.message);
        if (p.positiveButtonText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        if (p.negativeButtonText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        if (p.adapter != null) {
            AlertController.RecycleListView list = new AlertController.RecycleListView(p.context);
            list.setAdapter(p.adapter);
            if (p.isSingleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(p.checkedItem, true);
            }
            list.setOnItemClickListener((parent, view, position, id) -> p.onClickListener.onClick(dialog, position));
            dialog.alert.listView = list;
            dialog.setView(list);
        }
        return dialog;
    }
}
