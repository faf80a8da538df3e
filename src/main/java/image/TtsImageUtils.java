package image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import picture.PictureTools;

/**
 * Bitmaps of the picture-to-text screens: a photo loaded upright and small enough to crop and
 * recognise, rotation, the form the corner detector takes, and recycling.
 */
public class TtsImageUtils {
    /** The photo at path, subsampled as PictureTools decodes it and turned upright by its EXIF; null if unreadable. */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = PictureTools.decodeBitmap(path);
        if (bitmap == null) {
            return null;
        }
        int degrees = PictureTools.readExifRotation(path);
        if (degrees == 0) {
            return bitmap;
        }
        Bitmap upright = rotate(degrees, bitmap);
        if (upright != bitmap) {
            bitmap.recycle();
        }
        return upright;
    }

    /** A copy turned clockwise by degrees; the source is left as it is (it may still be shown). */
    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap as the corner detector reads it: ARGB_8888 (a copy when it is stored otherwise). */
    public static Bitmap toScanImage(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static void recycle(Bitmap bitmap) {
        PictureTools.recycle(bitmap);
    }
}
