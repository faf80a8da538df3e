/*
 * Full-screen text-guide popup placed below its anchor, inflating popup_guide_txt with a close
 * button that dismisses it. Its show and dismiss animations are built by PopupAnimations from the
 * inflated view.
 */
package cn.misatix.string2audio.ui.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

import com.cytatec.videototext.record.asr.R;

public class GuideTxtPopup extends BasePopupWindow {

    private View contentView;
    private Context context;

    public GuideTxtPopup(Context context) {
        super(context);
        this.context = context;
        setPopupWindowFullScreen(true);
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public Animator onCreateShowAnimator() {
        // The animators act on contentView, which is only set once onCreateContentView has run.
        return PopupAnimations.createShowAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.createDismissAnimator(contentView);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.popup_guide_txt);
        View iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }
}
