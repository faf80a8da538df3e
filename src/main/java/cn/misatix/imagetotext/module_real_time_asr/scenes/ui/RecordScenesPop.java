/*
 * Builds its content from a layout and pre-checks the row of the stored scene id. Any later
 * selection goes to the caller's listener, and then the pop dismisses. The pop does not store the
 * choice itself, and the listener receives the view id of the row, not the scene number.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytatec.videototext.record.asr.R;

import app.config.AppConfig2;
import razerdp.basepopup.BasePopupWindow;

/**
 * Picks the recording scene (standard, energy saving, evidence, meeting); the choice goes to the
 * listener with the id of its row and the pop closes.
 */
public class RecordScenesPop extends BasePopupWindow {

    private final RadioGroup.OnCheckedChangeListener listener;

    public RecordScenesPop(Context context, RadioGroup.OnCheckedChangeListener listener) {
        super(context);
        this.listener = listener;
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_record_scenes);
        RadioGroup group = view.findViewById(R.id.rg_scenes);
        int lastId = (Integer) AppConfig2.getPreference("last_record_scenes_id", 1);
        // Parallel arrays: the row at index i stands for scene scenes[i].
        int[] ids = {R.id.mStandardModeCl, R.id.mNrModeCl, R.id.mEvidenceCollectionModeCl, R.id.mMeetingModeCl};
        int[] scenes = {1, 2, 3, 4};
        for (int i = 0; i < ids.length; i++) {
            // A stored id outside 1..4 leaves no row checked.
            if (scenes[i] == lastId) {
                ((RadioButton) view.findViewById(ids[i])).setChecked(true);
            }
        }
        // Attached after the pre-check, so showing the pop neither notifies the listener nor
        // closes it.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            if (listener != null) {
                listener.onCheckedChanged(g, checkedId);
            }
            dismiss();
        });
        // Cancel closes the pop without notifying the listener.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
