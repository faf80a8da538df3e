/*
 * Returns fixed values built from literals: suffixed float strings parsed with or without a 1.0f
 * fallback, 12.3333f rounded to two decimals, the smallest qualifying power of two, and constant
 * booleans. Because the class has no fields, the methods are independent and can be invoked in any
 * order. Many methods are numbered copies with the same body, so behaviour stays identical only
 * while every copy is edited alike.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MixedValueSampler {
    /**
     * Always yields "1212", the decimal text of the int passed to String.valueOf.
     */
    public String formatSample() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }
    /**
     * The trailing f is accepted by parseFloat, so the value is the float nearest 1233.33. There
     * is no catch, so a failure would throw to the caller.
     */
    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }
    /**
     * Keeps doubling n while 2133/n >= 1213 or 2112/n >= 244 holds, using truncated integer
     * division. The steps are n=1 (2133), 2 (1056), 4 (528) and 8 (264). At 16 both quotients are
     * small enough (133, 132), so it returns 16.
     */
    public int findPowerOfTwo() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }
    public int findPowerOfTwo2() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }
    /**
     * Gives true on each call; nothing here can change that outcome.
     */
    public Boolean checkReady() {
        Throwable t = new Throwable();
        return true;
    }
    public Boolean isDisabled() {
        return false;
    }
    public String formatSample2() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }
    public Boolean checkReady2() {
        Throwable t = new Throwable();
        return true;
    }
    /**
     * Parsing succeeds on the suffixed literal and returns 133.33. The 1.0f in the catch applies
     * only if parseFloat throws.
     */
    public Float parseOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }
    /**
     * The local list is new and empty, so size() is 0 and the method returns true.
     */
    public Boolean isEmpty() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }
    public Float parseSample2() {
        return Float.parseFloat("1233.33f");
    }
    public String formatSample3() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }
    public Float parseOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }
    public Boolean isDisabled2() {
        return false;
    }
    public Float parseSample3() {
        return Float.parseFloat("1233.33f");
    }
    /**
     * new BigDecimal(12.3333f) captures the float's exact value near 12.3333. Setting scale 2
     * leaves a remainder below 0.005, so it rounds down to 12.33 under half-even, and floatValue
     * gives the nearest float.
     */
    public Float roundSample() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
    public Boolean isEmpty2() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }
    public Float parseOrDefault3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }
    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }
    public Boolean checkReady3() {
        Throwable t = new Throwable();
        return true;
    }
    public Float parseSample4() {
        return Float.parseFloat("1233.33f");
    }
    public String formatSample4() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }
    public Float parseSample5() {
        return Float.parseFloat("1233.33f");
    }
    /**
     * Same doubling loop as findPowerOfTwo, so this copy also returns 16.
     */
    public int findPowerOfTwo5() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }
    public Float parseSample6() {
        return Float.parseFloat("1233.33f");
    }
    public Float roundSample2() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
    public Float parseOrDefault4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }
    public Float roundSample3() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
    public Float roundSample4() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
    public Float parseOrDefault5() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }
    /**
     * Last copy of the doubling search. Changing either limit changes the stopping point; for
     * example, a limit of 132 for 2112 would let the loop stop at 16 only once 2112/n drops below
     * it.
     */
    public int findPowerOfTwo6() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }
}
