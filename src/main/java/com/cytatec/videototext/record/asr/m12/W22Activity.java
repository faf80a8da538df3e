/*
 * Declares an Android Activity whose onCreate shows its layout, runs warmUp on a TextWarmerOne,
 * then calls runAllProbes, which invokes the local helpers in a fixed sequence and drops their
 * results. The helpers repeat those in TextWarmerBase and TextWarmerZero: constant booleans,
 * parsing of suffixed float text, half-even rounding to two places, int-to-string conversion and a
 * doubling loop that yields 16. No fields are declared, so the probes share no state and their
 * order does not change any result.
 */
package com.cytatec.videototext.record.asr.m12;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class W22Activity extends Activity {
    public W22Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first; Android throws SuperNotCalledException when an Activity
        // subclass skips it.
        super.onCreate(savedInstanceState);
        // The layout is set before the probes run, though none of the probes reads or changes a
        // view.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_m12_activity_w22);
        TextWarmerOne warmer = new TextWarmerOne();
        // The warmer is a local, so it is dropped once warmUp returns and this Activity keeps no
        // reference to it.
        warmer.warmUp();
        runAllProbes();
    }

    public String formatTitle() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundOffset() {
        BigDecimal val = new BigDecimal(12.3333f);
        // The exact binary value of 12.3333f rounded to two places half-even is 12.33, returned as
        // 12.33f.
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFallbackOffset() {
        Float val = 1.0f;
        try {
            // Float.parseFloat accepts the trailing f, so this gives 133.33f and the 1.0f default
            // is replaced.
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Boolean isIdle() {
        return Boolean.FALSE;
    }

    public Float readFallbackRatio() {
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

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findDivisorLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Quotients at step 1, 2, 4, 8 leave one value at or over its bound (2133 against 1213,
        // then 1056, 528 and 264 against 244); at 16 they are 133 and 132, so the result is 16.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isMuted() {
        return Boolean.FALSE;
    }

    public Float parseRawOffset() {
        // Parses to 1233.33f with no try block, so a NumberFormatException would propagate to the
        // caller; the suffix is valid input, so none is thrown here.
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Float readFallbackLevel() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float readFallbackGain() {
        Float val = 1.0f;
        try {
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

    public Float parseRawLevel() {
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Float roundLevel() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundGain() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isDisabled() {
        return Boolean.FALSE;
    }

    public int findRangeLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Same loop as findDivisorLimit; returns 16.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float roundScale() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatSummary() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatTotal() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readFallbackScale() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Boolean isEnabled() {
        Throwable trace = new Throwable();
        boolean enabled = true;
        return enabled;
    }

    public Float roundScore() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundThreshold() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isReady() {
        // Always true; the Throwable is not thrown.
        Throwable trace = new Throwable();
        boolean ready = true;
        return ready;
    }

    public String formatCaption() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readFallbackThreshold() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float readFallbackScore() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        // Returns 133.33f, parsed from the suffixed text like the other readFallback methods.
        return val;
    }

    /**
     * Runs the helpers one after another on the UI thread during onCreate and discards each return
     * value; since no helper reads or writes a field, reordering these calls or adding one changes
     * no result.
     */
    public void runAllProbes() {
        readFallbackRatio();
        formatCount();
        isMuted();
        readFallbackLevel();
        readFallbackGain();
        isActive();
        parseRawLevel();
        roundLevel();
        roundGain();
        isDisabled();
        findRangeLimit();
        roundScale();
        formatSummary();
        formatTotal();
        readFallbackScale();
        isEnabled();
        roundScore();
        roundThreshold();
        isReady();
        formatCaption();
        readFallbackThreshold();
        readFallbackScore();
        formatTitle();
        roundOffset();
        readFallbackOffset();
        isIdle();
        roundRatio();
        findDivisorLimit();
        parseRawOffset();
    }


}
