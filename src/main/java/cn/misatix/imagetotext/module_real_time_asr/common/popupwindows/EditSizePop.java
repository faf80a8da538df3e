/*
 * A bottom sheet with three size choices and a cancel row. Each choice closes the popup first and
 * then calls its matching listener method; cancel only closes. The listener is looked up at tap
 * time through getListener, so it may be set after the view is built. Without a listener, every
 * choice just closes the popup.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Transcript text size: standard (16sp), big (22sp), oversized (28sp).
 */
public class EditSizePop extends BasePopupWindow {

    public interface OnItemClickListener {
        void onBig();

        void onOversized();

        void onStandard();
    }

    private OnItemClickListener listener;

    public EditSizePop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_edit_size);
        view.findViewById(R.id.tv_standard).setOnClickListener(v -> {
            // Rows map to onStandard, onBig and onOversized by id. The popup changes no text size
            // itself; the listener applies it.
            dismiss();
            if (getListener() != null) {
                getListener().onStandard();
            }
        });
        view.findViewById(R.id.tv_big).setOnClickListener(v -> {
            dismiss();
            if (getListener() != null) {
                getListener().onBig();
            }
        });
        view.findViewById(R.id.tv_oversized).setOnClickListener(v -> {
            dismiss();
            if (getListener() != null) {
                getListener().onOversized();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener getListener() {
        return listener;
    }
}
