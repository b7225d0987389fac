package app.web2;

import android.content.DialogInterface;

public final class ExitOnClickListener implements DialogInterface.OnClickListener {
    public final boolean exitApp;

    public ExitOnClickListener(boolean exitApp) {
        this.exitApp = exitApp;
    }

    @Override
    public final void onClick(DialogInterface dlg, int sumthin) {
        dlg.dismiss();

        if (exitApp) {
            System.exit(0);
        }
    }
}
