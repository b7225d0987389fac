/*
 * Holds the methods that page JavaScript can call, registered by WebViewController under a name it
 * decodes at startup. One method posts a download task to the UI thread. Another compares a string
 * from the page with two stored values and switches the app-wide BootApplication.enabled flag.
 */
package app.webview;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.browser.BootApplication;
import app.browser.BrowserActivity;

public final class JsBridge {
    public final WebViewController controller;

    public JsBridge(WebViewController controller) {
        this.controller = controller;
        tag();
    }

    @JavascriptInterface
    public void down(String url, String title) {
        ((BrowserActivity) controller.activity).runOnUiThread(new DownloadTask(controller.activity, title, url, 0));
        tag();
    }

    @JavascriptInterface
    public void getSource(String source) {
        tag();
        String primary = decodeText("ZGLEi2XDvMSLdHJ1ZWXDvMSLx5ZhxI0=");
        // A match with the first value sets the flag true. A match with the second sets it false,
        // because primary cannot equal source in this branch. Any other string leaves the flag
        // unchanged.
        if (!primary.equals(source)) {
            tag();
            log("YcO5xI1lw7zEi2ZhbHNlZcO8xIvHlmbEjw==", "YcO5xI1lw7zEi2ZhbHNlZcO8xIvHlmbEjw==");
            String secondary = decodeText("YcO5xI1lw7zEi2ZhbHNlZcO8xIvHlmbEjw==");
            if (secondary.equals(source)) {
                BootApplication.enabled = primary.equals(source);
            }
        } else {
            BootApplication.enabled = primary.equals(source);
        }
        tag();
    }


    @JavascriptInterface
    public void openImage(String url) {
        controller.getClass();
        tag();
    }


    /**
     * Unpacks text the same way as ContextMenuClickListener.decodeText, but splits on its own
     * separator; bad or separator-free input comes back unchanged.
     */
    public static String decodeText(String text) {
        String result;
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            tag();
            String[] parts = decoded.split("e\u00fc\u010b");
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
        tag();
        result = result.replace("\\r", "");
        tag();
        return result;
    }

    public static void log(String label, String text) {
    }

    public static String tag() {
        return "rw11u9copd3xqc0uqt31fri3ze4ls";
    }
}
