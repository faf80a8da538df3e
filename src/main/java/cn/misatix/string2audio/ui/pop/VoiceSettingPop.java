/*
 * Bottom popup for tuning four sliders (volume, speed, pitch, background music level) and two
 * whole-second delays, which hands all six values to a listener on submit. onCreateContentView
 * inflates the layout and initView wires every view. Each slider's change callback converts its
 * progress into a stored field and a label. The step, reset and defaults buttons in onClick move a
 * slider or counter and repeat the same conversion. restoreSettings loads saved values into the
 * fields and the views, so it must run after the content view exists. What gets reported is the
 * fields, not the views.
 */
package cn.misatix.string2audio.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import com.cytatec.videototext.record.asr.R;

/**
 * The popup is also the click listener for its buttons, so every button tap reaches the onClick
 * dispatcher below.
 */
public class VoiceSettingPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * Values arrive in the fields' units: volume 0.1 to 1.0, speed 0.5 to 2.0, pitch -10 to 10,
     * background level 0 to 25, and the two delays in whole seconds.
     */
    public interface OnVoiceSettingConfirmListener {
        void onVoiceSettingConfirmed(float volume, float speed, float pitch, float bgmusicVolume,
                                     int bgmDelay, int txtDelay);
    }

    private View contentView;
    private String voiceName;

    /**
     * The starting values equal what the mappings give at volume step 4, speed step 10, pitch step
     * 10 and background step 5, the same steps the reset buttons use.
     */
    private float volume = 0.5f;
    private float speed = 1.0f;
    private float pitch = 0;
    private float bgmusicVolume = 5;
    /**
     * Delay counters in seconds. The minus buttons stop at zero and the plus buttons have no upper
     * limit.
     */
    private int bgmDelay = 0;
    private int txtDelay = 0;

    private ImageView closeButton;
    private SeekBar volumeSeekBar;
    private SeekBar speedSeekBar;
    private SeekBar pitchSeekBar;
    private SeekBar bgmusicSeekBar;
    private TextView submitButton;
    private ImageView bgmusicDelayMinus;
    private TextView bgmusicDelayText;
    private ImageView bgmusicDelayPlus;
    private ImageView txtDelayMinus;
    private TextView txtDelayText;
    private ImageView txtDelayPlus;
    private TextView bgmusicDelayDesc;
    private TextView txtDelayDesc;

    private OnVoiceSettingConfirmListener listener;

    private ImageView pitchMinus;
    private ImageView pitchPlus;
    private TextView volumeValueText;
    private ImageView volumeClear;
    private TextView speedValueText;
    private ImageView speedClear;
    private TextView pitchValueText;
    private ImageView pitchClear;
    private TextView bgmusicValueText;
    private ImageView bgmusicClear;

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    /**
     * Without a listener, submit only dismisses the popup.
     */
    public void setOnConfirmListener(OnVoiceSettingConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Only sets bottom gravity here. The views are not available until onCreateContentView runs.
     */
    public VoiceSettingPop(Context context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Must run after contentView is inflated. It caches every control and routes the plain buttons
     * to onClick, while each slider gets its own change listener. The setMax values fix the step
     * ranges the conversions rely on: 9 for volume, 30 for speed, 20 for pitch and 25 for
     * background.
     */
    private void initView() {
        closeButton = contentView.findViewById(R.id.iv_close);
        tvDefa = contentView.findViewById(R.id.tv_defa);
        tvDefa.setOnClickListener(this);

        volumeSeekBar = contentView.findViewById(R.id.seekbar_volume);
        ivVolumejia = contentView.findViewById(R.id.iv_volume_jia);
        ivVolumejia.setOnClickListener(this);
        ivVolumejian = contentView.findViewById(R.id.iv_volume_jian);
        ivVolumejian.setOnClickListener(this);
        volumeValueText = contentView.findViewById(R.id.tv_volume);
        volumeClear = contentView.findViewById(R.id.iv_volume_clear);

        speedSeekBar = contentView.findViewById(R.id.seekbar_speed);
        ivSpeedJia = contentView.findViewById(R.id.iv_speed_jia);
        ivSpeedJia.setOnClickListener(this);
        ivSpeedJian = contentView.findViewById(R.id.iv_speed_jian);
        ivSpeedJian.setOnClickListener(this);
        speedValueText = contentView.findViewById(R.id.tv_speed);
        speedClear = contentView.findViewById(R.id.iv_speed_clear);

        pitchSeekBar = contentView.findViewById(R.id.seekbar_pitch);
        pitchMinus = contentView.findViewById(R.id.iv_pitch_jian);
        pitchPlus = contentView.findViewById(R.id.iv_pitch_jia);
        pitchMinus.setOnClickListener(this);
        pitchPlus.setOnClickListener(this);
        pitchValueText = contentView.findViewById(R.id.tv_pitch);
        pitchClear = contentView.findViewById(R.id.iv_pitch_clear);

        bgmusicSeekBar = contentView.findViewById(R.id.seekbar_bgmusic);
        ivBgmmusicjian = contentView.findViewById(R.id.iv_bgmusic_jian);
        ivBgmmusicjian.setOnClickListener(this);
        ivBgmmusicjia = contentView.findViewById(R.id.iv_bgmusic_jia);
        ivBgmmusicjia.setOnClickListener(this);
        bgmusicValueText = contentView.findViewById(R.id.tv_bgmusic);
        bgmusicClear = contentView.findViewById(R.id.iv_bgmusic_clear);

        bgmusicDelayMinus = contentView.findViewById(R.id.iv_bgmusic_delay_jian);
        bgmusicDelayText = contentView.findViewById(R.id.tv_bgmusic_delay);
        bgmusicDelayPlus = contentView.findViewById(R.id.iv_bgmusic_delay_jia);
        txtDelayMinus = contentView.findViewById(R.id.iv_txt_jian);
        txtDelayText = contentView.findViewById(R.id.tv_txt_delay);
        txtDelayPlus = contentView.findViewById(R.id.iv_txt_jia);

        submitButton = contentView.findViewById(R.id.tv_submit);
        bgmusicDelayDesc = contentView.findViewById(R.id.tv_bgmusic_delay_des);
        txtDelayDesc = contentView.findViewById(R.id.tv_txt_delay_des);

        closeButton.setOnClickListener(this);

        volumeSeekBar.setMax(9);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..9 maps to 0.1..1.0. For example, progress 4 gives 0.1f*4+0.1 = 0.5,
                // and the label shows volume times ten, here 5.
                VoiceSettingPop.this.volume = (float) (0.1f * progress + 0.1);
                volumeValueText.setText(((int) (volume * 10)) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        volumeClear.setOnClickListener(this);

        speedSeekBar.setMax(30);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each of the 30 steps is 0.05, so progress 0 gives 0.5, 10 gives 1.0 and 30 gives
                // 2.0. The label prints the float as it is, e.g. 1.0.
                VoiceSettingPop.this.speed = (float) (0.05 * progress + 0.5);
                speedValueText.setText(speed + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        speedClear.setOnClickListener(this);

        pitchSeekBar.setMax(20);
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..20 is centred on 10, giving pitch -10..10. For example, progress 13
                // gives pitch 3.
                VoiceSettingPop.this.pitch = progress-10;

                pitchValueText.setText((int) pitch + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        pitchClear.setOnClickListener(this);

        bgmusicSeekBar.setMax(25);
        bgmusicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The background level is the progress itself, 0..25, with no scaling.
                VoiceSettingPop.this.bgmusicVolume = progress;

                bgmusicValueText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        bgmusicClear.setOnClickListener(this);

        // Clicks on the container go to onClick, which has no branch for this id, so they change
        // nothing.
        contentView.findViewById(R.id.ll_container).setOnClickListener(this);

        bgmusicDelayMinus.setOnClickListener(this);
        bgmusicDelayPlus.setOnClickListener(this);
        txtDelayMinus.setOnClickListener(this);
        txtDelayPlus.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        // initView reads contentView, so it must be assigned before that call.
        contentView = createPopupById(R.layout.pop_dub_voice_setting);
        initView();
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // A single dispatcher for every button. Each branch updates the field, the slider or
        // counter, and the label together so the three stay in step.
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_volume_clear) {
            // Step 4 matches volume 0.5. The label and field are also set directly because
            // setProgress fires no change callback when the bar is already at that step.
            volumeSeekBar.setProgress(4);
            volumeValueText.setText("5");
            this.volume = 0.5f;
        } else if (id == R.id.iv_speed_clear) {
            speedSeekBar.setProgress(10);
            speedValueText.setText("1.0");
            this.speed = 1.0f;
        } else if (id == R.id.iv_pitch_clear) {
            pitchSeekBar.setProgress(10);
            pitchValueText.setText("0");
            this.pitch = 0;
        } else if (id == R.id.iv_bgmusic_clear) {
            bgmusicSeekBar.setProgress(5);
            bgmusicValueText.setText("5");
            this.bgmusicVolume = 5f;
        } else if (id == R.id.iv_bgmusic_delay_jian) {
            // Stops at zero. A click at zero does nothing and leaves the labels as they are.
            if (bgmDelay > 0) {
                bgmDelay--;
                bgmusicDelayText.setText(bgmDelay + "秒");
                bgmusicDelayDesc.setText("背景音乐播放" + bgmDelay + "秒后，开始播报文本内容。");
            }
        } else if (id == R.id.iv_bgmusic_delay_jia) {
            // Each change rewrites both the seconds label and the description sentence with the
            // new value.
            bgmDelay++;
            bgmusicDelayText.setText(bgmDelay + "秒");
            bgmusicDelayDesc.setText("背景音乐播放" + bgmDelay + "秒后，开始播报文本内容。");
        } else if (id == R.id.iv_txt_jian) {
            if (txtDelay > 0) {
                txtDelay--;
                txtDelayText.setText(txtDelay + "秒");
                txtDelayDesc.setText("文本播报结束后，" + txtDelay + "秒后停止背景音乐播放。");
            }
        } else if (id == R.id.iv_txt_jia) {
            txtDelay++;
            txtDelayText.setText(txtDelay + "秒");
            txtDelayDesc.setText("文本播报结束后，" + txtDelay + "秒后停止背景音乐播放");
        } else if (id == R.id.tv_submit) {
            // Dismisses before notifying, and reports the current field values.
            dismiss();
            if (listener != null) {
                listener.onVoiceSettingConfirmed(volume, speed, pitch, bgmusicVolume, bgmDelay, txtDelay);
            }
        } else if (id == R.id.iv_speed_jian) {

            // Reads the bar rather than the field, so one click moves one step of 0.05. At
            // progress 0 nothing changes; for example, progress 10 becomes 9 and speed becomes
            // 0.95.
            int speedProgress = speedSeekBar.getProgress();
            if (speedProgress >= 1) {
                speedProgress -= 1;
                speedSeekBar.setProgress(speedProgress);

                this.speed = (float) (0.05 * speedProgress + 0.5);

                speedValueText.setText(speed + "");
            }
        } else if (id == R.id.iv_speed_jia) {

            int speedProgress = speedSeekBar.getProgress();
            // Progress 30 is the bar's maximum (speed 2.0), so the click stops here.
            if (speedProgress >= 30) return;
            speedProgress += 1;

            speedSeekBar.setProgress(speedProgress);

            this.speed = (float) (0.05 * speedProgress + 0.5);

            speedValueText.setText(speed + "");
        } else if (id == R.id.iv_pitch_jian) {

            // Pitch steps stop at progress 0 (pitch -10) here and at 20 (pitch 10) in the plus
            // branch.
            int pitchProgress = pitchSeekBar.getProgress();
            if (pitchProgress <= 0) return;
            pitchProgress -= 1;
            pitchSeekBar.setProgress(pitchProgress);

            this.pitch = pitchProgress-10;

            pitchValueText.setText((int) pitch + "");

        } else if (id == R.id.iv_pitch_jia) {

            int pitchProgress = pitchSeekBar.getProgress();
            if (pitchProgress >= 20) return;
            pitchProgress += 1;
            pitchSeekBar.setProgress(pitchProgress);

            this.pitch = pitchProgress-10;

            pitchValueText.setText((int) pitch + "");
        } else if (id == R.id.iv_volume_jian) {

            // Progress 0 is volume 0.1, the lowest step, so the minus button leaves it there.
            int volumeProgress = volumeSeekBar.getProgress();
            if (volumeProgress >= 1) {
                volumeProgress -= 1;
                volumeSeekBar.setProgress(volumeProgress);
                this.volume = (float) (0.1f * volumeProgress + 0.1);

                volumeValueText.setText(((int) (volume * 10)) + "");
            }
        } else if (id == R.id.iv_volume_jia) {

            int volumeProgress = volumeSeekBar.getProgress();
            if (volumeProgress >= 9) return;
            volumeProgress += 1;
            volumeSeekBar.setProgress(volumeProgress);
            this.volume = (float) (0.1f * volumeProgress + 0.1);

            volumeValueText.setText(((int) (volume * 10)) + "");
        } else if (id == R.id.iv_bgmusic_jian) {

            // The background level moves one unit per click, between 0 and 25.
            int bgmusicProgress = bgmusicSeekBar.getProgress();
            if (bgmusicProgress >= 1) {
                bgmusicProgress -= 1;
                bgmusicSeekBar.setProgress(bgmusicProgress);
                this.bgmusicVolume = bgmusicProgress;

                bgmusicValueText.setText(bgmusicProgress + "");
            }
        } else if (id == R.id.iv_bgmusic_jia) {

            int bgmusicProgress = bgmusicSeekBar.getProgress();
            if (bgmusicProgress >= 25) return;
            bgmusicProgress += 1;
            bgmusicSeekBar.setProgress(bgmusicProgress);
            this.bgmusicVolume = bgmusicProgress;

            bgmusicValueText.setText(bgmusicProgress + "");
        } else if (id == R.id.tv_defa) {
            // Resets the four sliders to the same steps as the single reset buttons. The delays go
            // back to defaultBgmDelay and defaultTxtDelay, which stay zero until restoreSettings
            // replaces them with the restored delays.
            volumeSeekBar.setProgress(4);
            volumeValueText.setText("5");
            this.volume = 0.5f;

            speedSeekBar.setProgress(10);
            speedValueText.setText("1.0");
            this.speed = 1.0f;

            pitchSeekBar.setProgress(10);
            pitchValueText.setText("0");
            this.pitch = 0;

            bgmusicSeekBar.setProgress(5);
            bgmusicValueText.setText("5");
            this.bgmusicVolume = 5f;

            this.bgmDelay = defaultBgmDelay;
            this.txtDelay = defaultTxtDelay;
            bgmusicDelayText.setText(defaultBgmDelay + "秒");
            bgmusicDelayDesc.setText("背景音乐播放" + defaultBgmDelay + "秒后，开始播报文本内容。");
            txtDelayText.setText(defaultTxtDelay + "秒");
            txtDelayDesc.setText("文本播报结束后，" + defaultTxtDelay + "秒后停止背景音乐播放");
        }
    }

    /**
     * Delay targets for the defaults button. restoreSettings overwrites them.
     */
    private int defaultBgmDelay = 0;
    private int defaultTxtDelay = 0;

    private TextView tvDefa;
    private ImageView ivSpeedJia;
    private ImageView ivSpeedJian;
    private ImageView ivVolumejia;
    private ImageView ivVolumejian;
    private ImageView ivBgmmusicjia;
    private ImageView ivBgmmusicjian;

    /**
     * Loads saved values into the fields and moves every control to match. It uses views cached by
     * initView, so the content view must already be created. When setProgress moves a bar, that
     * bar's change callback recomputes the field from the new step, so a stored value between
     * steps can be replaced by its step's value.
     */
    public void restoreSettings(float volume, float speed, float pitch, float bgmusicVolume, int bgmDelay, int txtDelay) {
        this.volume = volume;
        this.speed = speed;
        this.pitch = pitch;
        this.bgmusicVolume = bgmusicVolume;
        this.bgmDelay = bgmDelay;
        this.txtDelay = txtDelay;

        // 默认延迟值设为当前值
        this.defaultBgmDelay = bgmDelay;
        this.defaultTxtDelay = txtDelay;

        // Inverse of the volume mapping. Volume 0.5 rounds to 5, which is shown as the label and
        // becomes progress 4; volume 0.1 gives progress 0.
        int v=Math.round(volume*10);
        volumeSeekBar.setProgress(v - 1);
        volumeValueText.setText(v + "");
        // This is the inverse of speed = 0.05 * progress + 0.5, because 30 / 1.5 = 20 = 1 / 0.05.
        // Speed 1.0 gives progress 10 and 2.0 gives 30. The result is rounded, so a speed between
        // steps goes to the nearest step.
        speedSeekBar.setProgress((int) Math.round((speed - 0.5) * 30 / 1.5));
        speedValueText.setText(speed + "");
        // Pitch is offset by 10, so pitch -3 gives progress 7. The cast drops any fraction of
        // 10+pitch, e.g. pitch 2.7 gives progress 12.
        pitchSeekBar.setProgress((int)(10+pitch));
        pitchValueText.setText((int) pitch + "");
        // The progress is the background level with its fraction dropped, e.g. 5.8 gives 5.
        bgmusicSeekBar.setProgress((int) bgmusicVolume);
        bgmusicValueText.setText((int) bgmusicVolume + "");

        // The delay labels are rebuilt in the same form the plus and minus buttons produce.
        bgmusicDelayText.setText(bgmDelay + "秒");
        bgmusicDelayDesc.setText("背景音乐播放" + bgmDelay + "秒后，开始播报文本内容。");
        txtDelayText.setText(txtDelay + "秒");
        txtDelayDesc.setText("文本播报结束后，" + txtDelay + "秒后停止背景音乐播放");
    }
}
