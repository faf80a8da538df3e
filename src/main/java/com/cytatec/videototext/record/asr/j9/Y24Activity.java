/*
 * Android activity whose onCreate initializes the superclass and sets its layout. It then calls
 * spinTenTimes on a new LoopHelperTwo and runs runAllChecks over its 29 fixed-value methods. Those
 * methods repeat the literal computations from the holder classes: 1233.33f and 133.33f parsed
 * from text, "1212", 12.33f from rounding, 16 from the power-of-two loop, and constant or
 * empty-list booleans. There are no fields, so nothing carries over between calls, and the call
 * order cannot change results.
 */
package com.cytatec.videototext.record.asr.j9;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Y24Activity extends Activity {
    /**
     * Public no-argument constructor, which the framework needs in order to instantiate the
     * activity.
     */
    public Y24Activity() {}

    public Float parseConstantFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public String formatDefaultText1() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundToTwoPlaces1() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Compares the size of a just-created list with 0. The size is always 0 here, so the result is
     * true.
     */
    public Boolean isEmptyList1() {
        List l = new ArrayList();
        return l.size() <= 0;
    }

    public Boolean isAlwaysFalse1() {
        return false;
    }

    /**
     * Doubling stops once both quotients fall under their limits. The chain is 1, 2, 4, 8, 16,
     * where 2112/8 = 264 still passes and 2112/16 = 132 does not, so 16 is returned.
     */
    public int findPowerOfTwo1() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Float roundToTwoPlaces2() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isAlwaysFalse2() {
        return false;
    }

    public Float parseConstantFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public int findPowerOfTwo2() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Float parseConstantFloat3() {
        return Float.parseFloat("1233.33f");
    }

    public int findPowerOfTwo3() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Boolean isAlwaysFalse3() {
        return false;
    }

    public Float parseConstantFloat4() {
        return Float.parseFloat("1233.33f");
    }

    public int findPowerOfTwo4() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Float parseConstantFloat5() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isAlwaysFalse4() {
        return false;
    }

    public Boolean isAlwaysFalse5() {
        return false;
    }

    public int findPowerOfTwo5() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public String formatDefaultText2() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundToTwoPlaces3() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isEmptyList2() {
        List l = new ArrayList();
        return l.size() <= 0;
    }

    public Boolean isEmptyList3() {
        List l = new ArrayList();
        return l.size() <= 0;
    }

    public Boolean isTraceTrue1() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isAlwaysFalse6() {
        return false;
    }

    public String formatDefaultText3() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * The trailing f is an accepted suffix for parseFloat, so 133.33f is returned. 1.0f is the
     * result only if parsing throws.
     */
    public Float readFloatOrDefault1() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isAlwaysFalse7() {
        return false;
    }

    public String formatDefaultText4() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Invokes each of the 29 other public methods exactly once, ignoring the returned values. The
     * order has no effect because none of the methods depends on another.
     */
    public void runAllChecks() {
        isAlwaysFalse1();
        roundToTwoPlaces2();
        parseConstantFloat2();
        parseConstantFloat3();
        findPowerOfTwo3();
        isAlwaysFalse3();
        parseConstantFloat4();
        findPowerOfTwo4();
        parseConstantFloat5();
        isAlwaysFalse4();
        isAlwaysFalse5();
        findPowerOfTwo5();
        formatDefaultText2();
        roundToTwoPlaces3();
        isEmptyList2();
        isEmptyList3();
        isTraceTrue1();
        isAlwaysFalse6();
        formatDefaultText3();
        readFloatOrDefault1();
        isAlwaysFalse7();
        formatDefaultText4();
        parseConstantFloat1();
        formatDefaultText1();
        roundToTwoPlaces1();
        isEmptyList1();
        findPowerOfTwo1();
        isAlwaysFalse2();
        findPowerOfTwo2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, because the superclass sets up the window during onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_j9_activity_y24);

        // Uses a separate LoopHelperTwo instance, created and discarded for this one call, before
        // the checks run.
        new LoopHelperTwo().spinTenTimes();
        runAllChecks();
    }
}
