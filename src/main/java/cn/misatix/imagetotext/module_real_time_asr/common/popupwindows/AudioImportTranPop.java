/*
 * A bottom sheet that collects export choices and hands them to the listener when the import
 * button is tapped. setui stores the name, whether there are speakers and the time flag in fields,
 * and apply copies them onto the views. Because apply returns early until the content view exists,
 * setui may be called before or after the popup is built. Cancel only dismisses.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import razerdp.basepopup.BasePopupWindow;

/**
 * Export options of a translation: file name (tap to rename), speakers, times, original text.
 * The speaker option shows only when the transcript has speakers, the time option follows the
 * transcript's setting.
 */
public class AudioImportTranPop extends BasePopupWindow {

    public interface OnClickListener {
        void tv_import(boolean isSpeaker, boolean isTime, boolean isOriginal, String name);

        void tv_name(TextView nameView);
    }

    private OnClickListener listener;
    private TextView nameView;
    private CheckBox speakerBox;
    private CheckBox timeBox;
    private CheckBox originalBox;
    /**
     * Kept empty rather than null, including when setui gets a null title.
     */
    private String name = "";
    private boolean hasSpeaker;
    /**
     * Stays true unless a transcript setting turns it off; a null setting also leaves it on.
     */
    private boolean showTime = true;

    public AudioImportTranPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_audio_import_tran);
        nameView = view.findViewById(R.id.tv_name);
        speakerBox = view.findViewById(R.id.cb_speaker);
        timeBox = view.findViewById(R.id.cb_time);
        originalBox = view.findViewById(R.id.cb_original);
        nameView.setOnClickListener(v -> {
            if (listener != null) {
                // Hands over the name view itself so the rename flow can write the new name
                // straight into it. tv_import later reads whatever the view shows.
                listener.tv_name(nameView);
            }
        });
        view.findViewById(R.id.tv_import).setOnClickListener(v -> {
            if (listener != null) {
                // The speaker flag counts only while its box is shown, so a hidden but checked box
                // reports false. The name is trimmed.
                listener.tv_import(speakerBox.getVisibility() == View.VISIBLE && speakerBox.isChecked(),
                        timeBox.isChecked(), originalBox.isChecked(), nameView.getText().toString().trim());
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        apply();
        return view;
    }

    /** The transcript's settings, its sentences and the default file name. */
    public void setui(OrderRealTimeTextNewBean.Setting setting, List<OrderRealTimeTextNewBean.Text> list, String title) {
        name = title == null ? "" : title;
        hasSpeaker = false;
        if (list != null) {
            for (OrderRealTimeTextNewBean.Text text : list) {
                // One sentence with a non-empty speaker name is enough. For example, names null,
                // "", "A" give true at the third sentence.
                if (!TextUtils.isEmpty(text.getSpeakerName())) {
                    hasSpeaker = true;
                    break;
                }
            }
        }
        showTime = setting == null || setting.isIsShowTime();
        apply();
    }

    private void apply() {
        if (nameView == null) {
            return;
        }
        nameView.setText(name);
        speakerBox.setVisibility(hasSpeaker ? View.VISIBLE : View.GONE);
        // Each apply resets the boxes: speaker is checked when speakers are present, and original
        // is always checked. Choices made before a later setui are overwritten.
        speakerBox.setChecked(hasSpeaker);
        timeBox.setChecked(showTime);
        originalBox.setChecked(true);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
