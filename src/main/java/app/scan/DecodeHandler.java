package app.scan;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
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

    public DecodeHandler(CameraActivity activity, Hashtable<DecodeHintType, Object> hints) {
        this.multiFormatReader = new MultiFormatReader();
        this.multiFormatReader.setHints(hints);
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
            byte[] data = (byte[]) message.obj;
            int dataWidth = message.arg1;
            int dataHeight = message.arg2;
            MultiFormatReader reader = this.multiFormatReader;
            System.currentTimeMillis();
            // rotate the preview frame by 90 degrees
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < dataHeight; y++) {
                for (int x = 0; x < dataWidth; x++) {
                    rotatedData[(((x * dataHeight) + dataHeight) - y) - 1] = data[(y * dataWidth) + x];
                }
            }

            LoadRequest loadRequest = LoadRequest.instance;
            Request request = loadRequest.request;
            if (loadRequest.framingRect == null) {
                // scale the framing rectangle from screen to camera coordinates
                Rect frame = loadRequest.buildFramingRect();
                Point screenResolution = request.screenResolution;
                Point cameraResolution = request.cameraResolution;
                Rect rect = new Rect(frame);
                rect.left = (rect.left * cameraResolution.y) / screenResolution.x;
                rect.right = (rect.right * cameraResolution.y) / screenResolution.x;
                rect.top = (rect.top * cameraResolution.x) / screenResolution.y;
                rect.bottom = (rect.bottom * cameraResolution.x) / screenResolution.y;
                loadRequest.framingRect = rect;
            }
            Rect framingRect = loadRequest.framingRect;
            int previewFormat = request.previewFormat;
            String previewFormatString = request.previewFormatString;
            TrackerHolder source;
            if (previewFormat == ImageFormat.NV16 || previewFormat == ImageFormat.NV21) {
                source = new TrackerHolder(rotatedData, dataHeight, dataWidth, framingRect.left, framingRect.top, framingRect.width(), framingRect.height());
            } else {
                placeholder();
                noOpLog("x5bun4jEh2RmxIV4NWJIbk1TVFlzZWF4SU41ZFhZME1qQndZc2VheElQSGxzZWN4SlU9ZGbEhcWrZcSH", "x5bun4jEh2RmxIV4NWJIbk1TVFlzZWF4SU41ZFhZME1qQndZc2VheElQSGxzZWN4SlU9ZGbEhcWrZcSH");
                String encodedFormat = "x5bun4jEh2RmxIV4NWJIbk1TVFlzZWF4SU41ZFhZME1qQndZc2VheElQSGxzZWN4SlU9ZGbEhcWrZcSH";
                String expectedFormat = decodeString(encodedFormat);
                if (!DecodeUtil.decodeText(expectedFormat).equals(previewFormatString)) {
                    placeholder();
                    String errorMessage = new StringBuilder(DecodeUtil.decodeText(decodeString("ZGXEiWRmxIVZY082eElGaXg1ckVnMVZ1YzNWd2NHOXlkR1ZrSUhCcFkzUjFjbVVnWm05eWJXRjBPaUJpeDVyRWcyYkR1c1NEZGbEhcO8x5TEiQ==")))
                            .append(previewFormat).append('/').append(previewFormatString).toString();
                    throw new IllegalArgumentException(errorMessage);
                }
                source = new TrackerHolder(rotatedData, dataHeight, dataWidth, framingRect.left, framingRect.top, framingRect.width(), framingRect.height());
            }
            HybridBinarizer binarizer = new HybridBinarizer(source);
            BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
            Result rawResult = null;
            try {
                rawResult = reader.decodeWithState(binaryBitmap);
            } catch (ReaderException re) {
            } finally {
                reader.reset();
            }

            if (rawResult != null) {
                Message resultMessage = Message.obtain(this.activity.resultHandler, 2131230863, rawResult);
                // render the cropped greyscale frame as a bitmap
                int width = source.getWidth();
                int height = source.getHeight();
                int[] pixels = new int[width * height];
                byte[] luminances = source.luminances;
                int inputOffset = (source.top * source.dataWidth) + source.left;
                for (int y = 0; y < height; y++) {
                    int outputOffset = y * width;
                    for (int x = 0; x < width; x++) {
                        pixels[outputOffset + x] = (luminances[inputOffset + x] & 255) * 65793;
                        pixels[outputOffset + x] = pixels[outputOffset + x] | -16777216;
                    }
                    inputOffset += source.dataWidth;
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                placeholder();
                noOpLog("YmHEi2RmxIV4NVJteElOaXg1ckVnMkpoY21OdlpHVmZZbWwwYldGd1lzZWF4SVBIbEdiRWhRPT1kZsSFw7nFq8SL", "YmHEi2RmxIV4NVJteElOaXg1ckVnMkpoY21OdlpHVmZZbWwwYldGd1lzZWF4SVBIbEdiRWhRPT1kZsSFw7nFq8SL");
                String bitmapKey = "YmHEi2RmxIV4NVJteElOaXg1ckVnMkpoY21OdlpHVmZZbWwwYldGd1lzZWF4SVBIbEdiRWhRPT1kZsSFw7nFq8SL";
                String encodedKey = decodeString(bitmapKey);
                bitmapKey = DecodeUtil.decodeText(encodedKey);
                Bundle bundle = new Bundle();
                bundle.putParcelable(bitmapKey, bitmap);
                resultMessage.setData(bundle);
                resultMessage.sendToTarget();
            } else {
                Message.obtain(this.activity.resultHandler, 2131230862).sendToTarget();
            }
        }
        placeholder();
    }
}
