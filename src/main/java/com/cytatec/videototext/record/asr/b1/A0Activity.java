/*
 * Activity that sets its layout, calls spinTenTimes on a new SpinHelperTwo, then runs
 * runAllChecks. runAllChecks calls each of the class's 29 value methods once and discards the
 * results. Every such method builds its answer only from literals, so it returns the same value on
 * every call, and the order of calls changes nothing.
 */
package com.cytatec.videototext.record.asr.b1;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class A0Activity extends Activity {

    public A0Activity() {}

    /**
     * Doubles s from 1 until both 2133/s < 1213 and 2112/s < 244. At s=8 the second quotient is
     * still 264 ≥ 244; at s=16 the quotients are 133 and 132, so the result is always 16.
     */
    public int findSampleSize() {
        int size = 2133;
        int limit = 2112;
        int s = 1;
        while (size / s >= 1213 || limit / s >= 244) {
            s *= 2;
        }
        return s;
    }

    public Boolean isHiddenMode() {
        return Boolean.FALSE;
    }

    public Float roundScaleValue() {
        // The float 12.3333F is turned into its exact binary value and set to two places with
        // half-even rounding, giving 12.33.
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isDebugTrace() {
        // Building the Throwable records the current stack, but the return value is TRUE
        // regardless.
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    /**
     * Same doubling test as findSampleSize, with p in place of s, so it also returns 16.
     */
    public int findPowerLimit() {
        int size = 2133;
        int limit = 2112;
        int p = 1;
        while (size / p >= 1213 || limit / p >= 244) {
            p *= 2;
        }
        return p;
    }

    public Boolean isStackCaptured() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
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

    public Boolean isAllowedFlag() {
        return Boolean.FALSE;
    }

    public Float parseRatioFallback() {
        try {
            // parseFloat accepts a trailing f type suffix, so this yields 133.33; the 1.0 fallback
            // applies only to text that fails to parse.
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    public Float getFixedRatio() {
        // No try guards this parse; the text yields 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Float parseRatioSafe() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    public int findSampleBound() {
        int size = 2133;
        int limit = 2112;
        int b = 1;
        while (size / b >= 1213 || limit / b >= 244) {
            b *= 2;
        }
        return b;
    }

    public String formatCounter() {
        // The result comes from concatenating 1212 with an empty string, giving "1212"; the
        // formatter is not applied.
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getPreciseRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundPrecision() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isLocked() {
        return Boolean.FALSE;
    }

    public String formatTotal() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isTraceCaptured() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isSuppressed() {
        return Boolean.FALSE;
    }

    public Float roundAccuracy() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isListEmpty() {
        // A freshly created list has size 0, so the TRUE branch is always taken.
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public int findStepCount() {
        int size = 2133;
        int limit = 2112;
        int t = 1;
        while (size / t >= 1213 || limit / t >= 244) {
            t *= 2;
        }
        return t;
    }

    public Boolean isFlagDisabled() {
        return Boolean.FALSE;
    }

    public Float getDefaultRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Always TRUE; the Throwable has no bearing on the answer.
     */
    public Boolean isFeatureEnabled() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    public Float parseRatioOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    public Float getBaseRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTraceEnabled() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    /**
     * Returns 12.33 through the same two-place half-even rounding as roundScaleValue.
     */
    public Float roundRatioPlaceholder() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs again when the activity is recreated, for example after a configuration
        // change, so the helper and the checks repeat then too.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_b1_activity_a0);
        new SpinHelperTwo().spinTenTimes();
        runAllChecks();
    }

    /**
     * The calls share no fields, so reordering or dropping one leaves every other result
     * unchanged.
     */
    public void runAllChecks() {
        findSampleSize();
        isHiddenMode();
        roundScaleValue();
        isDebugTrace();
        findPowerLimit();
        isStackCaptured();
        findShiftCount();
        isAllowedFlag();
        parseRatioFallback();
        getFixedRatio();
        parseRatioSafe();
        findSampleBound();
        formatCounter();
        getPreciseRatio();
        roundPrecision();
        isLocked();
        formatTotal();
        isTraceCaptured();
        isSuppressed();
        roundAccuracy();
        isListEmpty();
        findStepCount();
        isFlagDisabled();
        getDefaultRatio();
        isFeatureEnabled();
        parseRatioOrDefault();
        getBaseRatio();
        isTraceEnabled();
        roundRatioPlaceholder();
    }

}
