/*
 * Provides the same family of stateless constant methods: doubling-loop searches that always
 * return 16, float parses of fixed strings, BigDecimal rounding to two decimals, Boolean
 * constants, a string count and an empty-list test. No fields or calls between members link them,
 * so results never depend on order or instance.
 */
package com.cytatec.videototext.record.asr.i8;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ValueHelperTwo {
    public int findPowerOfTwo1() {
        int i;
        // The loop runs while 2133/i >= 1213 or 2112/i >= 244. Integer division drops the second
        // quotient to 132 only at i=16, so 16 is the result.
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysTrue1() {
        // Allocates a Throwable, which fills in the stack trace, then returns true without
        // throwing it.
        new Throwable();
        return true;
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public Boolean isEmptyList1() {
        // The size check on a freshly constructed ArrayList sees 0, so the first branch returns
        // true.
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public Float safeParseRatio1() {
        // Parsing "133.33f" succeeds because of the float type suffix, so 133.33f is returned, not
        // the 1.0f fallback.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isEmptyList2() {
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public int findPowerOfTwo2() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    public Float parseLargeRatio1() {
        // Returns 1233.33f, since the trailing f is part of the accepted float syntax.
        return Float.parseFloat("1233.33f");
    }

    public String formatCount1() {
        new DecimalFormat("###.0");
        // Returns "1233"? No: the returned text is "1212", built by concatenating the int with an
        // empty string, and the DecimalFormat object plays no part in it.
        return 1212 + "";
    }

    public String formatCount2() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundedRatio1() {
        // HALF_EVEN rounding of about 12.33329964 at scale 2 drops the digits after the 3, giving
        // 12.33 as a Float.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    public int findPowerOfTwo3() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Float parseLargeRatio2() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedRatio2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseLargeRatio3() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseLargeRatio4() {
        return Float.parseFloat("1233.33f");
    }

    public void warmUp() {
        // Iterates ten times without doing anything in the body.
        int seconds = 10;
        for (int i = 0; i < seconds; i++) {
        }
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return true;
    }

    public int findPowerOfTwo4() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Float roundedRatio3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse4() {
        return false;
    }

    public String formatCount3() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isEmptyList3() {
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public int findPowerOfTwo5() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public String formatCount4() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatCount5() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findPowerOfTwo6() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public int findPowerOfTwo7() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysTrue3() {
        new Throwable();
        return true;
    }
}
