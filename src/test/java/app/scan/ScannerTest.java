package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.browser.R;
import app.browser.ui.activity.CameraActivity;
import app.web2.StatEvent;
import camera.LoadRequest;
import camera.RequestTracker;

// Screen 320x470 px, the 640x480 preview turned upright 480x640 and stretched over the viewfinder view:
// the code sits in the part of the frame under the square that the view draws.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class ScannerTest {
    private static final int W = 640;
    private static final int H = 480;
    private final List<StatEvent> events = new ArrayList<>();
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;
    private Camera camera;

    @Subscribe
    public void onEvent(StatEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        LoadRequest.instance = null; // static: would keep the previous test's application
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        camera = LoadRequest.camera;
        assertNotNull(activity.resultHandler);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (activity.resultHandler != null) {
            controller.pause();
        }
    }

    @Test
    public void frameWithQrCodeIsDecodedAndTextPosted() {
        shadowOf(camera).invokePreviewCallback(frameWithCode("http://127.0.0.1:8080/scanned"));
        awaitMain(() -> !events.isEmpty());
        assertEquals(33221, events.get(0).type);
        assertEquals("http://127.0.0.1:8080/scanned", events.get(0).text);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frameWithoutCodeAsksForNextFrame() {
        RequestTracker tracker = LoadRequest.instance.requestTracker;
        Handler decodeHandler = tracker.handler;
        assertNotNull(decodeHandler);
        byte[] blank = new byte[W * H];
        Arrays.fill(blank, (byte) 255);
        shadowOf(camera).invokePreviewCallback(blank);
        assertNull(tracker.handler);
        awaitMain(() -> tracker.handler == decodeHandler);
        assertTrue(events.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyResultShowsToast() {
        Message.obtain(activity.resultHandler, 2131230863, new Result("", null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(events.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autofocusRearms() {
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.hasRequestedAutoFocus());
        shadow.invokeAutoFocusCallback(true, camera);
        assertFalse(shadow.hasRequestedAutoFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shadow.hasRequestedAutoFocus());
    }

    @Test
    public void pauseQuitsDecodeThreadAndReleasesCamera() {
        DecodeThread thread = activity.resultHandler.decodeThread;
        controller.pause();
        assertFalse(thread.isAlive());
        assertNull(activity.resultHandler);
        assertTrue(shadowOf(camera).isReleased());
    }

    // a preview frame (Y plane) that, turned upright as the decoder does and stretched over the viewfinder view,
    // holds a code that fills the square where that view draws it
    private byte[] frameWithCode(String text) {
        Rect square = LoadRequest.instance.buildFramingRect();
        View view = activity.viewfinderView;
        assertEquals(new Point(320, 470), LoadRequest.instance.request.screenResolution);
        Rect rect = new Rect(square.left * H / view.getWidth(), square.top * W / view.getHeight(), square.right * H / view.getWidth(), square.bottom * W / view.getHeight());
        byte[] frame = new byte[W * H];
        Arrays.fill(frame, (byte) 255);
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, rect.width(), rect.height(), Map.of(EncodeHintType.MARGIN, 1));
            for (int row = 0; row < code.getHeight(); row++) {
                for (int col = 0; col < code.getWidth(); col++) {
                    if (code.get(col, row)) {
                        frame[(H - 1 - rect.left - col) * W + rect.top + row] = 0;
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return frame;
    }

    // the decoder runs on its own thread and answers on the main looper
    private static void awaitMain(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out");
    }
}
