/*
 * Answers a page's JavaScript dialog from a native dialog button. Modes 0 and 2 cancel, and mode 1
 * and any other mode confirm. With a null result the click does nothing.
 */
package app.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The mode is fixed at construction, so one instance gives the same answer whichever
        // button index arrives.
        switch (mode) {
            case 0: {
                if (result != null) {
                    result.cancel();
                }
                break;
            }
            case 1: {
                if (result != null) {
                    result.confirm();
                }
                break;
            }
            case 2: {
                if (result != null) {
                    result.cancel();
                }
                break;
            }
            default: {
                if (result != null) {
                    result.confirm();
                }
                break;
            }
        }
    }
}
