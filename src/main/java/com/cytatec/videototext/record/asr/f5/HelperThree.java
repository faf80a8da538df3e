/*
 * Holds argument-free methods that compute constant results from literals: boxed floats from
 * parsing or two-place rounding, fixed strings, constant booleans and a power of two found by a
 * doubling loop. There are no fields, so no call depends on an earlier one. Methods with different
 * names often have the same body, so a change meant for all of them has to be repeated in each
 * copy.
 */
package com.cytatec.videototext.record.asr.f5;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class HelperThree {

    public Float roundToTwoPlaces() {
        // The float literal is widened to double, and BigDecimal keeps its exact binary expansion;
        // rounding that to two places with HALF_EVEN gives 12.33, and floatValue converts it back
        // to the nearest float.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isListEmpty() {
        // A new ArrayList has size 0, so the comparison always holds and the result is Boolean
        // true.
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float roundToHundredths() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isQueueEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Boolean isBufferEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Boolean alwaysFalse() {
        return false;
    }

    public Boolean isStackEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public int findPowerOfTwo() {
        // Worked trace: v = 1 passes the first test (2133 >= 1213), v = 2, 4 and 8 pass the second
        // (1056, 528, 264 >= 244), and at v = 16 both quotients (133, 132) are below their bounds,
        // so the result is 16.
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public int findPowerOfTwoCap() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Float safeParseSmall() {
        // The string is a valid float literal including its f suffix, so parseFloat returns
        // 133.33f and the 1f fallback runs only if parsing throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float roundToCents() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public String buildFixedString() {
        // The formatter is built but the returned text comes from string concatenation, so the
        // result is "1212" with no decimal point.
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Boolean stubAlwaysTrue() {
        // Allocating the Throwable captures a stack trace, a cost paid on each call; the method
        // still returns true in every case.
        Throwable t = new Throwable();
        return true;
    }

    public Float safeParseTiny() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float safeParseMedium() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public String buildTagString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Float parseLargeFloat() {
        // Float.parseFloat allows the trailing f suffix, so this returns the float nearest 1233.33
        // without throwing.
        return Float.parseFloat("1233.33f");
    }

    public String buildLabelString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public String buildCodeString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Float parseWideFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float safeParseNormal() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean stubTrueFlag() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundSampleValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundFixedValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundToScaleTwo() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean stubTrueResult() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundConstantValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Float parseSampleFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isInactive() {
        return false;
    }

    public void runWarmupLoop() {
        // An empty loop of ten iterations; it changes no state and produces no value.
        for (int i = 0; i < 10; i++) {
        }
    }
}
