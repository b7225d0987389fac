package app.web2;

import android.content.DialogInterface;
import android.util.Base64;

import app.browser.BrowserActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final BrowserActivity target;
    public final String first;
    public final String second;

    public ConfirmClickListener(BrowserActivity target, String first, String second) {
        this.target = target;
        this.first = first;
        this.second = second;
        getConstant();
    }

    public static void noOp(String first, String second) {
    }

    public static String getConstant() {
        return "opckk3dj62r02xn7eatis9mqlp4c51bkj";
    }

    public static String decodeField(String input) {
        String temp;
        try {
            String decoded = new String(Base64.decode(input, Base64.DEFAULT));
            getConstant();
            String[] parts = decoded.split("\u01d8e\u0105");
            temp = parts[1];
        } catch (Exception ex) {
            getConstant();
            return input;
        }

        getConstant();
        noOp("\\'", "\\'");
        getConstant();
        temp = temp.replace("\\'", "'");
        getConstant();
        noOp("\\n", "\\n");
        getConstant();
        temp = temp.replace("\\n", "\n");
        getConstant();
        noOp("\\r", "\\r");
        getConstant();
        temp = temp.replace("\\r", "");
        getConstant();
        return temp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.showInputDialog(target, first, second);
        getConstant();
    }
}
