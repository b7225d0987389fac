package app.webview;

import static app.webview.PageDialogsTest.chrome;
import static app.webview.PageDialogsTest.inner;
import static app.webview.PageDialogsTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.browser.BrowserActivity;
import config.AppConfig;

/** {@code <input type=file>}: the choice dialog, and camera, gallery, file or cancel answering the page, on each engine. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    private static final Uri PICKED = Uri.parse("content://media/external/images/1");

    /** FileProvider keeps the first test's directories for good; each Robolectric test has new ones. */
    @Before
    public void forgetFileProviderPaths() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void restore() {
        AppConfig.useX5Core = true;
    }

    /** Opens the page's file input and picks {@code choice} (-1: cancels the dialog); returns what reaches the page. */
    private static List<Object> upload(BrowserActivity a, boolean singleFile, int choice) {
        List<Object> received = new ArrayList<>();
        if (singleFile) chrome(a).openFileChooser(received::add, "image/*", "");
        else assertTrue(chrome(a).onShowFileChooser(inner(a), received::add, null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, dialog.getListView().getCount());
        if (choice < 0) {
            dialog.cancel();
            ShadowLooper.idleMainLooper();
            return received;
        }
        shadowOf(dialog).clickOnItem(choice);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(choice == 0 ? 11 : 10000, started.requestCode);
        if (choice > 0) assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, choice == 0 ? null : new Intent().setData(PICKED));
        return received;
    }

    @Test
    public void cameraGalleryFileAndCancelAnswerThePageOnEachEngine() {
        for (boolean x5 : new boolean[]{true, false}) {
            BrowserActivity a = start(x5);
            List<Object> camera = upload(a, false, 0);
            assertTrue(a.cameraUri.toString().startsWith("content://app.browser/"));
            assertArrayEquals(new Uri[]{a.cameraUri}, (Uri[]) camera.get(0));
            assertArrayEquals(new Uri[]{PICKED}, (Uri[]) upload(a, false, 1).get(0));
            assertArrayEquals(new Uri[]{PICKED}, (Uri[]) upload(a, false, 2).get(0));
            List<Object> cancelled = upload(a, false, -1);
            assertEquals(1, cancelled.size());
            assertNull(cancelled.get(0));
        }
        // X5's older single-file input
        BrowserActivity a = start(true);
        assertEquals(List.of(PICKED), upload(a, true, 1));
    }
}
