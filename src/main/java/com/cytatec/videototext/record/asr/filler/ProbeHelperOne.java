/*
 * Groups independent methods that each compute a fixed value from literals: a power-of-two
 * divisor, a rounded float, a parsed float, a digit string and constant booleans. The class has no
 * fields and no method calls another, so the methods can be called in any order and each call
 * gives the same result. Methods that share a base name and differ only in a numeric suffix have
 * identical bodies and return identical values.
 */
package com.cytatec.videototext.record.asr.filler;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ProbeHelperOne {
    // Doubles the divisor until both quotients fall below their thresholds.
    public int computeScale() {
        // Trace: viewWidth goes 1, 2, 4, 8, 16. At 8 the second quotient, 2112/8 = 264, still
        // reaches 244. At 16 both 2133/16 = 133 and 2112/16 = 132 are below their limits, so the
        // method returns 16.
        int deltaX = 2133;
        int viewWidth = 1;
        // Integer division truncates. The loop stops at the first power of two where both
        // quotients drop below their limits, and because the divisor only grows, that takes
        // exactly four doublings.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            // Doubling keeps the result a power of two, so it can never be a value such as 12 even
            // where that would also satisfy both limits.
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        // The StringBuilder writes the int as its decimal digits and appending the empty string
        // adds nothing, so the result is always "1212".
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Float roundedFloat() {
        // The float literal is widened to double, so the BigDecimal holds the exact binary value
        // of the float, which is slightly off 12.3333, rather than the decimal text.
        BigDecimal valueOf = new BigDecimal(12.3333f);
        // Rounding mode 6 is half-even. At two places the next digit is 3, so the value rounds
        // down to 12.33 whatever the tiny binary error is.
        BigDecimal scale = valueOf.setScale(2, 6);
        // floatValue returns the float nearest to 12.33, which is again not exactly representable
        // in binary.
        return scale.floatValue();
    }

    public Float roundedFloat2() {
        // Same steps as roundedFloat, so the result is the same float near 12.33.
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public int computeScale2() {
        int deltaX = 2133;
        int viewWidth = 1;
        // Same loop and limits as computeScale, so this also returns 16.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Boolean isDisabled() {
        // Always false; the method reads no state that could change it.
        return false;
    }

    public String formatLabel2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public String formatLabel3() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public int computeScale3() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public int computeScale4() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Boolean isTraced() {
        Throwable throwable = new Throwable();
        // Returns true on every call; the Throwable built above only records the current stack and
        // is not thrown, so it cannot affect the result.
        return true;
    }

    public String formatLabel4() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Boolean isTraced2() {
        Throwable throwable = new Throwable();
        return true;
    }

    public String formatLabel5() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Float roundedFloat3() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float roundedFloat4() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float roundedFloat5() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float sampleFloat() {
        // Float.parseFloat accepts a trailing f type suffix, so this parses to the float nearest
        // 1233.33 and does not throw.
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public int computeScale5() {
        int deltaX = 2133;
        int viewWidth = 1;
        // Identical to computeScale; the result is 16.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public String formatLabel6() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Boolean isDisabled2() {
        return false;
    }

    public Float roundedFloat6() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isDisabled3() {
        return false;
    }

    public String formatLabel7() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Boolean isDisabled4() {
        return false;
    }

    public Boolean isTraced3() {
        Throwable throwable = new Throwable();
        // Constant true, as in isTraced.
        return true;
    }

    public String formatLabel8() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public String formatLabel9() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Float roundedFloat7() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float roundedFloat8() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public void spin() {
        // Ten empty iterations; the method has no result and no observable effect.
        for (int i = 0; i < 10; i++) {
        }
    }
}
