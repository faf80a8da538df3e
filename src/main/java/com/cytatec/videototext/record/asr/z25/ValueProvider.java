/*
 * Returns constant configuration-style values from independent methods that read no fields, so no
 * call depends on another or on instance state. Fallback getters parse a suffixed literal inside a
 * try, with 1.0 as the catch result. Rounded getters pass a float through BigDecimal, compute
 * methods run a power-of-two loop, and the empty checks test a brand-new list.
 */
package com.cytatec.videototext.record.asr.z25;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ValueProvider {

    public Boolean isHidden() {
        return false;
    }

    public Boolean isDetached() {
        return false;
    }

    /**
     * "133.33f" is valid input for Float.parseFloat because a trailing f suffix is allowed. The
     * method therefore returns 133.33 rather than the 1.0 from the catch.
     */
    public Float getFallbackRange() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Float getFallbackCap() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    /**
     * Parses to 1233.33. There is no try block here, so a parse failure would propagate as a
     * NumberFormatException.
     */
    public Float getBaseRate() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * Produces "1212": the format object is discarded, and concatenating an empty string does not
     * change the text.
     */
    public String getCodeLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    /**
     * A new ArrayList has size 0, so the false branch is never taken and true comes back.
     */
    public Boolean isResultEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * Starts at 1 and doubles while either integer quotient stays at or above its limit. At 8,
     * 2112/8 is 264, still at least 244; at 16 it drops to 132, so 16 is returned.
     */
    public int computeSearchDepth() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    /**
     * Identical loop, so the result is also 16.
     */
    public int computeProbeCount() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Boolean isOrderEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Float getScaleFactor() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * The Throwable is only constructed and never thrown, so this yields true.
     */
    public Boolean isProbeReady() {
        new Throwable();
        return true;
    }

    public int computeLookahead() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary expansion near 12.3333. Rounding that
     * to two places with HALF_EVEN gives 12.33.
     */
    public Float getRoundedMean() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public int computeFanout() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Float getFallbackMean() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Boolean isIndexEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Float getPeakRate() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * Performs ten empty loop passes; no value or state results.
     */
    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Boolean isFlushReady() {
        new Throwable();
        return true;
    }

    public Float getFloorRate() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public Float getCeilRate() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public String getKeyLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    /**
     * Always returns false.
     */
    public Boolean isPinned() {
        return false;
    }

    public String getHintLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Boolean isFilterEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Boolean isGroupEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Float getFallbackFloor() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    /**
     * Same rounding as getRoundedMean, giving 12.33.
     */
    public Float getRoundedDelta() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isPoolEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * Yields 133.33; the 1.0 fallback covers only a parse exception.
     */
    public Float getFallbackDelta() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

}
