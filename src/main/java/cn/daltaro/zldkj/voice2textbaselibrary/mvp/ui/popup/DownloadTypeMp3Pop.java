/*
 * Shows a bottom popup listing export targets and forwards the tapped target to a listener. The
 * constructor only sets outside-tap dismissal and bottom gravity. The content layout, the title
 * field and the row click handlers are all set up in onCreateContentView. Target rows leave the
 * popup open and pass their view to the listener, while the close button dismisses it.
 * setTitleText uses titleText, so it needs the content view to exist first.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

public class DownloadTypeMp3Pop extends BasePopupWindow {

    public View contentView;
    public Context context;
    public NestedScrollView scrollView;
    public ExportTypeListener itemClickListener;
    public LinearLayout containerLayout;
    public TextView photoNameText;
    public TextView titleText;

    /**
     * A null or empty title is ignored, keeping the text already on the title view.
     */
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public DownloadTypeMp3Pop(Context context) {
        super(context);
        this.context = context;

        // A tap outside the popup closes it without calling the listener.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.export_type_mp3_pop);

        // The close button dismisses and never reaches the listener.
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleText = contentView.findViewById(R.id.tv_title);
        scrollView = contentView.findViewById(R.id.scrollview);
        photoNameText = contentView.findViewById(R.id.tv_photo_name);

        // initView searches contentView, so it has to run after contentView is assigned above.
        initView();

        return contentView;
    }

    /**
     * Each target row forwards only the clicked view and leaves closing the popup to the listener.
     */
    public final void initView() {
        contentView.findViewById(R.id.ll_export_type_poho).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no listener set the tap does nothing, and the popup stays open.
                if (itemClickListener != null) {
                    itemClickListener.onPohoClick(v);
                }
            }
        });

        contentView.findViewById(R.id.ll_export_type_wx).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onWxClick(v);
                }
            }
        });

        contentView.findViewById(R.id.ll_export_type_qq).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onQqClick(v);
                }
            }
        });

        contentView.findViewById(R.id.ll_export_type_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMoreClick(v);
                }
            }
        });
    }


    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.dismissAnimator(contentView);
    }

    @Override
    public void showPopupWindow() {
        // Adds nothing to the base show.
        super.showPopupWindow();

    }

    /**
     * Replaces any earlier listener; the rows read this field on each tap, so setting it after the
     * popup is shown still takes effect.
     */
    public void setOnItemClickListener(ExportTypeListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Each callback receives the row view that was tapped, not its label.
     */
    public interface ExportTypeListener {
        void onPohoClick(View view);

        void onWxClick(View view);

        void onQqClick(View view);

        void onMoreClick(View view);

    }

}
