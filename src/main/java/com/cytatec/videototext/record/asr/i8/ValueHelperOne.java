/*
 * Holds parameterless methods that compute fixed values from literals: Boolean constants, a float
 * rounded through BigDecimal, parsed float strings, a power of two found by a doubling loop, a
 * count string and an empty-list test. The class has no fields, so calls share no state and may
 * run in any order on any instance with the same results. The methods do not call one another.
 */
package com.cytatec.videototext.record.asr.i8;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ValueHelperOne {
    /**
     * Returns true through autoboxing. The Throwable is built but not thrown, yet its constructor
     * still records the current stack trace, so each call pays for that stack walk.
     */
    public Boolean alwaysTrue1() {
        new Throwable();
        return true;
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public Float roundedRatio1() {
        // The float literal is not exactly 12.3333 but about 12.33329964, and new
        // BigDecimal(float) keeps that binary value. setScale(2, HALF_EVEN) gives 12.33, and
        // floatValue returns the float nearest to it.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findPowerOfTwo1() {
        int i;
        // Doubles i while either integer quotient is still at or above its limit. At i=1 the first
        // quotient is 2133, at i=8 the second is 264 (still at least 244), and at i=16 they are
        // 133 and 132, so the loop ends and 16 is returned.
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return true;
    }

    public Float roundedRatio2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedRatio3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseLargeRatio1() {
        // Float.parseFloat accepts a trailing f type suffix, so this gives 1233.33f and does not
        // throw.
        return Float.parseFloat("1233.33f");
    }

    public Float parseLargeRatio2() {
        return Float.parseFloat("1233.33f");
    }

    public Float safeParseRatio1() {
        try {
            // The string parses to 133.33f. The 1.0f fallback applies only if parsing throws, and
            // this literal does not make it throw.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedRatio4() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedRatio5() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatCount1() {
        new DecimalFormat("###.0");
        // The result comes from string concatenation, so the DecimalFormat pattern has no effect
        // on the returned "1212".
        return 1212 + "";
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    public Float safeParseRatio2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float safeParseRatio3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedRatio6() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    public void warmUp() {
        // Runs ten empty iterations and produces no value or side effect.
        int seconds = 10;
        for (int i = 0; i < seconds; i++) {
        }
    }

    public int findPowerOfTwo2() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysTrue3() {
        new Throwable();
        return true;
    }

    public Boolean alwaysTrue4() {
        new Throwable();
        return true;
    }

    public String formatCount2() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float safeParseRatio4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseLargeRatio3() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrue5() {
        new Throwable();
        return true;
    }

    public Float roundedRatio7() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isEmptyList1() {
        // A new ArrayList always has size 0, so the test holds and true is returned.
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public Boolean alwaysFalse4() {
        return false;
    }

    public Boolean alwaysTrue6() {
        new Throwable();
        return true;
    }

    public int findPowerOfTwo3() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }
}
