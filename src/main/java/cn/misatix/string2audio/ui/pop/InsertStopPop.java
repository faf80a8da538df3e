/*
 * Bottom popup for choosing a pause length with a SeekBar of 50 steps of 0.1 s each, which gives
 * 0.0 to 5.0 s. The chosen value lives in duration, rounded to one decimal. Both dragging the bar
 * and updateDuration change it. When submit is pressed, duration is passed to DurationCallback and
 * the popup dismisses.
 */
package cn.misatix.string2audio.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import java.math.BigDecimal;

import razerdp.basepopup.BasePopupWindow;

import com.cytatec.videototext.record.asr.R;

public class InsertStopPop extends BasePopupWindow {
    private DurationCallback callback;
    private float duration; // 默认停顿时间
    private View contentView;
    private ImageView closeIcon;
    private SeekBar seekBar;
    private TextView progressText;
    private TextView submitText;

    public void setCallback(DurationCallback callback) {
        this.callback = callback;
    }

    public interface DurationCallback {
        void onDurationSelected(float duration);
    }

    public InsertStopPop(Context context) {
        super(context);
        setOutSideTouchable(true);
        // Touches outside do not close the popup; the close icon and submit dismiss it.
        setOutSideDismiss(false); // 关键API，决定吃不吃事件
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Needs seekBar and progressText, so call it only after the content view has been created.
     */
    public void updateDuration(float duration) {
        this.duration = duration;
        // The cast truncates and SeekBar clamps to 0..50. For example, 1.27 gives progress 12 and
        // reads back as 1.2 s, while 7.0 gives 70, is clamped to 50 and reads back as 5.0 s.
        seekBar.setProgress((int)(duration * 10)); // 转换为进度值，每格0.1s
        // Re-deriving duration from the bar keeps it equal to what the bar shows, instead of
        // keeping the caller's unrounded value.
        this.duration = new BigDecimal(seekBar.getProgress() * 0.1f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        progressText.setText(this.duration + "s");
    }


    private void initView() {
        closeIcon = contentView.findViewById(R.id.iv_close);
        seekBar = contentView.findViewById(R.id.seekbar);
        progressText = contentView.findViewById(R.id.tv_progress);
        submitText = contentView.findViewById(R.id.tv_submit);

        // 设置SeekBar的最大值为50，每格0.1s，最长5s
        seekBar.setMax(50);
        // The listener is attached only below, so this setProgress never reaches
        // onProgressChanged. That is why duration is set by hand to match.
        seekBar.setProgress(5); // 默认进度为0.5s
        duration = 0.5f;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                duration = progress * 0.1f; // 转换为0.1s的倍数
                BigDecimal bigDecimal = new BigDecimal(duration);
                // Rounding half-up to one decimal keeps duration on the 0.1 s grid before it is
                // shown and later reported.
                duration = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                progressText.setText(duration + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        closeIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    String str = "" + duration;
                    callback.onDurationSelected(duration);
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_insert_stop);
        initView();
        return contentView;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }
}
