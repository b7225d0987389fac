package app.web2;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import app.browser.BrowserActivity;
import app.main.browser.widget.BasicWebView;
import app.webview.ContextMenuClickListener;
import config.AppConfig;

/** The system WebView's long press: offers to save a pressed image (the twin of WebViewLongClickListener). */
public final class BasicWebViewLongClick implements View.OnLongClickListener {

    public final BrowserActivity activity;
    public final BasicWebView webView;

    public BasicWebViewLongClick(BrowserActivity activity, BasicWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!activity.checkStoragePermission()) {
            return false;
        }
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (!AppConfig.enabled) return true;
            AppUtils.requestStoragePermissions(activity);
            String[] items = {activity.getString(R.string.web_longclick_saveLocal),
                    activity.getString(R.string.web_longclick_saveToBox),
                    activity.getString(R.string.web_longclick_saveToCloud), activity.getString(R.string.message_dialog_button_cancel)};
            AlertDialog dlg = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(items, 0, new ContextMenuClickListener(this, 3, hitTestResult)).create();
            dlg.setCancelable(true);
            dlg.setTitle(activity.getString(R.string.web_longclick_more));
            dlg.show();
            return true;
        }
        return false;
    }
}
