/*
 * Handles a click in several dialogs, with the mode deciding what owner and payload mean. Mode 0
 * grants a geolocation request for the payload origin. Mode 1 hands the payload URL to the
 * activity held by an UpdateChecker. Mode 2 starts an intent for the payload URI from a
 * BrowserActivity. Any other mode saves the long-pressed image on a background thread. The static
 * decodeText unpacks the stored intent action.
 */
package app.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;

import app.web2.BasicWebViewLongClick;
import app.web2.UpdateChecker;
import app.web2.SaveImageRunnable;

public final class ContextMenuClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object payload;
    public final Object owner;

    public ContextMenuClickListener(Object payload, int mode, Object owner) {
        this.mode = mode;
        this.payload = payload;
        this.owner = owner;
        tag();
    }

    public ContextMenuClickListener(Object owner, String origin, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = origin;
        tag();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                String origin = (String) payload;
                ((GeolocationPermissionsCallback) owner).invoke(origin, true, true);
                tag();
                break;
            }
            case 1: {
                BrowserActivity activity = ((UpdateChecker) owner).callback;
                Object url = payload;
                activity.handleUrl(activity, (String) url);
                tag();
                break;
            }
            case 2: {
                Uri uri = Uri.parse((String) payload);
                tag();
                String actionEncoded = "ZMWrxIvHmGPEi3c3ekZxOFNKWXNlYXhJTmhibVJ5YjJsa0xtbHVkR1Z1ZEM1aFkzUnBiMjR1VmtsRlYyTEhtc1NEWkdQRWlRPT3HmGPEi2XDucSN";
                // decodeText unpacks the stored text, then DecodeUtil.decode turns it into the
                // action given to the Intent.
                String action = DecodeUtil.decode(decodeText(actionEncoded));
                Intent intent = new Intent(action, uri);
                ((BrowserActivity) owner).startActivity(intent);
                dialog.dismiss();
                tag();
                break;
            }
            default: {
                String imageUrl = ((WebView.HitTestResult) owner).getExtra();
                // Any which below 3 starts a save and is passed on as the save option; 3 and above
                // only close the dialog.
                if (which < 3) {
                    BasicWebViewLongClick handler = (BasicWebViewLongClick) payload;
                    Activity activity = handler.activity;
                    SaveImageRunnable task = new SaveImageRunnable(imageUrl, activity, which, 0);
                    // The save runs on a new thread, off the UI thread.
                    new Thread(task).start();
                }
                dialog.cancel();
                tag();
                break;
            }
        }
    }

    /**
     * Base64-decodes the text, splits it on "ǘcċ" and keeps the piece after the first separator,
     * then turns \' into ', turns \n escapes into newlines and drops \r escapes. A decoded
     * "xǘcċa\nbǘcċy" gives "a", a newline, then "b". Bad Base64 or a missing separator throws, and
     * the input comes back unchanged.
     */
    public static String decodeText(String text) {
        String result;
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            tag();
            log("\u01d8c\u010b", "\u01d8c\u010b");
            String[] parts = decoded.split("\u01d8c\u010b");
            result = parts[1];
        } catch (Exception e) {
            tag();
            return text;
        }
        tag();
        tag();
        result = result.replace("\\'", "'");
        tag();
        tag();
        log("\n", "\n");
        result = result.replace("\\n", "\n");
        tag();
        log("\\r", "\\r");
        tag();
        result = result.replace("\\r", "");
        tag();
        return result;
    }

    public static void log(String label, String text) {
    }

    public static String tag() {
        return "jki2piqkey6j0g47k38t45x6";
    }
}
