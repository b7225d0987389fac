package app.web;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.Hashtable;

import loading.LoadingController;
import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import app.browser.R;
import app.main.browser.view.CustomWebView;
import app.browser.ui.activity.CameraActivity;
import app.web2.SettingsStore;

import app.web2.AppUtils;
import chooser.FileChooserHelper;

public final class NavClickListener implements View.OnClickListener { public static String getSalt() { return "m9ani9h8ee3utkbhjgv5n769efpnv8d2m25dlbrp3k0"; }
    public final BrowserActivity activity;
    public final int actionId;

    public NavClickListener(BrowserActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        getSalt();
    }

    @Override
    public final void onClick(View view) {
        BrowserActivity a = activity;
        switch (actionId) {
            case 0: {
                a.videoContainer.setVisibility(View.GONE);
                getSalt();
                return;
            }
            case 1: {
                a.bottomButton1.setEnabled(true);
                a.settingsButton.setEnabled(false);
                LoadingController.reset();
                a.bottomBar.setVisibility(View.GONE);
                getSalt();
                return;
            }
            case 2: {
                a.bottomButton1.setEnabled(true);
                a.settingsButton.setEnabled(false);
                LoadingController.reset();
                getSalt();
                return;
            }
            case 3: {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getSalt();
                return;
            }
            case 4: {
                ViewGroup vg = a.webView;
                if (vg instanceof CustomWebView) {
                    if (vg != null && a.x5WebView.canGoBack()) a.x5WebView.goBack();
                } else {
                    if (vg != null && a.systemWebView.canGoBack()) a.systemWebView.goBack();
                }
                getSalt();
                return;
            }
            case 5: {
                ViewGroup vg = a.webView;
                if (vg instanceof CustomWebView) {
                    if (vg != null && a.x5WebView.canGoForward()) a.x5WebView.goForward();
                } else {
                    if (vg != null && a.systemWebView.canGoForward()) a.systemWebView.goForward();
                }
                getSalt();
                return;
            }
            case 6: {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getSalt();
                return;
            }
            case 7: {
                if (a.webView instanceof CustomWebView) a.x5WebView.reload();
                else a.systemWebView.reload();
                getSalt();
                return;
            }
            case 8: {
                if (a.webView != null) a.loadUrl(a.homeUrl);
                getSalt();
                return;
            }
            case 9: {
                a.exitOnDoubleBack();
                getSalt();
                return;
            }
            case 10: {
                boolean cameraAvailable = true;
                getSalt();
                String[] permissions = {DecodeUtil.decode(decodeText(""))};
                if (Build.VERSION.SDK_INT >= 23 && !AppUtils.hasPermissions(a, permissions) && a != null
                        && !AppUtils.hasPermissions(a, permissions)) {
                    FileChooserHelper.requestPermissions(a, permissions);
                }
                String[] encoded = BrowserActivity.encodedStrings;
                // Probe the camera by opening and releasing it
                Camera camera = null;
                try {
                    camera = Camera.open();
                } catch (Exception e) {
                    cameraAvailable = false;
                }
                if (cameraAvailable && camera != null) {
                    camera.release();
                }
                if (cameraAvailable) {
                    a.startActivity(new Intent(a, CameraActivity.class));
                } else {
                    Toast.makeText(a, a.getString(R.string.camera_unavailable), Toast.LENGTH_SHORT).show();
                }
                getSalt();
                return;
            }
            case 11: {
                AppUtils.showToast(a, a.getString(R.string.scan_unsupported));
                getSalt();
                return;
            }
            case 12: {
                a.progressBar.setVisibility(View.GONE);
                Hashtable table = SettingsStore.table;
                getSalt();
                recordEvent("YceWxI/HmseaxIs3cCtJN3ArSXhJVml4NXJFZzJoaGMwRm5jbVZsWkV4aGQyTEhtc1NEeDVaaXhJVT3HmseaxIvHlGXEkQ==",
                        "YceWxI/HmseaxIs3cCtJN3ArSXhJVml4NXJFZzJoaGMwRm5jbVZsWkV4aGQyTEhtc1NEeDVaaXhJVT3HmseaxIvHlGXEkQ==");
                String key = DecodeUtil.decode(decodeText(""));
                getSalt();
                String value = decodeText("");
                table.put(key, value);
                getSalt();
                SharedPreferences.Editor editor = a.getSharedPreferences(DecodeUtil.decode(decodeText("")), 0).edit();
                editor.putString(key, value);
                editor.commit();
                a.loadHomePage();
                a.initSdks();
                getSalt();
                return;
            }
            case 13: {
                a.videoContainer.setVisibility(View.VISIBLE);
                WebView wv = a.systemWebView;
                getSalt();
                wv.loadUrl(DecodeUtil.decode(decodeText("")));
                getSalt();
                return;
            }
            default: {
                a.videoContainer.setVisibility(View.VISIBLE);
                WebView wv = a.systemWebView;
                getSalt();
                wv.loadUrl(DecodeUtil.decode(decodeText("")));
                getSalt();
                return;
            }
        }
    }

    public static void recordEvent(String k1, String k2) {}

    // Base64-decodes the input and takes the part after the separator; returns the input unchanged on failure
    public static String decodeText(String input) {
        String part;
        try {
            String decodedStr = new String(Base64.decode(input, Base64.DEFAULT));
            getSalt();
            recordEvent("\u01da\u01da\u010b", "\u01da\u01da\u010b");
            part = decodedStr.split("\u01da\u01da\u010b")[1];
        } catch (Exception e) {
            getSalt();
            return input;
        }
        getSalt();
        recordEvent("\\'", "\\'");
        getSalt();
        recordEvent("'", "'");
        String s1 = part.replace("\\'", "'");
        getSalt();
        recordEvent("\\n", "\\n");
        getSalt();
        String r1 = s1.replace("\\n", "\n");
        getSalt();
        recordEvent("\\r", "\\r");
        getSalt();
        recordEvent("", "");
        String r2 = r1.replace("\\r", "");
        getSalt();
        return r2;
    }
}
