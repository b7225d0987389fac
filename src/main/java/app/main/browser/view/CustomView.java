/*
 * Extends BaseView and passes the inflation context and attributes through to it. It also carries
 * a decode helper that Base64-decodes its input, keeps the part after its own marker and unescapes
 * quotes, newlines and carriage returns.
 */
package app.main.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;

import widget.BaseView;

public class CustomView extends BaseView {

    public CustomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        token();
    }

    // Takes the part after the marker from a Base64 string and unescapes it.
    public static String decode(final String text) {
        String content = "";
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            token();
            // When the marker is absent, the split yields a single element, index 1 throws and the
            // catch returns the original text.
            content = decoded.split("\u01d4\u00fc\u010d")[1];
        } catch (Exception e) {
            token();
            return text;
        }
        token();
        token();
        content = content.replace("\\\'", "\'");
        token();
        token();
        content = content.replace("\\n", "\n");
        token();
        token();
        mark("", "");
        content = content.replace("\\r", "");
        token();
        return content;
    }

    // Intentionally does nothing.
    public static void mark(String first, String second) {}

    // Returns a fixed marker string.
    public static String token() {
        return "oc68zbzsd9ckczcq120g6o0exhk1rljoilmuspgsyho56gfu";
    }
}
