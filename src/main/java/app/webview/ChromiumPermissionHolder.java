package app.webview;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

import app.browser.BootApplication;
import app.browser.BrowserActivity;
import app.browser.main.R;
import config.AppConfig;
import app.web.ExitCountdownTimer;
import app.web.MessageDialog;
import app.dispatch.TaskDispatcher;
import org.greenrobot.eventbus.EventBus;
import app.web2.StatEvent;

public final class ChromiumPermissionHolder extends WebChromeClient {
    public final WebViewController host;

    public ChromiumPermissionHolder(WebViewController host) {
        this.host = host;
        new ArrayList();
        marker();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        WebViewController controller = host;
        if (controller.customView == null) {
            controller.customView = LayoutInflater.from(controller.activity).inflate(R.layout.video_loading_progress, null);
        }
        View view = controller.customView;
        marker();
        return view;
    }

    @Override
    public final void onHideCustomView() {
        if (!AppConfig.customViewDisabled) {
            WebViewController controller = host;
            if (controller.containerView == null) {
                marker();
                return;
            }
            String currentUrl = AppConfig.orientationSetting;
            marker();
            int orientation = !currentUrl.equals(decodeText("x5rFq8SBxatixJVmYWxzZcWrYsSVx5THmsSD")) ? 1 : 0;
            Activity activity = controller.activity;
            activity.setRequestedOrientation(orientation);
            controller.containerView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(controller.containerView);
            controller.containerView = null;
            controller.customViewCallback.onCustomViewHidden();
            controller.webView.setVisibility(View.VISIBLE);
            if (activity instanceof BrowserActivity) {
                ((BrowserActivity) activity).setFullScreen(AppConfig.restoreFullScreen);
            }
        }
        marker();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        WebViewController controller = host;
        Activity activity;
        Exception exception;
        try {
            activity = controller.activity;
        } catch (Exception ex) {
            exception = ex;
            return true;
        }
        Context context = controller.activity;
        try {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.message = context.getString(R.string.message_dialog_title_tips);
            dialog.htmlText = message;
            String confirmText = context.getString(R.string.message_dialog_button_confirm);
            ResultClickListener confirmListener = new ResultClickListener(result, 1);
            dialog.rightText = confirmText;
            dialog.rightListener = confirmListener;
            String cancelText = context.getString(R.string.message_dialog_button_cancel);
            ResultClickListener cancelListener = new ResultClickListener(result, 0);
            dialog.leftText = cancelText;
            dialog.leftListener = cancelListener;
            dialog.show();
        } catch (Exception ex) {
            exception = ex;
            result.cancel();
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        WebViewController controller = host;
        MessageDialog dialog = new MessageDialog(controller.activity);
        Context context = controller.activity;
        dialog.message = context.getString(R.string.message_dialog_title_confirm);
        dialog.htmlText = message;
        String confirmText = context.getString(R.string.message_dialog_button_confirm);
        ResultClickListener confirmListener = new ResultClickListener(result, 3);
        dialog.rightText = confirmText;
        dialog.rightListener = confirmListener;
        String cancelText = context.getString(R.string.message_dialog_button_cancel);
        ResultClickListener cancelListener = new ResultClickListener(result, 2);
        dialog.leftText = cancelText;
        dialog.leftListener = cancelListener;
        dialog.show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        this.host.activity.runOnUiThread(new TaskDispatcher(this, 6, request));
        marker();
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        WebViewController controller = host;
        int currentProgress = controller.progress;
        if (currentProgress >= 95 && newProgress >= 40) {
            controller.animateProgress(currentProgress, 100, 100);
        }
        if (newProgress >= 40 && controller.progressBar.getVisibility() == 0) {
            controller.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && controller.webView.getVisibility() != 0) {
            controller.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
        marker();
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        WebViewController controller = this.host;
        controller.getClass();
        BrowserActivity browser = controller.host;
        if (browser != null) {
            browser.showUrl(title);
        }
        marker();
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        boolean previousEnabled = BootApplication.enabled;
        StatEvent event = new StatEvent(332341);
        EventBus.getDefault().post(event);
        String currentUrl = AppConfig.orientationSetting;
        marker();
        BootApplication.enabled = decodeText("Y8eWxIPFq2LElXRydWXFq2LEle6fiO6fiMSF").equals(currentUrl);
        BootApplication.ready = true;
        WebViewController controller = this.host;
        Activity activity = controller.activity;
        if (activity instanceof BrowserActivity && !AppConfig.customViewDisabled) {
            ((BrowserActivity) activity).setFullScreen(true);
        }
        boolean skip = AppConfig.customViewDisabled;
        Activity hostActivity = controller.activity;
        if (skip) {
            callback.onCustomViewHidden();
        } else {
            controller.webView.setVisibility(View.GONE);
            if (controller.containerView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                marker();
                return;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            controller.containerView = view;
            ((ViewGroup) hostActivity.getWindow().getDecorView()).addView(controller.containerView, params);
            controller.customViewCallback = callback;
        }
        if (AppConfig.showPopup) {
            BrowserActivity browser = (BrowserActivity) hostActivity;
            PopupWindow menu = browser.menuPopup;
            menu.showAsDropDown(browser.findViewById(R.id.menu_button));
            new ExitCountdownTimer(menu).start();
        }
        super.onShowCustomView(view, callback);
        marker();
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback uploadCallback, WebChromeClient.FileChooserParams params) {
        BrowserActivity browser = (BrowserActivity) this.host.activity;
        browser.uploadCallback = uploadCallback;
        browser.showMenuDialog();
        return true;
    }

    public static String decodeText(String encoded) {
        String part;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            marker();
            part = decoded.split("\u016bb\u0115")[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        marker();
        logPair("\\'", "\\'");
        marker();
        String unquoted = part.replace("\\'", "'");
        marker();
        logPair("\\n", "\\n");
        marker();
        String newlined = unquoted.replace("\\n", "\n");
        marker();
        logPair("\\r", "\\r");
        marker();
        String cleaned = newlined.replace("\\r", "");
        marker();
        return cleaned;
    }

    public static void logPair(String first, String second) {
    }

    public static String marker() {
        return "hp1kn2p2hjpbhfd6i4f1vjdjy774rnc5ihq76zz";
    }
}
