/*
 * Holds parameterless methods that compute fixed results from literals alone: a float rounded to
 * two decimals, a float parsed from text, the text "1212", a power of two found by doubling a
 * divisor, and constant true or false answers. The class has no fields, so every call returns the
 * same value on any instance, and the methods can run in any order without affecting one another.
 */
package com.cytatec.videototext.record.asr.j9;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConstantsHolderA {

    /**
     * Widens 12.3333f to double and wraps that exact binary value in a BigDecimal. It then rounds
     * to two decimal places with half-even rounding and narrows back to float. The third decimal
     * is 3, so the result is 12.33f.
     */
    public Float roundToTwoPlaces1() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The result is the int 1212 concatenated with an empty string, giving "1212" with no decimal
     * part.
     */
    public String formatDefaultText1() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    public String formatDefaultText2() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    public String formatDefaultText3() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    /**
     * Float.parseFloat accepts a trailing f type suffix, so this returns 1233.33f instead of
     * throwing NumberFormatException.
     */
    public Float parseConstantFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTraceTrue1() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isAlwaysFalse1() {
        return false;
    }

    public String formatDefaultText4() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Doubles i while either quotient is still at or above its limit. At i=1, 2133 is at least
     * 1213. At i=2 and i=4, 2112/i (1056, 528) is still at least 244. At i=8, 264 is still at
     * least 244. At i=16 the quotients are 133 and 132, so the loop ends and 16 is returned.
     */
    public int findPowerOfTwo1() {

        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public String formatDefaultText5() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundToTwoPlaces2() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isAlwaysFalse2() {
        return false;
    }

    public Boolean isAlwaysFalse3() {
        return false;
    }

    public String formatDefaultText6() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    public Float roundToTwoPlaces3() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatDefaultText7() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    public String formatDefaultText8() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    /**
     * A new ArrayList starts with size 0, so the size test fails and true is returned on every
     * call.
     */
    public Boolean isEmptyList1() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Runs ten iterations, with i from 0 to 9, over an empty body and returns nothing.
     */
    public void spinTenTimes() {
        for(int i = 0; i < 10;i++) {

        }
    }

    public Boolean isEmptyList2() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }

    public Boolean isAlwaysFalse4() {
        return false;
    }

    public Boolean isAlwaysFalse5() {
        return false;
    }

    public Boolean isTraceTrue2() {
        Throwable t = new Throwable();
        return true;
    }

    public String formatDefaultText9() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isAlwaysFalse6() {
        return false;
    }

    public int findPowerOfTwo2() {

        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public String formatDefaultText10() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    public Float roundToTwoPlaces4() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToTwoPlaces5() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isAlwaysFalse7() {
        return false;
    }

    /**
     * Same empty-list test as isEmptyList1, so the result is true.
     */
    public Boolean isEmptyList3() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }
}
