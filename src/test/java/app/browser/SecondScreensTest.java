package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.web.JsBridge;

/** The two small screens that host one X5 view each. */
@RunWith(RobolectricTestRunner.class)
public class SecondScreensTest {
    @Test
    public void browserActivity2ExposesJsBridgeThatWaitsForX5() {
        BrowserActivity2 a = Robolectric.buildActivity(BrowserActivity2.class).setup().get();
        Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf((WebView) a.webView.getView()), "javascriptInterfaces");
        assertEquals(1, bridges.size());
        JsBridge bridge = (JsBridge) bridges.values().iterator().next();
        assertEquals(a, bridge.host);
        assertNull(a.webView.getX5WebViewExtension());
        bridge.onPageVideoClicked();
        bridge.onX5ButtonClicked();
        bridge.onLiteWndButtonClicked();
        bridge.onCustomButtonClicked();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void fileChooserActivityHandsPickedFileToPage() {
        FileChooserActivity a = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        WebView inner = (WebView) a.webView.getView();
        List<Uri[]> received = new ArrayList<>();
        assertTrue(shadowOf(inner).getWebChromeClient().onShowFileChooser(inner, received::add, null));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Uri picked = Uri.parse("content://media/external/file/7");
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{picked}, received.get(0));
        // a cancelled picker answers the page with nothing
        shadowOf(inner).getWebChromeClient().onShowFileChooser(inner, received::add, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
    }
}
