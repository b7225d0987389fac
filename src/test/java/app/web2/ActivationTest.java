package app.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import app.browser.BrowserActivity;
import app.web.DialogButtonListener;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private static AlertDialog click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Object negativeListener(AlertDialog dialog) throws Exception {
        Field alert = AlertDialog.class.getDeclaredField("mAlert");
        alert.setAccessible(true);
        Object controller = alert.get(dialog);
        Field message = controller.getClass().getDeclaredField("mButtonNegativeMessage");
        message.setAccessible(true);
        return ((Message) message.get(controller)).obj;
    }

    @Test
    public void promptShowsDeviceIdAndRefusesEveryCode() throws Exception {
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        AlertDialog input = click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        LinearLayout form = (LinearLayout) shadowOf(input).getView();
        String deviceId = ((EditText) form.getChildAt(2)).getText().toString();
        assertTrue(deviceId.matches("[0-9a-f]{6}"));
        assertEquals(AppUtils.getDeviceId(a), deviceId);

        for (String code : new String[]{"", "123456", deviceId}) {
            ((EditText) form.getChildAt(4)).setText(code);
            AlertDialog refusal = click(input, DialogInterface.BUTTON_POSITIVE);
            assertNotSame(input, refusal);
            assertTrue(refusal.isShowing());
            assertEquals(8, ((DialogButtonListener) negativeListener(refusal)).type);
            assertNull(a.getPreferences(0).getString("", null));
            refusal.dismiss();
        }
    }
}
