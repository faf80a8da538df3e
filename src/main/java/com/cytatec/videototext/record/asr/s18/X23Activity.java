/*
 * Android activity whose onCreate installs its layout, calls spinLoop on a newly made
 * DummyHelperD, and then calls runAll. runAll is a fixed sequence that calls each argument-free
 * value method once and ignores what it returns. No method here reads or writes a field, so the
 * sequence carries no data between steps and any order gives the same outcome. The value methods
 * return constants: TRUE or FALSE, 1233.33f, 133.33f, 12.33f, 16 or "1212".
 */
package com.cytatec.videototext.record.asr.s18;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;

class X23Activity extends Activity {

    public X23Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling the superclass first is required; Android rejects an onCreate that skips it with
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Inflates this activity's own layout resource into its window.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_s18_activity_x23);
        // The DummyHelperD instance exists only for this call; no reference to it survives.
        new DummyHelperD().spinLoop();
        runAll();
    }

    /**
     * Runs on the same thread as onCreate and finishes before onCreate returns; every result is
     * discarded.
     */
    public void runAll() {
        isListEmpty2();
        parseFloatConstant1();
        parseFloatOrDefault1();
        parseFloatConstant2();
        computePowerOfTwo1();
        alwaysFalse1();
        computePowerOfTwo2();
        roundToFloat2();
        roundToFloat3();
        computePowerOfTwo3();
        isListEmpty3();
        isListEmpty4();
        isListEmpty5();
        roundToFloat4();
        parseFloatConstant3();
        parseFloatOrDefault2();
        alwaysFalse2();
        alwaysFalse3();
        alwaysFalse4();
        roundToFloat5();
        isListEmpty6();
        alwaysTrue4();
        formatDecimalText1();
        isListEmpty1();
        alwaysTrue1();
        formatDecimalText2();
        alwaysTrue2();
        alwaysTrue3();
        roundToFloat1();
    }

    public Boolean alwaysTrue2() {
        // The Throwable is never thrown, so this returns TRUE; building it still records the
        // current stack.
        new Throwable();
        return Boolean.TRUE;
    }

    public String formatDecimalText1() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        // Yields "1212", the int's decimal digits, because appending an empty string changes
        // nothing.
        return new StringBuilder().append(1212).append("").toString();
    }

    public Boolean isListEmpty2() {
        java.util.List<String> list = new java.util.ArrayList<>();
        // size() of a just-created ArrayList is 0, so the result is TRUE every time.
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysTrue4() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalse4() {
        return Boolean.FALSE;
    }

    public Float roundToFloat2() {
        // 12.3333f is not exactly representable, so the BigDecimal holds a nearby binary value;
        // half-even rounding to scale 2 still gives 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int computePowerOfTwo2() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            // Worked trace: at v = 1 the first test holds (2133 ≥ 1213). At v = 2, 4 and 8 the
            // second holds (2112/v = 1056, 528, 264 ≥ 244). At v = 16 the quotients are 133 and
            // 132, both below their limits, so 16 is returned.
            v *= 2;
        }
        return v;
    }

    public Float parseFloatConstant2() {
        // Returns 1233.33f; there is no catch, so a bad literal would surface as
        // NumberFormatException.
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmpty3() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public int computePowerOfTwo3() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float parseFloatConstant1() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrue3() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalse1() {
        return Boolean.FALSE;
    }

    public Boolean isListEmpty4() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean isListEmpty5() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean isListEmpty1() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Float roundToFloat1() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToFloat3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse2() {
        return Boolean.FALSE;
    }

    public Boolean alwaysFalse3() {
        return Boolean.FALSE;
    }

    public Float roundToFloat4() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int computePowerOfTwo1() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float roundToFloat5() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseFloatOrDefault1() {
        // Because the f suffix parses, the catch is not taken and 133.33f is returned; any
        // Exception would instead yield 1.0f.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public String formatDecimalText2() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public Float parseFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isListEmpty6() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysTrue1() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatConstant3() {
        return Float.parseFloat("1233.33f");
    }
}
