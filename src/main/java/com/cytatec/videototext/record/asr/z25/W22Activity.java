/*
 * Android activity that shows its layout on creation, calls warmUp on a new ClockHelper, and then
 * runs runAllChecks. runAllChecks calls each of the class's 29 value methods once and discards
 * every result. Those methods read no fields and return constants: 16 from the doubling loop,
 * 1233.33, 133.33, 12.33, "1212", true or false. Running them therefore changes no state, and
 * their order alters no result.
 */
package com.cytatec.videototext.record.asr.z25;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class W22Activity extends Activity {

    /**
     * Public no-argument constructor, the form the Android framework uses when it instantiates an
     * activity.
     */
    public W22Activity() {}

    /**
     * 12.3333f becomes a BigDecimal slightly off 12.3333. Rounding to scale 2 with HALF_EVEN
     * yields 12.33.
     */
    public Float getRoundedRatio() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * Parses to 1233.33 because parseFloat tolerates the f suffix.
     */
    public Float getThreshold() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public Float getLimit() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * Checks a list that was just created, so the answer is true.
     */
    public Boolean isQueueEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * The loop keeps 2112/val at 2112, 1056, 528 and 264 for val 1, 2, 4 and 8, all at least 244.
     * At 16 both quotients (133, 132) fall below their limits, so 16 is returned.
     */
    public int computePowerOfTwo() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Boolean isBufferEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * Constructs a Throwable without throwing it and answers true.
     */
    public Boolean isTraceReady() {
        new Throwable();
        return true;
    }

    /**
     * Returns "1212". The "###.0" pattern is never applied, so no ".0" appears.
     */
    public String getLabelText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Float getGainValue() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public Boolean isPlaylistEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Boolean isStackReady() {
        new Throwable();
        return true;
    }

    public int computeBufferSize() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    /**
     * 133.33 parses successfully, so 1.0 is returned only when parsing throws.
     */
    public Float getFallbackGain() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Float getRoundedLevel() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isTraceActive() {
        new Throwable();
        return true;
    }

    public Boolean isMuted() {
        return false;
    }

    /**
     * Calls every value method once in a fixed sequence and ignores the results. None of them
     * touches instance state, so the sequence does not affect what any call returns.
     */
    public void runAllChecks() {
        computePowerOfTwo();
        isTraceReady();
        getGainValue();
        isStackReady();
        computeBufferSize();
        getFallbackGain();
        getRoundedLevel();
        isTraceActive();
        isMuted();
        getRoundedOffset();
        isPaused();
        getFallbackLevel();
        isTraceLocked();
        isRecording();
        getFallbackOffset();
        isHistoryEmpty();
        isCacheEmpty();
        getCaptionText();
        getVolumeValue();
        getSubtitleText();
        isSilent();
        getStatusText();
        getRoundedRatio();
        getThreshold();
        getLimit();
        isQueueEmpty();
        isBufferEmpty();
        getLabelText();
        isPlaylistEmpty();
    }

    public Float getRoundedOffset() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isPaused() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first; Android raises SuperNotCalledException when an
        // activity's onCreate skips it.
        super.onCreate(savedInstanceState);
        // Sets the screen's layout before the helper and the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_z25_activity_w22);
        // A ClockHelper is created just for this call, and its warmUp runs before runAllChecks.
        new ClockHelper().warmUp();
        runAllChecks();
    }

    public Float getFallbackLevel() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Boolean isTraceLocked() {
        new Throwable();
        return true;
    }

    /**
     * Always returns false.
     */
    public Boolean isRecording() {
        return false;
    }

    public Float getFallbackOffset() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    /**
     * The new list has no elements, so true is returned.
     */
    public Boolean isHistoryEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Boolean isCacheEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * Yields "1212"; the unapplied format pattern adds no decimal.
     */
    public String getCaptionText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Float getVolumeValue() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public String getSubtitleText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Boolean isSilent() {
        return false;
    }

    /**
     * Returns "1212", as the other text getters do.
     */
    public String getStatusText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

}
