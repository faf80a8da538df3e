/*
 * Android activity that, during onCreate, installs its layout, calls spinLoop on a newly built
 * DummyHelperF, and then calls runAll. runAll invokes each value method once and throws away the
 * results. The methods share no state and take no input, so each returns the same constant every
 * time and their order in runAll is free. The constants are TRUE, FALSE, 1233.33f, 133.33f,
 * 12.33f, 16 and "1212".
 */
package com.cytatec.videototext.record.asr.s18;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;

class Z25Activity extends Activity {

    public Z25Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate has to run first; Android raises SuperNotCalledException
        // otherwise.
        super.onCreate(savedInstanceState);
        // Inflates this activity's own layout resource and sets it as the window content.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_s18_activity_z25);
        // The DummyHelperF object is made only for this call and dropped afterward.
        new DummyHelperF().spinLoop();
        runAll();
    }

    /**
     * Runs synchronously on the thread calling onCreate. Each return value is discarded, so the
     * calls matter only for the work they do.
     */
    public void runAll() {
        computePowerOfTwo1();
        parseFloatConstant1();
        computePowerOfTwo2();
        parseFloatOrDefault2();
        computePowerOfTwo4();
        alwaysTrue1();
        formatDecimalText1();
        parseFloatOrDefault3();
        alwaysFalse1();
        parseFloatConstant3();
        formatDecimalText2();
        parseFloatConstant4();
        roundToFloat3();
        parseFloatConstant5();
        formatDecimalText3();
        alwaysTrue2();
        formatDecimalText4();
        parseFloatOrDefault4();
        alwaysTrue3();
        roundToFloat4();
        isListEmpty3();
        formatDecimalText5();
        roundToFloat1();
        isListEmpty1();
        computePowerOfTwo3();
        parseFloatOrDefault1();
        isListEmpty2();
        roundToFloat2();
        parseFloatConstant6();
    }

    public Boolean alwaysTrue1() {
        // No throw follows the construction, so control reaches the return and TRUE comes back.
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatOrDefault3() {
        try {
            // parseFloat accepts the f type suffix, so this yields 133.33f without an exception.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            // Reached only if parsing throws; any Exception, not just NumberFormatException, maps
            // to 1.0f.
            return 1.0f;
        }
    }

    public Boolean alwaysFalse1() {
        return Boolean.FALSE;
    }

    public Float parseFloatConstant1() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatConstant4() {
        return Float.parseFloat("1233.33f");
    }

    public String formatDecimalText4() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        // The result is "1212": the int's decimal text plus an empty string.
        return new StringBuilder().append(1212).append("").toString();
    }

    public Float roundToFloat2() {
        // The BigDecimal is built from the float's exact binary value, slightly off 12.3333;
        // half-even rounding at scale 2 gives 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseFloatOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int computePowerOfTwo2() {
        int v = 1;
        // Trace: v = 1 passes on 2133 ≥ 1213, and v = 2, 4 and 8 pass on 2112/v = 1056, 528, 264 ≥
        // 244. At v = 16 both quotients (133, 132) are under their limits, so 16 is returned.
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatConstant3() {
        // There is no fallback here, unlike parseFloatOrDefault; a parse failure would escape
        // through runAll and onCreate.
        return Float.parseFloat("1233.33f");
    }

    public Float roundToFloat1() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseFloatOrDefault4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public String formatDecimalText3() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public int computePowerOfTwo3() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public String formatDecimalText1() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public int computePowerOfTwo4() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v *= 2;
        }
        return v;
    }

    public Float parseFloatConstant5() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmpty1() {
        java.util.List<String> list = new java.util.ArrayList<>();
        // A new ArrayList starts empty, so size() is 0 and TRUE is returned.
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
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

    public Float roundToFloat3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatDecimalText5() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public Boolean isListEmpty3() {
        java.util.List<String> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysTrue3() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseFloatConstant6() {
        return Float.parseFloat("1233.33f");
    }

    public String formatDecimalText2() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("###.0");
        return new StringBuilder().append(1212).append("").toString();
    }

    public Float parseFloatOrDefault1() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isListEmpty2() {
        java.util.List<String> list = new java.util.ArrayList<>();
        // Like isListEmpty1, a fresh empty list makes the result TRUE.
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }
}
