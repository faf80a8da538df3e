/*
 * Shows a three-row sort menu for edit time, name and size on a transparent full-screen popup
 * anchored below a view. Tapping a row makes only that row's indicator icon visible, passes the
 * icon to the optional listener, then dismisses. Icons are looked up while the content is created,
 * so showSortIndicator only works after that.
 */
package com.misatix.importfile.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

public class SortPopup extends BasePopupWindow {
    public Context context;
    public View contentView;

    public ImageView edTimeIcon;
    public ImageView nameIcon;
    public ImageView sizeIcon;
    /**
     * This listener is optional; when it is null, a tap still moves the indicator and dismisses.
     */
    public SortListener listener;

    public SortPopup(Context context) {
        super(context);
        this.context = context;
        setPopupWindowFullScreen(true);
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        setBackground(R.color.transparent);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.popup_sort);
        edTimeIcon = contentView.findViewById(R.id.im_ed_time);
        nameIcon = contentView.findViewById(R.id.im_name);
        sizeIcon = contentView.findViewById(R.id.im_size);
        contentView.findViewById(R.id.li_ed_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator is updated before the listener runs, so the listener receives an
                // icon that is already visible.
                showSortIndicator(1);
                if (listener != null)
                    listener.onEdTimeSelected(edTimeIcon);
                dismiss();
            }
        });
        contentView.findViewById(R.id.li_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortIndicator(2);
                if (listener != null)
                    listener.onNameSelected(nameIcon);
                dismiss();
            }
        });
        contentView.findViewById(R.id.li_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortIndicator(3);
                if (listener != null)
                    listener.onSizeSelected(sizeIcon);
                dismiss();
            }
        });
        return contentView;
    }

    @Override
    public Animator onCreateShowAnimator() {
       // Only the show animation grows from the anchor; the dismiss animation is not customised in
       // this class.
       return PopupAnimations.showAnimatorFromAnchor(contentView);
    }

    /**
     * Every icon is hidden first, so at most one stays visible. Type 1 is edit time, 2 is name and
     * 3 is size. Any other value, such as 0, leaves all three hidden.
     */
    public void showSortIndicator(int type) {
        edTimeIcon.setVisibility(View.INVISIBLE);
        sizeIcon.setVisibility(View.INVISIBLE);
        nameIcon.setVisibility(View.INVISIBLE);
        switch (type) {
            case 1:
                edTimeIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                nameIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                sizeIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface SortListener {
        void onEdTimeSelected(ImageView icon);
        void onSizeSelected(ImageView icon);
        void onNameSelected(ImageView icon);
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }
}
