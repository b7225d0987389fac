package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import action.ActionRunnable;
import app.browser.BootApplication;
import app.browser.BrowserActivity;
import app.browser.R;
import app.web.MessageDialog;
import app.web2.AppUtils;
import config.AppConfig;

/** JS dialogs, page permissions, full-screen video and progress, from the page through each engine's clients. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {
    @After
    public void restore() {
        AppConfig.useX5Core = true;
        AppConfig.showPopup = false;
        AppConfig.orientationSetting = "";
        BootApplication.enabled = false;
        BootApplication.ready = false;
    }

    static BrowserActivity start(boolean x5) {
        AppConfig.useX5Core = x5;
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /** The system WebView that shows the page (the X5 view's own under Robolectric). */
    static WebView inner(BrowserActivity a) {
        return a.x5WebView != null ? (WebView) a.x5WebView.getView() : a.systemWebView;
    }

    /** The client the page talks to: X5's adapter around ChromeClient, or ChromiumPermissionHolder. */
    static WebChromeClient chrome(BrowserActivity a) {
        return shadowOf(inner(a)).getWebChromeClient();
    }

    private static MessageDialog clickDialog(int button) {
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void alertAndConfirmAnswerThePageOnEachEngine() {
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            for (boolean confirm : new boolean[]{false, true}) {
                for (int button : new int[]{R.id.dialog_right_button, R.id.dialog_left_button}) {
                    JsResult result = new JsResult(r -> { });
                    if (confirm) assertTrue(chrome(a).onJsConfirm(inner(a), AppConfig.homeUrl, "Sure?", result));
                    else assertTrue(chrome(a).onJsAlert(inner(a), AppConfig.homeUrl, "Hello", result));
                    MessageDialog dialog = clickDialog(button);
                    String engine = x5 ? "x5 " : "system ";
                    assertEquals(engine, a.getString(confirm ? R.string.message_dialog_title_confirm : R.string.message_dialog_title_tips),
                            ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
                    assertEquals(engine, confirm ? "Sure?" : "Hello",
                            ((TextView) dialog.findViewById(R.id.dialog_html)).getText().toString());
                    assertEquals(engine, button == R.id.dialog_right_button, result.getResult());
                    assertEquals(engine, button == R.id.dialog_left_button, shadowOf(result).wasCancelled());
                }
            }
        }
    }

    @Test
    public void geolocationPromptAllowsOnX5() {
        BrowserActivity a = start(true);
        List<String> calls = new ArrayList<>();
        chrome(a).onGeolocationPermissionsShowPrompt("http://127.0.0.1:8080", (origin, allow, retain) -> calls.add(origin + allow + retain));
        int before = calls.size();
        clickDialog(R.id.dialog_right_button);
        assertEquals(before + 1, calls.size());
        assertEquals("http://127.0.0.1:8080truetrue", calls.get(before));
    }

    @Test
    public void cameraAndMicrophoneRequestDeniedWithoutAndroidPermission() {
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
            List<String> answers = new ArrayList<>();
            chrome(a).onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(AppConfig.homeUrl); }
                public String[] getResources() { return asked; }
                public void grant(String[] resources) { answers.add("grant"); }
                public void deny() { answers.add("deny"); }
            });
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("deny"), answers);
        }
        // the Android side, as TaskDispatcher 6/7 ask it with ActionRunnable 17/18
        BrowserActivity a = start(false);
        ActionRunnable result = new ActionRunnable(17, chrome(a));
        AppUtils.requestPermissions(a, result, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertFalse(result.granted);
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppUtils.requestPermissions(a, result, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue(result.granted);
    }

    @Test
    public void fullScreenVideoShowsAndHidesCustomViewOnEachEngine() {
        AppConfig.showPopup = true;
        AppConfig.orientationSetting = "an orientation";
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
            View video = new View(a);
            boolean[] hidden = {false};
            chrome(a).onShowCustomView(video, () -> hidden[0] = true);
            assertSame(decor, video.getParent());
            assertEquals(View.GONE, a.webView.getVisibility());
            assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            assertTrue(a.menuPopup.isShowing());
            ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
            assertFalse(a.menuPopup.isShowing());
            // the orientation timer (ExitCountdownTimer 1) turns the playing video to landscape
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

            chrome(a).onHideCustomView();
            assertNull(video.getParent());
            assertTrue(hidden[0]);
            assertEquals(View.VISIBLE, a.webView.getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
            assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // an empty orientation setting: X5 plays the video in portrait and turns back to landscape after it,
        // the system engine the other way round
        AppConfig.orientationSetting = "";
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            chrome(a).onShowCustomView(new View(a), () -> { });
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            assertEquals(x5 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
            chrome(a).onHideCustomView();
            assertEquals(x5 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        }
    }

    @Test
    public void progressBarAndTitleOnEachEngine() {
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            WebChromeClient chrome = chrome(a);
            assertEquals(View.VISIBLE, a.progressBar.getVisibility());
            chrome.onProgressChanged(inner(a), 30);
            assertEquals(View.VISIBLE, a.progressBar.getVisibility());
            a.webView.setVisibility(View.GONE);
            chrome.onProgressChanged(inner(a), 50);
            assertEquals(View.GONE, a.progressBar.getVisibility());
            assertEquals(View.GONE, a.webView.getVisibility());
            chrome.onProgressChanged(inner(a), 60);
            assertEquals(View.VISIBLE, a.webView.getVisibility());

            if (x5) ((ChromeClient) a.x5WebView.getWebChromeClient()).browser.progress = 95;
            else ((ChromiumPermissionHolder) chrome).host.progress = 95;
            chrome.onProgressChanged(inner(a), 100);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals(100, a.progressBar.getProgress());

            if (x5) continue; // X5's title: MainScreenTest
            chrome.onReceivedTitle(inner(a), "Page title");
            assertEquals("Page title", a.urlEditText.getText().toString());
        }
    }
}
