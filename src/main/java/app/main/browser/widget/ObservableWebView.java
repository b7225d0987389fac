package app.main.browser.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.browser.BrowserActivity;
import app.main.browser.view.CustomWebView;

/** The X5 web view of the main screen. */
public class ObservableWebView extends CustomWebView {
    public BrowserActivity page;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewPage(BrowserActivity page) {
        this.page = page;
    }
}
