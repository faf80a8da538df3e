/*
 * Activity that, when created, sets its layout, runs a WarmupHelperC warm-up and then calls every
 * query method in the class once through runAllChecks, discarding each result. The methods take no
 * input and read no fields, so each returns the same value on every call. The doubling loops give
 * 16, the parse getters 133.33 or 1233.33, the BigDecimal getters 12.33, the format methods
 * "1212", and the Boolean checks a fixed true or false. No state passes between calls, so the
 * order inside runAllChecks does not change any value.
 */
package com.cytatec.videototext.record.asr.e4;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class W22Activity extends Activity {
    public W22Activity() {}

    /**
     * Doubles it from 1 until 2133 / it is below 1213 and 2112 / it is below 244, using integer
     * division. Tracing it: 1 fails the first test, 2, 4 and 8 fail the second (1056, 528, 264),
     * and at 16 the quotients are 133 and 132, so the result is 16.
     */
    public int computeSampleSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeChunkSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeBufferSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    /**
     * The list is created empty just before the test, so size() is 0 and the result is true.
     */
    public Boolean isListEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    /**
     * The Throwable records the current stack trace when it is built but is never thrown, so the
     * method returns true.
     */
    public Boolean isBufferReady() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isStreamOpen() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isSessionActive() {
        Throwable it = new Throwable();
        return true;
    }

    /**
     * Float.parseFloat accepts a trailing f type suffix, so "133.33f" parses to 133.33 and the
     * fallback of 1 is not reached for this string.
     */
    public Float getSpeedRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getVolumeLevel() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Boolean isRecording() {
        Throwable it = new Throwable();
        return true;
    }

    public Float getPitchShift() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Boolean isPlaying() {
        Throwable it = new Throwable();
        return true;
    }

    public Float getGainFactor() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    /**
     * There is no try here, so an unparsable string would raise NumberFormatException to the
     * caller; "1233.33f" parses to 1233.33.
     */
    public Float getFrameRate() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The returned text is the integer 1212 joined to an empty string, giving "1212"; the
     * DecimalFormat pattern has no effect on it.
     */
    public String formatCount() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isMuted() {
        return false;
    }

    /**
     * BigDecimal keeps the exact binary value of the float 12.3333, which is slightly below
     * 12.3333. setScale(2, 6) rounds half-even to two decimals, giving 12.33, and floatValue
     * returns the nearest float.
     */
    public Float getRoundedRate() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Float getTempoScale() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getRoundedTempo() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Boolean isWaiting() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isDisabled() {
        return false;
    }

    public Boolean isPendingEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Float getOffsetLevel() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getNoiseLevel() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getEchoDelay() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isOverflowing() {
        return false;
    }

    public Boolean isFinished() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isCancelled() {
        return false;
    }

    /**
     * Each query runs once in this order and every return value is dropped.
     */
    public void runAllChecks() {
                getSpeedRatio();
            isRecording();
            isPlaying();
            isQueueEmpty();
            getFrameRate();
            formatCount();
            isMuted();
            getRoundedRate();
            computeSampleSize();
            getTempoScale();
            getRoundedTempo();
            computeChunkSize();
            computeBufferSize();
            isWaiting();
            isDisabled();
            isPendingEmpty();
            isCancelled();
            isFinished();
            getOffsetLevel();
            getNoiseLevel();
            getEchoDelay();
            isOverflowing();
            isListEmpty();
            isBufferReady();
            isStreamOpen();
            isSessionActive();
            getVolumeLevel();
            getPitchShift();
            getGainFactor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass onCreate to run, and it runs before the layout and
        // warm-up steps.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_e4_activity_w22);
        // The warm-up completes before runAllChecks starts, since both run in sequence on the
        // thread calling onCreate.
        WarmupHelperC warmupHelperc = new WarmupHelperC();
        warmupHelperc.warmUp();
        runAllChecks();
    }
}
