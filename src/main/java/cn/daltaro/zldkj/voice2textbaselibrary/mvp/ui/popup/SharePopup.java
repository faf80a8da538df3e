/*
 * Share sheet listing six platforms. onCreateContentView binds cancel to dismiss, and onPlatform
 * binds each platform row to one OnShareClickListener method. Taps that come before
 * setOnShareClickListener is called are ignored.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import anim.PopupAnimations;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom share sheet: WeChat, WeChat moments, QQ, QQ zone, Weibo and DingTalk. A tap on a
 * platform only tells the listener (it closes the sheet and shares); cancel or a tap outside
 * closes it.
 */
public class SharePopup extends BasePopupWindow {

    /**
     * Kept so the show and dismiss animators can act on it.
     */
    public View contentView;
    public OnShareClickListener listener;

    public SharePopup(Context context) {
        super(context);
        setOutSideDismiss(true);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_share);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        onPlatform(R.id.ll_share_wx, () -> listener.clickShareWx());
        onPlatform(R.id.ll_share_wx_circle, () -> listener.clickShareWxCircle());
        onPlatform(R.id.ll_share_qq, () -> listener.clickShareQQ());
        onPlatform(R.id.ll_share_qzone, () -> listener.clickShareQQzoom());
        onPlatform(R.id.ll_share_sina, () -> listener.clickShareSina());
        onPlatform(R.id.ll_share_ding, () -> listener.clickShareDing());
        return contentView;
    }

    /**
     * The runnable dereferences listener, so it runs only after the null check here.
     */
    private void onPlatform(int id, Runnable call) {
        contentView.findViewById(id).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    call.run();
                }
            }
        });
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.dismissAnimator(contentView);
    }

    /**
     * clickShareQQzoom is bound to the QQ zone row.
     */
    public interface OnShareClickListener {
        void clickShareWx();

        void clickShareWxCircle();

        void clickShareQQ();

        void clickShareQQzoom();

        void clickShareSina();

        void clickShareDing();
    }
}
