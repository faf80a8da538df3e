package crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's own document finder and cropper for photographed pages: finds the region where the
 * picture's edges concentrate (the page against its background) and straightens a chosen
 * quadrilateral into a rectangle saved as JPEG.
 */
public class OcrEngine {
    /** Side of the reduced picture the edges are measured on. */
    private static final int WORK_SIDE = 256;
    /** Share of the edge mass cut off on each side when framing the page. */
    private static final float TRIM = 0.02f;

    private static volatile OcrEngine instance;

    public static OcrEngine getInstance() {
        if (instance == null) {
            synchronized (OcrEngine.class) {
                if (instance == null) {
                    instance = new OcrEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Crop corners (left-top, right-top, right-bottom, left-bottom) of the page in the picture: the
     * box holding all but the outer 2 % of the strong gradients on each side. Without clear edges
     * the whole picture.
     */
    public Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, (float) WORK_SIDE / Math.max(w, h));
        int sw = Math.max(3, Math.round(w * scale));
        int sh = Math.max(3, Math.round(h * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        int[] pixels = new int[sw * sh];
        small.getPixels(pixels, 0, sw, 0, 0, sw, sh);
        if (small != bitmap) {
            small.recycle();
        }
        float[] gray = new float[sw * sh];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            gray[i] = 0.299f * ((c >> 16) & 0xFF) + 0.587f * ((c >> 8) & 0xFF) + 0.114f * (c & 0xFF);
        }
        // Sobel gradient magnitude, its mean and spread.
        float[] grad = new float[sw * sh];
        double sum = 0;
        double sumSq = 0;
        int n = 0;
        for (int y = 1; y < sh - 1; y++) {
            for (int x = 1; x < sw - 1; x++) {
                int i = y * sw + x;
                float gx = gray[i - sw + 1] + 2 * gray[i + 1] + gray[i + sw + 1] - gray[i - sw - 1] - 2 * gray[i - 1] - gray[i + sw - 1];
                float gy = gray[i + sw - 1] + 2 * gray[i + sw] + gray[i + sw + 1] - gray[i - sw - 1] - 2 * gray[i - sw] - gray[i - sw + 1];
                float g = (float) Math.sqrt(gx * gx + gy * gy);
                grad[i] = g;
                sum += g;
                sumSq += g * g;
                n++;
            }
        }
        double mean = sum / Math.max(1, n);
        double std = Math.sqrt(Math.max(0, sumSq / Math.max(1, n) - mean * mean));
        double threshold = mean + std;
        long[] cols = new long[sw];
        long[] rows = new long[sh];
        long total = 0;
        for (int y = 1; y < sh - 1; y++) {
            for (int x = 1; x < sw - 1; x++) {
                if (grad[y * sw + x] > threshold) {
                    cols[x]++;
                    rows[y]++;
                    total++;
                }
            }
        }
        if (total < (sw + sh) / 2) {
            return whole(w, h);
        }
        int left = edge(cols, total, true);
        int right = edge(cols, total, false);
        int top = edge(rows, total, true);
        int bottom = edge(rows, total, false);
        if (right - left < sw / 5 || bottom - top < sh / 5) {
            return whole(w, h);
        }
        int l = clamp(Math.round(left / scale), w);
        int r = clamp(Math.round(right / scale), w);
        int t = clamp(Math.round(top / scale), h);
        int b = clamp(Math.round(bottom / scale), h);
        return new Point[]{new Point(l, t), new Point(r, t), new Point(r, b), new Point(l, b)};
    }

    /** First (or last) index where the running edge count passes the trimmed share. */
    private static int edge(long[] counts, long total, boolean fromStart) {
        long limit = (long) (total * TRIM);
        long run = 0;
        if (fromStart) {
            for (int i = 0; i < counts.length; i++) {
                run += counts[i];
                if (run > limit) {
                    return i;
                }
            }
            return 0;
        }
        for (int i = counts.length - 1; i >= 0; i--) {
            run += counts[i];
            if (run > limit) {
                return i;
            }
        }
        return counts.length - 1;
    }

    private static int clamp(int v, int size) {
        return Math.max(0, Math.min(size - 1, v));
    }

    private static Point[] whole(int w, int h) {
        return new Point[]{new Point(0, 0), new Point(w - 1, 0), new Point(w - 1, h - 1), new Point(0, h - 1)};
    }

    /** The quadrilateral straightened to a rectangle and saved to path as JPEG; false on failure. */
    public boolean crop(Bitmap bitmap, Point[] points, String path) {
        if (bitmap == null || points == null || points.length != 4) {
            return false;
        }
        int width = (int) Math.max(distance(points[0], points[1]), distance(points[3], points[2]));
        int height = (int) Math.max(distance(points[0], points[3]), distance(points[1], points[2]));
        width = Math.max(1, width);
        height = Math.max(1, height);
        float[] src = {points[0].x, points[0].y, points[1].x, points[1].y, points[2].x, points[2].y, points[3].x, points[3].y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        try (OutputStream os = new FileOutputStream(path)) {
            return out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            out.recycle();
        }
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
