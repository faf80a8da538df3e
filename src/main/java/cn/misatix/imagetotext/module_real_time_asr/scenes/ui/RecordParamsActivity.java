/*
 * Loads the standard scene through RecordScenesFactory, so the screen opens with the saved values
 * or the defaults. The channel choice uses two fixed buttons. The bitrate and sampling-rate groups
 * are built at runtime from the two arrays. Every change updates the shared scenes object and at
 * once saves the whole of it, so there is no separate confirm step.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.ui;

import android.media.AudioFormat;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.cytatec.videototext.record.asr.R;

import app.config.AppConfig2;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordScenesFactory;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.StandardScenes;

/**
 * Recording settings of the standard scene: channels, bitrate and sampling rate, saved as JSON in
 * the "record_scenes" preference (read by RecordScenesFactory).
 */
public class RecordParamsActivity extends AppCompatActivity {

    /**
     * The choices offered; a saved value outside these arrays leaves that group with no checked
     * button.
     */
    private static final int[] BITRATES = {48, 96, 128, 192, 256, 320};
    private static final int[] RATES = {16000, 22050, 44100, 48000};

    private StandardScenes scenes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_params);
        scenes = new RecordScenesFactory().createRecordParams(StandardScenes.class);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());

        RadioGroup channels = findViewById(R.id.rg_channel);
        ((RadioButton) findViewById(scenes.getChannel() == AudioFormat.CHANNEL_IN_STEREO ? R.id.rb_stereo : R.id.rb_mono)).setChecked(true);
        // Attached after the initial check, so opening the screen does not trigger a save.
        channels.setOnCheckedChangeListener((g, id) -> {
            scenes.setChannel(id == R.id.rb_stereo ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO);
            save();
        });
        fill(findViewById(R.id.rg_bitrate), BITRATES, scenes.getEncodingBit(), "kbps", value -> scenes.setEncodingBit(value));
        fill(findViewById(R.id.rg_rate), RATES, scenes.getSimplingRate(), "Hz", value -> scenes.setSimplingRate(value));
    }

    private interface Setter {
        void set(int value);
    }

    private void fill(RadioGroup group, int[] values, int current, String unit, Setter setter) {
        for (int value : values) {
            RadioButton button = new RadioButton(this);
            // Buttons made at runtime need distinct ids for the RadioGroup to keep a single
            // selection.
            button.setId(android.view.View.generateViewId());
            button.setText(value + unit);
            group.addView(button);
            if (value == current) {
                button.setChecked(true);
            }
            // Fires both for the newly checked button and for the one being unchecked; only the
            // checked one writes and saves.
            button.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    setter.set(value);
                    save();
                }
            });
        }
    }

    private void save() {
        // Serialises the scene's fields, which are the same ones RecordScenesFactory parses back.
        AppConfig2.putPreference("record_scenes", GsonUtils.toJson(scenes));
        // Also marks standard as the last used scene, so editing these settings switches recording
        // to them.
        AppConfig2.putPreference("last_record_scenes_id", 1);
    }
}
