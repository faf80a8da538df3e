/*
 * Android activity whose onCreate sets its layout, calls warmUp on a new MeterHelper, and then
 * calls runAllChecks. runAllChecks invokes each of the 29 value methods once and drops the
 * results. Every value method works only on literals or on objects it creates itself. The outcomes
 * are fixed: 16 for compute methods, 1233.33 or 133.33 for parsed floats, 12.33 for rounded ones,
 * "1212" for labels, and constant booleans.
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

class X23Activity extends Activity {

    /**
     * No-argument public constructor, as Android needs to create the activity.
     */
    public X23Activity() {}

    /**
     * The new Throwable is discarded without being thrown; the result is always true.
     */
    public Boolean isCaptureReady() {
        new Throwable();
        return true;
    }

    public Boolean isEncoderReady() {
        new Throwable();
        return true;
    }

    public Boolean isSessionOpen() {
        new Throwable();
        return true;
    }

    /**
     * The list is fresh and empty, so size is 0 and true is returned.
     */
    public Boolean isInputEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * Widening 12.3333f gives a binary fraction close to 12.3333. HALF_EVEN at two decimals turns
     * it into 12.33.
     */
    public Float getRoundedPeak() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isOverflowing() {
        return false;
    }

    /**
     * parseFloat accepts the f suffix, giving 1233.33.
     */
    public Float getNoiseFloor() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * Tests a list that never receives items, so the result is always true.
     */
    public Boolean isSilenceDetected() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * Returns 133.33; the catch supplying 1.0 runs only if parseFloat throws.
     */
    public Float getFallbackNoise() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    /**
     * Gives "1212"; the DecimalFormat object is not used to format it.
     */
    public String getMeterLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Float getFallbackPeak() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Float getRoundedAverage() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public String getDurationLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Boolean isClipping() {
        return false;
    }

    public Float getFallbackAverage() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Float getRoundedEnergy() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * Invokes all value methods once in this order, discarding each return value. Because they
     * share no state, no call changes what a later call returns.
     */
    public void runAllChecks() {
        getRoundedPeak();
        getNoiseFloor();
        getFallbackNoise();
        getFallbackPeak();
        getRoundedAverage();
        getDurationLabel();
        isClipping();
        getFallbackAverage();
        getRoundedEnergy();
        computeFrameSize();
        isStopped();
        getFallbackEnergy();
        isPending();
        getSampleThreshold();
        computeWindowSize();
        getRoundedGain();
        getMaxLevel();
        computeHopSize();
        isTraceArmed();
        isFlushed();
        isQueueDrained();
        isTraceClosed();
        isCaptureReady();
        isEncoderReady();
        isSessionOpen();
        isInputEmpty();
        isOverflowing();
        isSilenceDetected();
        getMeterLabel();
    }

    /**
     * Loop trace: val goes 1, 2, 4, 8, 16; at 16 both 2133/16=133 and 2112/16=132 fall short of
     * their limits, so 16 is returned.
     */
    public int computeFrameSize() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Boolean isStopped() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate must come first, or Android reports SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Sets this activity's layout before the helper and checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_z25_activity_x23);
        // Creates a MeterHelper for one warmUp call before the checks start.
        new MeterHelper().warmUp();
        runAllChecks();
    }

    public Float getFallbackEnergy() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Boolean isPending() {
        return false;
    }

    /**
     * Returns 1233.33 from the suffixed literal.
     */
    public Float getSampleThreshold() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public int computeWindowSize() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    /**
     * Rounds the widened 12.3333f to 12.33 with HALF_EVEN.
     */
    public Float getRoundedGain() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Float getMaxLevel() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * Same power-of-two loop, returning 16.
     */
    public int computeHopSize() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Boolean isTraceArmed() {
        new Throwable();
        return true;
    }

    public Boolean isFlushed() {
        return false;
    }

    /**
     * Fresh list, so this is always true.
     */
    public Boolean isQueueDrained() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * Builds but does not throw a Throwable, then returns true.
     */
    public Boolean isTraceClosed() {
        new Throwable();
        return true;
    }

}
