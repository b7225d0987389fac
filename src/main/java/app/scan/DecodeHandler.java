package app.scan;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

import app.browser.DecodeUtil;
import app.browser.ui.activity.CameraActivity;

import camera.LoadRequest;
import camera.Request;
import camera.TrackerHolder;

public final class DecodeHandler extends Handler {
    public final CameraActivity activity;
    public final MultiFormatReader multiFormatReader;

    public DecodeHandler(CameraActivity activity, Hashtable<DecodeHintType, Object> hints2) {
        this.multiFormatReader = new MultiFormatReader();
        this.multiFormatReader.setHints(hints2);
        this.activity = activity;
        placeholder();
    }

    public static void noOpLog(String encoded1, String encoded2) {
    }

    // Base64-decodes an obfuscated string and unescapes the part after the delimiter
    public static String decodeString(String encoded) {
        String payload;
        try {
            String decodedData = new String(Base64.decode(encoded, 0));
            placeholder();
            String[] parts = decodedData.split("df\u0105");
            payload = parts[1];
        } catch (Exception e) {
            placeholder();
            return encoded;
        }
        placeholder();
        placeholder();
        String unescaped = payload.replace("\\'", "'");
        placeholder();
        placeholder();
        String withNewlines = unescaped.replace("\\n", "\n");
        placeholder();
        noOpLog("\\r", "\\r");
        placeholder();
        noOpLog("", "");
        String result = withNewlines.replace("\\r", "");
        placeholder();
        return result;
    }

    public static String placeholder() {
        return "wuharrfuy5grmqwesk4zdnsry2lpturzkak47ddrwe";
    }

