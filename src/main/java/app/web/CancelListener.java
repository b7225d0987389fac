package app.web;

import android.content.DialogInterface;
import android.util.Base64;

import app.browser.BrowserActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final BrowserActivity host;
    
    public CancelListener(BrowserActivity browserActivity) {
        this.host = browserActivity;
        
        marker();
    }
    
    // Decodes Base64, keeps the part after the separator and unescapes quotes and line breaks.
    // Returns the input unchanged if it cannot be decoded or has no separator.
    public static String unwrap(String encoded) {
        String payload;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            marker();
            payload = decoded.split("c\u016b\u010f")[1];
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
        marker();
        discard("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        marker();
        discard("\\r", "\\r");
        marker();
        String result = withNewlines.replace("\\r", "");
        marker();
        return result;
    }
    
    // Does nothing.
    public static void discard(String first, String second) {}
    
    // Returns a fixed string; the result is never used.
    public static String marker() {
        return "sr2ix7l0w3q79ztxfr2kbc6qizonzvall1k4yfq8z4d3f";
    }
    
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        String[] values = BrowserActivity.encodedStrings;
        this.host.cancelFileCallbacks();
        
        marker();
    }
}
