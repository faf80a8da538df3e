package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.shehuan.niv.NiceImageView;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Banner image loader whose pages are NiceImageViews cut to rounded corners (8dp) and filled
 * edge to edge; subclasses load the banner item into the view.
 */
public abstract class RoundImageViewLoader implements ImageLoaderInterface<NiceImageView> {

    private static final float CORNER_DP = 8f;

    @Override
    public NiceImageView createImageView(Context context) {
        NiceImageView imageView = new NiceImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final float radius = CORNER_DP * context.getResources().getDisplayMetrics().density;
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        imageView.setClipToOutline(true);
        return imageView;
    }
}
