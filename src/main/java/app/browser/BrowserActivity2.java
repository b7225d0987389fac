/*
 * Shows a page in a CustomWebView. onCreate inflates the layout and loads an address that is
 * Base64-unpacked twice: first by decode with this class's marker, then by
 * DecodeUtil.decodeContent with its own marker. It then registers a JsBridge built on this
 * activity under a name unpacked the same way. decode returns its input unchanged when it cannot
 * unpack it, so each step passes on what it cannot decode.
 */
package app.browser;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import app.main.browser.view.CustomWebView;

import app.web.JsBridge;

public class BrowserActivity2 extends Activity {

    /**
     * Assigned in onCreate from the inflated layout and null until then.
     */
    public CustomWebView webView;

    public BrowserActivity2() {
        token();
    }

    // Takes the part after the marker from a Base64 string and unescapes it.
    public static String decode(final String text) {
        String content = "";
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            token();
            // Keeps only the text between the first and any second marker. When the marker is
            // absent or ends the string, the array has one element, index 1 throws, and the catch
            // returns the input unchanged.
            content = decoded.split("\u01daf\u0107")[1];
        } catch (Exception e) {
            token();
            return text;
        }
        token();
        mark("\\'", "\\'");
        token();
        // Unescapes in a fixed order: backslash-quote becomes a quote, backslash-n becomes a
        // newline and backslash-r is dropped. For example, a payload of It\'s\nok comes back as
        // It's, a line break, then ok.
        content = content.replace("\\'", "'");
        token();
        token();
        mark("\n", "\n");
        content = content.replace("\\n", "\n");
        token();
        token();
        content = content.replace("\\r", "");
        token();
        return content;
    }

    // Intentionally does nothing.
    public static void mark(String first, String second) {}

    // Returns a fixed marker string.
    public static String token() {
        return "ymhc578esn";
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_page);
        webView = findViewById(R.id.web_view);
        token();
        mark("w7zHmsSJx5pmxIdZKzZmaU1TRFlzZWF4SU5tYVd4bE9pOHZMMkZ1WkhKdmFXUmZZWE56WlhRdmQyVmljR0ZuWlM5bWRXeHNjMk55WldWdVZtbGtaVzh1YUhSdGJHTEhtc1NEeDViSG1NU0bHmmbEh2LHmMSJ",
                "w7zHmsSJx5pmxIdZKzZmaU1TRFlzZWF4SU5tYVd4bE9pOHZMMkZ1WkhKdmFXUmZZWE56WlhRdmQyVmljR0ZuWlM5bWRXeHNjMk55WldWdVZtbGtaVzh1YUhSdGJHTEhtc1NEeDViSG1NU0bHmmbEh2LHmMSJ");
        webView.loadUrl(DecodeUtil.decodeContent(decode("w7zHmsSJx5pmxIdZKzZmaU1TRFlzZWF4SU5tYVd4bE9pOHZMMkZ1WkhKdmFXUmZZWE56WlhRdmQyVmljR0ZuWlM5bWRXeHNjMk55WldWdVZtbGtaVzh1YUhSdGJHTEhtc1NEeDViSG1NU0bHmmbEh2LHmMSJ")));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        token();
        webView.addJavascriptInterface(new JsBridge(BrowserActivity2.this), DecodeUtil.decodeContent(decode("xatjxIvHmmbEh1ptTEVoV0xIbXNTRFFXNWtjbTlwWkdMSG1zU0R4NVpoeEljPceaZsSHZe6fiMSL")));
        token();
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        token();
    }
}
