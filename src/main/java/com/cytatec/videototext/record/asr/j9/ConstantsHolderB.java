/*
 * Offers the same kind of literal-only computations as ConstantsHolderA, plus methods that parse a
 * float with a 1.0f fallback. None of them takes arguments or reads fields, so each returns one
 * fixed value no matter how often or in what order it is called.
 */
package com.cytatec.videototext.record.asr.j9;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConstantsHolderB {

    /**
     * Starting at 1, i doubles until 2133/i is below 1213 and 2112/i is below 244. The second
     * quotient keeps the loop going through i=8, where it is 264. At i=16 the quotients are 133
     * and 132, so 16 is returned.
     */
    public int findPowerOfTwo1() {

        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public int findPowerOfTwo2() {

        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isAlwaysFalse1() {
        return false;
    }

    public Boolean isEmptyList1() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }

    public String formatDefaultText1() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    /**
     * The f suffix is legal input for parseFloat, so the value is 1233.33f.
     */
    public Float parseConstantFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isAlwaysFalse2() {
        return false;
    }

    /**
     * Parsing "133.33f" succeeds because parseFloat allows the f suffix, so 133.33f is returned.
     * The catch supplies 1.0f only when parseFloat throws.
     */
    public Float readFloatOrDefault1() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isTraceTrue1() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isEmptyList2() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Half-even rounding of 12.3333 to scale 2 drops the trailing 33 and gives 12.33f.
     */
    public Float roundToTwoPlaces1() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToTwoPlaces2() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isTraceTrue2() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isAlwaysFalse3() {
        return false;
    }

    public Boolean isEmptyList3() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }

    public Float roundToTwoPlaces3() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseConstantFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public String formatDefaultText2() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    /**
     * Ten empty iterations with no result.
     */
    public void spinTenTimes() {
        for(int i = 0; i < 10;i++) {

        }
    }

    public Float readFloatOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isAlwaysFalse4() {
        return false;
    }

    public Float readFloatOrDefault3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public String formatDefaultText3() {
        DecimalFormat df = new DecimalFormat("###.0");


        return 1212 + "";
    }

    public Boolean isAlwaysFalse5() {
        return false;
    }

    public Float parseConstantFloat3() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseConstantFloat4() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToTwoPlaces4() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToTwoPlaces5() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToTwoPlaces6() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isAlwaysFalse6() {
        return false;
    }

    /**
     * Same rounding path as roundToTwoPlaces1, giving 12.33f.
     */
    public Float roundToTwoPlaces7() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
}
