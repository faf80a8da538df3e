/*
 * An Android activity whose onCreate sets its layout and calls warmUp on a new NumericFillerFour.
 * It then runs runAllChecks, which calls each helper method of this class once and discards the
 * results. The helpers take no arguments and share no fields; each derives a constant from
 * literals, such as 16 from a doubling loop, 12.33 from rounding, about 1233.33 or 133.33 from
 * parsing, or "1212". Their relative order does not change any outcome.
 */
package com.cytatec.videototext.record.asr.db29;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {
    /**
     * Empty constructor; all setup happens in onCreate.
     */
    public X23Activity() {
    }

    public int findPowerOfTwo() {
        int p;
        // Doubles p while 2133/p >= 1213 or 2112/p >= 244 under integer division. p=8 still gives
        // 264 >= 244, but p=16 gives 133 and 132, so 16 is returned.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Float readDefaultRatio() {
        // Float.parseFloat accepts the trailing f, so this gives about 1233.33 with no exception
        // path needed.
        return Float.parseFloat("1233.33f");
    }

    public int computeDoublingLimit() {
        // Same loop and constants as findPowerOfTwo, so it also returns 16.
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Float readDefaultScale() {
        return Float.parseFloat("1233.33f");
    }

    public int findSampleStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public int findBufferStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Float roundToTwoDecimals() {
        // The exact binary value of 12.3333f is rounded half-even to two decimals, giving 12.33,
        // which floatValue returns as the nearest float.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readDefaultOffset() {
        return Float.parseFloat("1233.33f");
    }

    public Float readDefaultGain() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmpty() {
        // The list is created empty right here, so size() <= 0 holds and TRUE is returned.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isQueueEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public String formatDefaultCount() {
        // The formatter takes no part in the result; "1212" is produced by concatenating 1212 with
        // an empty string.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findChunkStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isTraceReady() {
        // Creating the Throwable records the stack at this point, but it is discarded and TRUE is
        // returned unconditionally.
        new Throwable();
        return Boolean.TRUE;
    }

    public String formatDefaultLabel() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundScaledValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public void runAllChecks() {
        // Each call's return value is dropped. Since the helpers read and write no shared state,
        // reordering these calls changes no result.
        findSampleStep();
        roundToTwoDecimals();
        readDefaultGain();
        isQueueEmpty();
        formatDefaultCount();
        findChunkStep();
        isTraceReady();
        formatDefaultLabel();
        roundScaledValue();
        isTraceAvailable();
        roundSampleValue();
        isTraceEnabled();
        readFallbackRate();
        readDefaultLevel();
        isFeatureDisabled();
        readDefaultThreshold();
        isOutputMuted();
        isSessionOpen();
        readFallbackVolume();
        roundPlaybackRate();
        isRecordingPaused();
        isPlaybackStopped();
        findPowerOfTwo();
        readDefaultRatio();
        computeDoublingLimit();
        readDefaultScale();
        findBufferStep();
        readDefaultOffset();
        isListEmpty();
    }

    public Boolean isTraceAvailable() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundSampleValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Activity superclass must be initialised first. Android requires an overriding
        // onCreate to call through to super and fails the launch if it does not.
        super.onCreate(savedInstanceState);
        // Inflates the layout identified by the generated R id and makes it this activity's view
        // before any helper work runs.
        this.setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_db29_activity_x23);
        // Runs NumericFillerFour.warmUp on a throwaway instance before this activity's own
        // helpers.
        new NumericFillerFour().warmUp();
        // Runs the local helpers last, after the view is set, so the layout is in place whatever
        // they take.
        this.runAllChecks();
    }

    public Boolean isTraceEnabled() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readFallbackRate() {
        // The literal parses to about 133.33. The catch would substitute 1.0f only if parseFloat
        // threw.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readDefaultLevel() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isFeatureDisabled() {
        // Constant FALSE, independent of any activity state.
        return Boolean.FALSE;
    }

    public Float readDefaultThreshold() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isOutputMuted() {
        return Boolean.FALSE;
    }

    public Boolean isSessionOpen() {
        // Returns TRUE after building and dropping a Throwable.
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readFallbackVolume() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundPlaybackRate() {
        // Gives 12.33 by the same two-place half-even rounding as roundToTwoDecimals.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isRecordingPaused() {
        return Boolean.FALSE;
    }

    public Boolean isPlaybackStopped() {
        // Constant FALSE.
        return Boolean.FALSE;
    }
}
