package app.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;

import app.browser.BootApplication;
import app.browser.DecodeUtil;
import app.browser.ui.activity.CameraActivity;

import org.greenrobot.eventbus.EventBus;

import camera.FocusCallback;
import camera.LoadRequest;
import camera.RequestTracker;

import app.web2.StatEvent;

import viewfinder.ViewfinderResultCallback;

public final class CaptureHandler extends Handler {
    public final CameraActivity activity;
    public final DecodeThread decodeThread;
    public int state;

    public CaptureHandler(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
        this.decodeThread = new DecodeThread(cameraActivity, new ViewfinderResultCallback(cameraActivity.viewfinderView));
        this.decodeThread.start();
        this.state = 2;
        LoadRequest loadRequest = LoadRequest.instance;
        Camera camera = LoadRequest.camera;
        if (camera != null) {
            if (!loadRequest.previewing) {
                camera.startPreview();
                loadRequest.previewing = true;
            }
        }
        restartPreviewAndDecode();
        emptyString();
    }

    public static String emptyString() {
        return "";
    }

    // Base64-decodes an obfuscated string and unescapes the part after the delimiter
    public static String decodeString(String encoded) {
        String payload;
        try {
            String decodedData = new String(Base64.decode(encoded, 0));
            emptyString();
            noOpLog("", "");
            String[] parts = decodedData.split("");
            payload = parts[1];
        } catch (Exception e) {
            emptyString();
            return encoded;
        }
        emptyString();
        noOpLog("\\'", "\\'");
        emptyString();
        noOpLog("'", "'");
        String unescaped = payload.replace("\\'", "'");
        emptyString();
        emptyString();
        noOpLog("\n", "\n");
        String withNewlines = unescaped.replace("", "\n");
        emptyString();
        noOpLog("", "");
        emptyString();
        noOpLog("", "");
        String result = withNewlines.replace("", "");
        emptyString();
        return result;
    }

    public static void noOpLog(String encoded1, String encoded2) {
    }

    @Override
    public final void handleMessage(Message message) {
        int messageWhat = message.what;
        CameraActivity cameraActivity2 = this.activity;
        LoadRequest loadRequest;
        Camera camera;
        switch (messageWhat) {
            case 2131230850:
                if (this.state == 1) {
                    loadRequest = LoadRequest.instance;
                    camera = LoadRequest.camera;
                    if (camera != null) {
                        if (loadRequest.previewing) {
                            FocusCallback callback = loadRequest.focusCallback;
                            callback.handler = this;
                            callback.message = 2131230850;
                            camera.autoFocus(callback);
                        }
                    }
                }
                break;
            case 2131230862:
                {
                    this.state = 1;
                    LoadRequest loadRequest_requestTracker = LoadRequest.instance;
                    DecodeThread decodeThread2 = this.decodeThread;
                    try {
                        decodeThread2.handlerInitLatch.await();
                    } catch (InterruptedException e3) {
                    }
                    DecodeHandler decodeHandler = decodeThread2.handler;
                    Camera camera_requestTracker = LoadRequest.camera;
                    if (camera_requestTracker != null) {
                        if (loadRequest_requestTracker.previewing) {
                            RequestTracker requestTracker_handler = loadRequest_requestTracker.requestTracker;
                            requestTracker_handler.handler = decodeHandler;
                            requestTracker_handler.message = 2131230861;
                            if (loadRequest_requestTracker.oneShot) {
                                camera_requestTracker.setOneShotPreviewCallback(requestTracker_handler);
                            } else {
                                camera_requestTracker.setPreviewCallback(requestTracker_handler);
                            }
                        }
                    }
                    break;
                }
            case 2131230863:
                {
                    this.state = 2;
                    Bundle data = message.getData();
                    if (data != null) {
                        emptyString();
                        noOpLog("", "");
                        String decodedKey3 = decodeString("");
                        String decodedKeyText = DecodeUtil.decodeText(decodedKey3);
                        Bitmap barcode = (Bitmap) data.getParcelable(decodedKeyText);
                    }
                    Result decodeResult = (Result) message.obj;
                    if (cameraActivity2.vibrateEnabled) {
                        emptyString();
                        String decodedKey2 = decodeString("");
                        String decodedKeyText = DecodeUtil.decodeText(decodedKey2);
                        Vibrator vibrator = (Vibrator) cameraActivity2.getSystemService(decodedKeyText);
                        vibrator.vibrate(200L);
                    }
                    String messageText = decodeResult.getText();
                    if (TextUtils.isEmpty(messageText)) {
                        emptyString();
                        Toast.makeText(cameraActivity2, DecodeUtil.decodeText(decodeString("")), 0).show();
                    } else {
                        boolean enabled = BootApplication.enabled;
                        StatEvent statEvent = new StatEvent(33221);
                        statEvent.text = messageText;
                        EventBus.getDefault().post(statEvent);
                    }
                    cameraActivity2.finish();
                    break;
                }
            case 2131230872:
                {
                    String messageUrl = (String) message.obj;
                    emptyString();
                    noOpLog("", "");
                    String decodedKey = decodeString("");
                    String decodedAction = DecodeUtil.decodeText(decodedKey);
                    Uri uri = Uri.parse(messageUrl);
                    Intent intent = new Intent(decodedAction, uri);
                    intent.addFlags(524288);
                    cameraActivity2.startActivity(intent);
                    break;
                }
            case 2131230884:
                restartPreviewAndDecode();
                break;
            case 2131230885:
                cameraActivity2.setResult(-1, (Intent) message.obj);
                cameraActivity2.finish();
                break;
            default:
                break;
        }
        emptyString();
    }

    public final void restartPreviewAndDecode() {
        if (this.state == 2) {
            this.state = 1;
            LoadRequest loadRequest = LoadRequest.instance;
            DecodeThread decodeThread = this.decodeThread;
            try {
                decodeThread.handlerInitLatch.await();
            } catch (InterruptedException e2) {
            }
            DecodeHandler decodeHandler = decodeThread.handler;
            Camera camera = LoadRequest.camera;
            if (camera != null) {
                if (loadRequest.previewing) {
                    RequestTracker requestTracker = loadRequest.requestTracker;
                    requestTracker.handler = decodeHandler;
                    requestTracker.message = 2131230861;
                    if (loadRequest.oneShot) {
                        camera.setOneShotPreviewCallback(requestTracker);
                    } else {
                        camera.setPreviewCallback(requestTracker);
                    }
                }
            }
            LoadRequest loadRequest2 = LoadRequest.instance;
            Camera camera2 = LoadRequest.camera;
            if (camera2 != null) {
                if (loadRequest2.previewing) {
                    FocusCallback callback = loadRequest2.focusCallback;
                    callback.handler = this;
                    callback.message = 2131230850;
                    camera2.autoFocus(callback);
                }
            }
            View view = this.activity.viewfinderView;
            view.invalidate();
        }
        emptyString();
    }
}
