/*
 * Argument-free methods that return fixed values computed from literals. There are no fields, so
 * each call depends only on its own literals and the methods can run in any order. Boolean methods
 * give a fixed TRUE or FALSE; the float methods give 1233.33f, 133.33f or 12.33f;
 * computePowerOfTwo gives 16 and formatDecimalText gives "1212".
 */
package com.cytatec.videototext.record.asr.s18;

import java.math.BigDecimal;

public class DummyHelperB {

    public void spinLoop() {
        // The loop body is empty, so the ten iterations leave no trace.
        for (int i = 0; i < 10; i++) {}
    }

    public Float parseFloatConstant3() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrue4() {
        // The new Throwable is discarded without being thrown; capturing its stack costs time, but
        // the return of TRUE is unaffected.
        new Throwable();
        return Boolean.TRUE;
    }

    public String formatDecimalText2() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        // Returns "1212", the decimal text of the int, since the appended empty string adds no
        // characters.
        return new StringBuilder().append(1212).append("").toString();
    }

    public Float parseFloatConstant5() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant4() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatOrDefault3() {
        // The f suffix is legal in Float.parseFloat input, so parsing succeeds with 133.33f. The
        // catch, which maps any exception to 1.0f, is not reached for this literal.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToFloat2() {
        // new BigDecimal(float) keeps the float's exact binary value rather than the decimal
        // 12.3333; setScale(2, ROUND_HALF_EVEN) reduces it to 12.33 before floatValue().
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatOrDefault1() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isListEmpty1() {
        java.util.List<String> list = new java.util.ArrayList<>();
        // The ArrayList built on the line above holds no elements, so the method returns TRUE.
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Float parseFloatConstant2() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse1() {
        return Boolean.FALSE;
    }

    public Boolean alwaysTrue6() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int computePowerOfTwo3() {
        int v = 1;
        // The loop runs with v = 1, 2, 4 and 8 and exits at v = 16, when 2133/16 = 133 < 1213 and
        // 2112/16 = 132 < 244.
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float parseFloatOrDefault5() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToFloat1() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int computePowerOfTwo2() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public int computePowerOfTwo1() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Boolean alwaysTrue8() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseFloatConstant1() {
        // Unlike parseFloatOrDefault, a parse failure here would propagate as
        // NumberFormatException.
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrue3() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatOrDefault4() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public String formatDecimalText1() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public Boolean alwaysTrue5() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalse2() {
        return Boolean.FALSE;
    }

    public Boolean isListEmpty2() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysTrue7() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatOrDefault6() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysTrue1() {
        new Throwable();
        return Boolean.TRUE;
    }
}
