package app.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @After
    public void clearStatics() {
        AppUtils.toast = null;
        ToastUtil.params = null;
    }

    @Test
    public void formatFileSizeUsesEachUnit() {
        assertEquals("0B", AppUtils.formatFileSize(0));
        assertEquals("512B", AppUtils.formatFileSize(512));
        assertEquals("1.5KB", AppUtils.formatFileSize(1536));
        assertEquals("3.25MB", AppUtils.formatFileSize(3407872));
        assertEquals("2GB", AppUtils.formatFileSize(2L << 30));
    }

    @Test
    public void lightStatusBarDarkensTextOnLightColours() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.setLightStatusBar(a, Color.WHITE);
        assertEquals(Color.WHITE, a.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, a.getWindow().getDecorView().getSystemUiVisibility());
        AppUtils.setLightStatusBar(a, Color.rgb(0, 0, 128));
        assertEquals(0, a.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void putParamKeepsFirstValueAfterEqualsSign() {
        ToastUtil.params = null;
        ToastUtil.putParam("id", "[key=\"42\"]");
        ToastUtil.putParam("id", "key=7");
        ToastUtil.putParam("plain", "text");
        ToastUtil.putParam("empty", "key=");
        assertEquals("42", ToastUtil.params.get("id"));
        assertEquals("text", ToastUtil.params.get("plain"));
        assertFalse(ToastUtil.params.containsKey("empty"));
    }

    @Test
    public void toastsShowText() throws InterruptedException {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtil.showToast(a, "saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        AppUtils.showToast(a, "again");
        assertEquals("again", ShadowToast.getTextOfLatestToast());
        // a thread without a looper: the toast goes to the main thread and the caller returns
        AppUtils.toast = null;
        Thread worker = new Thread(() -> AppUtils.showToast(a, "from a thread"));
        worker.start();
        worker.join(2000);
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from a thread", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsHeldOnlyWhenEachIsGranted() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(AppUtils.hasPermissions(a, both));
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(AppUtils.hasPermissions(a, both));
    }

    @Test
    public void dialogButtonsReachTheirListeners() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(a).create();
        dialog.show();
        List<DialogInterface> clicked = new ArrayList<>();
        WebLoadHandler handler = new WebLoadHandler(dialog);
        handler.handleMessage(Message.obtain(handler, DialogInterface.BUTTON_POSITIVE, (DialogInterface.OnClickListener) (d, which) -> clicked.add(d)));
        assertEquals(List.of(dialog), clicked);
        // a button that does not exit only dismisses its dialog
        new ExitOnClickListener(false).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }
}
