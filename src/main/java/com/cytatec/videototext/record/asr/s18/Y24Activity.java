/*
 * Android activity that, when created, shows its layout, calls spinLoop on a new DummyHelperE, and
 * then calls runAll. runAll calls the value methods one after another and keeps none of the
 * results. With no fields, no call depends on an earlier one, so the order in runAll is arbitrary.
 * Each value method folds literals into a constant: a Boolean, a float, the int 16 or the string
 * "1212".
 */
package com.cytatec.videototext.record.asr.s18;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;

class Y24Activity extends Activity {

    public Y24Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires super.onCreate before anything else; omitting it makes Android
        // throw SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Installs this activity's layout resource as its content view.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_s18_activity_y24);
        // The helper is created and used once; no reference to it is retained.
        new DummyHelperE().spinLoop();
        // runAll completes before onCreate returns, so its work delays the first display of the
        // activity.
        runAll();
    }

    /**
     * Only method calls, with no branching. A method that threw, such as a parseFloatConstant
     * given an unparseable literal, would abort the rest of the sequence and onCreate.
     */
    public void runAll() {
        isListEmpty1();
        roundToFloat1();
        alwaysTrue1();
        roundToFloat2();
        alwaysFalse2();
        parseFloatOrDefault3();
        parseFloatConstant2();
        roundToFloat3();
        parseFloatConstant3();
        computePowerOfTwo2();
        parseFloatConstant4();
        alwaysFalse3();
        alwaysTrue2();
        parseFloatConstant5();
        roundToFloat4();
        alwaysTrue3();
        parseFloatConstant6();
        parseFloatOrDefault4();
        parseFloatOrDefault5();
        computePowerOfTwo3();
        alwaysTrue4();
        computePowerOfTwo4();
        formatDecimalText1();
        parseFloatConstant1();
        parseFloatOrDefault1();
        computePowerOfTwo1();
        isListEmpty2();
        alwaysFalse1();
        parseFloatOrDefault2();
    }

    public String formatDecimalText1() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        // Evaluates to "1212"; appending "" leaves the builder's text unchanged.
        return new StringBuilder().append(1212).append("").toString();
    }

    public Boolean alwaysTrue4() {
        // The Throwable is created but not thrown, so TRUE is always returned.
        new Throwable();
        return Boolean.TRUE;
    }

    public int computePowerOfTwo2() {
        int v = 1;
        // Exits at v = 16. 2133/v falls under 1213 from v = 2, while 2112/v falls under 244 only
        // at v = 16 (132), after 264 at v = 8.
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Boolean alwaysFalse1() {
        return Boolean.FALSE;
    }

    public Float roundToFloat1() {
        // Converting 12.3333f to BigDecimal keeps its exact binary expansion; rounding that to two
        // decimals, half-even, gives 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse3() {
        return Boolean.FALSE;
    }

    public Float parseFloatOrDefault1() {
        // The trailing f is accepted by parseFloat, so 133.33f comes back and the 1.0f fallback is
        // not reached for this input.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToFloat3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseFloatConstant4() {
        return Float.parseFloat("1233.33f");
    }

    public int computePowerOfTwo3() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float parseFloatOrDefault4() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isListEmpty1() {
        java.util.List<String> list = new java.util.ArrayList<>();
        // The list was just created and is empty, so the comparison size() <= 0 holds and TRUE is
        // returned.
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysTrue3() {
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

    public int computePowerOfTwo1() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float parseFloatOrDefault5() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseFloatConstant1() {
        // Parses to 1233.33f; any parse error would propagate, as there is no catch.
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant2() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant5() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant6() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmpty2() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Float parseFloatOrDefault3() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysTrue1() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalse2() {
        return Boolean.FALSE;
    }

    public Float roundToFloat2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundToFloat4() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseFloatConstant3() {
        return Float.parseFloat("1233.33f");
    }
}
