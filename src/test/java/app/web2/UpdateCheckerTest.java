package app.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import app.browser.BrowserActivity;
import app.web.DialogClickListener;
import app.webview.ContextMenuClickListener;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private final String defaultUrl = AppConfig.updateUrl;
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/update.xml", exchange -> {
            hits.incrementAndGet();
            byte[] body = "\uFEFF<update><version>99</version><message>New</message></update>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.xml";
    }

    @After
    public void stop() {
        server.stop(0);
        AppConfig.updateUrl = defaultUrl;
    }

    @Test
    public void launcherFetchesUpdateDocumentAndParseEndsInItsCatch() throws Exception {
        AppConfig.updateUrl = url;
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        for (int i = 0; i < 100 && hits.get() == 0; i++) Thread.sleep(50);
        assertEquals(1, hits.get());

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        new UpdateChecker(true, a, url).run();
        assertEquals(2, hits.get());
        // the tag names are hidden, so no version is found and no update dialog appears
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void checksAtMostOnceADayUnlessSilent() {
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        String today = DateFormat.getDateInstance().format(new Date());
        a.getSharedPreferences("", 0).edit().putString("", today).commit();
        new UpdateChecker(false, a, url).run();
        assertEquals(0, hits.get());
        new UpdateChecker(true, a, url).run();
        assertEquals(1, hits.get());

        a.getSharedPreferences("", 0).edit().putString("", "yesterday").commit();
        new UpdateChecker(false, a, url).run();
        assertEquals(2, hits.get());
    }

    @Test
    public void updateDialogButtons() {
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(a).create();
        dialog.show();
        new ContextMenuClickListener(new UpdateChecker(true, a, url), "http://127.0.0.1/app.apk", 1)
                .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/app.apk", intent.getDataString());

        new DialogClickListener(2, "http://127.0.0.1/").onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
