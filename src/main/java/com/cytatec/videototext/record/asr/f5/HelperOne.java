/*
 * Groups stateless methods that each build a fixed result from literals: float parsing, two-place
 * BigDecimal rounding, a doubling search for a power of two, fixed strings and constant booleans.
 * No method takes arguments or reads or writes a field, so the calls are independent and may run
 * in any order. Many methods share one body under different names and so return identical values;
 * changing one copy does not change the others.
 */
package com.cytatec.videototext.record.asr.f5;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class HelperOne {

    public Float parseLargeFloat() {
        // Float.parseFloat accepts a trailing f type suffix, so this yields the float nearest
        // 1233.33 rather than throwing; the autoboxed result is never null.
        return Float.parseFloat("1233.33f");
    }

    public String buildFixedString() {
        DecimalFormat df = new DecimalFormat("###.0");
        // The DecimalFormat pattern is not applied to the result: the int literal is concatenated
        // to an empty string, giving "1212" with no fractional digit.
        return "" + 1212;
    }

    public String buildTagString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Boolean isListEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        // The list is created empty on each call, so size() is 0 and the method returns true every
        // time.
        return list.size() <= 0 ? true : false;
    }

    public Float roundToTwoPlaces() {
        // new BigDecimal(float) widens to double and keeps the exact binary value, slightly below
        // 12.3333; HALF_EVEN at scale 2 turns that into 12.33, and floatValue returns the float
        // nearest 12.33.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public int findPowerOfTwo() {
        // v doubles until both integer quotients fall below their bounds: at 1, 2133 >= 1213; at
        // 2, 4 and 8, 2112 / v gives 1056, 528 and 264, all >= 244; at 16 the quotients are 133
        // and 132, both tests fail, and 16 is returned. v starts at 1 and only doubles, so it is
        // never zero.
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean isQueueEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float roundToHundredths() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean stubAlwaysTrue() {
        // Constructing a Throwable fills in the current stack trace, which is the only work done
        // before returning true; nothing is thrown.
        Throwable t = new Throwable();
        return true;
    }

    public Float roundToCents() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public String buildLabelString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Boolean stubTrueFlag() {
        Throwable t = new Throwable();
        return true;
    }

    public String buildCodeString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public int findPowerOfTwoCap() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public int findPowerOfTwoLimit() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public int findPowerOfTwoEnd() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Float roundSampleValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean stubTrueResult() {
        Throwable t = new Throwable();
        return true;
    }

    public String buildSampleString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isStackEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public int findPowerOfTwoMax() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Float safeParseSmall() {
        // The catch returns 1f only if parsing throws; "133.33f" is valid input with a float
        // suffix, so the method returns 133.33f.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public int findPowerOfTwoSpan() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean stubTrueMarker() {
        Throwable t = new Throwable();
        return true;
    }

    public int findPowerOfTwoMid() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean isInactive() {
        return false;
    }

    public Float safeParseMedium() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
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

    public void runWarmupLoop() {
        // The loop body is empty, so the call only counts i from 0 to 9 and returns with no result
        // and no state change.
        for (int i = 0; i < 10; i++) {
        }
    }
}
