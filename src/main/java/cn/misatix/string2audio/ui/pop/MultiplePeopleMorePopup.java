/*
 * Shows a full-screen options menu below an anchor view and turns taps on its rows into
 * ActionListener calls. onCreateContentView inflates the layout, keeps the five row views in
 * public fields and wires their clicks, and the stored contentView is then also the target of the
 * show and dismiss animations. The four action rows only call the listener and leave the popup
 * open, while the last row only dismisses it. The listener is read at tap time, so setListener can
 * be called before or after the popup is shown.
 */
package cn.misatix.string2audio.ui.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

import com.cytatec.videototext.record.asr.R;

public class MultiplePeopleMorePopup extends BasePopupWindow {
    public View contentView;
    public TextView checkView, upView, downView, deleteView, dismissView;
    public Context context;
    public MultiplePeopleMorePopup.ActionListener listener;
    public MultiplePeopleMorePopup(Context context) {
        super(context);
        this.context = context;
        setPopupWindowFullScreen(true);
        // With RELATIVE_TO_ANCHOR, BOTTOM places the menu below the view it is shown against
        // rather than at the bottom of the screen.
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_multiple_people_more);
        checkView = contentView.findViewById(R.id.tv_check_zb);
        upView = contentView.findViewById(R.id.tv_up);
        downView = contentView.findViewById(R.id.tv_down);
        deleteView = contentView.findViewById(R.id.tv_del);
        dismissView = contentView.findViewById(R.id.tv_dis);

        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing, and the popup is not dismissed
                // here, so closing it after an action is left to the caller.
                if (listener != null){
                    listener.onCheck();
                }
            }
        });
        upView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onUp();
                }
            }
        });
        downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDown();
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDelete();
                }
            }
        });
        dismissView.setOnClickListener(new View.OnClickListener() {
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


    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the four action rows; none of them receives the tapped view.
     */
    public interface ActionListener{
        void onCheck();
        void onUp();
        void onDown();
        void onDelete();
    }
}
