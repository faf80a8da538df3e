/*
 * Keeps the size given by the parent layout instead of fitting to the video's aspect ratio.
 */
package com.cytatec.videototext.record.asr.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomerVideoView(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST and the default 0 when
        // the spec is unspecified; an exact width of 972 measures as 972.
        int width = VideoView.getDefaultSize(0, widthMeasureSpec);
        int height = VideoView.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
