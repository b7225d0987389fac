package app.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import dialog.DialogRequest;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    
    public final BrowserActivity host;
    public final Object data;
    
    public ActionClickListener(BrowserActivity browserActivity, Object object, int i) {
        this.type = i;
        
        this.host = browserActivity;
        this.data = object;
        
        marker();
    }
    
    // Returns a fixed string; the result is never used.
    public static String marker() {
        return "ofpt9k9bj94pxiytkirb";
    }
    
    // Decodes Base64, keeps the part after the separator and unescapes quotes and line breaks.
    // Returns the input unchanged if it cannot be decoded or has no separator.
    public static String unwrap(String encoded) {
        String payload;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            marker();
            discard("\u016bc\u0105", "\u016bc\u0105");
            payload = decoded.split("\u016bc\u0105")[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        marker();
        discard("\\'", "\\'");
        marker();
        discard("'", "'");
        String unquoted = payload.replace("\\'", "'");
        marker();
        discard("\\n", "\\n");
        marker();
        String withNewlines = unquoted.replace("\\n", "\n");
        marker();
        discard("\\r", "\\r");
        marker();
        discard("", "");
        String result = withNewlines.replace("\\r", "");
        marker();
        return result;
    }
    
    // Does nothing.
    public static void discard(String first, String second) {}
    
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DialogRequest dialogRequest = new DialogRequest((String) data);
                
                marker();
                discard("w7rDusSLxatjxIVZY2VVeElGaXg1ckVneTl6WkdOaGNtUXZVR2xqZEhWeVpYTml4NXJFZzJKaXhJTT3Fq2PEhWNkxIs=",
                        "w7rDusSLxatjxIVZY2VVeElGaXg1ckVneTl6WkdOaGNtUXZVR2xqZEhWeVpYTml4NXJFZzJKaXhJTT3Fq2PEhWNkxIs=");
                dialogRequest.messageText = DecodeUtil.decodeText(unwrap(""));
                dialogRequest.cancelable = true;
                dialogRequest.title = null;
                dialogRequest.timeout = 300;
                dialogRequest.params.size.width = 400;
                dialogRequest.primaryAction = new action.ActionRunnable(15, this);
                if (dialogRequest.built) {
                    marker();
                    String message = DecodeUtil.decodeText(unwrap(""));
                    throw new IllegalStateException(message);
                }
                dialogRequest.show();
                
                this.host.bottomButton1.setEnabled(false);
                this.host.settingsButton.setEnabled(true);
                
                marker();
                break;
            }
            
            default: {
                Activity activity = this.host;
                marker();
                discard("x5rHmsSHxatjxIVabWJFa1dMSG1zU0RZMnhwY0dKdllYSmtZc2VheElQRnE4ZVV4Sk09xatjxIXHlmbEhw==",
                        "x5rHmsSHxatjxIVabWJFa1dMSG1zU0RZMnhwY0dKdllYSmtZc2VheElQRnE4ZVV4Sk09xatjxIXHlmbEhw==");
                
                ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(DecodeUtil.decodeText(unwrap("")));
                EditText editText_data = (EditText)this.data;
                clipboardManager.setPrimaryClip(ClipData.newPlainText(editText_data.getText(), editText_data.getText()));
                
                marker();
                
                Toast.makeText(activity, DecodeUtil.decodeText(unwrap("")), 0).show();
                
                marker();
                break;
            }
        }
    }
}
