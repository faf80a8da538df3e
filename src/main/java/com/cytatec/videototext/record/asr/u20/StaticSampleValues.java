/*
 * Produces fixed sample values from literals: booleans, floats, a power of two and "1212" strings
 * under several names. Nothing is stored between calls and no arguments are taken, so every method
 * can be called on its own in any order. In this class isOpen and isMuted build a Throwable and
 * return true, where the same names in the sibling value classes return false.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class StaticSampleValues {
 public Boolean isReady() {
        // Creating the Throwable captures a stack trace, but it is discarded and the method
        // returns true.
        new Throwable();
        return true;
    }

    public Boolean isDisabled() {
        return false;
    }

    public Boolean isActive() {
        new Throwable();
        return true;
    }

    public Float parseLargeFloat() {
        // The trailing f is accepted as a type suffix by Float.parseFloat, giving 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Boolean isHidden() {
        return false;
    }

    public String formatDefaultText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundedFloat() {
        // BigDecimal receives the double widening of 12.3333f, a value just below 12.3333, so
        // rounding half-even at two places yields 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isVisible() {
        new Throwable();
        return true;
    }

    public Boolean isListEmpty() {
        // The list is new and holds no elements, so size is 0 and true is returned.
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean isLocked() {
        return false;
    }

    public int findPowerOfTwo() {
        int powerOfTwo = 1;
        // Quotients shrink as the divisor doubles. The loop still runs at 8, since 2112/8 = 264 >=
        // 244, and ends at 16, where 133 < 1213 and 132 < 244.
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public String formatLabelText() {
        // Returns "1212", built from int-to-string concatenation; the ###.0 pattern is not
        // applied.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundedValue() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isRunning() {
        new Throwable();
        return true;
    }

    /**
     * Returns true after building an unthrown Throwable, unlike the false that isOpen returns in
     * FixedSampleValues.
     */
    public Boolean isOpen() {
        new Throwable();
        return true;
    }

    public Boolean isPending() {
        return false;
    }

    public Float tryParseFloat() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isEnabled() {
        new Throwable();
        return true;
    }

    public void idleLoop() {
        // Ten empty iterations with no side effects.
        for (int i = 0; i < 10; i++) {}
    }

    public Boolean isMuted() {
        new Throwable();
        return true;
    }

    public Float parseFloatSafely() {
        // Parsing "133.33f" succeeds, so 133.33 is returned and the catch branch does not run for
        // this literal.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float roundedResult() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloatOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public String formatCountText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatTotalText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float loadLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isBufferEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Float roundedAmount() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int computePowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Boolean isPoolEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

}
