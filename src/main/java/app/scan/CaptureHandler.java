package app.scan;

import android.app.Activity;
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
        CameraActivity cameraActivity = this.activity;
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
                    LoadRequest previewLoadRequest = LoadRequest.instance;
                    DecodeThread decodeThread = this.decodeThread;
                    try {
                        decodeThread.handlerInitLatch.await();
                    } catch (InterruptedException e) {
                    }
                    DecodeHandler decodeHandler = decodeThread.handler;
                    Camera previewCamera = LoadRequest.camera;
                    if (previewCamera != null) {
                        if (previewLoadRequest.previewing) {
                            RequestTracker requestTracker = previewLoadRequest.requestTracker;
                            requestTracker.handler = decodeHandler;
                            requestTracker.message = 2131230861;
                            if (previewLoadRequest.oneShot) {
                                previewCamera.setOneShotPreviewCallback(requestTracker);
                            } else {
                                previewCamera.setPreviewCallback(requestTracker);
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
                        String encodedBitmapKey = decodeString("");
                        String bitmapKey = DecodeUtil.decodeText(encodedBitmapKey);
                        Bitmap barcode = data.getParcelable(bitmapKey);
                    }
                    Result decodeResult = (Result) message.obj;
                    if (cameraActivity.vibrateEnabled) {
                        emptyString();
                        String encodedServiceName = decodeString("");
                        String serviceName = DecodeUtil.decodeText(encodedServiceName);
                        ((Vibrator) cameraActivity.getSystemService(serviceName)).vibrate(200L);
                    }
                    String messageText = decodeResult.getText();
                    if (TextUtils.isEmpty(messageText)) {
                        emptyString();
                        Toast.makeText(cameraActivity, DecodeUtil.decodeText(decodeString("")), Toast.LENGTH_SHORT).show();
                    } else {
                        boolean enabled = BootApplication.enabled;
                        StatEvent statEvent = new StatEvent(33221);
                        statEvent.text = messageText;
                        EventBus.getDefault().post(statEvent);
                    }
                    cameraActivity.finish();
                    break;
                }
            case 2131230872:
                {
                    String messageUrl = (String) message.obj;
                    emptyString();
                    noOpLog("", "");
                    String encodedAction = decodeString("");
                    String decodedAction = DecodeUtil.decodeText(encodedAction);
                    Intent intent = new Intent(decodedAction, Uri.parse(messageUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    cameraActivity.startActivity(intent);
                    break;
                }
            case 2131230884:
                restartPreviewAndDecode();
                break;
            case 2131230885:
                cameraActivity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                cameraActivity.finish();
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
            } catch (InterruptedException e) {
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
            LoadRequest focusLoadRequest = LoadRequest.instance;
            Camera focusCamera = LoadRequest.camera;
            if (focusCamera != null) {
                if (focusLoadRequest.previewing) {
                    FocusCallback callback = focusLoadRequest.focusCallback;
                    callback.handler = this;
                    callback.message = 2131230850;
                    focusCamera.autoFocus(callback);
                }
            }
            this.activity.viewfinderView.invalidate();
        }
        emptyString();
    }
}
