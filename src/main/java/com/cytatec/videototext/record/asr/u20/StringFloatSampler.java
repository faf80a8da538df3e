/*
 * Returns fixed values computed from literals: a doubling search for a power of two, two-decimal
 * rounding of 12.3333f, float parsing of suffixed strings, a constant string and constant
 * booleans. This class imports only BigDecimal and DecimalFormat and has no list checks. There are
 * no fields, so no method affects another and call order is free. Numbered copies share identical
 * bodies but are separate code, so a change must be made in each.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringFloatSampler {

    /**
     * Doubles n while either truncated quotient meets its bound. The quotients of 2112 for n = 2,
     * 4 and 8 are 1056, 528 and 264, each at least 244. At 16 they are 133 for 2133 and 132 for
     * 2112, both under 1213 and 244, so 16 is returned.
     */
    public int findPowerOfTwo7() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public int findPowerOfTwo6() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    /**
     * BigDecimal receives the exact binary value of 12.3333f, and setScale(2, half-even) rounds it
     * down to 12.33 because the dropped part is about 0.0033. The result is then narrowed back to
     * the nearest float.
     */
    public Float roundSample5() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int findPowerOfTwo5() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public String formatSample6() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Float roundSample4() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }


    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int findPowerOfTwo4() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public int findPowerOfTwo3() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public int findPowerOfTwo2() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float roundSample3() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * The f suffix is valid parseFloat input, so the result is 133.33. The catch returns 1.0f only
     * on a thrown exception.
     */
    public Float parseOrDefault3() {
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

    /**
     * Hands back "1212", produced by String.valueOf on the int.
     */
    public String formatSample5() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }


    public int findPowerOfTwo1() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }


    /**
     * Returns true on each call.
     */
    public Boolean checkReady2() {
        Throwable t = new Throwable();
        return true;
    }


    public String formatSample2() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Float roundSample1() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String formatSample4() {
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

    public String formatSample3() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Boolean checkReady() {
        Throwable t = new Throwable();
        return true;
    }


    public Boolean checkReady1() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundSample() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * No fallback exists here. "1233.33f" parses to the nearest float, and an invalid string would
     * raise NumberFormatException to the caller.
     */
    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseSample1() {
        return Float.parseFloat("1233.33f");
    }

    public String formatSample1() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    /**
     * Same search as the other copies; the first n that satisfies both bounds is 16.
     */
    public int findPowerOfTwo() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    /**
     * Returns 133.33 parsed from "133.33f", or 1.0f if parseFloat throws.
     */
    public Float parseOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * The result is the fixed string "1212".
     */
    public String formatSample() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }
}
