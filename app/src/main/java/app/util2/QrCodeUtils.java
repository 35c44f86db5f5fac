/*
 * Encodes text into a QR code with ZXing and paints its cells into an ARGB_8888 Bitmap using two
 * caller-chosen colors. Each optional hint is added only when its string is non-empty. Null comes
 * back for empty content, a non-positive size or an encoding failure.
 */
package app.util2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap createQrCode(String content, int bitmapWidth, int bitmapHeight, String characterSet,
                                      String errorCorrection, String margin, int foregroundColor, int backgroundColor) {
        if (TextUtils.isEmpty(content)) return null;
        // A bitmap needs a positive width and height.
        if (bitmapWidth <= 0 || bitmapHeight <= 0) return null;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // The matrix is requested at the bitmap's exact size, so each matrix cell maps to one
            // pixel with no scaling.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, bitmapWidth, bitmapHeight, hints);
            int[] rawCodeArray = new int[bitmapWidth * bitmapHeight];
            for (int y = 0; y < bitmapHeight; y++) {
                for (int x = 0; x < bitmapWidth; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row: with a width of 200, cell (3, 2) lands at
                        // index 2 * 200 + 3 = 403.
                        rawCodeArray[y * bitmapWidth + x] = foregroundColor;
                    } else {
                        rawCodeArray[y * bitmapWidth + x] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array has no padding between rows.
            bitmap.setPixels(rawCodeArray, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
