package app.main.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.browser.BrowserActivity;

/** The system web view of the main screen. */
public class BasicWebView extends WebView {
    public BrowserActivity page;

    public BasicWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewPage(BrowserActivity page) {
        this.page = page;
    }
}
