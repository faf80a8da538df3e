/*
 * Bottom-aligned popup offering four export formats, where each row closes the popup and then
 * reports the tapped view to an ExportListener. BasePopupWindow builds the content through
 * onCreateContentView, which inflates export_pop, wires the close button and calls initView to
 * bind the format rows. The show and dismiss animators also use the contentView stored there. A
 * row tapped before any listener is set only closes the popup.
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

public class ExportPop extends BasePopupWindow {

    private Context context;
    private LinearLayout shareFileLayout;


    private View contentView;


    /**
     * One callback per format row, each given the tapped row view.
     */
    public interface ExportListener {

        void onMp4ZClick(View view);

        void onMp3Click(View view);

        void onMp4Click(View view);

        void onSrtClick(View view);


    }


    private ExportListener listener;


    /**
     * Closes on outside taps and aligns to the bottom.
     */
    public ExportPop(Context context) {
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
     * In every handler dismiss runs before the callback, so the listener always runs with this
     * popup already dismissing. This needs contentView, so it is called from onCreateContentView
     * once the layout is inflated.
     */
    public final void initView() {


        contentView.findViewById(R.id.ll_export_mp3).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onMp3Click(view);
                }
            }
        });

        contentView.findViewById(R.id.ll_export_mp4).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onMp4Click(view);
                }
            }
        });

        contentView.findViewById(R.id.ll_export_mp4_z).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onMp4ZClick(view);
                }
            }
        });

        contentView.findViewById(R.id.ll_export_srt).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onSrtClick(view);
                }
            }
        });


    }


    @Override
    public View onCreateContentView() {
        // Stored in a field because initView and both animators look views up through it.
        contentView = createPopupById(R.layout.export_pop);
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
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(ExportListener listener) {
        this.listener = listener;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    /**
     * Guards against a null shareFileLayout, in which case the call changes nothing.
     */
    public void setShareFileGone() {
        if (shareFileLayout != null) {
            shareFileLayout.setVisibility(View.GONE);
        }
    }


}
