/*
 * Bottom popup with two setting entries and a cancel button. Each entry passes its tap to the
 * listener registered through setOnClickListener, and cancel only dismisses. The entries do not
 * dismiss the popup, so the listener decides whether it stays open.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * More settings of real-time transcription: floating subtitles, text size.
 */
public class MoreAsrSettingPop extends BasePopupWindow {

    /**
     * Receives the taps on the two entries with no arguments, since each method already names its
     * entry.
     */
    public interface OnClickListener {
        void floating_window();

        void setting_size();
    }

    private OnClickListener listener;

    public MoreAsrSettingPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_more_asr_setting);
        // Taps made before any listener is set do nothing, and the popup stays open.
        view.findViewById(R.id.tv_floating_window).setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().floating_window();
            }
        });
        view.findViewById(R.id.tv_setting_size).setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().setting_size();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener getListener() {
        return listener;
    }
}
