package app.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class ResultClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final int kind;

    public ResultClickListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                if (result != null) {
                    result.cancel();
                }
                return;
            case 1:
                if (result != null) {
                    result.confirm();
                }
                return;
            case 2:
                if (result != null) {
                    result.cancel();
                }
                return;
            default:
                if (result != null) {
                    result.confirm();
                }
                return;
        }
    }
}
