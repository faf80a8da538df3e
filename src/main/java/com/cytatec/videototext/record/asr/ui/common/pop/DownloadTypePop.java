/*
 * Bottom-aligned popup listing export and share targets, where each row closes the popup and then
 * passes the tapped view to a DownloadTypeListener. BasePopupWindow calls onCreateContentView,
 * which inflates export_type_pop, caches the title view and wires every row through initView. The
 * show and dismiss animators and setTitleText all read the views cached there, so they depend on
 * that content view having been built first. The listener is a single replaceable field, and a row
 * tapped with no listener set just closes the popup.
 */
package com.cytatec.videototext.record.asr.ui.common.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

public class DownloadTypePop extends BasePopupWindow {

    private Context context;
    private LinearLayout shareFileLayout;


    private View contentView;
    private TextView titleView;


    /**
     * Callbacks for the four rows; each receives the row view that was tapped.
     */
    public interface DownloadTypeListener {

        void onWechatClick(View view);

        void onMoreClick(View view);

        void onQqClick(View view);

        void onExportTypePohoClick(View view);

    }


    private DownloadTypeListener listener;


    /**
     * Tapping outside closes the popup, and it is aligned to the bottom.
     */
    public DownloadTypePop(Context context) {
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
     * Writes into the title view cached by onCreateContentView, so calling this before the content
     * view exists hits a null titleView.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Each handler dismisses first and then calls the matching listener method, so the callback
     * always runs with the popup already closing. This needs contentView, which is why it runs
     * from onCreateContentView after inflation.
     */
    public final void initView() {


        contentView.findViewById(R.id.ll_export_type_poho).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onExportTypePohoClick(view);
                }
            }
        });


        contentView.findViewById(R.id.ll_export_type_wx).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onWechatClick(view);
                }
            }
        });

        contentView.findViewById(R.id.ll_export_type_qq).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onQqClick(view);
                }
            }
        });

        contentView.findViewById(R.id.ll_export_type_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onMoreClick(view);
                }
            }
        });


    }


    @Override
    public View onCreateContentView() {
        // Inflation must come before initView and the title lookup, because both search this view.
        contentView = createPopupById(R.layout.export_type_pop);
        // The close button only dismisses; no listener callback fires.
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = contentView.findViewById(R.id.tv_title);
        initView();
        return contentView;
    }

    /**
     * Replaces any earlier listener; passing null leaves the rows closing the popup with no
     * callback.
     */
    public void setOnItemClickListener(DownloadTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

}
