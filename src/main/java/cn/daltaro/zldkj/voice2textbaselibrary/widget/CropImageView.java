/*
 * Shows a picture scaled to fit and centred through one matrix, and keeps the four crop corners in
 * picture pixels so they stay valid when the view is resized. The same matrix maps the corners to
 * the screen for drawing, and its inverse maps a finger back into picture pixels while a corner is
 * dragged. Corners come from setImageToCrop or setCropPoints, are handed out only as copies, and
 * go to SmartCropper to cut the picture.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Crop view of the photo OCR screen: the picture fitted in the view with a draggable frame over
 * its four crop corners (left-top, right-top, right-bottom, left-bottom, in picture pixels). A
 * corner follows the finger that grabbed it. With auto scan on, a new picture gets the corners
 * SmartCropper proposes; otherwise the whole picture.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * The distance within which a press grabs a corner; the drawn handle is a third of it.
     */
    private static final float TOUCH_RADIUS_DP = 24;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /**
     * Maps picture pixels to view pixels and is rebuilt by updateMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScanEnable = true;
    /**
     * Index of the corner being dragged, or -1 while none is.
     */
    private int dragging = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The MATRIX scale type makes the view draw with imageMatrix, so the frame drawn through
        // toView lines up with the picture.
        setScaleType(ScaleType.MATRIX);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#2891FD"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0x66000000);
    }

    public void setAutoScanEnable(boolean enable) {
        this.autoScanEnable = enable;
    }

    /** Shows the picture and puts the corners on it (proposed by the scanner or the whole picture). */
    public void setImageToCrop(Bitmap bmp) {
        // The bitmap and matrix are set first, so the corners below belong to the new picture.
        setImageBitmap(bmp);
        if (bmp == null) {
            cropPoints = null;
        } else {
            cropPoints = autoScanEnable ? SmartCropper.scan(bmp) : fullImagePoints(bmp);
        }
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Leaves cropPoints as they are; setImageToCrop is the call that also resets the corners.
        this.bitmap = bm;
        super.setImageBitmap(bm);
        updateMatrix();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The corners in picture pixels; an array that is not four corners means the whole picture. */
    public void setCropPoints(Point[] points) {
        if (bitmap == null) {
            return;
        }
        // Copying keeps later changes to the caller's array from moving the frame.
        cropPoints = points != null && points.length == 4 ? copy(points) : fullImagePoints(bitmap);
        invalidate();
    }

    public Point[] getCropPoints() {
        if (cropPoints == null && bitmap != null) {
            // Until corners exist, the whole picture is used and kept as the frame.
            cropPoints = fullImagePoints(bitmap);
        }
        return cropPoints == null ? null : copy(cropPoints);
    }

    /** The picture within the corners, straightened. */
    public Bitmap crop() {
        return bitmap == null ? null : SmartCropper.crop(bitmap, getCropPoints());
    }

    private static Point[] fullImagePoints(Bitmap bmp) {
        // Corners sit on the last pixel row and column: an 800x600 picture gives (0,0), (799,0),
        // (799,599) and (0,599).
        int w = bmp.getWidth() - 1;
        int h = bmp.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    private static Point[] copy(Point[] points) {
        Point[] out = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            out[i] = new Point(points[i]);
        }
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the picture in the view, centred. */
    private void updateMatrix() {
        imageMatrix.reset();
        // Before layout the size is 0, so the identity matrix is set and onSizeChanged redoes the
        // fit.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio makes the whole picture fit. A 1080x1500 view and a 3000x4000
            // picture give min(0.36, 0.375) = 0.36, so the image is 1080x1440 and is moved down by
            // (1500 - 1440) / 2 = 30.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        setImageMatrix(imageMatrix);
    }

    private float[] toView(Point p) {
        float[] xy = {p.x, p.y};
        imageMatrix.mapPoints(xy);
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        Path frame = new Path();
        for (int i = 0; i < 4; i++) {
            float[] xy = toView(cropPoints[i]);
            if (i == 0) {
                frame.moveTo(xy[0], xy[1]);
            } else {
                frame.lineTo(xy[0], xy[1]);
            }
        }
        frame.close();
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // With even-odd filling, the area inside both the view rectangle and the frame stays
        // empty, so only the outside of the frame is darkened.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addPath(frame);
        canvas.drawPath(mask, maskPaint);
        canvas.drawPath(frame, linePaint);
        // A third of the grab distance, which is 8dp.
        float radius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density / 3;
        for (Point p : cropPoints) {
            float[] xy = toView(p);
            // The white fill is drawn first, then the blue outline over it.
            canvas.drawCircle(xy[0], xy[1], radius, pointPaint);
            canvas.drawCircle(xy[0], xy[1], radius, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = nearestPoint(event.getX(), event.getY());
                // Only a press near a corner is consumed; a press elsewhere is left to other
                // handlers, and no moves for it arrive here.
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    // The inverse matrix turns the finger position from view pixels back into
                    // picture pixels.
                    Matrix inverse = new Matrix();
                    imageMatrix.invert(inverse);
                    float[] xy = {event.getX(), event.getY()};
                    inverse.mapPoints(xy);
                    // Rounding and then clamping keeps the corner inside the picture: with a width
                    // of 800, an x of -12.4 becomes 0 and 815.6 becomes 799.
                    int x = Math.max(0, Math.min(bitmap.getWidth() - 1, Math.round(xy[0])));
                    int y = Math.max(0, Math.min(bitmap.getHeight() - 1, Math.round(xy[1])));
                    cropPoints[dragging].set(x, y);
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging >= 0;
                dragging = -1;
                return was;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearestPoint(float x, float y) {
        float limit = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        int best = -1;
        // Starting at the squared limit means only corners within the grab distance qualify. At
        // density 3 that is 72px, compared as 5184 without taking a square root.
        float bestDistance = limit * limit;
        for (int i = 0; i < 4; i++) {
            float[] xy = toView(cropPoints[i]);
            float d = (xy[0] - x) * (xy[0] - x) + (xy[1] - y) * (xy[1] - y);
            // Using <= means a later corner wins a tie, for example when two corners overlap.
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
