package app.web;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int type;
    
    public DialogButtonListener(int i) {
        this.type = i;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
            case 5:
                dialog.dismiss();
                break;
                
            case 1:
                // Do nothing
                break;
                
            case 2:
                dialog.dismiss();
                break;
                
            case 3:
            case 7:
                dialog.cancel();
                break;
                
            case 4:
                // Do nothing
                break;
                
            case 6:
            case 8:
            default:
                System.exit(0);
                break;
        }
    }
    
    private void onPrimaryClick(final DialogInterface dialog, final int id) {}
    
    private void onSecondaryClick(final DialogInterface dialog, final int id) {}
}
