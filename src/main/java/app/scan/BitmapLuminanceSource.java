package app.scan;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {
    public final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        this.luminances = new byte[(width * height)];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];
                int r = (pixel >> 16) & 255;
                int g = (pixel >> 8) & 255;
                int b = pixel & 255;
                if (r == g && g == b) {
                    this.luminances[offset + x] = (byte) r;
                } else {
                    // approximate luminance as (r + 2g + b) / 4
                    this.luminances[offset + x] = (byte) ((((r + g) + g) + b) >> 2);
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
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(this.luminances, y * width, row, 0, width);
        return row;
    }
}
