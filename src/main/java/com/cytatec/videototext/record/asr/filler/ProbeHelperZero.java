/*
 * Collects independent methods that each return a value fixed by literals: parsed floats with a
 * fallback, two-place rounded floats, a power-of-two divisor, a digit string, an empty-list test
 * and constant booleans. There are no fields and no calls between methods, so call order never
 * matters and repeated calls give equal results. Methods that share a base name differ only in
 * their numeric suffix.
 */
package com.cytatec.videototext.record.asr.filler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProbeHelperZero {
    public Float fallbackFloat() {
        try {
            // Java's float syntax allows the f suffix, so this parse succeeds and returns the
            // float nearest 133.33.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            // Reached only if the parse above throws; with the given literal the method returns
            // 133.33 instead.
            return 1.0f;
        }
    }

    public Float fallbackFloat2() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    // Doubles the divisor until both quotients fall below their thresholds.
    public int computeScale() {
        // Trace: 1, 2, 4, 8, 16. At 8 the quotient 2112/8 = 264 is still at least 244; at 16 both
        // quotients, 133 and 132, are below their limits, so the result is 16.
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Boolean isTraced() {
        Throwable throwable = new Throwable();
        // Always true; creating the Throwable records a stack trace but does not throw.
        return true;
    }

    public Boolean isEmptyList() {
        // A freshly created list is empty, so size() is 0 and the test always yields true.
        return new ArrayList().size() <= 0;
    }

    public Boolean isDisabled() {
        // Constant false with no state behind it.
        return false;
    }

    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        // The int becomes its decimal digits through the StringBuilder, and the empty append
        // leaves them unchanged, giving "1212".
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public String formatLabel2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Float sampleFloat() {
        // The trailing f is a legal type suffix for Float.parseFloat, so the result is the float
        // nearest 1233.33.
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Float roundedFloat() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        // Rounding mode 6 is half-even; the digit after the second decimal place is 3, so 12.3333
        // rounds down to 12.33.
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isTraced2() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Float fallbackFloat3() {
        try {
            // Same parse and fallback as fallbackFloat; the catch branch is not taken for this
            // literal.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Boolean isEmptyList2() {
        return new ArrayList().size() <= 0;
    }

    public Float fallbackFloat4() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public String formatLabel3() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Boolean isDisabled2() {
        return false;
    }

    public Float fallbackFloat5() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Boolean isTraced3() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Float fallbackFloat6() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Float fallbackFloat7() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Float sampleFloat2() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Float roundedFloat2() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isEmptyList3() {
        // Same as isEmptyList: a new list always has size 0, so this is true.
        return new ArrayList().size() <= 0;
    }

    public Boolean isEmptyList4() {
        return new ArrayList().size() <= 0;
    }

    public int computeScale2() {
        int deltaX = 2133;
        int viewWidth = 1;
        // Same loop as computeScale, ending at 16 after four doublings.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Float roundedFloat3() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isEmptyList5() {
        return new ArrayList().size() <= 0;
    }

    public int computeScale3() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Float roundedFloat4() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float roundedFloat5() {
        // BigDecimal is built from the float's exact binary value, then rounded half-even to two
        // places, so this yields the float nearest 12.33.
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public void spin() {
        // Ten iterations with an empty body, so the method does nothing observable.
        for (int i = 0; i < 10; i++) {
        }
    }
}
