package app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import config.AppConfig;
import app.webview.WebViewController;

public final class BrowserWebViewClient extends WebViewClient {
    public final int mode;
    public final Object target;

    public BrowserWebViewClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
        opaqueKey();
    }

    public static void consumeStrings(String first, String second) {
    }

    public static String opaqueKey() {
        return "qswxlpqi6zvl";
    }

    // Base64-decodes the input and keeps the part after the marker; on failure the input is returned unchanged.
    public static String decodeScript(String encoded) {
        String payload;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            opaqueKey();
            payload = decoded.split("b\u01da\u010d")[1];
        } catch (Exception e) {
            opaqueKey();
            return encoded;
        }
        opaqueKey();
        opaqueKey();
        consumeStrings("'", "'");
        String unescaped = payload.replace("\\'", "'");
        opaqueKey();
        consumeStrings("\\n", "\\n");
        opaqueKey();
        String withNewlines = unescaped.replace("\\n", "\n");
        opaqueKey();
        opaqueKey();
        String result = withNewlines.replace("\\r", "");
        opaqueKey();
        return result;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (this.mode) {
            case 0: {
                super.onPageFinished(view, url);
                BrowserActivity activity = (BrowserActivity) this.target;
                activity.messageHandler.sendEmptyMessageDelayed(0, 5000L);
                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    activity.updateNavigationButtons();
                }
                String customScript = AppConfig.customScript;
                opaqueKey();
                String extraScript = "";
                if (!"".equals(customScript)) {
                    activity.systemWebView.evaluateJavascript(AppConfig.customScript, null);
                }
                if (!AppConfig.skipPageScript) {
                    WebView browserView = activity.systemWebView;
                    opaqueKey();
                    consumeStrings("x5jun4jEj2LHmsSNeDVURHZNU0JZc2VheElOM2FXNWtiM2N1WVdSa1JYWmxiblJNYVhOMFpXNWxjaWhjSjJOdmJuUmxlSFJ0Wlc1MVhDY3NJR1oxYm1OMGFXOXVLR1VwZXlCY2JpQWdJQ0JsTG5CeVpYWmxiblJFWldaaGRXeDBLQ2s3SUZ4dWZTazdZc2VheElQdW40aGl4SU09YseaxI3DvO6fiMSP",
                            "x5jun4jEj2LHmsSNeDVURHZNU0JZc2VheElOM2FXNWtiM2N1WVdSa1JYWmxiblJNYVhOMFpXNWxjaWhjSjJOdmJuUmxlSFJ0Wlc1MVhDY3NJR1oxYm1OMGFXOXVLR1VwZXlCY2JpQWdJQ0JsTG5CeVpYWmxiblJFWldaaGRXeDBLQ2s3SUZ4dWZTazdZc2VheElQdW40aGl4SU09YseaxI3DvO6fiMSP");
                    browserView.evaluateJavascript(DecodeUtil.decodeText(decodeScript("")),
                            null);
                }
                WebView browserView = activity.systemWebView;
                opaqueKey();
                consumeStrings("ZWHEkWLHmsSNeDV4bXhJTml4NXJFZzNaaGNpQjJhV1JsYjNNOVpHOWpkVzFsYm5RdVoyVjBSV3hsYldWdWRITkNlVlJoWjA1aGJXVW9YQ2QyYVdSbGIxd25LVHRjYm1admNpaHBQVEE3YVR4MmFXUmxiM011YkdWdVozUm9PMmtyS3lsY2JudGNiblpwWkdWdmMxdHBYUzVoWkdSRmRtVnVkRXhwYzNSbGJtVnlLRnduZDJWaWEybDBablZzYkhOamNtVmxibU5vWVc1blpWd25MQ0JtZFc1amRHbHZiaWhsS1NCN1hHNWl4NXJFZzhlVVk4U0Zix5rEjWHHlsSR",
                        "ZWHEkWLHmsSNeDV4bXhJTml4NXJFZzNaaGNpQjJhV1JsYjNNOVpHOWpkVzFsYm5RdVoyVjBSV3hsYldWdWRITkNlVlJoWjA1aGJXVW9YQ2QyYVdSbGIxd25LVHRjYm1admNpaHBQVEE3YVR4MmFXUmxiM011YkdWdVozUm9PMmtyS3lsY2JudGNiblpwWkdWdmMxdHBYUzVoWkdSRmRtVnVkRXhwYzNSbGJtVnlLRnduZDJWaWEybDBablZzYkhOamNtVmxibU5vWVc1blpWd25MQ0JtZFc1amRHbHZiaWhsS1NCN1hHNWl4NXJFZzhlVVk4U0Zix5rEjWHHlsSR");
                String baseScript = DecodeUtil.decodeText(decodeScript(""));
                StringBuilder builder = new StringBuilder(baseScript);
                if (AppConfig.extraScriptEnabled) {
                    opaqueKey();
                    consumeStrings("x5plxJNix5rEjXg1VEhsc1NGWXNlYXhJTWdJQ0FnSUNBZ0lHeHZZMkYwYVc5dUxtaHlaV1k5WlhabGJuUXVjM0pqUld4bGJXVnVkQzVqZFhKeVpXNTBVM0pqTzF4dVlzZWF4SVBEdkdQRWh3PT1ix5rEjWbHmMST",
                            "x5plxJNix5rEjXg1VEhsc1NGWXNlYXhJTWdJQ0FnSUNBZ0lHeHZZMkYwYVc5dUxtaHlaV1k5WlhabGJuUXVjM0pqUld4bGJXVnVkQzVqZFhKeVpXNTBVM0pqTzF4dVlzZWF4SVBEdkdQRWh3PT1ix5rEjWbHmMST");
                    extraScript = DecodeUtil.decodeText(decodeScript(""));
                }
                StringBuilder combined = builder.append(extraScript);
                opaqueKey();
                browserView.evaluateJavascript(combined.append(DecodeUtil.decodeText(decodeScript("")))
                        .toString(), null);
                opaqueKey();
                return;
            }
            default: {
                WebViewController controller = (WebViewController) this.target;
                controller.progressBar.setVisibility(View.GONE);
                controller.webView.setVisibility(View.VISIBLE);
                BrowserActivity host = controller.host;
                if (host != null) {
                    host.showUrl(view.getTitle());
                }
                super.onPageFinished(view, url);
                opaqueKey();
                return;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.mode) {
            case 1: {
                BrowserActivity host = ((WebViewController) this.target).host;
                if (host != null) {
                    host.showUrl(url);
                }
                opaqueKey();
                return;
            }
            default: {
                super.onPageStarted(view, url, favicon);
                opaqueKey();
                return;
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (this.mode) {
            case 0: {
                handler.cancel();
                opaqueKey();
                return;
            }
            default: {
                handler.cancel();
                opaqueKey();
                return;
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (this.mode) {
            case 1: {
                opaqueKey();
                return null;
            }
            default: {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                opaqueKey();
                return response;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.mode) {
            case 1:
                return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.mode) {
            case 0: {
                String lowerUrl = url.toLowerCase();
                BrowserActivity activity = (BrowserActivity) this.target;
                boolean allowed = BrowserActivity.isAllowedUrl(activity, lowerUrl);
                boolean handled = true;
                if (allowed) {
                    String keywords = AppConfig.inAppUrlKeywords;
                    opaqueKey();
                    consumeStrings("", "");
                    if (!keywords.equals("")) {
                        String keywordList = AppConfig.inAppUrlKeywords;
                        opaqueKey();
                        String[] parts = keywordList.split(",");
                        int length = parts.length;
                        int i = 0;
                        while (true) {
                            // No keyword matched: hand the URL to the external browser.
                            if (i >= length) {
                                BrowserActivity.openInExternalBrowser(activity.currentActivity, url);
                                return handled;
                            }
                            String keyword = parts[i];
                            if (url.toLowerCase().contains(keyword.toLowerCase())) {
                                break;
                            }
                            i++;
                        }
                    }
                    handled = false;
                } else {
                    BrowserActivity.startIntentUri(activity, url);
                }
                return handled;
            }
            default: {
                WebViewController controller = (WebViewController) this.target;
                // Any break out of these blocks loads the URL in the WebView.
                loadInWebView: {
                    checkSchemes: {
                        Uri uri;
                        boolean hasKnownPrefix;
                        try {
                            opaqueKey();
                            consumeStrings("7p+IY8SDYseaxI1ac2VVeElsaXg1ckVnMmgwZEhCaXg1ckVnMlppeElzPWLHmsSNZcO8xIM=",
                                    "7p+IY8SDYseaxI1ac2VVeElsaXg1ckVnMmgwZEhCaXg1ckVnMlppeElzPWLHmsSNZcO8xIM=");
                            if (url.startsWith(DecodeUtil.decodeText(decodeScript("")))) {
                                break loadInWebView;
                            }
                            opaqueKey();
                            if (url.startsWith(DecodeUtil.decodeText(decodeScript("")))) {
                                break loadInWebView;
                            }
                            opaqueKey();
                            consumeStrings("ftp", "ftp");
                            if (url.startsWith("ftp")) {
                                break loadInWebView;
                            }
                            uri = Uri.parse(url);
                            if (TextUtils.isEmpty(uri.getScheme())) {
                                break loadInWebView;
                            }
                            opaqueKey();
                            consumeStrings("YmLEh2LHmsSNeDVySGxzU05Zc2VheElOMFpXdzZZc2VheElQSG1NZWF4STg9YseaxI3DvGTEhw==",
                                    "YmLEh2LHmsSNeDVySGxzU05Zc2VheElOMFpXdzZZc2VheElQSG1NZWF4STg9YseaxI3DvGTEhw==");
                            hasKnownPrefix = url.startsWith(DecodeUtil.decodeText(decodeScript("")));
                        } catch (Exception e) {
                            break checkSchemes;
                        }
                        opaqueKey();
                        String reservedPrefix = DecodeUtil.decodeText(decodeScript(""));
                        try {
                            if (!hasKnownPrefix) {
                                opaqueKey();
                                if (!url.startsWith(DecodeUtil.decodeText(decodeScript("")))) {
                                    opaqueKey();
                                    if (!url.startsWith("dc:")) {
                                        opaqueKey();
                                        consumeStrings("ZsecxI1ix5rEjVpHUEVrMkxIbXNTRGQzUmhhVHBpeDVyRWc4TzZZY1NWYseaxI3HmmXEjQ==",
                                                "ZsecxI1ix5rEjVpHUEVrMkxIbXNTRGQzUmhhVHBpeDVyRWc4TzZZY1NWYseaxI3HmmXEjQ==");
                                        if (!url.startsWith(DecodeUtil.decodeText(decodeScript("")))) {
                                            opaqueKey();
                                            consumeStrings("w7xixI9ix5rEjVpXUEVnV0xIbXNTRGQyVnBlR2x1T2k4dllzZWF4SU5seDVURWd3PT1ix5rEjWZjxI8=",
                                                    "w7xixI9ix5rEjVpXUEVnV0xIbXNTRGQyVnBlR2x1T2k4dllzZWF4SU5seDVURWd3PT1ix5rEjWZjxI8=");
                                            if (!url.startsWith(DecodeUtil.decodeText(decodeScript("")))) {
                                                opaqueKey();
                                                if (!url.startsWith(DecodeUtil.decodeText(decodeScript("")))) {
                                                    opaqueKey();
                                                    consumeStrings("x5jHnMSTYseaxI03cCtJWmNTRllzZWF4SU5oYkdsd1lYazZMeTlpeDVyRWc4ZVl3N3pFaHc9PWLHmsSNZcO6xJM=",
                                                            "x5jHnMSTYseaxI03cCtJWmNTRllzZWF4SU5oYkdsd1lYazZMeTlpeDVyRWc4ZVl3N3pFaHc9PWLHmsSNZcO6xJM=");
                                                    if (!url.startsWith(DecodeUtil.decodeText(decodeScript("")))) {
                                                        opaqueKey();
                                                        if (!url.startsWith(DecodeUtil.decodeText(decodeScript("")))
                                                                && !url.startsWith(reservedPrefix)) {
                                                            opaqueKey();
                                                            consumeStrings("ZsO5xINix5rEjVk4TzV4SWxpeDVyRWcyMXhjWGR3WVRvdkwyTEhtc1NEdzd4bHhJcz1ix5rEjWPHlsSD",
                                                                    "ZsO5xINix5rEjVk4TzV4SWxpeDVyRWcyMXhjWGR3WVRvdkwyTEhtc1NEdzd4bHhJcz1ix5rEjWPHlsSD");
                                                            if (!url.startsWith(DecodeUtil.decodeText(decodeScript("")))) {
                                                                return true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            url.startsWith(reservedPrefix);
                            opaqueKey();
                            consumeStrings("xavFq8SFYseaxI1aTWVXeEl0aXg1ckVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1V1NVVlhZc2VheElQSG5HUEVqUT09YseaxI1j7p+IxIU=",
                                    "xavFq8SFYseaxI1aTWVXeEl0aXg1ckVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1V1NVVlhZc2VheElQSG5HUEVqUT09YseaxI1j7p+IxIU=");
                            String action = DecodeUtil.decodeText(decodeScript(""));
                            Intent intent = new Intent(action, uri);
                            controller.activity.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            // Fall through and load the URL in the WebView.
                        }
                    }
                }
                controller.progress = 0;
                ProgressBar bar = controller.progressBar;
                bar.setProgress(0);
                bar.setVisibility(View.VISIBLE);
                controller.animateProgress(0, 95, 400);
                return false;
            }
        }
    }
}
