/*
 * Hosts a CustomWebView with a ChromeClient and runs the system file picker for it.
 * openFileChooser starts a chooser for any MIME type with request code 0, taking its action,
 * category and title from decoded strings. onActivityResult then hands the picked Uri, or null, to
 * the ValueCallback stored in filePathCallback and clears it. decode works like the other classes'
 * decode, with its own marker, and feeds DecodeUtil.decodeContent.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.tencent.smtt.sdk.ValueCallback;

import app.main.browser.view.CustomWebView;

import app.web.ChromeClient;

public class FileChooserActivity extends Activity {

    public CustomWebView webView;
    /**
     * Pending picker callback, answered at most once by onActivityResult, which then sets it back
     * to null.
     */
    public ValueCallback filePathCallback;

    public FileChooserActivity() {
        token();
    }

    // Intentionally does nothing.
    public static void mark(String first, String second) {}

    // Takes the part after the marker from a Base64 string and unescapes it.
    public static String decode(final String text) {
        String content = "";
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            token();
            // A missing marker leaves a one-element array, so index 1 throws and the input is
            // returned unchanged.
            content = decoded.split("\u01d8\u016b\u0113")[1];
        } catch (Exception e) {
            token();
            return text;
        }
        token();
        token();
        content = content.replace("\\'", "'");
        token();
        mark("\\n", "\\n");
        token();
        content = content.replace("\\n", "\n");
        token();
        mark("\\r", "\\r");
        token();
        mark("", "");
        content = content.replace("\\r", "");
        token();
        return content;
    }

    // Returns a fixed marker string.
    public static String token() {
        return "kidkm57tgjbydnz210qnnzm12c2bvft";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_page);
        webView = findViewById(R.id.web_view);
        webView.setWebChromeClient(new ChromeClient(this));
        token();
        mark("w7nDucSFx5jFq8STeDV6RHVjU1JZc2VheElObWFXeGxPaTh2TDJGdVpISnZhV1JmWVhOelpYUXZkMlZpY0dGblpTOW1hV3hsUTJodmIzTmxjaTVvZEcxc1lzZWF4SVBEdXNlYXhKRT3HmMWrxJPDucWrxIc=",
                "w7nDucSFx5jFq8STeDV6RHVjU1JZc2VheElObWFXeGxPaTh2TDJGdVpISnZhV1JmWVhOelpYUXZkMlZpY0dGblpTOW1hV3hsUTJodmIzTmxjaTVvZEcxc1lzZWF4SVBEdXNlYXhKRT3HmMWrxJPDucWrxIc=");
        webView.loadUrl(DecodeUtil.decodeContent(decode("")));
        token();
    }

    @Override
    public final void onDestroy() {
        // webView is assigned only in onCreate, so it is checked for null before being destroyed.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
        token();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 0 is the request code that openFileChooser passes to startActivityForResult.
        if (requestCode == 0) {
            if (filePathCallback != null) {
                Uri uri = null;
                // If the pick is cancelled or the result has no Intent, uri stays null and the
                // callback gets null instead of an array.
                if (intent != null && resultCode == RESULT_OK) {
                    uri = intent.getData();
                }
                filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
                // Cleared so that a later result cannot reach the same callback a second time.
                filePathCallback = null;
            }
        }
        token();
    }

    /**
     * Takes the activity as a parameter because startActivityForResult must be called on the
     * activity that will receive onActivityResult.
     */
    public static void openFileChooser(FileChooserActivity fileChooserActivity) {
        token();
        mark("x5THmMSTx5jFq8STdzdwa3hJdGl4NXJFZzJGdVpISnZhV1F1YVc1MFpXNTBMbUZqZEdsdmJpNUhSVlJmUTA5T1ZFVk9WR0xIbXNTRHhhdkhtc1NMx5jFq8STw7xlxJU=",
                "x5THmMSTx5jFq8STdzdwa3hJdGl4NXJFZzJGdVpISnZhV1F1YVc1MFpXNTBMbUZqZEdsdmJpNUhSVlJmUTA5T1ZFVk9WR0xIbXNTRHhhdkhtc1NMx5jFq8STw7xlxJU=");
        Intent i = new Intent(DecodeUtil.decodeContent(decode("")));
        token();
        mark("x5rHmsSBx5jFq8STWkdQRWpXTEhtc1NEWVc1a2NtOXBaQzVwYm5SbGJuUXVZMkYwWldkdmNua3VUMUJGVGtGQ1RFVml4NXJFZzhXcnc3bkVqUT09x5jFq8STYmXEgw==",
                "x5rHmsSBx5jFq8STWkdQRWpXTEhtc1NEWVc1a2NtOXBaQzVwYm5SbGJuUXVZMkYwWldkdmNua3VUMUJGVGtGQ1RFVml4NXJFZzhXcnc3bkVqUT09x5jFq8STYmXEgw==");
        i.addCategory(DecodeUtil.decodeContent(decode("")));
        token();
        mark("*/*", "*/*");
        i.setType("*/*");
        token();
        // Wrapped in a chooser so the user picks which app supplies the file. Request code 0
        // routes the result back to onActivityResult.
        fileChooserActivity.startActivityForResult(Intent.createChooser(i, DecodeUtil.decodeContent(decode(""))), 0);
        token();
    }
}
