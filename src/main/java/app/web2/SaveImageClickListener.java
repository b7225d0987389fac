/*
 * Handles the user's pick in the image long-press dialog. For the first three items it starts a
 * background thread running SaveImageRunnable with the hit-test extra, the owner's activity and
 * the chosen index. Higher indexes, such as the cancel item, only close the dialog, which is
 * cancelled in every case.
 */
package app.web2;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

public final class SaveImageClickListener implements DialogInterface.OnClickListener {

    public final WebViewLongClickListener owner;
    public final WebView.HitTestResult hitTestResult;

    public SaveImageClickListener(WebViewLongClickListener owner, WebView.HitTestResult h) {
        this.owner = owner;
        this.hitTestResult = h;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String data = hitTestResult.getExtra();

        if (which < 3) {
            Activity activity = owner.activity;
            new Thread(new SaveImageRunnable(data, activity, which, 0)).start();
        }
        dialog.cancel();
    }
}
