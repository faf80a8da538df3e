/*
 * A Glide bitmap transformation that centre-crops to the requested size and then rounds the
 * corners. Equality, hash and disk-cache key all come from the class id plus the radius, so images
 * with different radii are cached apart.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation for cover images: centre-crop to the target size, then round the corners
 * with the given radius in pixels.
 */
public class RoundCornerTransform extends BitmapTransformation {
    private static final String ID = "cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundCornerTransform";
    private final int radius;

    public RoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the final, visible edges.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so a different radius does not reuse cached results that
        // have other corners.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
