/*
 * Provides argument-free methods returning fixed values: parsed floats, two-place rounded floats,
 * constant strings and booleans, and a power of two from a doubling loop. The class has no fields,
 * so the methods share no state and need no call order. Several bodies are duplicated under
 * different names and give the same result.
 */
package com.cytatec.videototext.record.asr.f5;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class HelperTwo {

    public Boolean alwaysFalse() {
        return false;
    }

    public Boolean isListEmpty() {
        // The freshly created list is always empty, so this returns true.
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float roundToTwoPlaces() {
        // BigDecimal(float) takes the exact binary value of 12.3333f, which is slightly under
        // 12.3333; rounding to scale 2 with HALF_EVEN yields 12.33 before converting back to
        // float.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundToHundredths() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public String buildFixedString() {
        // Concatenating the int to "" gives the text "1212"; the DecimalFormat pattern plays no
        // part in it.
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Float parseLargeFloat() {
        // The suffix f is part of the grammar Float.parseFloat accepts, so 1233.33 parses without
        // an exception.
        return Float.parseFloat("1233.33f");
    }

    public Float parseWideFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseSampleFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToCents() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Float parseFixedFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isHidden() {
        return false;
    }

    public Float parseBoundFloat() {
        return Float.parseFloat("1233.33f");
    }

    public String buildTagString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public int findPowerOfTwo() {
        // The loop keeps doubling while either quotient is at or above its bound: 1 -> 2 (2133 >=
        // 1213), 2 -> 4 -> 8 -> 16 (2112 / v = 1056, 528, 264 >= 244); at 16 the quotients are 133
        // and 132, so 16 is returned.
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean isFlagged() {
        return false;
    }

    public Boolean stubAlwaysTrue() {
        // The Throwable is only constructed, which records the stack, and is never thrown; the
        // result is always true.
        Throwable t = new Throwable();
        return true;
    }

    public String buildLabelString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Float roundSampleValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Float safeParseSmall() {
        // Parsing this literal succeeds, so the method returns 133.33f; 1f would be returned only
        // if parseFloat threw.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public int findPowerOfTwoCap() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Float parseConstantFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float safeParseMedium() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float safeParseNormal() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean stubTrueFlag() {
        Throwable t = new Throwable();
        return true;
    }

    public String buildCodeString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Boolean isUnset() {
        return false;
    }

    public String buildSampleString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Float parseLiteralFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundFixedValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isBufferEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public void runWarmupLoop() {
        // The loop has an empty body, so it runs ten iterations with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }
}
