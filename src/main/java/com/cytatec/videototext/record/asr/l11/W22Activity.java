/*
 * Android activity that, on creation, sets its layout, calls spinWait on a new helper and then
 * calls runAllChecks, which runs every local method once in a fixed sequence and ignores the
 * results. The local methods use neither arguments nor fields, so each returns a constant: parsed
 * floats of about 1233.33 or 133.33, 12.33 from BigDecimal rounding, 16 from the scale loop,
 * "1212", and fixed boolean values. Because no state is shared, the calls can be reordered without
 * changing any result.
 */
package com.cytatec.videototext.record.asr.l11;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class W22Activity extends Activity {

    public W22Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Activity base class requires this call; the framework throws SuperNotCalledException
        // if it is missing.
        super.onCreate(savedInstanceState);
        // Sets the activity's own layout resource as the window content; the checks that follow do
        // not use any views.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_l11_activity_w22);
        // A short-lived helper is created just to call spinWait and is not kept.
        new ProbeHelperTwo().spinWait();

        // Runs synchronously on the thread calling onCreate, so all of the work in runAllChecks is
        // done before onCreate returns.
        runAllChecks();
    }

    public Float readFloat1() {
        // parseFloat allows the trailing f type suffix, so this returns about 1233.33 instead of
        // throwing NumberFormatException.
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat3() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat4() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat5() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat6() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat7() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat8() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat9() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat10() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat11() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat12() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean checkFlag1() {
        // Constructing the Throwable fills in a stack trace, but the object is dropped unthrown
        // and the method returns true.
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean checkFlag2() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean checkFlag3() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean isEmptyList1() {
        java.util.List<String> items = new ArrayList<>();
        // Nothing is added to the new list, so size() is 0 and the result is true.
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList2() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList3() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList4() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList5() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public int computeScale1() {
        // Traced with integer division: s=1 gives 2133 (at least 1213); s=2 gives 1056 (at least
        // 244); s=4 gives 528; s=8 gives 264; s=16 gives 133 and 132, which ends the loop and
        // returns 16.
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public int computeScale2() {
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public int computeScale3() {
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public int computeScale4() {
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public Float readFloatFallback1() {
        try {
            // The suffixed literal parses to about 133.33, so the catch that yields 1.0f runs only
            // if parseFloat throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readFloatFallback2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readFloatFallback3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedValue() {
        // BigDecimal(float) holds the float's exact binary value; rounding half-even to scale 2
        // gives 12.33, which floatValue then maps to the nearest float.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatNumber() {
        // The pattern object is never used to format anything; the return value is the string
        // "1212".
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public void runAllChecks() {
        // Each call's result is thrown away, and none of the methods shares state, so this
        // sequence exists only for the calls themselves.
        checkFlag1();
        readFloatFallback1();
        readFloatFallback2();
        readFloat1();
        readFloat2();
        isEmptyList1();
        roundedValue();
        readFloat3();
        readFloat4();
        isEmptyList2();
        isEmptyList3();
        isEmptyList4();
        readFloat5();
        readFloat6();
        readFloat7();
        checkFlag2();
        readFloat8();
        formatNumber();
        readFloat9();
        readFloatFallback3();
        isEmptyList5();
        computeScale1();
        computeScale2();
        computeScale3();
        readFloat10();
        computeScale4();
        readFloat11();
        checkFlag3();
        readFloat12();
    }
}
