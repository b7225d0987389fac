/*
 * A WebView from the com.tencent.smtt SDK that, when inflated from a layout, makes its underlying
 * view clickable and attaches a TouchListener created with 2. Its decode helper follows the same
 * Base64, marker and unescape steps as the other classes, with its own marker.
 */
package app.main.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;

import com.tencent.smtt.sdk.WebView;

import app.web.TouchListener;

public class CustomWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Click and touch handling are set on the view returned by getView, which BrowserActivity2
        // also uses for its over-scroll mode.
        getView().setClickable(true);

        getView().setOnTouchListener(new TouchListener(2));
        token();
    }

    // Returns a fixed marker string.
    public static String token() {
        return "s3oj6m3g7psv0bc7rnmn6g7blvw";
    }

    // Takes the part after the marker from a Base64 string and unescapes it.
    public static String decode(final String text) {
        String content = "";
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            token();
            // A missing marker makes index 1 throw, so the input comes back unchanged.
            content = decoded.split("\u01d6d\u010d")[1];
        } catch (Exception e) {
            token();
            return text;
        }
        token();
        token();
        mark("'", "'");
        content = content.replace("\\\'", "\'");
        token();
        token();
        content = content.replace("\\n", "\n");
        token();
        token();
        content = content.replace("\\r", "");
        token();
        return content;
    }

    // Intentionally does nothing.
    public static void mark(String first, String second) {}
}
