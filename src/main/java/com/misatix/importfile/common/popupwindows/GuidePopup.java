/*
 * Shows a full-screen guide popup placed below its anchor view. The close icon dismisses it, and
 * PopupAnimations drives both the show and dismiss animations on the inflated content.
 */
package com.misatix.importfile.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

public class GuidePopup extends BasePopupWindow {
    public Context context;
    public View contentView;

    public GuidePopup(Context context) {
        super(context);
        this.context = context;
        setPopupWindowFullScreen(true);
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        // The animator methods read contentView, so they depend on this assignment having been
        // made first.
        contentView = createPopupById(R.layout.popup_guide);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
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
}
