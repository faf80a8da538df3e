/*
 * Holds numbered copies of a few constant computations: a power-of-two doubling search, float
 * parsing of suffixed strings with and without a fallback, two-place rounding, a list-size check
 * and fixed flags. No fields are declared, so methods keep no state between calls and need no call
 * order. Each copy holds its own literals, so a change to one copy leaves the rest unchanged.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LoopStepSampler {
    /**
     * Integer division truncates, which decides where the loop stops. The quotient of 2112 is
     * 1056, 528 and 264 for n = 2, 4 and 8. At n=16, 2133/16=133 and 2112/16=132 both fall below
     * 1213 and 244, so 16 is the result.
     */
    public int findPowerOfTwo() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    /**
     * Float.parseFloat tolerates the trailing f, giving the float nearest 1233.33. Any parse
     * failure would propagate to the caller because nothing catches it.
     */
    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float parseSample2() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The returned text is String.valueOf(1212), namely "1212".
     */
    public String formatSample() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Boolean isDisabled2() {
        return false;
    }

    public Boolean checkReady() {
        Throwable t = new Throwable();
        return true;
    }

    public String formatSample2() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public String formatSample3() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    /**
     * The list exists only inside this call and is never filled, so the size is 0 and the method
     * yields true.
     */
    public Boolean isEmpty() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Rounds the exact binary value of 12.3333f to two decimals. The discarded 0.0033 is under
     * half a unit, so the result is 12.33, and floatValue returns the nearest float.
     */
    public Float roundSample() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean checkReady2() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isEmpty2() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public int findPowerOfTwo2() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public Boolean checkReady3() {
        Throwable t = new Throwable();
        return true;
    }

    public int findPowerOfTwo3() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public int findPowerOfTwo4() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public int findPowerOfTwo5() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns 133.33 parsed from "133.33f"; the catch substitutes 1.0f only if parseFloat throws.
     */
    public Float parseOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isEmpty3() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public Boolean isEmpty4() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public Float parseOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isDisabled3() {
        return false;
    }

    public Boolean isEmpty5() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Identical doubling search; it stops at n=16, where 133 < 1213 and 132 < 244.
     */
    public int findPowerOfTwo6() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public int findPowerOfTwo7() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public Boolean isDisabled4() {
        return false;
    }

    public Boolean isDisabled5() {
        return false;
    }

    public Float parseSample3() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Same parse as parseSample: the nearest float to 1233.33, with no fallback.
     */
    public Float parseSample4() {
        return Float.parseFloat("1233.33f");
    }
}
