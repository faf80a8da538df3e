/*
 * Activity that, when created, sets its layout, calls warmUp on a new WarmupHelperF and then runs
 * runAllChecks, which calls each query method once and discards the results. No method reads a
 * field or takes input, so every result is constant. The doubling loops give 16, the BigDecimal
 * getters 12.33, the parse getters 133.33 or 1233.33, the format methods "1212", and the Boolean
 * checks a fixed true or false. Because no state is shared, call order does not affect the values.
 */
package com.cytatec.videototext.record.asr.e4;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {
    public Z25Activity() {}

    /**
     * Starting at 1, it doubles until 2133 / it < 1213 and 2112 / it < 244 both hold. The second
     * test is the last to pass, at 16 where 2112 / 16 = 132, so the result is 16.
     */
    public int computeSpanCount() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeLimit() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeOverlap() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeTrimSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public Boolean isOverdue() {
        return false;
    }

    /**
     * This getter has no fallback, so a parse failure would throw NumberFormatException;
     * "1233.33f" parses to 1233.33.
     */
    public Float getClipLevel() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * BigDecimal takes the float's exact binary value, just under 12.3333. Rounding mode 6
     * (half-even) at scale 2 yields 12.33.
     */
    public Float getRoundedPeak() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    /**
     * The Throwable records a stack trace on construction but is dropped, so the method returns
     * true.
     */
    public Boolean isReleased() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isHeld() {
        Throwable it = new Throwable();
        return true;
    }

    /**
     * parseFloat accepts the trailing f suffix, so the result is 133.33 and the fallback 1 is not
     * used for this string.
     */
    public Float getHighLevel() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getRoundedFloor() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    /**
     * The integer 1212 is joined to an empty string, giving "1212"; the DecimalFormat does not
     * affect the output.
     */
    public String formatPrefix() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getRoundedCoarse() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public String formatIndex() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getRoundedShift() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Float getBiasLevel() {
        return Float.parseFloat("1233.33f");
    }

    public Float getRoundedBias() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Float getRoundedHigh() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Boolean isStale() {
        return false;
    }

    public Float getRoundedCeiling() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Boolean isBlocked() {
        return false;
    }

    /**
     * The list is new and empty, so size() <= 0 is satisfied and the method returns true.
     */
    public Boolean isQueueFull() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Float getLowLevel() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public String formatSuffix() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getFineScale() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    /**
     * Several of the methods called here, such as formatCode, isClipped, getRoundedSpan and
     * isHistoryEmpty, are declared below this method, which Java allows. Each result is discarded,
     * and getBiasLevel and getClipLevel parse without a fallback.
     */
    public void runAllChecks() {
                formatPrefix();
            getFineScale();
            formatSuffix();
            getBiasLevel();
            getRoundedBias();
            computeOverlap();
            isHeld();
            getLowLevel();
            formatIndex();
            isReleased();
            getRoundedHigh();
            isOverdue();
            getRoundedPeak();
            formatCode();
            computeLimit();
            isBlocked();
            getRoundedFloor();
            isStale();
            getHighLevel();
            getClipLevel();
            isQueueFull();
            getRoundedCeiling();
            isClipped();
            computeTrimSize();
            getRoundedSpan();
            isHistoryEmpty();
            getRoundedCoarse();
            computeSpanCount();
            getRoundedShift();
    }

    /**
     * Returns "1212", built from the integer alone rather than through the DecimalFormat.
     */
    public String formatCode() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getRoundedSpan() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Boolean isHistoryEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Boolean isClipped() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set after the superclass onCreate and before the warm-up and runAllChecks,
        // which then run in that order on the same thread.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_e4_activity_z25);
        WarmupHelperF warmuphelperf = new WarmupHelperF();
        warmuphelperf.warmUp();
        runAllChecks();
    }
}
