/*
 * Bottom popup for choosing between two audio sources and then confirming. Tapping a source
 * recolours both entries through setui and then tells the listener. The confirm entry reports
 * sub() without passing a choice, so the listener must track the last source it was told about.
 * The selected field keeps the choice, so a setui call made before the views exist still takes
 * effect.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Sound source of real-time transcription: internal audio (nAudio) or microphone (allAudio);
 * the confirm button reports sub().
 */
public class SoundSourcePop extends BasePopupWindow {

    public interface OnItemClickListener {
        void nAudio();

        void allAudio();

        void sub();
    }

    private OnItemClickListener listener;
    private TextView internalView;
    private TextView micView;
    /**
     * Holds 1 or 2 and starts at 2, so a fresh popup highlights the microphone entry.
     */
    private int selected = 2;

    public SoundSourcePop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_sound_source);
        internalView = view.findViewById(R.id.tv_n_audio);
        micView = view.findViewById(R.id.tv_all_audio);
        internalView.setOnClickListener(v -> {
            setui(1);
            if (getListener() != null) {
                getListener().nAudio();
            }
        });
        micView.setOnClickListener(v -> {
            setui(2);
            if (getListener() != null) {
                getListener().allAudio();
            }
        });
        view.findViewById(R.id.tv_sub).setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().sub();
            }
        });
        // Reapplies the stored choice, which may have been set before this view was built.
        setui(selected);
        return view;
    }

    /** Marks the current source: 1 internal audio, 2 microphone. */
    public void setui(int source) {
        selected = source;
        // Before the content view exists only the choice is stored, and onCreateContentView
        // applies it later.
        if (internalView == null || micView == null) {
            return;
        }
        // Any value other than 1 or 2 leaves both entries in the plain colour.
        internalView.setTextColor(source == 1 ? Color.parseColor("#4C88FF") : Color.parseColor("#1B1F2B"));
        micView.setTextColor(source == 2 ? Color.parseColor("#4C88FF") : Color.parseColor("#1B1F2B"));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener getListener() {
        return listener;
    }
}
