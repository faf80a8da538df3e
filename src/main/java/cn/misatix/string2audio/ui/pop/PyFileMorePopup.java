/*
 * Shows a bottom sheet of actions for a file and reports the chosen action through a
 * FileMoreListener. The constructor looks up the action rows right after super(context), relying
 * on the content view from onCreateContentView already being in place. It wires rename, file and
 * delete so that each dismisses the popup and then calls its callback if a listener is set, while
 * the cancel row only dismisses. The context passed in must be a BaseActivity, since the
 * constructor casts it.
 */
package cn.misatix.string2audio.ui.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

import com.cytatec.videototext.record.asr.R;

public class PyFileMorePopup extends BasePopupWindow {
    public LinearLayout renameLayout, editLayout, deleteLayout, switchTextLayout, exportLayout,
            switchFormatLayout, shareLayout, moveLayout, uploadLayout, fileLayout;
    public TextView cancelView;
    public BaseActivity activity;
    public Context context;
    public PyFileMorePopup.FileMoreListener listener;
    public View contentView;

    public PyFileMorePopup(Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException when the popup is created from a context that is not
        // a BaseActivity, such as the application context.
        activity = (BaseActivity) context;
        // Only the rename, file, delete and cancel views get click handlers below; the other
        // lookups just fill the public fields.
        renameLayout = findViewById(R.id.ll_more_rename);
        editLayout = findViewById(R.id.ll_more_edit);
        deleteLayout = findViewById(R.id.ll_more_del);
        switchTextLayout = findViewById(R.id.ll_more_switchText);
        exportLayout = findViewById(R.id.ll_more_export);
        switchFormatLayout = findViewById(R.id.ll_more_switch_format);
        shareLayout = findViewById(R.id.ll_more_share);
        moveLayout = findViewById(R.id.ll_more_move);
        uploadLayout = findViewById(R.id.ll_more_upload);
        fileLayout = findViewById(R.id.ll_more_filek);

        cancelView = findViewById(R.id.tv_cancel);
        renameLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRename();
                }
            }
        });
        // File and delete use a plain View.OnClickListener, while rename and cancel use
        // OnMultiClickListener.
        fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onFile();
                }
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });

        cancelView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        // Outside touches close the sheet, and Gravity.BOTTOM places it at the bottom edge.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        // contentView has no field initializer, so if this runs during the base constructor, as
        // the lookups in the constructor rely on, the value assigned here is not overwritten
        // afterwards.
        contentView = createPopupById(R.layout.py_popupview_more_new);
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

    public void setOnItemClickListener(PyFileMorePopup.FileMoreListener listener) {
        this.listener = listener;
    }

    public interface FileMoreListener {
        void onRename();

        void onFile();

        void onDelete();
    }
}
