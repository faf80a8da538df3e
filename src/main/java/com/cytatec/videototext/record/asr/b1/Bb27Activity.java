/*
 * Activity that sets its layout, calls spin on a new SpinHelperFour, then runs runAllChecks.
 * runAllChecks calls the class's 29 value methods once each and throws away their results. Every
 * method computes only from literals, with no fields or inputs. The outputs are therefore fixed:
 * 16 from the loops, 133.33 or 1233.33 from the parsers, 12.33 from the rounders, "1212" from the
 * formatters and constant flags.
 */
package com.cytatec.videototext.record.asr.b1;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Bb27Activity extends Activity {

    public Bb27Activity() {}

    /**
     * Doubles b from 1 while 2133/b ≥ 1213 or 2112/b ≥ 244; at b=16 the quotients are 133 and 132,
     * ending the loop with 16.
     */
    public int findSampleBound() {
        int size = 2133;
        int limit = 2112;
        int b = 1;
        while (size / b >= 1213 || limit / b >= 244) {
            b *= 2;
        }
        return b;
    }

    /**
     * Parses to 1233.33, since parseFloat accepts the trailing f.
     */
    public Float getGainRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTraceEnabled() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    /**
     * A new list is empty, so TRUE.
     */
    public Boolean isListEmpty() {
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * The Throwable records the stack, but TRUE is returned unconditionally.
     */
    public Boolean isThrowableOk() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    public int findPowerLimit() {
        int size = 2133;
        int limit = 2112;
        int p = 1;
        while (size / p >= 1213 || limit / p >= 244) {
            p *= 2;
        }
        return p;
    }

    /**
     * Two-place half-even rounding of the exact value of 12.3333F gives 12.33.
     */
    public Float roundScale() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isEmptyList() {
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Yields 133.33; the 1.0 in the catch applies only to text that cannot be parsed.
     */
    public Float parseRatioOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    public Boolean isTraceCaptured() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isFlagDisabled() {
        return Boolean.FALSE;
    }

    public String formatLabel() {
        // Produces "1212" by concatenation; the formatter is not applied.
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findShiftCount() {
        int size = 2133;
        int limit = 2112;
        int shift = 1;
        while (size / shift >= 1213 || limit / shift >= 244) {
            shift *= 2;
        }
        return shift;
    }

    public Float roundRatio() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundPrecision() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isDisabledFlag() {
        return Boolean.FALSE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_b1_activity_bb27);
        // The helper is created, used once and dropped before the checks run.
        new SpinHelperFour().spin();
        runAllChecks();
    }

    /**
     * Each call stands alone, so the order of this list has no effect on any result.
     */
    public void runAllChecks() {
        isThrowableOk();
        roundScale();
        parseRatioOrDefault();
        isFlagDisabled();
        formatLabel();
        findShiftCount();
        roundRatio();
        roundPrecision();
        isDisabledFlag();
        formatCount();
        getDefaultRatio();
        getScaleRatio();
        isTraceOn();
        isFlagOff();
        formatTotal();
        parseRatioSafe();
        getFixedRatio();
        getBaseRatio();
        findStepCount();
        parseRatioFallback();
        parseRatioWithFallback();
        getTargetRatio();
        findSampleBound();
        getGainRatio();
        isTraceEnabled();
        isListEmpty();
        findPowerLimit();
        isEmptyList();
        isTraceCaptured();
    }

    public String formatCount() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getDefaultRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Despite sitting among the parsed ratios, this rounds 12.3333F to 12.33 instead of parsing a
     * string.
     */
    public Float getScaleRatio() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isTraceOn() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    /**
     * Constant FALSE.
     */
    public Boolean isFlagOff() {
        return Boolean.FALSE;
    }

    public String formatTotal() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseRatioSafe() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    public Float getFixedRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Float getBaseRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Same doubling test as findSampleBound, ending at t = 16.
     */
    public int findStepCount() {
        int size = 2133;
        int limit = 2112;
        int t = 1;
        while (size / t >= 1213 || limit / t >= 244) {
            t *= 2;
        }
        return t;
    }

    public Float parseRatioFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    /**
     * Like parseRatioFallback, gives 133.33 and keeps the 1.0 fallback for a parse failure.
     */
    public Float parseRatioWithFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    /**
     * Parses 1233.33 with no fallback.
     */
    public Float getTargetRatio() {
        return Float.parseFloat("1233.33f");
    }

}
