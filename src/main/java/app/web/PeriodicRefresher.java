package app.web;

import android.os.Handler;
import android.util.Base64;

import app.browser.BrowserActivity;

public final class PeriodicRefresher implements Runnable {
    public final int type;
    
    public final BrowserActivity host;
    public final Handler handler;
    
    public PeriodicRefresher(BrowserActivity browserActivity, Handler handler, int i) {
        this.type = i;
        
        this.host = browserActivity;
        this.handler = handler;
        
        marker();
    }
    
    // Does nothing.
    public static void discard(String first, String second) {}
    
    // Decodes Base64, keeps the part after the separator and unescapes quotes and line breaks.
    // Returns the input unchanged if it cannot be decoded or has no separator.
    public static String unwrap(String encoded) {
        String payload;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            marker();
            discard("\u00fcf\u010f", "\u00fcf\u010f");
            payload = decoded.split("\u00fcf\u010f")[1];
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
        marker();
        String result = withNewlines.replace("\\r", "");
        marker();
        return result;
    }
    
    // Returns a fixed string; the result is never used.
    public static String marker() {
        return "n7bru25xyta1pbhl7oo0l2pv4sn4n6ck3t92yw379j70mndo";
    }
    
    // Runs the activity's refresh and reschedules itself every two seconds.
    @Override
    public final void run() {
        BrowserActivity browserActivity = this.host;
        browserActivity.clearClipboard();
        
        this.handler.postDelayed(this, 2000L);
        
        marker();
    }
}
