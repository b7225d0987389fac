package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import config.AppConfig;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @After
    public void restore() {
        AppConfig.useX5Core = true;
        AppConfig.pullToRefreshEnabled = false;
        AppConfig.longPressAllowed = true;
        AppConfig.inAppUrlKeywords = "";
        AppConfig.customScript = "";
    }

    private static BrowserActivity start() {
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /** The system WebView that shows the page: the X5 view's own under Robolectric, or the system view. */
    private static ShadowWebView page(BrowserActivity a) {
        return shadowOf(a.x5WebView != null ? (WebView) a.x5WebView.getView() : a.systemWebView);
    }

    private static void click(BrowserActivity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void launcherLoadsHomeIntoEachEngine() {
        // X5, X5 with pull to refresh, system, system with pull to refresh: only the page's own view is shown
        int[] shown = {R.id.x5_web_view, R.id.x5_refresh_layout, R.id.system_web_view, R.id.system_refresh_layout};
        int[] pages = {R.id.x5_web_view, R.id.x5_refresh_web_view, R.id.system_web_view, R.id.system_refresh_web_view};
        for (int i = 0; i < pages.length; i++) {
            AppConfig.useX5Core = i < 2;
            AppConfig.pullToRefreshEnabled = i % 2 == 1;
            BrowserActivity a = start();
            assertEquals(pages[i], a.webView.getId());
            assertTrue(a.webView.isShown());
            for (int j = 0; j < shown.length; j++) {
                assertEquals(i + "," + j, i == j ? View.VISIBLE : View.GONE, a.findViewById(shown[j]).getVisibility());
            }
            if (i >= 2) assertNull(a.x5WebView);
            assertEquals(AppConfig.homeUrl, page(a).getLastLoadedUrl());
        }
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        AppConfig.pullToRefreshEnabled = true;
        BrowserActivity a = start();
        PtrClassicFrameLayout layout = a.findViewById(R.id.x5_refresh_layout);
        java.lang.reflect.Field field = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        field.setAccessible(true);
        ((PtrHandler) field.get(layout)).onRefreshBegin(layout);
        assertEquals(1, page(a).getReloadInvocations());
    }

    @Test
    public void navigationButtons() {
        AppConfig.useX5Core = false;
        BrowserActivity a = start();
        ShadowWebView web = page(a);
        web.setCanGoBack(true);
        web.pushEntryToHistory("http://127.0.0.1/a");
        click(a, R.id.back_button);
        assertEquals(1, web.getGoBackInvocations());
        click(a, R.id.reload_button);
        assertEquals(1, web.getReloadInvocations());
        a.systemWebView.loadUrl("http://127.0.0.1/other");
        click(a, R.id.home_button);
        assertEquals(AppConfig.homeUrl, web.getLastLoadedUrl());

        a.menuPopup.getContentView().findViewWithTag(null);
        android.view.ViewGroup menu = (android.view.ViewGroup) a.menuPopup.getContentView();
        menu.getChildAt(0).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        menu.getChildAt(1).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void videoItemShowsContainerOnEachEngine() {
        for (boolean x5 : new boolean[]{true, false}) {
            AppConfig.useX5Core = x5;
            BrowserActivity a = start();
            ((android.view.ViewGroup) a.menuPopup.getContentView()).getChildAt(2).performClick();
            assertEquals(View.VISIBLE, a.videoContainer.getVisibility());
            // the system view gets the video address (hidden: it comes out empty)
            assertEquals("", shadowOf(a.systemWebView).getLastLoadedUrl());
            click(a, R.id.video_close);
            assertEquals(View.GONE, a.videoContainer.getVisibility());
        }
    }

    @Test
    public void backTwiceExits() {
        BrowserActivity a = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.exit_again), ShadowToast.getTextOfLatestToast());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void urlBarLoadsTypedAddressAndShowsTitle() {
        BrowserActivity a = start();
        a.urlEditText.setText("http://127.0.0.1:8080/typed");
        a.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://127.0.0.1:8080/typed", page(a).getLastLoadedUrl());

        WebView inner = (WebView) a.x5WebView.getView();
        page(a).getWebChromeClient().onReceivedTitle(inner, "A title");
        assertEquals("A title", a.urlEditText.getText().toString());
    }

    @Test
    public void linkRoutingOnEachEngine() {
        for (boolean x5 : new boolean[]{true, false}) {
            AppConfig.useX5Core = x5;
            AppConfig.inAppUrlKeywords = "";
            BrowserActivity a = start();
            WebView inner = x5 ? (WebView) a.x5WebView.getView() : a.systemWebView;
            android.webkit.WebViewClient client = page(a).getWebViewClient();
            assertFalse(client.shouldOverrideUrlLoading(inner, "http://127.0.0.1/in-app"));
            assertTrue(client.shouldOverrideUrlLoading(inner, "tel:123"));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals("tel:123", intent.getDataString());

            AppConfig.inAppUrlKeywords = "127.0.0.1,localhost";
            assertFalse(client.shouldOverrideUrlLoading(inner, "http://localhost/page"));
            assertTrue(client.shouldOverrideUrlLoading(inner, "http://example.org/page"));
            intent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://example.org/page", intent.getDataString());
        }
    }

    @Test
    public void pageFinishedRunsInjectedScripts() {
        AppConfig.useX5Core = false;
        AppConfig.customScript = "document.title='x';";
        BrowserActivity a = start();
        ShadowWebView web = page(a);
        web.getWebViewClient().onPageFinished(a.systemWebView, AppConfig.homeUrl);
        // the custom script runs first, then the page scripts (their hidden text comes out empty)
        assertEquals("", web.getLastEvaluatedJavascript());
    }

    @Test
    public void splashCountdownShowsSecondsThenLoadsHome() {
        BrowserActivity a = start();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(a.timerText.getText().toString().matches("[0-2]"));
        a.x5WebView.loadUrl("http://127.0.0.1/elsewhere");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(AppConfig.homeUrl, page(a).getLastLoadedUrl());
    }

    @Test
    public void longPressBlockedAndClipboardCleared() {
        AppConfig.longPressAllowed = false;
        BrowserActivity a = start();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("secret", "secret"));
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
