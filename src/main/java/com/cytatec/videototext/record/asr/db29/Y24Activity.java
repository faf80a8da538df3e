/*
 * An Android activity whose onCreate sets its layout and calls warmUp on a new NumericFillerFive.
 * It then invokes runAllChecks, which calls each helper of the class once and ignores the returned
 * values. Each helper works only from literals: parsed floats near 1233.33 or 133.33, 12.33 from
 * rounding, 16 from a doubling search, the string "1212", or Booleans that are constant or test a
 * new empty list. With no fields, the helpers cannot affect each other.
 */
package com.cytatec.videototext.record.asr.db29;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {
    /**
     * Does nothing; initialisation is left to onCreate.
     */
    public Y24Activity() {
    }

    public Float readDefaultVolumeRatio() {
        // The f suffix is valid for parseFloat, so the result is about 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Boolean isBufferEmpty() {
        // TRUE on every call: the list exists only inside this method and is empty at the check.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readFallbackPitch() {
        // Returns about 133.33. The 1.0f fallback applies only if parsing throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isLoopEnabled() {
        return Boolean.FALSE;
    }

    public Boolean isPlaylistEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public int findWindowStep() {
        int p;
        // Integer division: 2133/p fails the 1213 bound from p=2, and 2112/p fails the 244 bound
        // at p=16 (132). So p stops at 16.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public String formatDefaultTotal() {
        // The returned "1212" comes from concatenation alone; the DecimalFormat instance is
        // discarded.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatDefaultIndex() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readDefaultBalance() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isHistoryEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public int findFrameStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isMuteActive() {
        return Boolean.FALSE;
    }

    public String formatDefaultTitle() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readDefaultSpeed() {
        return Float.parseFloat("1233.33f");
    }

    public int computeFrameLimit() {
        int p;
        // Same doubling loop as findWindowStep, returning 16.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isTraceLogged() {
        // Builds a Throwable, which captures a stack trace, then returns TRUE without using it.
        new Throwable();
        return Boolean.TRUE;
    }

    public void runAllChecks() {
        // Every result is thrown away. The helpers touch no shared state, so the order of these
        // calls matters to none of them.
        isPlaylistEmpty();
        formatDefaultTotal();
        readDefaultBalance();
        findFrameStep();
        isMuteActive();
        formatDefaultTitle();
        readDefaultSpeed();
        computeFrameLimit();
        isTraceLogged();
        isQueueFull();
        roundRecordedValue();
        readDefaultPeak();
        isTraceActive();
        readFallbackGain();
        isTraceRunning();
        isAutoSaveOn();
        formatDefaultSummary();
        roundOutputValue();
        readDefaultCeiling();
        readDefaultFloor();
        computeCapacityLimit();
        formatDefaultLabelText();
        readDefaultVolumeRatio();
        isBufferEmpty();
        readFallbackPitch();
        isLoopEnabled();
        findWindowStep();
        formatDefaultIndex();
        isHistoryEmpty();
    }

    public Boolean isQueueFull() {
        // Returns TRUE because the freshly made list has size 0, which satisfies the <= 0 test.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float roundRecordedValue() {
        // 12.3333f rounded half-even at scale 2 gives 12.33, which is returned as a float.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before anything else; Android rejects an onCreate override that skips the
        // superclass call.
        super.onCreate(savedInstanceState);
        // Sets the view from the generated layout id before the helpers run.
        this.setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_db29_activity_y24);
        // A new NumericFillerFive is created just for this warmUp call and is not kept.
        new NumericFillerFive().warmUp();
        // The activity's own helpers run last, once the layout and warmUp call are done.
        this.runAllChecks();
    }

    public Float readDefaultPeak() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTraceActive() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readFallbackGain() {
        // The parse succeeds for this literal, giving about 133.33. 1.0f is returned only on an
        // exception.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isTraceRunning() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isAutoSaveOn() {
        // Constant FALSE.
        return Boolean.FALSE;
    }

    public String formatDefaultSummary() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundOutputValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readDefaultCeiling() {
        return Float.parseFloat("1233.33f");
    }

    public Float readDefaultFloor() {
        // Direct parse without a fallback, giving about 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public int computeCapacityLimit() {
        int p;
        // Returns 16, the first p in 1, 2, 4, 8, 16 at which both 2133/p < 1213 and 2112/p < 244.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public String formatDefaultLabelText() {
        // Returns "1212"; the pattern "###.0" is never applied to a number.
        new DecimalFormat("###.0");
        return 1212 + "";
    }
}
