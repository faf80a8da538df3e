/*
 * Bottom-aligned action popup for a list item offering share, rename, edit and delete. Each action
 * closes the popup and then calls the matching WorksListMoreListener method with the tapped view.
 * onCreateContentView inflates pop_works_list_more, wires the close button and calls initView.
 * setEditVisible and setShareFileGone look their views up through the same contentView, so the
 * content view must exist before they are called. Tapping a row with no listener set only closes
 * the popup.
 */
package com.cytatec.videototext.record.asr.ui.common.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

public class WorksListMorePop extends BasePopupWindow {

    private Context context;
    private LinearLayout shareFileLayout;


    private View contentView;


    /**
     * One callback per action row; each receives the tapped row view.
     */
    public interface WorksListMoreListener {

        void onEditClick(View view);

        void onShareClick(View view);

        void onDeleteClick(View view);

        void onRenameClick(View view);


    }


    private WorksListMoreListener listener;


    /**
     * Closes on outside taps and aligns to the bottom.
     */
    public WorksListMorePop(Context context) {
        super(context);
        this.context = context;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }


    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.createShowAnimator(contentView);

    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.createDismissAnimator(this.contentView);
    }

    /**
     * Each handler dismisses before notifying, so a delete or rename callback runs with the popup
     * already closing.
     */
    public final void initView() {


        contentView.findViewById(R.id.tv_share).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onShareClick(view);
                }
            }
        });

        contentView.findViewById(R.id.tv_rename).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onRenameClick(view);
                }
            }
        });

        contentView.findViewById(R.id.tv_edit).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onEditClick(view);
                }
            }
        });

        contentView.findViewById(R.id.tv_del).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onDeleteClick(view);
                }
            }
        });


    }


    @Override
    public View onCreateContentView() {
        // Kept in a field because initView, the visibility setters and the animators all search
        // it.
        contentView = createPopupById(R.layout.pop_works_list_more);
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initView();
        return contentView;
    }

    /**
     * Single listener slot; a later call replaces the earlier listener.
     */
    public void setOnItemClickListener(WorksListMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }


    // The edit entry is shown only when isMultipleAnchor == 1
    public void setEditVisible(int isMultipleAnchor) {
        if (isMultipleAnchor == 1) {
            contentView.findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.tv_edit).setVisibility(View.GONE);
        }

    }

    /**
     * Nothing in this class makes the share row visible again, so it stays hidden for the rest of
     * this instance's life.
     */
    public void setShareFileGone() {
        contentView.findViewById(R.id.tv_share).setVisibility(View.GONE);
    }


}
