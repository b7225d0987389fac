package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.browser.BrowserActivity;
import app.browser.R;
import app.webview.JsBridge;
import app.webview.ScriptBridge;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String URL = "http://127.0.0.1:1/file.zip";

    @After
    public void restore() {
        AppConfig.useX5Core = true;
    }

    private static BrowserActivity start(boolean x5) {
        AppConfig.useX5Core = x5;
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return a;
    }

    private static ShadowWebView page(BrowserActivity a) {
        return shadowOf(a.x5WebView != null ? (WebView) a.x5WebView.getView() : a.systemWebView);
    }

    private static void download(BrowserActivity a) {
        page(a).getDownloadListener().onDownloadStart(URL, "", "", "application/zip", 3);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pageDownloadGoesToAnotherAppOnEachEngine() {
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            while (shadowOf(a).getNextStartedActivity() != null) ;
            download(a);
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(URL, view.getDataString());
        }
    }

    @Test
    public void downloadNoAppTakesIsReported() {
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            shadowOf(a.getApplication()).checkActivities(true);
            download(a);
            assertEquals(a.getString(R.string.download_no_app, URL), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Calls the page's JS bridge down(url, name) as a script would; returns the toast it shows. */
    private static String down(BrowserActivity a, String url, String name) throws Exception {
        Field bridges = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
        bridges.setAccessible(true);
        Object bridge = ((Map<?, ?>) bridges.get(page(a))).values().iterator().next();
        if (bridge instanceof ScriptBridge) ((ScriptBridge) bridge).down(url, name);
        else ((JsBridge) bridge).down(url, name);
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void scriptDownWritesDataUrlOnEachEngine() throws Exception {
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            String prefix = a.getString(R.string.file_saved_message, "");
            String toast = down(a, "data:text/plain;base64,aGk=", "a.txt");
            assertTrue(toast, toast.startsWith(prefix));
            File saved = new File(toast.substring(prefix.length()));
            try {
                assertEquals("hi", new String(Files.readAllBytes(saved.toPath())));
                assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
            } finally {
                saved.delete();
            }
        }
    }

    @Test
    public void scriptDownRefusesNameOutsideItsDirectory() throws Exception {
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            assertEquals("", down(a, "data:text/plain;base64,aGk=", "../x.txt"));
            assertFalse(new File("../x.txt").exists());
        }
    }
}
