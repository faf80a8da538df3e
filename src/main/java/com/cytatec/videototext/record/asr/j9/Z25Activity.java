/*
 * Android activity that, in onCreate, sets its layout, calls spinTenTimes on a new LoopHelperThree
 * and then runs runAllChecks. runAllChecks calls all 29 of its literal-based methods once each,
 * including seven copies of the power-of-two search and six of the rounding method. Each method
 * computes the same result on every call from constants in its own body (16, 12.33f, 1233.33f,
 * 133.33f, "1212", true or false), so the call sequence shares no state.
 */
package com.cytatec.videototext.record.asr.j9;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Z25Activity extends Activity {
    /**
     * The framework instantiates activities through this public no-argument constructor.
     */
    public Z25Activity() {}

    public Boolean isTraceTrue1() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isAlwaysFalse1() {
        return false;
    }

    /**
     * new BigDecimal(12.3333f) holds the float's exact binary value. Half-even rounding to two
     * places gives 12.33, returned as 12.33f.
     */
    public Float roundToTwoPlaces1() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The or-condition continues while either quotient reaches its limit. 2112/i keeps it running
     * until i=16, where 2112/16 = 132 is under 244 and 2133/16 = 133 is under 1213, so the result
     * is 16.
     */
    public int findPowerOfTwo1() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Float parseConstantFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isEmptyList1() {
        List l = new ArrayList();
        return l.size() <= 0;
    }

    public Float roundToTwoPlaces2() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToTwoPlaces3() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToTwoPlaces4() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseConstantFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public int findPowerOfTwo2() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Boolean isAlwaysFalse2() {
        return false;
    }

    public String formatDefaultText1() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findPowerOfTwo3() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Float parseConstantFloat3() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isAlwaysFalse3() {
        return false;
    }

    public Boolean isAlwaysFalse4() {
        return false;
    }

    public Boolean isTraceTrue2() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundToTwoPlaces5() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findPowerOfTwo4() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Boolean isAlwaysFalse5() {
        return false;
    }

    public Float roundToTwoPlaces6() {
        BigDecimal b = new BigDecimal(12.3333f);
        return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseConstantFloat4() {
        return Float.parseFloat("1233.33f");
    }

    public int findPowerOfTwo5() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    public Boolean isAlwaysFalse6() {
        return false;
    }

    public int findPowerOfTwo6() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    /**
     * parseFloat accepts the trailing f, so this yields 133.33f. The 1.0f fallback applies only if
     * parseFloat throws.
     */
    public Float readFloatOrDefault1() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readFloatOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int findPowerOfTwo7() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) i *= 2;
        return i;
    }

    /**
     * Makes one call to each of the other 29 public methods and discards all results. Listing a
     * new method here is what makes it run during onCreate.
     */
    public void runAllChecks() {
        parseConstantFloat1();
        roundToTwoPlaces2();
        roundToTwoPlaces4();
        findPowerOfTwo2();
        isAlwaysFalse2();
        formatDefaultText1();
        findPowerOfTwo3();
        parseConstantFloat3();
        isAlwaysFalse3();
        isAlwaysFalse4();
        isTraceTrue2();
        roundToTwoPlaces5();
        findPowerOfTwo4();
        isAlwaysFalse5();
        roundToTwoPlaces6();
        parseConstantFloat4();
        findPowerOfTwo5();
        isAlwaysFalse6();
        findPowerOfTwo6();
        readFloatOrDefault1();
        readFloatOrDefault2();
        findPowerOfTwo7();
        isTraceTrue1();
        isAlwaysFalse1();
        roundToTwoPlaces1();
        findPowerOfTwo1();
        isEmptyList1();
        roundToTwoPlaces3();
        parseConstantFloat2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass onCreate to run, or the framework throws
        // SuperNotCalledException, so it comes before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_j9_activity_z25);

        // Creates LoopHelperThree only for this spinTenTimes call, after the layout is in place
        // and before runAllChecks.
        new LoopHelperThree().spinTenTimes();
        runAllChecks();
    }
}
