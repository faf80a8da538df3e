/*
 * Shows a popup of actions for one cloud voice file and hands the chosen action to a listener. The
 * constructor binds each row, hides the move, export and setting rows when not at the root, then
 * runs updataView and wires the click handlers. Every wired row dismisses the popup first and
 * then, when a listener is set, passes it the file held at click time. resetData swaps that file
 * and reruns updataView, so one instance can serve several files. Each showPopupWindow call
 * restyles the share and download rows from the user's VIP and payment flags.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import session.UserSession;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

public class CloudFileMorePopup extends BasePopupWindow {

    public View contentView;
    public Context context;
    public VoiceCloudBean voiceCloudBean;

    public CloudFileMoreListener itemClickListener;
    public LinearLayout moreRenameLayout;
    public LinearLayout moreMoveLayout;
    public LinearLayout moreDownLayout;
    public LinearLayout moreDelLayout;
    public LinearLayout moreSwitchTextLayout;
    public LinearLayout moreShareLayout;
    public LinearLayout moreSittingLayout;
    public LinearLayout moreExportLayout;
    public TextView cancelText;
    public ImageView shareIcon;
    public TextView shareText;
    public ImageView downIcon;
    public TextView downText;


    /**
     * isRoot only decides whether the move, export and setting rows are hidden.
     */
    public CloudFileMorePopup(Context context, VoiceCloudBean voiceCloudBean, boolean isRoot) {
        super(context);
        this.context = context;
        this.voiceCloudBean = voiceCloudBean;

        moreRenameLayout = findViewById(R.id.ll_more_rename);
        moreMoveLayout = findViewById(R.id.ll_more_move);
        moreDownLayout = findViewById(R.id.ll_more_down);
        moreDelLayout = findViewById(R.id.ll_more_del);
        moreSwitchTextLayout = findViewById(R.id.ll_more_switchText);
        moreShareLayout = findViewById(R.id.ll_more_share);
        moreSittingLayout = findViewById(R.id.ll_more_sitting);
        moreExportLayout = findViewById(R.id.ll_more_export);
        downIcon = findViewById(R.id.iv_down);
        downText = findViewById(R.id.tv_down);
        shareIcon = findViewById(R.id.iv_share);
        shareText = findViewById(R.id.tv_share);
        cancelText = findViewById(R.id.tv_cancel);

        // updataView runs after this and sets the setting row to INVISIBLE or GONE, replacing the
        // GONE set here; for example, when not at the root and switch-text is hidden, the setting
        // row ends up INVISIBLE.
        if (!isRoot) {
            moreMoveLayout.setVisibility(View.GONE);
            moreExportLayout.setVisibility(View.GONE);
            moreSittingLayout.setVisibility(View.GONE);
        }

        // Needs every row field bound first, because it changes their visibility.
        updataView();


        moreRenameLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (itemClickListener != null) {
                    // Reads the field through the outer instance at click time, so a file set
                    // later by resetData is the one passed on.
                    itemClickListener.clickRename(CloudFileMorePopup.this.voiceCloudBean);
                }
            }
        });

        moreMoveLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.clickMove(CloudFileMorePopup.this.voiceCloudBean);
                }
            }
        });

        moreDownLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.clickDown(CloudFileMorePopup.this.voiceCloudBean);
                }
            }
        });

        moreDelLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.clickDel(CloudFileMorePopup.this.voiceCloudBean);
                }
            }
        });

        moreSwitchTextLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.clickSwitchText(CloudFileMorePopup.this.voiceCloudBean);
                }
            }
        });

        moreShareLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.clickShare(CloudFileMorePopup.this.voiceCloudBean);
                }
            }
        });

        cancelText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Cancel only dismisses and never reaches the listener.
                dismiss();
            }
        });
    }

    /**
     * Shows either the switch-text row or the setting row, driven by the session flag; when
     * switch-text is hidden, the setting row becomes INVISIBLE and still takes up its space.
     */
    public void updataView() {
        if (UserSession.isSwitchTextHidden()) {
            moreSwitchTextLayout.setVisibility(View.GONE);
            moreSittingLayout.setVisibility(View.INVISIBLE);
        } else {
            moreSwitchTextLayout.setVisibility(View.VISIBLE);
            moreSittingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateContentView() {
        // The show and dismiss animators animate contentView, so they need it assigned here.
        contentView = createPopupById(R.layout.popup_cloud_more);
        return contentView;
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
     * Listeners read the file when a click happens, so resetting before the next show is enough to
     * retarget every action.
     */
    public void resetData(VoiceCloudBean voiceCloudBean) {
        this.voiceCloudBean = voiceCloudBean;
        updataView();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Payment-locked styling applies only to a non-VIP user while payment is on; for example,
        // isShareFree false and isDownloadFree true gives the VIP icon and yellow text on share,
        // and the normal icon and black text on download.
        if (!UserSession.isVip() && UserSession.isPayEnabled()) {
            //VIP处理
            if (UserSession.isShareFree()) {
                shareIcon.setImageResource(R.mipmap.file_share_black);
                shareText.setTextColor(context.getResources().getColor(R.color.bg_black_081724));
            } else {
                shareIcon.setImageResource(R.mipmap.vip1);
                shareText.setTextColor(context.getResources().getColor(R.color.text_yellow_C79937));

            }

            if (UserSession.isDownloadFree()) {
                downIcon.setImageResource(R.mipmap.file_download_black);
                downText.setTextColor(context.getResources().getColor(R.color.bg_black_081724));
            } else {
                downIcon.setImageResource(R.mipmap.vip1);
                downText.setTextColor(context.getResources().getColor(R.color.text_yellow_C79937));
            }

        } else {
            shareIcon.setImageResource(R.mipmap.file_share_black);
            shareText.setTextColor(context.getResources().getColor(R.color.bg_black_081724));

            downIcon.setImageResource(R.mipmap.file_download_black);
            downText.setTextColor(context.getResources().getColor(R.color.bg_black_081724));

        }

    }

    /**
     * The listener may stay null; each row checks for that and then only dismisses.
     */
    public void setOnItemChildClickListener(CloudFileMoreListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Each callback receives the file that was current when its row was tapped, after the popup
     * has already begun dismissing.
     */
    public interface CloudFileMoreListener {
        void clickRename(VoiceCloudBean data);

        void clickMove(VoiceCloudBean data);

        void clickDown(VoiceCloudBean data);

        void clickDel(VoiceCloudBean data);

        void clickSwitchText(VoiceCloudBean data);

        void clickShare(VoiceCloudBean data);
    }
}
