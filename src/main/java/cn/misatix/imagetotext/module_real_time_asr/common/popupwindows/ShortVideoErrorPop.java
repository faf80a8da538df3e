package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown when a short-video link could not be read: a picture (from the server's layout info)
 * showing how to copy a proper share link, and a button that closes the pop.
 */
public class ShortVideoErrorPop extends BasePopupWindow {
    private final ImageView pictureView;

    public ShortVideoErrorPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        pictureView = findViewById(R.id.iv_short_video_error_picture);
        findViewById(R.id.tv_short_video_error_ok).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_short_video_error);
    }

    /** Shows the help picture at the url; none hides the picture. */
    public void setUi(String pictureUrl) {
        if (TextUtils.isEmpty(pictureUrl)) {
            pictureView.setVisibility(View.GONE);
            return;
        }
        pictureView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(pictureUrl).into(pictureView);
    }
}
