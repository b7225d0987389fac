package app.scan;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.StringConcat;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {
    public final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width_source = bitmap.getWidth();
        int height_source = bitmap.getHeight();
        int[] pixels_source = new int[(width_source * height_source)];
        bitmap.getPixels(pixels_source, 0, width_source, 0, 0, width_source, height_source);
        this.luminances = new byte[(width_source * height_source)];
        for (int y_source = 0; y_source < height_source; y_source++) {
            int off_source = y_source * width_source;
            for (int x_source = 0; x_source < width_source; x_source++) {
                int pixel_source = pixels_source[off_source + x_source];
                int r_source = (pixel_source >> 16) & 255;
                int g_source = (pixel_source >> 8) & 255;
                int b_source = pixel_source & 255;
                if (r_source == g_source && g_source == b_source) {
                    byte b2 = (byte) r_source;
                    this.luminances[off_source + x_source] = b2;
                } else {
                    // approximate luminance as (r + 2g + b) / 4
                    byte b3 = (byte) ((((r_source + g_source) + g_source) + b_source) >> 2);
                    this.luminances[off_source + x_source] = b3;
                }
            }
        }
    }

    @Override
    public final byte[] getMatrix() {
        return this.luminances;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException(StringConcat.concat(y, "Requested row is outside the image: "));
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(this.luminances, y * width, row, 0, width);
        return row;
    }
}
