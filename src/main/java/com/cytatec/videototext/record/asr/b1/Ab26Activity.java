/*
 * Activity that sets its layout, calls spin on a new SpinHelperOne, then runs runAllChecks.
 * runAllChecks invokes each of the class's 29 value methods once, ignoring what they return. Every
 * such method derives its result from literals alone: five list checks, ratio parsers, two-place
 * rounders, doubling loops, constant flags and formatters that return a fixed string.
 */
package com.cytatec.videototext.record.asr.b1;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Ab26Activity extends Activity {

    public Ab26Activity() {}

    /**
     * shift runs 1, 2, 4, 8, 16. At 1 the first test holds (2133 ≥ 1213); from 2 to 8 only the
     * second holds (1056, 528, 264 ≥ 244); at 16 neither holds, so 16 is returned.
     */
    public int findShiftLimit() {
        int size = 2133;
        int limit = 2112;
        int shift = 1;
        while (size / shift >= 1213 || limit / shift >= 244) {
            shift *= 2;
        }
        return shift;
    }

    public String formatTotalLabel() {
        // The DecimalFormat is built but not applied; the result is "1212" by string
        // concatenation.
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getPrimaryRatio() {
        // Parses to 1233.33, since parseFloat accepts the trailing f; no fallback surrounds this
        // call.
        return Float.parseFloat("1233.33f");
    }

    public Float roundPrecisionValue() {
        // Half-even rounding to two places turns the exact binary value of 12.3333F into 12.33.
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isListEmpty() {
        // An empty new list has size 0, so TRUE is always returned.
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public Boolean isFlagOff() {
        return Boolean.FALSE;
    }

    public Boolean isCollectionEmpty() {
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public Float parseRatioSafe() {
        // Yields 133.33 because the f suffix is valid for parseFloat; 1.0 is returned only if
        // parsing throws.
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
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseRatioFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    public Boolean isTraceOn() {
        // The Throwable captures a stack trace that nothing reads; the answer is fixed at TRUE.
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    public Float getBackupRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isLocked() {
        return Boolean.FALSE;
    }

    public Float getFixedRatio() {
        return Float.parseFloat("1233.33f");
    }

    public int findSampleSize() {
        int size = 2133;
        int limit = 2112;
        int s = 1;
        while (size / s >= 1213 || limit / s >= 244) {
            s *= 2;
        }
        return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_b1_activity_ab26);
        // The helper is created, used once and not kept, and it runs before any of the checks.
        new SpinHelperOne().spin();
        runAllChecks();
    }

    /**
     * Several callees are declared below this method. None reads or writes fields, so their order
     * does not matter.
     */
    public void runAllChecks() {
        isListEmpty();
        isCollectionEmpty();
        findSampleBound();
        parseRatioFallback();
        isTraceOn();
        getBackupRatio();
        isLocked();
        getFixedRatio();
        findSampleSize();
        formatLabel();
        roundScaleValue();
        findPowerLimit();
        roundAccuracy();
        isStackCaptured();
        findStepCount();
        isEmptyList();
        isSuppressed();
        isEmptyCheck();
        isFeatureOff();
        formatSummary();
        roundRatio();
        isListEmptyCheck();
        findShiftLimit();
        formatTotalLabel();
        getPrimaryRatio();
        roundPrecisionValue();
        isFlagOff();
        parseRatioSafe();
        formatCounter();
    }

    public String formatLabel() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundScaleValue() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Float roundAccuracy() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isStackCaptured() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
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

    public Boolean isEmptyList() {
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Unlike the FALSE-returning flag methods in this class, this one answers TRUE after building
     * a Throwable.
     */
    public Boolean isSuppressed() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isEmptyCheck() {
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Constant FALSE with no computation.
     */
    public Boolean isFeatureOff() {
        return Boolean.FALSE;
    }

    public String formatSummary() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundRatio() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same empty-list test as isListEmpty, with the same TRUE result.
     */
    public Boolean isListEmptyCheck() {
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

}
