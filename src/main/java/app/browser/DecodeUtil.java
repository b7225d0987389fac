/*
 * Holds Base64 unpacking helpers. decodeText and decodeContent each decode the text, keep the part
 * after their own marker and unescape quotes, newlines and carriage returns, while decode only
 * forwards to decodeText. The activities apply decodeContent as the second step after their own
 * decode.
 */
package app.browser;

import android.util.Base64;

public class DecodeUtil {

    public DecodeUtil() {
        token();
    }

    // Takes the part after the marker from a Base64 string and unescapes it.
    public static String decodeText(final String text) {
        String content = "";
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            token();
            // The bytes become a String in the platform default charset, which is UTF-8 on
            // Android, so the multi-byte marker matches only when the payload was encoded that
            // way. A missing marker makes index 1 throw, and the input is returned as is.
            content = decoded.split("\u00f9\u01d6\u0115")[1];
        } catch (Exception e) {
            token();
            return text;
        }
        token();
        mark("\\'", "\\'");
        token();
        content = content.replace("\\'", "'");
        token();
        mark("\\n", "\\n");
        token();
        mark("\n", "\n");
        content = content.replace("\\n", "\n");
        token();
        token();
        mark("", "");
        content = content.replace("\\r", "");
        token();
        return content;
    }

    public static String decode(final String text) {
        return decodeText(text);
    }

    // Intentionally does nothing.
    public static void mark(String first, String second) {}

    // Returns a fixed marker string.
    public static String token() {
        return "rulyfjech7axxztj2mjdytvo";
    }

    // Takes the part after the marker from a Base64 string and unescapes it.
    public static String decodeContent(final String text) {
        String content = "";
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            token();
            mark("b\u01da\u0103", "b\u01da\u0103");
            // This uses a different marker from decodeText, so text packed for decodeText is not
            // unpacked here and comes back unchanged.
            content = decoded.split("b\u01da\u0103")[1];
        } catch (Exception e) {
            token();
            return text;
        }
        token();
        token();
        content = content.replace("\\\'", "\'");
        token();
        mark("\\n", "\\n");
        token();
        mark("\n", "\n");
        content = content.replace("\\n", "\n");
        token();
        mark("\\r", "\\r");
        token();
        content = content.replace("\\r", "");
        token();
        return content;
    }
}
