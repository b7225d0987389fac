package app.scan;

import java.util.Vector;
import java.util.regex.Pattern;

import com.google.zxing.BarcodeFormat;

public abstract class BarcodeFormats {
    public static final Vector DATA_MATRIX_FORMATS;
    public static final Vector ONE_D_FORMATS;
    public static final Vector QR_CODE_FORMATS;

    static {
        Pattern.compile(",");
        Vector productFormats = new Vector(5);
        productFormats.add(BarcodeFormat.UPC_A);
        productFormats.add(BarcodeFormat.UPC_E);
        productFormats.add(BarcodeFormat.EAN_13);
        productFormats.add(BarcodeFormat.EAN_8);
        ONE_D_FORMATS = new Vector(productFormats.size() + 4);
        ONE_D_FORMATS.addAll(productFormats);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
        ONE_D_FORMATS.add(BarcodeFormat.ITF);
        QR_CODE_FORMATS = new Vector(1);
        QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
        DATA_MATRIX_FORMATS = new Vector(1);
        DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    }
}
