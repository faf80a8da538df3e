/*
 * Groups more literal-only methods of the same shapes used in the other holder classes: empty-list
 * tests, float parsing with and without a fallback, power-of-two search, two-decimal rounding, and
 * fixed text or boolean answers. With no fields and no parameters, each method's result is decided
 * entirely by its own literals.
 */
package com.cytatec.videototext.record.asr.j9;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConstantsHolderC {

    /**
     * The list is created empty inside the method, so size() is 0 and the method yields true.
     */
    public Boolean isEmptyList1() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Float.parseFloat tolerates the trailing f, so the try branch returns 133.33f. The 1.0f
     * branch is reached only if parsing throws.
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

    public Float parseConstantFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isAlwaysFalse1() {
        return false;
    }

    public Float readFloatOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isTraceTrue2() {
        Throwable t = new Throwable();
        return true;
    }

    /**
     * The divisor doubles from 1 through 2, 4 and 8, because 2112/8 = 264 is still at least 244.
     * It stops at 16, where 2133/16 = 133 and 2112/16 = 132 are both under their limits.
     */
    public int findPowerOfTwo1() {

        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * The BigDecimal keeps the float's exact binary expansion. Scale 2 with half-even rounding
     * turns it into 12.33, which floatValue returns as 12.33f.
     */
    public Float roundToTwoPlaces1() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isEmptyList2() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }

    public int findPowerOfTwo2() {

        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public int findPowerOfTwo3() {

        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isTraceTrue3() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isTraceTrue4() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isTraceTrue5() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isTraceTrue6() {
        Throwable t = new Throwable();
        return true;
    }

    public Float parseConstantFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseConstantFloat3() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Loop body is empty, so ten passes have no effect beyond the loop counter.
     */
    public void spinTenTimes() {
        for(int i = 0; i < 10;i++) {

        }
    }

    public Boolean isEmptyList3() {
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

    public Float parseConstantFloat4() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isAlwaysFalse2() {
        return false;
    }

    public String formatDefaultText2() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    public Boolean isAlwaysFalse3() {
        return false;
    }

    public String formatDefaultText3() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    public Boolean isEmptyList4() {
        List l = new ArrayList();
        if (l.size() > 0) {
            return false;
        }

        return true;
    }

    public Float parseConstantFloat5() {
        return Float.parseFloat("1233.33f");
    }

    public String formatDefaultText4() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    public String formatDefaultText5() {
        DecimalFormat df = new DecimalFormat("###.0");

        return 1212 + "";
    }

    /**
     * Repeats roundToTwoPlaces1 and returns 12.33f.
     */
    public Float roundToTwoPlaces2() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
}
