/*
 * Declares an Android Activity whose onCreate sets its layout, runs warmUp on a TextWarmerFour and
 * then calls runAllProbes, which calls the local helpers in a fixed order and drops their return
 * values. The helpers compute constants from literals in the same ways as TextWarmerBase: flags,
 * parsed and rounded floats, the string "1212" and the divisor 16. The class has no fields, so
 * call order and repetition change nothing.
 */
package com.cytatec.videototext.record.asr.m12;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {
    public Z25Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come first; Android throws SuperNotCalledException if an Activity subclass leaves
        // out super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_m12_activity_z25);
        TextWarmerFour warmer = new TextWarmerFour();
        // Runs warmUp on a short-lived local instance before the probes start.
        warmer.warmUp();
        runAllProbes();
    }

    public Float parseRawOffset() {
        // Float.parseFloat accepts the f suffix and returns 1233.33f; nothing catches an exception
        // here, unlike the readFallback methods.
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Float readFallbackOffset() {
        Float val = 1.0f;
        try {
            // The text parses to 133.33f, so the 1.0f starting value is replaced and the catch is
            // skipped.
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Boolean isActive() {
        Throwable trace = new Throwable();
        boolean active = true;
        return active;
    }

    public Boolean isEnabled() {
        Throwable trace = new Throwable();
        boolean enabled = true;
        return enabled;
    }

    public int findDivisorLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // With integer division, steps 1, 2, 4 and 8 leave a quotient at or over its bound (2133 ≥
        // 1213, then 1056, 528, 264 ≥ 244); step 16 gives 133 and 132, so 16 is returned.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float readFallbackRatio() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float parseRawLevel() {
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        // The list has just been created, so size() is 0 and the method always returns true.
        if (tasks.size() <= 0) return true;
        return false;
    }

    public String formatTitle() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isIdle() {
        return Boolean.FALSE;
    }

    public Float roundOffset() {
        // The exact binary value behind 12.3333f, rounded half-even to two places, is 12.33, which
        // floatValue returns as 12.33f.
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFallbackLevel() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isListEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Boolean isPoolEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public String formatSummary() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isBufferEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Float readFallbackGain() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float readFallbackScale() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float roundRatio() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findRangeLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Same loop as findDivisorLimit; the result is 16.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isStackEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public String formatTotal() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatCaption() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseRawGain() {
        // Same suffixed parse as parseRawOffset, giving 1233.33f.
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Boolean isMuted() {
        return Boolean.FALSE;
    }

    public String formatLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isDisabled() {
        return Boolean.FALSE;
    }

    public Boolean isHistoryEmpty() {
        // A new empty list, so this returns true on every call.
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    /**
     * Runs from onCreate after warmUp; each helper returns a constant that is dropped, and since
     * none reads or writes shared state, the order of these calls does not affect any outcome.
     */
    public void runAllProbes() {
        findDivisorLimit();
        parseRawLevel();
        formatTitle();
        roundOffset();
        readFallbackLevel();
        formatCount();
        isListEmpty();
        isPoolEmpty();
        formatSummary();
        isBufferEmpty();
        readFallbackGain();
        readFallbackScale();
        roundRatio();
        findRangeLimit();
        isStackEmpty();
        formatTotal();
        formatCaption();
        parseRawGain();
        isMuted();
        formatLabel();
        isDisabled();
        isHistoryEmpty();
        parseRawOffset();
        readFallbackOffset();
        isActive();
        isEnabled();
        readFallbackRatio();
        isQueueEmpty();
        isIdle();
    }


}
