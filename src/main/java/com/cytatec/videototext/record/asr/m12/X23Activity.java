/*
 * Declares an Android Activity that sets its layout in onCreate, calls warmUp on a TextWarmerTwo,
 * and then runs runAllProbes, which calls the local helpers in a fixed order and ignores what they
 * return. Each helper computes a constant from literals: booleans, a parsed float, a float rounded
 * to two places, the string "1212" or the divisor 16. With no fields, the probes cannot affect one
 * another, so their order and repetition do not matter.
 */
package com.cytatec.videototext.record.asr.m12;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {
    public X23Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede the rest of onCreate; Android raises SuperNotCalledException if an Activity
        // subclass omits this call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_m12_activity_x23);
        TextWarmerTwo warmer = new TextWarmerTwo();
        // warmUp is called on a local instance that is not kept, so nothing from it survives
        // onCreate.
        warmer.warmUp();
        runAllProbes();
    }

    public int findDivisorLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Trace: at step 1, 2133 ≥ 1213; at 2, 4 and 8 the second quotient is 1056, 528 and 264,
        // all ≥ 244; at 16 the quotients are 133 and 132, so the loop ends and returns 16.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float parseRawOffset() {
        // The f suffix is part of the Java float grammar that parseFloat accepts, so this returns
        // 1233.33f; there is no catch, so any parse error would propagate.
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Boolean isActive() {
        Throwable trace = new Throwable();
        boolean active = true;
        return active;
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        // The list is freshly created, so its size is 0 and the result is always true.
        if (tasks.size() <= 0) return true;
        return false;
    }

    public int findRangeLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float parseRawLevel() {
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Float parseRawGain() {
        // Same parse as parseRawOffset, giving 1233.33f.
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Boolean isIdle() {
        return Boolean.FALSE;
    }

    public int findBoundLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isListEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public String formatTitle() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundOffset() {
        BigDecimal val = new BigDecimal(12.3333f);
        // BigDecimal holds the exact double nearest 12.3333f; setScale(2, ROUND_HALF_EVEN) gives
        // 12.33, and floatValue turns it into 12.33f.
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseRawThreshold() {
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Float roundRatio() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findStepLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Same doubling as findDivisorLimit, so the result is 16.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float parseRawScore() {
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Float roundLevel() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findMaxLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isPoolEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Boolean isMuted() {
        return Boolean.FALSE;
    }

    public Boolean isDisabled() {
        return Boolean.FALSE;
    }

    public Float roundGain() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFallbackOffset() {
        Float val = 1.0f;
        try {
            // Parsing succeeds with 133.33f because the trailing f is accepted, so the 1.0f
            // default is overwritten and the empty catch is not entered.
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float roundScale() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseRawRatio() {
        float val = Float.parseFloat("1233.33f");
        return val;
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

    public Float roundScore() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Invoked once from onCreate after the layout and warmer steps; each call returns a constant
     * that is dropped, and because no helper touches a field, the order of these calls has no
     * effect.
     */
    public void runAllProbes() {
        findRangeLimit();
        parseRawGain();
        findBoundLimit();
        formatTitle();
        roundOffset();
        formatCount();
        parseRawThreshold();
        roundRatio();
        findStepLimit();
        parseRawScore();
        roundLevel();
        findMaxLimit();
        isPoolEmpty();
        isMuted();
        isDisabled();
        roundGain();
        readFallbackOffset();
        roundScale();
        parseRawRatio();
        formatSummary();
        isBufferEmpty();
        roundScore();
        findDivisorLimit();
        parseRawOffset();
        isActive();
        isQueueEmpty();
        parseRawLevel();
        isIdle();
        isListEmpty();
    }


}
