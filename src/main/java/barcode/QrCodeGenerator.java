/*
 * Turns a text string into a black-and-white Android bitmap of a barcode, QR by default, using
 * ZXing. The constructor keeps the text only when it is non-empty and records that in hasContent.
 * toBitmap checks that flag, picks UTF-8 when any character is above 0xFF, encodes to a BitMatrix
 * and copies each module into an ARGB pixel array.
 */
package barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public final class QrCodeGenerator {
    public String content = null;
    public boolean hasContent = false;
    public BarcodeFormat format = BarcodeFormat.QR_CODE;

    public QrCodeGenerator(String content) {
        if (content != null && content.length() > 0) {
            this.content = content;
        }
        this.hasContent = this.content != null && this.content.length() > 0;
    }

    public Bitmap toBitmap() throws WriterException {
        // With no content there is nothing to encode, so the caller gets null instead of a bitmap.
        if (!hasContent) return null;
        // The requested size is only a minimum; the bitmap below takes the matrix's own width and
        // height, which can be larger.
        final int width = 12;
        final int height = 12;
        String charsetName = null;
        for (int i = 0; i < content.length(); i++) {
            // A character above 0xFF cannot be written as a single byte, so only then is UTF-8
            // requested.
            if (content.charAt(i) > 0xFF) {
                charsetName = "UTF-8";
                break;
            }
        }
        // Null hints leave the encoder on its default character set for text that fits in one byte
        // per character.
        Map<EncodeHintType, Object> hints = null;
        if (charsetName != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, charsetName);
        }
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        final int matrixWidth = matrix.getWidth();
        final int matrixHeight = matrix.getHeight();
        final int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            // Pixels are stored row by row, so in a 21-wide matrix row 2 starts at index 42.
            final int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        // The stride equals the matrix width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }
}
