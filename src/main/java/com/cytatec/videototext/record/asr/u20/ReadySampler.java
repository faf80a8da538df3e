/*
 * Produces fixed answers from in-method constants: a readiness flag that is always true, disabled
 * flags that are always false, an emptiness test on a new list, parsed and rounded floats, and a
 * power-of-two search. No method reads a field or argument, so calls are independent and order
 * does not matter. The numbered variants duplicate the same logic, and each must be updated on its
 * own.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReadySampler {
    /**
     * parseFloat accepts the f suffix, so this returns the float closest to 1233.33. Nothing
     * catches a NumberFormatException.
     */
    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The ArrayList is built empty in the method, so the size check fails and true is returned
     * every time.
     */
    public Boolean isEmpty() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public Boolean isEmpty2() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public String formatSample() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Float parseSample2() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float parseSample3() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Converts 12.3333f exactly, not via its decimal text, into a BigDecimal near 12.3333.
     * Rounding to scale 2 drops about 0.0033, which is less than half of 0.01, so the result is
     * 12.33. floatValue then returns the float nearest 12.33.
     */
    public Float roundSample() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String formatSample2() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    /**
     * Searches for the first power of two where 2133/n < 1213 and 2112/n < 244. The trace is n=1
     * (2133), n=2 (1056), n=4 (528), n=8 (264) and n=16 (133, 132), so it returns 16.
     */
    public int findPowerOfTwo() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public Boolean isDisabled2() {
        return false;
    }

    public Float roundSample2() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int findPowerOfTwo2() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    /**
     * Returns 133.33 from the suffixed string; the 1.0f fallback is used only when parseFloat
     * throws.
     */
    public Float parseOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int findPowerOfTwo3() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public Boolean isEmpty3() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public int findPowerOfTwo4() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public String formatSample3() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Boolean isDisabled3() {
        return false;
    }

    public int findPowerOfTwo5() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public int findPowerOfTwo6() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public Boolean isDisabled4() {
        return false;
    }

    public Boolean isEmpty4() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns true on every call.
     */
    public Boolean checkReady() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean checkReady2() {
        Throwable t = new Throwable();
        return true;
    }

    public Float parseOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isDisabled5() {
        return false;
    }

    public Float parseOrDefault3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseSample4() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Same parse-with-fallback as parseOrDefault: 133.33, or 1.0f if parsing throws.
     */
    public Float parseOrDefault4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }
}
