package camera;

import com.google.zxing.LuminanceSource;

// The luminance (Y) plane of a preview frame, cropped to the framing rectangle.
public final class TrackerHolder extends LuminanceSource {
    public final byte[] luminances;
    public final int dataWidth;
    public final int left;
    public final int top;

    public TrackerHolder(byte[] luminances, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        this.luminances = luminances;
        this.dataWidth = dataWidth;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(luminances, (y + top) * dataWidth + left, matrix, y * width, width);
        }
        return matrix;
    }
}
