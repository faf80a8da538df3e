/*
 * Panel that shares the app as a web link card. The constructor keeps the icon, title and
 * description. onCreateContentView binds four platform rows through bindShare, plus a cancel
 * button. A platform tap reads the share url, hands everything to ShareUtils.shareWeb with that
 * platform and closes the panel.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import com.cytatec.videototext.record.asr.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import anim.PopupAnimations;

import app.config.AppConfig2;
import app.util.ShareUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * "Share the app" panel of the My page: a link card with the app's icon, the given title and
 * description and the share url from the remote config, sent to the platform the user picks.
 */
public class UserCenterSharePopup extends BasePopupWindow {
    public Activity activity;
    /**
     * Drawable resource id used as the card's thumbnail.
     */
    public int iconRes;
    public String title;
    public String description;
    public View contentView;

    public UserCenterSharePopup(Activity activity, int iconRes, String title, String description) {
        super(activity);
        this.activity = activity;
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        setOutSideDismiss(true);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_user_center_share);
        bindShare(R.id.ll_share_wx, SHARE_MEDIA.WEIXIN);
        bindShare(R.id.ll_share_wx_circle, SHARE_MEDIA.WEIXIN_CIRCLE);
        bindShare(R.id.ll_share_qq, SHARE_MEDIA.QQ);
        bindShare(R.id.ll_share_qzone, SHARE_MEDIA.QZONE);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return contentView;
    }

    private void bindShare(int id, SHARE_MEDIA platform) {
        contentView.findViewById(id).setOnClickListener(v -> {
            // Read at tap time rather than once, so a url saved to the preferences after the panel
            // was built is still used; an absent value falls back to an empty string.
            String url = (String) AppConfig2.getPreference(AppConfig2.shareUrl, "");
            ShareUtils.shareWeb(activity, iconRes, title, description, url, platform);
            // Dismissed after the share call, so the panel does not stay open behind the share
            // flow.
            dismiss();
        });
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.dismissAnimator(contentView);
    }
}
