package app.web2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final int kind;

    public KeyDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                break;
            }
            default: {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
