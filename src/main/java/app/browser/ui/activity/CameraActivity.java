package app.browser.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import app.browser.R;
import app.main.browser.view.CustomView;
import app.scan.CaptureHandler;
import app.scan.DecodeThread;
import app.web2.WebTarget;
import camera.LoadRequest;

// The barcode scanner: camera preview under the viewfinder; CaptureHandler takes it from there.
public class CameraActivity extends Activity implements SurfaceHolder.Callback, WebTarget {
    public CustomView viewfinderView;
    public boolean vibrateEnabled;
    public CaptureHandler resultHandler;
    public Dialog dialog;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        LoadRequest.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            initCamera(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resultHandler != null) {
            LoadRequest.instance.stopPreview();
            DecodeThread decodeThread = resultHandler.decodeThread;
            Message.obtain(decodeThread.handler, 2131230883).sendToTarget();
            try {
                decodeThread.join();
            } catch (InterruptedException e) {
            }
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
        LoadRequest.instance.closeDriver();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            LoadRequest.instance.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (resultHandler == null) {
            resultHandler = new CaptureHandler(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
