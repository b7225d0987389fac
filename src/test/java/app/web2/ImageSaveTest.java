package app.web2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import app.browser.BrowserActivity;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ImageSaveTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    @After
    public void restore() {
        AppConfig.useX5Core = true;
    }

    /** Starts the main screen on one engine and long-presses its page where the hit test says {@code type, url}. */
    private static AlertDialog longPress(boolean x5, int type, String url) {
        AppConfig.useX5Core = x5;
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView page = x5 ? (WebView) a.x5WebView.getView() : a.systemWebView;
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        boolean consumed = shadowOf(page).getOnLongClickListener().onLongClick(page);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(type != WebView.HitTestResult.UNKNOWN_TYPE, consumed);
        return menu == before ? null : menu;
    }

    /** Picks a menu item and waits for the dialog the save thread shows. */
    private static Dialog choose(AlertDialog menu, int item) throws Exception {
        shadowOf(menu).clickOnItem(item);
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == menu; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    /** The saved dialog names the file; returns its bytes and deletes it. */
    private static byte[] savedFile(Dialog saved) throws Exception {
        assertTrue(saved.isShowing());
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        try {
            assertTrue(text(saved.getWindow().getDecorView()).contains(files[0].getAbsolutePath()));
            return Files.readAllBytes(files[0].toPath());
        } finally {
            files[0].delete();
        }
    }

    @Test
    public void x5LongPressSavesDataImage() throws Exception {
        AlertDialog menu = longPress(true, WebView.HitTestResult.IMAGE_TYPE, "data:image/png;base64,iVBORw==");
        assertEquals(4, shadowOf(menu).getItems().length);
        assertArrayEquals(PNG, savedFile(choose(menu, 0)));
    }

    @Test
    public void systemLongPressSavesNetworkImage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/i.png", ex -> {
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, PNG.length);
            ex.getResponseBody().write(PNG);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/i.png";
            AlertDialog menu = longPress(false, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, url);
            assertArrayEquals(PNG, savedFile(choose(menu, 1)));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void longPressElsewhereOffersNothing() {
        assertNull(longPress(false, WebView.HitTestResult.UNKNOWN_TYPE, null));
    }

    @Test
    public void failedFetchIsReported() throws Exception {
        AlertDialog menu = longPress(false, WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1:1/none.png");
        shadowOf(menu).clickOnItem(0);
        String failed = menu.getContext().getString(R.string.image_save_failed);
        for (int i = 0; i < 500 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
