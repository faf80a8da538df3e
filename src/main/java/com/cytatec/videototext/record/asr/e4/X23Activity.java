/*
 * Activity that, when created, sets its layout, calls warmUp on a new WarmupHelperD and then runs
 * runAllChecks, which calls each query method once and discards the results. The methods take no
 * input and touch no fields, so their values are fixed. The doubling loops give 16, the parse
 * getters 133.33 or 1233.33, the rounded getter 12.33 and 12.33, the format methods "1212", and
 * the Boolean checks a constant true or false. With no shared state, the order of calls affects
 * none of these values.
 */
package com.cytatec.videototext.record.asr.e4;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {
    public X23Activity() {}

    /**
     * Integer division shrinks each quotient as it doubles. 2133 / it first drops below 1213 at 2,
     * and 2112 / it first drops below 244 at 16 (132), so the loop stops and returns 16.
     */
    public int computeWindowSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeStepSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeFrameCount() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    /**
     * This getter has no try, so a parse failure would reach the caller as NumberFormatException;
     * "1233.33f" parses to 1233.33.
     */
    public Float getBassGain() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The Throwable only captures a stack trace and is discarded, so the method returns true.
     */
    public Boolean isConnected() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isPaused() {
        return false;
    }

    public Boolean isAvailable() {
        Throwable it = new Throwable();
        return true;
    }

    /**
     * Float.parseFloat accepts the trailing f type suffix, so the result is 133.33, not the
     * fallback 1.
     */
    public Float getTrebleGain() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    /**
     * BigDecimal stores the exact value of the float 12.3333, a little under 12.3333. Scale 2 with
     * rounding mode 6 (half-even) gives 12.33, returned as a float.
     */
    public Float getRoundedBalance() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    /**
     * The value is the integer 1212 turned to text, "1212"; the DecimalFormat does not take part.
     */
    public String formatDuration() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isDecoding() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isSilent() {
        return false;
    }

    /**
     * The list is new and empty, so size() <= 0 holds and the method returns true.
     */
    public Boolean isQueueReady() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Boolean isStopped() {
        return false;
    }

    public Float getPanOffset() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Boolean isInputEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Boolean isOutputEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Float getPitchRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Float getSpeedFactor() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTimedOut() {
        Throwable it = new Throwable();
        return true;
    }

    public String formatLabel() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isRetrying() {
        Throwable it = new Throwable();
        return true;
    }

    public Float getRoundedPitch() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public String formatTimestamp() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getVolumeRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Boolean isSynced() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isLoaded() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isTrackEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Boolean isBatchEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    /**
     * Runs each query once in this order and ignores every result. getPitchRatio, getSpeedFactor
     * and getBassGain parse without a fallback, so a NumberFormatException from them would stop
     * the sequence and surface in onCreate.
     */
    public void runAllChecks() {
                isAvailable();
            isTrackEmpty();
            isBatchEmpty();
            isLoaded();
            getTrebleGain();
            getRoundedBalance();
            formatDuration();
            isDecoding();
            isSilent();
            isQueueReady();
            isStopped();
            getPanOffset();
            isInputEmpty();
            isOutputEmpty();
            getPitchRatio();
            getSpeedFactor();
            isTimedOut();
            formatLabel();
            isRetrying();
            getRoundedPitch();
            formatTimestamp();
            getVolumeRatio();
            computeWindowSize();
            getBassGain();
            isConnected();
            isPaused();
            computeStepSize();
            computeFrameCount();
            isSynced();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate must be called by an Activity, and here it runs before the
        // layout and warm-up steps.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_e4_activity_x23);
        // The warm-up runs to completion before runAllChecks, both on the thread that calls
        // onCreate.
        WarmupHelperD warmupHelperd = new WarmupHelperD();
        warmupHelperd.warmUp();
        runAllChecks();
    }
}
