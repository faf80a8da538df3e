// Stand-in for NiceImageView (com.shehuan.niv.NiceImageView), which is not served. Own code over
// AppCompatImageView, written from the app's callers (banner pages, a photo preview).
package com.shehuan.niv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that can clip its picture to rounded corners or a circle. Layouts may give
 * app:corner_radius (a dimension) and app:is_circle (a boolean); both default to a plain image.
 */
public class NiceImageView extends AppCompatImageView {

    /**
     * Only app:is_circle and app:corner_radius are read here, and the picture is clipped with a
     * path. NiceImageView also takes border, per-corner radius and mask attributes, which this
     * stub ignores.
     */
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private float cornerRadius;
    private boolean circle;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            circle = attrs.getAttributeBooleanValue(APP_NS, "is_circle", false);
            String radius = attrs.getAttributeValue(APP_NS, "corner_radius");
            cornerRadius = parseDimension(radius);
        }
    }

    private float parseDimension(String value) {
        if (value == null) {
            return 0;
        }
        float density = getResources().getDisplayMetrics().density;
        try {
            if (value.endsWith("dp") || value.endsWith("dip")) {
                return Float.parseFloat(value.replaceAll("[a-z]+$", "")) * density;
            }
            if (value.endsWith("px")) {
                return Float.parseFloat(value.substring(0, value.length() - 2));
            }
            if (value.startsWith("@")) {
                return getResources().getDimension(Integer.parseInt(value.substring(1)));
            }
            return Float.parseFloat(value) * density;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (circle) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
