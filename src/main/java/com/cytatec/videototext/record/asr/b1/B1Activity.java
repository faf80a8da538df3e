/*
 * Activity that sets its layout, calls spin on a new SpinHelperThree, then runs runAllChecks.
 * runAllChecks calls each of the class's 29 value methods once and keeps none of the results. Each
 * method works only from literals, so repeated or reordered calls give identical values. The
 * doubling loops return 16, the parsers 133.33 or 1233.33, the rounders 12.33, the formatters
 * "1212", and the flags a fixed TRUE or FALSE.
 */
package com.cytatec.videototext.record.asr.b1;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class B1Activity extends Activity {

    public B1Activity() {}

    /**
     * Trace: 2133/1 ≥ 1213 forces a doubling. Then 2112 over 2, 4 and 8 gives 1056, 528 and 264,
     * all ≥ 244, so doubling continues. At 16 both quotients (133, 132) fall below their bounds,
     * so the result is 16.
     */
    public int findShiftCountB() {
        int size = 2133;
        int limit = 2112;
        int shift = 1;
        while (size / shift >= 1213 || limit / shift >= 244) {
            shift *= 2;
        }
        return shift;
    }

    /**
     * The f suffix is part of the Java float literal grammar parseFloat accepts, so this gives
     * 133.33 and never the 1.0 fallback for this text.
     */
    public Float parseRatioWithFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    public Float getPrimaryRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Yields "1212" from concatenation; the "###.0" pattern plays no part.
     */
    public String formatCounterLabel() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseRatioOrFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    /**
     * Reaches 16 by the same halving test as findShiftCountB.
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

    /**
     * new BigDecimal(12.3333F) holds the float's exact binary value; setScale(2, HALF_EVEN) brings
     * it to 12.33.
     */
    public Float roundScale() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getBaseRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Fixed FALSE.
     */
    public Boolean isFlagDisabled() {
        return Boolean.FALSE;
    }

    public Float parseRatioSafe() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception ignore) {
            return 1.0f;
        }
    }

    public Float roundPrecision() {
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

    public String formatLabel() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isTraceCaptured() {
        // Constructing the Throwable fills in the current stack, yet the method returns TRUE
        // either way.
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isListEmpty() {
        // The list is always new and empty, so the size test always picks TRUE.
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public Boolean isLocked() {
        return Boolean.FALSE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_b1_activity_b1);
        // The helper runs before runAllChecks and is not stored afterwards.
        new SpinHelperThree().spin();
        runAllChecks();
    }

    /**
     * The order here differs from the declaration order, which is harmless because no call touches
     * shared state.
     */
    public void runAllChecks() {
        parseRatioOrFallback();
        roundScale();
        isFlagDisabled();
        roundPrecision();
        findPowerLimit();
        formatLabel();
        isTraceCaptured();
        isListEmpty();
        isLocked();
        getFixedRatio();
        findShiftCount();
        isStackCaptured();
        formatTotal();
        formatCount();
        getFallbackRatio();
        formatTotalLabel();
        roundAccuracy();
        isListEmptyCheck();
        isEmptyOrNot();
        findStepBound();
        roundRatio();
        formatSummary();
        findShiftCountB();
        parseRatioWithFallback();
        getPrimaryRatio();
        formatCounterLabel();
        findSampleSize();
        getBaseRatio();
        parseRatioSafe();
    }

    public Float getFixedRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Returns 16 after four doublings of shift.
     */
    public int findShiftCount() {
        int size = 2133;
        int limit = 2112;
        int shift = 1;
        while (size / shift >= 1213 || limit / shift >= 244) {
            shift *= 2;
        }
        return shift;
    }

    public Boolean isStackCaptured() {
        Throwable throwable = new Throwable();
        return Boolean.TRUE;
    }

    public String formatTotal() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatCount() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getFallbackRatio() {
        return Float.parseFloat("1233.33f");
    }

    public String formatTotalLabel() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundAccuracy() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isListEmptyCheck() {
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Same empty-list test as isListEmpty, so TRUE.
     */
    public Boolean isEmptyOrNot() {
        List list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Another doubling loop over 2133 and 2112 that ends at b = 16.
     */
    public int findStepBound() {
        int size = 2133;
        int limit = 2112;
        int b = 1;
        while (size / b >= 1213 || limit / b >= 244) {
            b *= 2;
        }
        return b;
    }

    public Float roundRatio() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns "1212"; the formatter is not used.
     */
    public String formatSummary() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return 1212 + "";
    }

}
