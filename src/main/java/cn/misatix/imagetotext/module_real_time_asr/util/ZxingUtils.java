/*
 * Builds QR code bitmaps from a string, either through the shared journeyapps BarcodeEncoder at a
 * fixed or given size with an optional margin, or by encoding a ZXing BitMatrix directly and
 * painting a scaled logo into its center pixel by pixel. Both logo overloads go through the
 * private createQRCodeWithLogo, which first rewrites the static IMAGE_HALFWIDTH from the requested
 * size and then reads it for scaling and placement. Every builder catches WriterException, prints
 * the stack trace and returns null.
 */
package cn.misatix.imagetotext.module_real_time_asr.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Hashtable;

public class ZxingUtils {
    /**
     * Half the side of the square logo area, in pixels; starts at 50 and is overwritten with
     * qrcodeSize / 10 on every logo build, so the value is shared across calls.
     */
    private static int IMAGE_HALFWIDTH = 50;
    /**
     * One encoder instance serves every non-logo overload.
     */
    private static BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

    // 1.最简单 字符串或网址二维码（默认）
    public static Bitmap createQRCode(String contents) {
        try {
            // Always 500 x 500 pixels; callers must handle a null result when encoding fails.
            return barcodeEncoder.encodeBitmap(contents, BarcodeFormat.QR_CODE, 500, 500);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 3.带logo二维码
    private static Bitmap createQRCodeWithLogo(String contents, int qrcodeSize, Bitmap bm, int margin) {
        try {

            // For a 500 px code this gives 50, so the logo square is 100 px, a fifth of the width;
            // integer division means sizes under 10 give 0 and no logo area.
            IMAGE_HALFWIDTH = qrcodeSize / 10;

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest ZXing error-correction level, which the code relies on
            // because the logo overwrites the center modules.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A negative margin is replaced by 1; zero is kept and means no quiet zone.
            if (margin < 0) {
                margin = 1;
            }
            hst.put(EncodeHintType.MARGIN, margin);
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, qrcodeSize, qrcodeSize, hst);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = qrcodeSize / 2;
            int halfH = qrcodeSize / 2;

            Matrix m = new Matrix();
            // Scales each axis independently to 2 * IMAGE_HALFWIDTH, so a 200 x 100 logo with
            // half-width 50 gets sx 0.5 and sy 1.0 and is stretched to a 100 x 100 square.
            float sx = (float) 2 * IMAGE_HALFWIDTH / bm.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / bm.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            Bitmap bitMap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, false);

            int[] pixels = new int[qrcodeSize * qrcodeSize];
            for (int y = 0; y < qrcodeSize; y++) {
                for (int x = 0; x < qrcodeSize; x++) {
                    // Strict comparisons: for size 500 the logo covers x and y from 201 to 299,
                    // and everything else comes from the QR matrix.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {// 该位置用于存放图片信息
                        // 记录图片每个像素信息
                        pixels[y * qrcodeSize + x] = bitMap.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if (matrix.get(x, y)) { // 如果有黑块点，记录信息
                            // Opaque black for a set module, opaque white otherwise, in ARGB.
                            pixels[y * qrcodeSize + x] = 0xff000000;
                        } else {// 无信息设置像素点为白色
                            pixels[y * qrcodeSize + x] = 0xffffffff;
                        }
                    }
                }
            }

            // ARGB_8888 keeps the logo's colors and alpha as read by getPixel.
            Bitmap bitmap = Bitmap.createBitmap(qrcodeSize, qrcodeSize, Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, qrcodeSize, 0, 0, qrcodeSize, qrcodeSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 2.自定义大小二维码（默认）
    public static Bitmap createQRCode(String contents, int size) {
        try {
            return barcodeEncoder.encodeBitmap(contents, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the sized overload but passes a MARGIN hint; a negative margin becomes 1.
     */
    public static Bitmap createQRCode(String contents, int size, int margin) {
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            if (margin < 0) {
                margin = 1;
            }
            hints.put(EncodeHintType.MARGIN, margin);//设置二维码周围的空白边框
            return barcodeEncoder.encodeBitmap(contents, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 3.带logo二维码(logo默认占图片的1/5)
    public static Bitmap createQRCode(String contents, int size, Bitmap bm) {
        // Uses a margin of 1.
        return createQRCodeWithLogo(contents, size, bm, 1);
    }

    // 4.带logo二维码(logo默认占图片的1/5)
    public static Bitmap createQRCode(String contents, int size, Bitmap bm, int margin) {
        return createQRCodeWithLogo(contents, size, bm, margin);
    }
}
