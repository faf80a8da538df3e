/*
 * Android activity that, on creation, sets its layout, calls spinLoop on a new DummyHelperC, and
 * then runs runAll, which invokes the class's value methods once each and discards every result.
 * The value methods take no input and touch no fields, so their order in runAll changes no
 * outcome. Each one yields a constant from literals. The only effect of runAll is the time it
 * spends on the thread running onCreate.
 */
package com.cytatec.videototext.record.asr.s18;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;

class W22Activity extends Activity {

    /**
     * Empty no-argument constructor; the class has no state to initialise.
     */
    public W22Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come first: Android throws SuperNotCalledException if onCreate returns without
        // calling the superclass version.
        super.onCreate(savedInstanceState);
        // Inflates this activity's layout resource and installs it as the content view.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_s18_activity_w22);
        // A fresh helper is created just for this call and not kept, so nothing of it outlives
        // onCreate.
        new DummyHelperC().spinLoop();
        // Runs synchronously, so onCreate returns only after every value method has finished.
        runAll();
    }

    /**
     * The calls are independent and their results are dropped, so reordering, adding or removing
     * calls changes only the work done, not any state.
     */
    public void runAll() {
        parseFloatConstant2();
        computePowerOfTwo1();
        computePowerOfTwo2();
        formatDecimalText2();
        alwaysTrue1();
        parseFloatConstant4();
        computePowerOfTwo4();
        roundToFloat3();
        formatDecimalText3();
        parseFloatOrDefault1();
        parseFloatConstant5();
        parseFloatOrDefault2();
        computePowerOfTwo5();
        isListEmpty2();
        alwaysTrue2();
        alwaysTrue3();
        parseFloatOrDefault3();
        roundToFloat4();
        formatDecimalText4();
        isListEmpty3();
        parseFloatConstant6();
        parseFloatConstant7();
        parseFloatConstant1();
        formatDecimalText1();
        isListEmpty1();
        roundToFloat1();
        parseFloatConstant3();
        roundToFloat2();
        computePowerOfTwo3();
    }

    public Float parseFloatOrDefault1() {
        // Returns 133.33f, since parseFloat accepts the trailing f; the result is 1.0f only if
        // parsing throws.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseFloatConstant5() {
        return Float.parseFloat("1233.33f");
    }

    public int computePowerOfTwo5() {
        int v = 1;
        // The loop exits at v = 16. The first test fails from v = 2 (1066). The second test,
        // 2112/v ≥ 244, still holds at v = 8 (264) but fails at 16 (132).
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Boolean alwaysTrue3() {
        // The Throwable is created, filling in a stack trace, and then dropped; TRUE is returned.
        new Throwable();
        return Boolean.TRUE;
    }

    public String formatDecimalText4() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        // Returns "1212"; the empty-string append adds nothing.
        return new StringBuilder().append(1212).append("").toString();
    }

    public Boolean isListEmpty2() {
        java.util.List<String> list = new java.util.ArrayList<>();
        // The list is fresh and empty, so size() is 0 and TRUE comes back.
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Float parseFloatOrDefault3() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public String formatDecimalText1() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public Boolean isListEmpty1() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Float parseFloatConstant2() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrue1() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int computePowerOfTwo2() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public int computePowerOfTwo3() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float parseFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToFloat1() {
        // The exact binary value of 12.3333f, rounded half-even to two places, gives 12.33, which
        // is converted back to float.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToFloat2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseFloatConstant6() {
        // There is no fallback: an unparseable literal would throw NumberFormatException out of
        // runAll and onCreate.
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant4() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant7() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmpty3() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public String formatDecimalText2() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public int computePowerOfTwo1() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float parseFloatConstant3() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToFloat3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int computePowerOfTwo4() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public String formatDecimalText3() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public Float roundToFloat4() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseFloatConstant1() {
        return Float.parseFloat("1233.33f");
    }
}
