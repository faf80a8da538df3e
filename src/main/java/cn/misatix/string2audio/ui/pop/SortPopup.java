/*
 * Shows a popup of three sort choices (time, name, size) under an anchor, each marked by its own
 * check image. onCreateContentView inflates the layout, caches the three check images and wires
 * each row. A tap marks that row through showSortCheck, passes the row's check image to the
 * listener, then dismisses. showSortCheck can also be called from outside to show the current
 * choice. It and the show animation both read views set in onCreateContentView, so that must have
 * run first.
 */
package cn.misatix.string2audio.ui.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

import com.cytatec.videototext.record.asr.R;

public class SortPopup extends BasePopupWindow {
    private Context context;
    private View contentView;

    private ImageView timeCheck;
    private ImageView nameCheck;
    private ImageView sizeCheck;

    /**
     * Hides all three checks, then shows one: 1 for time, 2 for name, 3 for size. Any other value
     * leaves all three hidden.
     */
    public void showSortCheck(int type){
        timeCheck.setVisibility(View.INVISIBLE);
        sizeCheck.setVisibility(View.INVISIBLE);
        nameCheck.setVisibility(View.INVISIBLE);
        switch (type){
            case 1:
                timeCheck.setVisibility(View.VISIBLE);
                break;
            case 2:
                nameCheck.setVisibility(View.VISIBLE);
                break;
            case 3:
                sizeCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    private OnSortSelectedListener listener;

    /**
     * Each callback receives the check image of the tapped row, which is already visible when the
     * callback runs.
     */
    public interface OnSortSelectedListener {
        void onTimeSelected(ImageView iv);
        void onNameSelected(ImageView iv);
        void onSizeSelected(ImageView iv);
    }

    /**
     * The popup fills the screen, sits below its anchor and has a transparent background.
     */
    public SortPopup(Context context) {
        super(context);
        this.context=context;
        setPopupWindowFullScreen(true);
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        setBackground(R.color.transparent);
    }

    @Override
    public View onCreateContentView() {
        contentView=createPopupById(R.layout.popup_sort);
        timeCheck=contentView.findViewById(R.id.im_ed_time);
        nameCheck=contentView.findViewById(R.id.im_name);
        sizeCheck=contentView.findViewById(R.id.im_size);
        contentView.findViewById(R.id.li_ed_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortCheck(1);
                // The listener is optional. With none set, a tap still marks the row and closes
                // the popup.
                if (listener != null) {
                    listener.onTimeSelected(timeCheck);
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.li_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortCheck(2);
                if (listener != null) {
                    listener.onNameSelected(nameCheck);
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.li_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortCheck(3);
                if (listener != null) {
                    listener.onSizeSelected(sizeCheck);
                }
                dismiss();
            }
        });
        return contentView;
    }
    @Override
    public Animator onCreateShowAnimator() {
        // contentView is only assigned in onCreateContentView, so the animator needs that to have
        // run first.
        return PopupAnimations.showAnimator(contentView);
    }
    public void setListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }
}
