/*
 * Android activity that, when created, shows its own layout, calls spinWait on a new helper and
 * then runs runAllChecks. runAllChecks calls each local method once, in a fixed order, and
 * discards every return value. The local methods take no arguments and touch no fields, so they
 * return constants: "1212" strings, floats parsed from suffixed literals, 12.33 from BigDecimal
 * rounding, a scale of 16, true for a fresh empty list, and fixed true or false flags. No call
 * depends on another, so changing their order would affect only timing.
 */
package com.cytatec.videototext.record.asr.l11;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class V21Activity extends Activity {

    public V21Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate before the rest of setup; if it is left out, the
        // framework throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Inflates the layout resource for this activity and makes it the window content, before
        // any of the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_l11_activity_v21);
        // The helper instance is used for this one call and then dropped; the activity keeps no
        // reference to it.
        new ProbeHelperOne().spinWait();

        // Runs on the thread that called onCreate, so all of the checks finish before onCreate
        // returns.
        runAllChecks();
    }

    public Float readFloat1() {
        // The literal carries a float suffix that parseFloat accepts, so the value comes back as
        // about 1233.33.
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

    public String formatNumber1() {
        // The formatter is built and then ignored; the returned string is "1212".
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber2() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber3() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber4() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber5() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber6() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean checkFlag1() {
        // The Throwable captures a stack trace when it is constructed but is never thrown or
        // stored, and the result is true.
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

    public Boolean checkFlag4() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean checkFlag5() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean isEmptyList1() {
        java.util.List<String> items = new ArrayList<>();
        // A list that was never filled has size 0, so the ternary picks true.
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
        // Integer division drives the loop: s goes 1, 2, 4, 8, 16. At 16 the quotients are 133 and
        // 132, both under their limits of 1213 and 244, so 16 is returned.
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public int computeScale2() {
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public Float readFloatFallback1() {
        try {
            // Parsing succeeds because the f suffix is allowed, giving about 133.33; 1.0f is
            // returned only if an exception is thrown.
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

    public Float roundedValue() {
        // The float's exact binary expansion is rounded half-even to two decimal places, giving
        // 12.33, and is then turned back into a float.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean disabledFlag1() {
        // Always returns false; no condition is checked.
        return false;
    }

    public Boolean disabledFlag2() {
        return false;
    }

    public Boolean disabledFlag3() {
        return false;
    }

    public Boolean disabledFlag4() {
        return false;
    }

    public void runAllChecks() {
        // The results of the calls below are discarded, so the order matters only for timing; none
        // of them reads or writes state that the others see.
        checkFlag1();
        isEmptyList1();
        formatNumber1();
        readFloatFallback1();
        computeScale1();
        checkFlag2();
        formatNumber2();
        readFloat1();
        readFloat2();
        computeScale2();
        disabledFlag1();
        formatNumber3();
        isEmptyList2();
        formatNumber4();
        roundedValue();
        checkFlag3();
        readFloatFallback2();
        checkFlag4();
        disabledFlag2();
        disabledFlag3();
        isEmptyList3();
        isEmptyList4();
        readFloat3();
        checkFlag5();
        disabledFlag4();
        readFloat4();
        formatNumber5();
        formatNumber6();
        isEmptyList5();
    }
}
