/*
 * Speed picker for the player screen. showWithSpeed records the current code, rebuilds the rows
 * with fill and shows the popup. A row tap stores its code, closes the popup and calls
 * onSpeedSelected on the host activity if it implements PlayerDetailView.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import listener.PlayerDetailView;
import razerdp.basepopup.BasePopupWindow;

/**
 * Playback speed 0.5x .. 2.0x; the chosen code ("050" .. "200") goes to the player screen.
 */
public class PlaySpeedPopup extends BasePopupWindow {

    /**
     * CODES and LABELS are parallel: LABELS[i] is the text shown for CODES[i].
     */
    private static final String[] CODES = {"050", "075", "100", "125", "150", "175", "200"};
    private static final String[] LABELS = {"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "1.75X", "2.0X"};

    private final Activity activity;
    private LinearLayout list;
    /**
     * "100" is both the default and the fallback for a null speed; it is the 1.0X entry.
     */
    private String current = "100";

    public PlaySpeedPopup(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_play_speed);
        list = view.findViewById(R.id.ll_speed);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void fill() {
        // No rows can be built before the content view exists.
        if (list == null) {
            return;
        }
        // The rows are rebuilt on every show, so the highlight follows the current code.
        list.removeAllViews();
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODES.length; i++) {
            final String code = CODES[i];
            TextView item = new TextView(activity);
            item.setText(LABELS[i]);
            item.setTextSize(16);
            item.setGravity(android.view.Gravity.CENTER);
            item.setTextColor(code.equals(current) ? Color.parseColor("#4C88FF") : Color.parseColor("#1B1F2B"));
            // Each row is 48dp tall; at a density of 3.0 that is 144 pixels.
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            item.setOnClickListener(v -> {
                current = code;
                dismiss();
                if (activity instanceof PlayerDetailView) {
                    ((PlayerDetailView) activity).onSpeedSelected(code);
                }
            });
            list.addView(item);
        }
    }

    /** Shows the popup with the current speed code marked. */
    public void showWithSpeed(String speed) {
        // A code that is not in CODES highlights no row.
        current = speed == null ? "100" : speed;
        fill();
        showPopupWindow();
    }
}
