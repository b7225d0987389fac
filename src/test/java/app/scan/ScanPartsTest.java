package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import math.field.PrimeField;
import scan.pattern.ScanLineDecoder;

@RunWith(RobolectricTestRunner.class)
public class ScanPartsTest {

    @Test
    public void bitmapLuminanceSourceDecodesCode() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("hello scanner", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // dark blue modules take the colour branch, white the grey one
            pixels[i] = code.get(i % 200, i / 200) ? 0xFF000080 : 0xFFFFFFFF;
        }
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);

        assertEquals("hello scanner", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        int[] dark = code.getTopLeftOnBit();
        assertEquals(32, source.getMatrix()[dark[1] * 200 + dark[0]] & 255); // (r + 2g + b) / 4
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> source.getRow(200, null));
        assertEquals("Requested row is outside the image: 200", e.getMessage());
    }

    @Test
    public void primeFieldArithmetic() {
        PrimeField field = PrimeField.INSTANCE;
        assertEquals(1, field.add(928, 2));
        assertEquals(1, field.multiply(3, 310));
        assertEquals(0, field.multiply(0, 5));
        assertEquals(310, field.inverse(3));
        for (int a = 1; a < 929; a += 37) {
            assertEquals(1, field.multiply(a, field.inverse(a)));
        }
        assertThrows(ArithmeticException.class, () -> field.inverse(0));
    }

    @Test
    public void findsGuardPatternCorners() {
        // bars and spaces 8,1,1,1,1,1,1,3 modules wide (2 px each) from x = 10, on rows 5..34
        BitMatrix matrix = new BitMatrix(100, 40);
        drawPattern(matrix, 5, 35);
        ResultPoint[] corners = ScanLineDecoder.findPatterns(matrix, 40, 100, 0, 0, ScanLineDecoder.GUARD_PATTERN);
        assertEquals(new ResultPoint(10, 5), corners[0]);
        assertEquals(new ResultPoint(44, 5), corners[1]);
        assertEquals(new ResultPoint(10, 34), corners[2]);
        assertEquals(new ResultPoint(44, 34), corners[3]);

        // a pattern under 10 rows high is not taken
        BitMatrix low = new BitMatrix(100, 40);
        drawPattern(low, 5, 12);
        for (ResultPoint corner : ScanLineDecoder.findPatterns(low, 40, 100, 0, 0, ScanLineDecoder.GUARD_PATTERN)) {
            assertNull(corner);
        }
    }

    private static void drawPattern(BitMatrix matrix, int fromRow, int toRow) {
        int x = 10;
        int[] pattern = ScanLineDecoder.GUARD_PATTERN;
        for (int i = 0; i < pattern.length; i++) {
            if (i % 2 == 0) {
                matrix.setRegion(x, fromRow, pattern[i] * 2, toRow - fromRow);
            }
            x += pattern[i] * 2;
        }
        // the pattern ends in a space: a bar after it closes the space
        matrix.setRegion(x, fromRow, 4, toRow - fromRow);
    }
}
