/*
 * Handles the page callbacks that the web view SDK raises for one BrowserHost. JavaScript alert
 * and confirm calls and geolocation prompts become MessageDialogs. Fullscreen video views move
 * into the activity's decor view and back out. Load progress drives the progress bar and when the
 * web view is shown, and file-chooser requests go to BrowserActivity's menu dialog.
 * onShowCustomView stores the view and callback on the host, and onHideCustomView later removes
 * that view and signals that callback. Several paths cast the host activity to BrowserActivity, so
 * they need it to be one.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.ArrayList;

import app.browser.BootApplication;
import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import org.greenrobot.eventbus.EventBus;
import config.AppConfig;
import app.web.DialogButtonListener;
import app.web.MessageDialog;
import app.dispatch.TaskDispatcher;
import app.web2.StatEvent;

public final class ChromeClient extends WebChromeClient {
    /**
     * Shared host state: activity, web view, progress bar and value, custom-view slot and
     * callback, and the cached loading view. The callbacks read and mutate these fields directly.
     */
    public final BrowserHost browser;

    public ChromeClient(BrowserHost browser) {
        this.browser = browser;
        new ArrayList();
        String scopedToken = token();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        String scopedToken = token();
        String permissionPromptIntro = DecodeUtil.decodeText(decodeText(""));
        BrowserHost browserHost = this.browser;
        try {
            MessageDialog create = new MessageDialog(browserHost.activity);
            create.message = browserHost.activity.getString(R.string.message_dialog_title_tips);
            StringBuilder messageBuilder = new StringBuilder(permissionPromptIntro);
            messageBuilder.append(new URL(browserHost.webView.getUrl()).getHost());
            String scopedToken1 = token();
            sink("w7zHmsSFx5hkxIF3N3p1bjRqRWoyTEhtc1NESU9pdnQrYXhndWFDcU9lYWhPUzlqZWU5cnVTL29lYUJyMkxIbXNTRFpXVEVrUT09x5hkxIFmZMSF",
                    "w7zHmsSFx5hkxIF3N3p1bjRqRWoyTEhtc1NESU9pdnQrYXhndWFDcU9lYWhPUzlqZWU5cnVTL29lYUJyMkxIbXNTRFpXVEVrUT09x5hkxIFmZMSF");
            String decodeText = DecodeUtil.decodeText(decodeText(""));
            messageBuilder.append(decodeText);
            create.htmlText = messageBuilder.toString();
            String scopedToken2 = token();
            create.rightText = DecodeUtil.decodeText(decodeText(""));
            // The confirm button gets the geolocation callback and origin through
            // ContextMenuClickListener. The cancel button only gets a DialogButtonListener and
            // never touches the callback.
            create.rightListener = new ContextMenuClickListener(geolocationPermissionsCallback, str, 0);
            String scopedToken3 = token();
            create.leftText = DecodeUtil.decodeText(decodeText(""));
            create.leftListener = new DialogButtonListener(4);
            create.show();
        } catch (Exception e) {
        }
        // Runs whether the dialog was shown or building it threw, so the SDK's own handling of the
        // prompt happens in both cases.
        super.onGeolocationPermissionsShowPrompt(str, geolocationPermissionsCallback);
        String scopedToken5 = token();
    }


    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final void onHideCustomView() {
        // With custom views disabled, nothing is torn down, because onShowCustomView never
        // attaches a view in that mode.
        if (!AppConfig.customViewDisabled) {
            BrowserHost browserHost = this.browser;
            // An empty slot means no fullscreen view is showing, so there is nothing to undo.
            if (browserHost.customView == null) {
                String scopedToken = token();
                return;
            }
            String str = AppConfig.orientationSetting;
            String scopedToken2 = token();
            sink("w7xhxIvHmGTEgWZhbHNlx5hkxIFhw7zEiw==", "w7xhxIvHmGTEgWZhbHNlx5hkxIFhw7zEiw==");

            // Android orientation constants: 1 is portrait and 0 is landscape. Landscape is
            // requested only when AppConfig.orientationSetting equals the decoded text.
            int i = 1;
            if (str.equals(decodeText(""))) {
                i = 0;
            }
            browserHost.activity.setRequestedOrientation(i);
            // The view is hidden and detached, and the slot is cleared before the callback is
            // told. A later onShowCustomView then finds the slot empty and can attach a new view.
            browserHost.customView.setVisibility(View.GONE);
            ((ViewGroup) browserHost.activity.getWindow().getDecorView()).removeView(browserHost.customView);
            browserHost.customView = null;
            browserHost.customViewCallback.onCustomViewHidden();
            // Undoes the hiding done in onShowCustomView.
            browserHost.webView.setVisibility(View.VISIBLE);
            Activity activity = browserHost.activity;
            // Fullscreen goes back to AppConfig.restoreFullScreen only when the host is a
            // BrowserActivity.
            if (activity instanceof BrowserActivity) {
                ((BrowserActivity) activity).setFullScreen(AppConfig.restoreFullScreen);
            }
        }
        String scopedToken3 = token();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        // The page title, not its URL, is what goes to showUrl. Hosts without a browserActivity
        // skip the update.
        super.onReceivedTitle(webView, str);
        BrowserHost browserHost = this.browser;
        BrowserActivity browserActivity = browserHost.browserActivity;
        if (browserActivity != null) {
            browserActivity.showUrl(str);
        }
        String scopedToken = token();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        boolean wasEnabled = BootApplication.enabled;
        // Posts a StatEvent with code 332341 on the default EventBus on every request, before any
        // check decides whether the view is shown.
        StatEvent statEvent = new StatEvent(332341);
        EventBus.getDefault().post(statEvent);
        String str3 = AppConfig.orientationSetting;
        String scopedToken3 = token();
        // BootApplication.enabled is overwritten from the orientation setting, and ready is set,
        // before the config checks below.
        BootApplication.enabled = decodeText("").equals(str3);
        BootApplication.ready = true;
        BrowserHost browserHost = this.browser;
        Activity activity = browserHost.activity;
        if (activity instanceof BrowserActivity && !AppConfig.customViewDisabled) {
            ((BrowserActivity) activity).setFullScreen(true);
        }

        // With custom views disabled, the SDK is told right away that the view is hidden, and
        // nothing is attached.
        if (AppConfig.customViewDisabled) {
            customViewCallback.onCustomViewHidden();
            
        } else {
            // Hidden first; onHideCustomView makes it visible again.
            browserHost.webView.setVisibility(View.GONE);
            // A view is already held, so the new one is refused through its own callback. The
            // method returns early and skips the popup step.
            if (browserHost.customView != null) {
                customViewCallback.onCustomViewHidden();
                super.onShowCustomView(view, customViewCallback);
                String scopedToken5 = token();
                return;
            }
            // A view that still has a parent cannot be added to another ViewGroup (addView throws
            // IllegalStateException), so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Both the view and its callback are kept on the host so onHideCustomView can remove
            // the view and notify the callback.
            browserHost.customView = view;
            ((ViewGroup) browserHost.activity.getWindow().getDecorView()).addView(browserHost.customView, layoutParams);
            browserHost.customViewCallback = customViewCallback;
        }
        // Needs the host activity to be a BrowserActivity; otherwise the cast throws. The menu
        // popup drops down under the menu button, and a PopupDismissTimer is started for it.
        if (AppConfig.showPopup) {
            BrowserActivity browserActivity = (BrowserActivity) browserHost.activity;
            PopupWindow popupWindow = browserActivity.menuPopup;
            popupWindow.showAsDropDown(browserActivity.findViewById(R.id.menu_btn));
            new PopupDismissTimer(popupWindow).start();
        }
        super.onShowCustomView(view, customViewCallback);
        String scopedToken6 = token();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The files callback is parked on the activity and the menu dialog opens. Returning true
        // tells the web view the app will answer that callback itself.
        BrowserActivity browserActivity = (BrowserActivity) this.browser.activity;
        browserActivity.x5FilesCallback = valueCallback;
        browserActivity.showMenuDialog();
        return true;
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        BrowserHost browserHost = this.browser;
        try {
            Activity activity = this.browser.activity;
            Context applicationContext = browserHost.activity;
            MessageDialog create = new MessageDialog(activity);
            create.message = applicationContext.getString(R.string.message_dialog_title_tips);
            create.htmlText = plainTextToHtml(message);
            create.rightText = applicationContext.getString(R.string.message_dialog_button_confirm);
            create.rightListener = new JsResultClickListener(jsResult, 1);
            create.leftText = applicationContext.getString(R.string.message_dialog_button_cancel);
            create.leftListener = new JsResultClickListener(jsResult, 0);
            create.show();
        } catch (Exception e) {
            jsResult.cancel();
        }

        return true;
    }



    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        BrowserHost browserHost = this.browser;
        Context applicationContext = browserHost.activity;
        MessageDialog create = new MessageDialog(browserHost.activity);
        create.message = applicationContext.getString(R.string.message_dialog_title_confirm);
        create.htmlText = plainTextToHtml(message);
        create.rightText = applicationContext.getString(R.string.message_dialog_button_confirm);
        create.rightListener = new JsResultClickListener(jsResult, 3);
        create.leftText = applicationContext.getString(R.string.message_dialog_button_cancel);
        create.leftListener = new JsResultClickListener(jsResult, 2);
        create.show();
        return true;
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // Permission callbacks may arrive off the UI thread, so the request is wrapped in a
        // TaskDispatcher with code 7 and posted to the activity's UI thread.
        Activity activity = this.browser.activity;
        activity.runOnUiThread(new TaskDispatcher(this, 7, permissionRequest));
        String scopedToken = token();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        // Example: with stored progress 96 and a new value of 45, the bar animates from 96 to 100
        // and is hidden because 45 is at least 40. The web view stays hidden until a value of 60
        // or more arrives. The stored progress is not updated here.
        BrowserHost browserHost = this.browser;
        if (browserHost.progress >= 95 && i >= 40) {
            browserHost.animateProgress(browserHost.progress, 100, 100);
        }
        if (i >= 40 && browserHost.progressBar.getVisibility() == View.VISIBLE) {
            browserHost.progressBar.setVisibility(View.GONE);
        }
        if (i >= 60 && browserHost.webView.getVisibility() != View.VISIBLE) {
            browserHost.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(webView, i);
        String scopedToken = token();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        // The single-callback variant stores into x5ResultCallback instead of x5FilesCallback,
        // then opens the same menu dialog.
        BrowserActivity browserActivity = (BrowserActivity) this.browser.activity;
        browserActivity.x5ResultCallback = valueCallback;
        browserActivity.showMenuDialog();
        String scopedToken = token();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final View getVideoLoadingProgressView() {
        // The view is inflated once without a parent and cached on the host, so later calls return
        // the same instance.
        BrowserHost browserHost = this.browser;
        if (browserHost.loadingView == null) {
            browserHost.loadingView = LayoutInflater.from(browserHost.activity).inflate(R.layout.video_loading_progress, null);
        }
        View view = browserHost.loadingView;
        String scopedToken = token();
        return view;
    }


    public static String token() {
        return "akwx7to9fhlz2hhc";
    }

    /**
     * Escaping runs before the newline swap so the inserted <br> tags are not escaped themselves.
     * For example, "a<b" then a newline then "c" becomes "a&lt;b<br>c". Null stays null.
     */
    private static String plainTextToHtml(String text) {
        if (text == null) {
            return null;
        }
        return TextUtils.htmlEncode(text).replace("\n", "<br>");
    }

    public static void sink(String scriptPath1, String scriptPath2) {
        return;
    }

    // Base64-decodes the input and keeps the part after the marker; returns the input unchanged on failure.
    public static String decodeText(String encodedText) {
        String decoded;
        try {
            // Invalid Base64 throws, and so does decoded text without the marker (index 1 is out
            // of range); both return the raw input. With two or more markers, only the piece after
            // the first one is kept.
            String[] b_split = new String(Base64.decode(encodedText, 0)).split("\u01d8d\u0101");
            String scopedToken = token();
            decoded = b_split[1];
        } catch (Exception e) {
            String scopedToken2 = token();
            return encodedText;
        }
        String scopedToken3 = token();
        String scopedToken4 = token();
        String scriptPath1 = "'";
        String scriptPath2 = "'";
        sink(scriptPath1, scriptPath2);
        // Unescapes in order: a backslash before a quote is dropped, the backslash-n pair becomes
        // a newline, and the backslash-r pair is deleted. For example, the piece Hi\nthere\r ends
        // up as Hi, a newline, then there.
        String replaced = decoded.replace("\\'", "'");

        String scopedToken5 = token();
        String legacyScriptFirst = "\\n";
        String legacyScriptSecond = "\\n";
        sink(legacyScriptFirst, legacyScriptSecond);
        String scopedToken5b = token();
        decoded = replaced.replace("\\n", "\n");

        String scopedToken6 = token();
        String scopedToken7 = token();
        decoded = decoded.replace("\\r", "");
        String scopedToken8 = token();
        return decoded;
    }
}
