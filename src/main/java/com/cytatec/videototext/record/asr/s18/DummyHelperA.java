/*
 * Returns fixed values built only from literals: Boolean constants, parsed floats, a rounded
 * float, a power of two and a digit string. There are no fields and no parameters, so calls are
 * independent, repeatable and can run in any order. Methods whose names differ only in the
 * trailing digit have the same body.
 */
package com.cytatec.videototext.record.asr.s18;

import java.math.BigDecimal;

public class DummyHelperA {

    /**
     * Runs ten empty iterations, changes no state and returns nothing.
     */
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    public Boolean alwaysTrue1() {
        // Constructing the Throwable fills in a stack trace, but it is not thrown, so the method
        // still returns TRUE.
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isListEmpty1() {
        java.util.List<String> list = new java.util.ArrayList<>();
        // The list is new and empty, so size() is 0 and the ternary yields TRUE.
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysFalse1() {
        return Boolean.FALSE;
    }

    public Float parseFloatOrDefault1() {
        // Float.parseFloat accepts a trailing f type suffix, so this returns 133.33f; the 1.0f
        // fallback is reached only if the literal stops being parseable.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isListEmpty2() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public int computePowerOfTwo1() {
        int v = 1;
        // Doubles v until both tests fail: 2133/1 ≥ 1213 holds first, then 2112/v ≥ 244 holds for
        // v = 2, 4 and 8 (1056, 528, 264). At v = 16 both fail (133, 132), so 16 is returned.
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float roundToFloat2() {
        // The float widens to a double whose exact binary value is near, not equal to, 12.3333;
        // two-place half-even rounding turns it into 12.33, returned as the nearest float.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToFloat1() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse4() {
        return Boolean.FALSE;
    }

    public Float parseFloatConstant1() {
        // There is no catch here: if the literal were made unparseable, NumberFormatException
        // would reach the caller instead of a fallback value.
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatConstant4() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant3() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatOrDefault3() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToFloat3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse2() {
        return Boolean.FALSE;
    }

    public String formatDecimalText2() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        // The result is the text "1212": the int is appended in decimal and the empty string adds
        // nothing.
        return new StringBuilder().append(1212).append("").toString();
    }

    public Boolean alwaysFalse6() {
        return Boolean.FALSE;
    }

    public Float parseFloatConstant5() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant6() {
        return Float.parseFloat("1233.33f");
    }

    public int computePowerOfTwo3() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float parseFloatConstant2() {
        return Float.parseFloat("1233.33f");
    }

    public int computePowerOfTwo2() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public String formatDecimalText1() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public Boolean alwaysFalse5() {
        return Boolean.FALSE;
    }

    public Boolean alwaysFalse3() {
        return Boolean.FALSE;
    }

    public int computePowerOfTwo5() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public int computePowerOfTwo4() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Boolean alwaysFalse7() {
        return Boolean.FALSE;
    }
}