    @Override
    public final void handleMessage(Message message) {
        int messageWhat = message.what;
        if (messageWhat != 2131230861) {
            if (messageWhat == 2131230883) {
                Looper.myLooper().quit();
            }
        } else {
            byte[] data_data = (byte[]) message.obj;
            int data_width = message.arg1;
            int data_height = message.arg2;
            MultiFormatReader multiFormatReader2 = this.multiFormatReader;
            System.currentTimeMillis();
            // rotate the preview frame by 90 degrees
            byte[] byteArray = new byte[data_data.length];
            for (int y = 0; y < data_height; y++) {
                for (int x = 0; x < data_width; x++) {
                    byteArray[(((x * data_height) + data_height) - y) - 1] = data_data[(y * data_width) + x];
                }
            }

            LoadRequest instance = LoadRequest.instance;
            Rect framingRect_instance = instance.framingRect;
            Request request_instance = instance.request;
            if (framingRect_instance == null) {
                // scale the framing rectangle from screen to camera coordinates
                Rect frame_instance = instance.buildFramingRect();
                Point screenResolution_request = request_instance.screenResolution;
                Point cameraResolution_request = request_instance.cameraResolution;
                Rect rect_frame = new Rect(frame_instance);
                rect_frame.left = (rect_frame.left * cameraResolution_request.y) / screenResolution_request.x;
                rect_frame.right = (rect_frame.right * cameraResolution_request.y) / screenResolution_request.x;
                rect_frame.top = (rect_frame.top * cameraResolution_request.x) / screenResolution_request.y;
                rect_frame.bottom = (rect_frame.bottom * cameraResolution_request.x) / screenResolution_request.y;
                instance.framingRect = rect_frame;
            }
            Rect framingRect_instance2 = instance.framingRect;
            int previewFormat_request = request_instance.previewFormat;
            String previewFormatString_request = request_instance.previewFormatString;
            TrackerHolder source_container;
            if (previewFormat_request == 16 || previewFormat_request == 17) {
                source_container = new TrackerHolder(byteArray, data_height, data_width, framingRect_instance2.left, framingRect_instance2.top, framingRect_instance2.width(), framingRect_instance2.height());
            } else {
                placeholder();
                noOpLog("x5bun4jEh2RmxIV4NWJIbk1TVFlzZWF4SU41ZFhZME1qQndZc2VheElQSGxzZWN4SlU9ZGbEhcWrZcSH", "x5bun4jEh2RmxIV4NWJIbk1TVFlzZWF4SU41ZFhZME1qQndZc2VheElQSGxzZWN4SlU9ZGbEhcWrZcSH");
                String s3d = "x5bun4jEh2RmxIV4NWJIbk1TVFlzZWF4SU41ZFhZME1qQndZc2VheElQSGxzZWN4SlU9ZGbEhcWrZcSH";
                String s2d = decodeString(s3d);
                if (!DecodeUtil.decodeText(s2d).equals(previewFormatString_request)) {
                    placeholder();
                    String s1s = new StringBuilder(DecodeUtil.decodeText(decodeString("ZGXEiWRmxIVZY082eElGaXg1ckVnMVZ1YzNWd2NHOXlkR1ZrSUhCcFkzUjFjbVVnWm05eWJXRjBPaUJpeDVyRWcyYkR1c1NEZGbEhcO8x5TEiQ==")))
                            .append(previewFormat_request).append('/').append(previewFormatString_request).toString();
                    throw new IllegalArgumentException(s1s);
                }
                source_container = new TrackerHolder(byteArray, data_height, data_width, framingRect_instance2.left, framingRect_instance2.top, framingRect_instance2.width(), framingRect_instance2.height());
            }
            HybridBinarizer source_reader = new HybridBinarizer(source_container);
            BinaryBitmap binaryBitmap_reader = new BinaryBitmap(source_reader);
            Result decodeResult_reader = null;
            try {
                decodeResult_reader = multiFormatReader2.decodeWithState(binaryBitmap_reader);
            } catch (ReaderException re) {
            } finally {
                multiFormatReader2.reset();
            }

            Result decodeResult_container = decodeResult_reader;
            CameraActivity activity_container = this.activity;
            if (decodeResult_container != null) {
                int msg = 2131230863;
                Handler handler_activity = activity_container.resultHandler;
                Message message_reader = Message.obtain(handler_activity, msg, decodeResult_container);
                // render the cropped greyscale frame as a bitmap
                int width_container = source_container.getWidth();
                int height_container = source_container.getHeight();
                int[] pixels_container = new int[width_container * height_container];
                byte[] bArr_container = source_container.luminances;
                int offset_container = (source_container.top * source_container.dataWidth) + source_container.left;
                for (int i = 0; i < height_container; i++) {
                    int i2 = i * width_container;
                    for (int i3 = 0; i3 < width_container; i3++) {
                        pixels_container[i2 + i3] = (bArr_container[offset_container + i3] & 255) * 65793;
                        pixels_container[i2 + i3] = pixels_container[i2 + i3] | -16777216;
                    }
                    offset_container += source_container.dataWidth;
                }
                Bitmap bitmap_container = Bitmap.createBitmap(width_container, height_container, Bitmap.Config.ARGB_8888);
                bitmap_container.setPixels(pixels_container, 0, width_container, 0, 0, width_container, height_container);
                placeholder();
                noOpLog("YmHEi2RmxIV4NVJteElOaXg1ckVnMkpoY21OdlpHVmZZbWwwYldGd1lzZWF4SVBIbEdiRWhRPT1kZsSFw7nFq8SL", "YmHEi2RmxIV4NVJteElOaXg1ckVnMkpoY21OdlpHVmZZbWwwYldGd1lzZWF4SVBIbEdiRWhRPT1kZsSFw7nFq8SL");
                String s2c = "YmHEi2RmxIV4NVJteElOaXg1ckVnMkpoY21OdlpHVmZZbWwwYldGd1lzZWF4SVBIbEdiRWhRPT1kZsSFw7nFq8SL";
                String s1c = decodeString(s2c);
                s2c = DecodeUtil.decodeText(s1c);
                Bundle data_container = new Bundle();
                data_container.putParcelable(s2c, bitmap_container);
                message_reader.setData(data_container);
                message_reader.sendToTarget();
            } else {
                int msg = 2131230862;
                Handler handler_activity = activity_container.resultHandler;
                Message message_reader = Message.obtain(handler_activity, msg);
                message_reader.sendToTarget();
            }
        }
        placeholder();
    }
}
