/*
 * Helper with no fields whose methods take no arguments and return fixed values. The doubling
 * loops give 16, the parse getters 133.33 or 1233.33, the BigDecimal getters 12.33, the format
 * methods "1212", and the Boolean checks a constant true or false. warmUp counts through an empty
 * loop ten times and returns nothing, so no call order between methods is needed.
 */
package com.cytatec.videototext.record.asr.e4;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class WarmupHelperA {

    public Boolean isInitialized() {
        Throwable it = new Throwable();
        return true;
    }

    /**
     * BigDecimal holds the float's exact binary value, just under 12.3333. setScale(2, 6) rounds
     * it half-even to 12.33, which floatValue returns.
     */
    public Float getRoundedYield() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Float getRoundedSlope() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    /**
     * The trailing f is a type suffix that parseFloat accepts, so the result is 133.33 and the
     * catch branch returning 1 is not taken for this string.
     */
    public Float getJitterRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    /**
     * it takes the values 1, 2, 4, 8, 16 while 2133 / it >= 1213 or 2112 / it >= 244 holds. At 16
     * both quotients (133 and 132) fall short, so 16 is returned.
     */
    public int computeTileSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public Float getDriftRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    /**
     * The Throwable is built, capturing a stack trace, and then dropped; the result is true.
     */
    public Boolean isLatched() {
        Throwable it = new Throwable();
        return true;
    }

    public Float getSkewRatio() {
        return Float.parseFloat("1233.33f");
    }

    public int computeColumnCount() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeRowCount() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    /**
     * The result comes from the integer 1212 alone, giving "1212"; the DecimalFormat is not
     * applied.
     */
    public String formatSeparator() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getRoundedRatio() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Boolean isPinned() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isWarmed() {
        Throwable it = new Throwable();
        return true;
    }

    public Float getRoundedOffset() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    /**
     * The test is inverted compared with isOrderEmpty, but for the new empty list size() > 0 is
     * false, so it also returns true.
     */
    public Boolean isStackEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() > 0) return false;
        return true;
    }

    public int computeCellCount() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public Boolean isOrderEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Boolean isFrozen() {
        return false;
    }

    public Boolean isPrimed() {
        Throwable it = new Throwable();
        return true;
    }

    public int computeGridSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    /**
     * Unlike the getters wrapped in try, a parse failure here would throw NumberFormatException;
     * "1233.33f" yields 1233.33.
     */
    public Float getStepRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isRestricted() {
        return false;
    }

    public Boolean isPoolEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Float getRoundedWeight() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public String formatHeader() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getBaseScale() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getAnchorScale() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getMidScale() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getEdgeRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The loop body is empty: i runs from 0 to 9 and the method returns with nothing changed.
     */
    public void warmUp() {
        for (int i = 0; (i) < 10; i++) {
        }
    }
}
