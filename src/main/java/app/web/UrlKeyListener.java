package app.web;

import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import app.browser.BrowserActivity;

public final class UrlKeyListener implements View.OnKeyListener {
    public final BrowserActivity screen;

    public UrlKeyListener(BrowserActivity screen) {
        this.screen = screen;
        opaqueKey();
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter key pressed down: load the typed URL.
        if (keyCode == 66 && event.getAction() == 0) {
            BrowserActivity host = this.screen;
            host.loadUrl(host.urlEditText.getText().toString());
        }
        return false;
    }

    public static String opaqueKey() {
        return "e2zmtdo78pq4e3j";
    }

    // Base64-decodes the input and keeps the part after the marker; on failure the input is returned unchanged.
    public static String decodeText(String encoded) {
        String payload;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            opaqueKey();
            consumePair("\u01d6\u016b\u0107", "\u01d6\u016b\u0107");
            payload = decoded.split("\u01d6\u016b\u0107")[1];
        } catch (Exception e) {
            opaqueKey();
            return encoded;
        }
        opaqueKey();
        opaqueKey();
        String unescaped = payload.replace("\\'", "'");
        opaqueKey();
        opaqueKey();
        String withNewlines = unescaped.replace("\\n", "\n");
        opaqueKey();
        consumePair("\\r", "\\r");
        opaqueKey();
        String result = withNewlines.replace("\\r", "");
        opaqueKey();
        return result;
    }

    public static void consumePair(String first, String second) {
    }
}
