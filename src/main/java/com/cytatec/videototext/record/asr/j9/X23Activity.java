/*
 * Android activity that, when created, calls super.onCreate and sets its layout. It then calls
 * spinTenTimes on a new LoopHelperOne and finally runAllChecks, which invokes each of its 29
 * literal-based value methods once. Those methods repeat the computations of the ConstantsHolder
 * classes (power-of-two search returning 16, rounding to 12.33f, parsing 1233.33f and 133.33f,
 * "1212", empty-list true, constant booleans). Because they take no input and touch no fields, the
 * order in which runAllChecks calls them has no effect on any result.
 */
package com.cytatec.videototext.record.asr.j9;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class X23Activity extends Activity {
    /**
     * The Android framework creates activities through a public no-argument constructor, so this
     * one must stay.
     */
    public X23Activity() {}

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

    public Boolean isAlwaysFalse1() {
        return false;
    }

    public Float parseConstantFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTraceTrue2() {
        Throwable t = new Throwable();
        return true;
    }

    /**
     * The single-line loop keeps doubling i until 2133/i is below 1213 and 2112/i is below 244.
     * That first happens at i=16 (133 and 132), so the method returns 16.
     */
    public int findPowerOfTwo1() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Float readFloatOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * Rounds the widened 12.3333f half-even to two places and returns 12.33f.
     */
    public Float roundToTwoPlaces1() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isAlwaysFalse2() {
        return false;
    }

    public Boolean isTraceTrue3() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundToTwoPlaces2() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findPowerOfTwo2() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public String formatDefaultText1() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readFloatOrDefault3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isTraceTrue4() {
        Throwable t = new Throwable();
        return true;
    }

    public String formatDefaultText2() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findPowerOfTwo3() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public int findPowerOfTwo4() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public String formatDefaultText3() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Returns the comparison directly. A new list has size 0, and 0 <= 0 is true.
     */
    public Boolean isEmptyList1() {
        List l = new ArrayList();
        return l.size() <= 0;
    }

    public Boolean isTraceTrue5() {
        Throwable t = new Throwable();
        return true;
    }

    public String formatDefaultText4() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseConstantFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToTwoPlaces3() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatDefaultText5() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundToTwoPlaces4() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isTraceTrue6() {
        Throwable t = new Throwable();
        return true;
    }

    public String formatDefaultText6() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatDefaultText7() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Calls every other public value method once in a fixed order, covering 29 calls in total, and
     * drops each return value. Adding a method here is the only way it runs during onCreate.
     */
    public void runAllChecks() {
        isTraceTrue2();
        readFloatOrDefault2();
        isAlwaysFalse2();
        roundToTwoPlaces2();
        findPowerOfTwo2();
        formatDefaultText1();
        readFloatOrDefault3();
        isTraceTrue4();
        formatDefaultText2();
        findPowerOfTwo3();
        findPowerOfTwo4();
        formatDefaultText3();
        isEmptyList1();
        isTraceTrue5();
        formatDefaultText4();
        parseConstantFloat2();
        roundToTwoPlaces3();
        formatDefaultText5();
        roundToTwoPlaces4();
        isTraceTrue6();
        formatDefaultText6();
        formatDefaultText7();
        readFloatOrDefault1();
        isTraceTrue1();
        isAlwaysFalse1();
        parseConstantFloat1();
        findPowerOfTwo1();
        roundToTwoPlaces1();
        isTraceTrue3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass onCreate to run, or the framework throws
        // SuperNotCalledException, so this call comes first.
        super.onCreate(savedInstanceState);
        // Sets the view hierarchy from the generated R.layout id before any further work.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_j9_activity_x23);

        // A fresh LoopHelperOne is created for this single spinTenTimes call and is not kept
        // afterwards.
        new LoopHelperOne().spinTenTimes();
        runAllChecks();
    }
}
