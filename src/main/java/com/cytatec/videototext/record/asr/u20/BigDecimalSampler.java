/*
 * Computes fixed results from constants written into the code: float parsing with and without a
 * fallback, two-decimal BigDecimal rounding, a power-of-two search and constant flags. The class
 * has no fields and no method takes arguments, so the methods share no state and can be called in
 * any order. Many bodies repeat under numbered names, so editing one copy leaves the others
 * returning the old value.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BigDecimalSampler {
    /**
     * Float.parseFloat accepts a trailing f type suffix as in Java literals, so "133.33f" parses
     * to the float nearest 133.33. The catch returns 1.0f only when parsing throws.
     */
    public Float parseOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isDisabled() {
        return false;
    }

    /**
     * The float 12.3333f is widened to double and turned into a BigDecimal holding its exact
     * binary value, which is close to 12.3333. setScale(2) discards about 0.0033, which is below
     * half a unit, so the value becomes 12.33. Half-even only matters at an exact tie. floatValue
     * then gives the float nearest 12.33.
     */
    public Float roundSample() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float parseOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundSample2() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean isDisabled2() {
        return false;
    }

    public Float parseOrDefault3() {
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

    /**
     * The result is String.valueOf(1212), so the caller gets the four characters "1212".
     */
    public String formatSample() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    /**
     * Doubles n while either integer quotient still reaches its limit. At n=1, 2133 is at least
     * 1213. At n=2, 4 and 8, the quotients of 2112 are 1056, 528 and 264, each at least 244. At
     * n=16 the quotients are 133 and 132, both below their limits, so 16 is returned.
     */
    public int findPowerOfTwo() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public Boolean isDisabled3() {
        return false;
    }

    public int findPowerOfTwo2() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    /**
     * There is no try block here, so a NumberFormatException would reach the caller. "1233.33f"
     * parses, with its f suffix, to the float nearest 1233.33.
     */
    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }

    public String formatSample2() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Float parseOrDefault4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseOrDefault5() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseOrDefault6() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseSample2() {
        return Float.parseFloat("1233.33f");
    }

    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float roundSample4() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float roundSample5() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int findPowerOfTwo3() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    /**
     * The list is created empty inside the method, so size() is 0, the branch is skipped and true
     * is returned on every call.
     */
    public Boolean isEmpty() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public String formatSample3() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Float parseSample3() {
        return Float.parseFloat("1233.33f");
    }

    public String formatSample4() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Boolean isDisabled4() {
        return false;
    }

    public Float parseSample4() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * This copy rounds the same way as roundSample: 12.3333f becomes 12.33.
     */
    public Float roundSample6() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float parseSample5() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * This copy parses the same way as parseOrDefault: 133.33, with 1.0f only if parsing throws.
     */
    public Float parseOrDefault7() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }
}
