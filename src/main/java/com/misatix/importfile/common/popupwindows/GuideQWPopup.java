/*
 * Shows a full-screen guide popup placed below its anchor view, built from the popup_guide_qw
 * layout. Either the close icon or the view_dis view dismisses it. PopupAnimations animates the
 * inflated content in and out.
 */
package com.misatix.importfile.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

public class GuideQWPopup extends BasePopupWindow {
    public Context context;
    public View contentView;

    public GuideQWPopup(Context context) {
        super(context);
        this.context = context;
        setPopupWindowFullScreen(true);
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.popup_guide_qw);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // view_dis is a second dismiss target alongside the close icon.
        contentView.findViewById(R.id.view_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The animator methods below read this stored view, so they rely on it being set here
        // first.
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
