/*
 * Android activity whose onCreate sets its layout, calls spinWait on a new helper and then calls
 * runAllChecks. runAllChecks calls each local method once, in a fixed but arbitrary order, and
 * keeps none of the results. The local methods rely only on literals and fresh local objects, so
 * the values are constant: parsed floats of about 1233.33 and 133.33, 12.33 from BigDecimal
 * rounding, a scale of 16, true for an empty list, and fixed flags. None of them shares state with
 * another.
 */
package com.cytatec.videototext.record.asr.l11;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.util.ArrayList;

class Z25Activity extends Activity {

    public Z25Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate to run first; otherwise the framework throws
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Makes this activity's layout resource the window content; no view from it is used
        // afterwards.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_l11_activity_z25);
        // The helper is used for this one spinWait call and is not retained.
        new ProbeHelperFive().spinWait();

        // Runs on the same thread as onCreate, so onCreate returns only after every check has run.
        runAllChecks();
    }

    public Float readFloat1() {
        // parseFloat accepts the trailing f suffix, so "1233.33f" becomes about 1233.33.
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

    public Boolean checkFlag1() {
        // The Throwable records a stack trace when it is constructed, is dropped without being
        // thrown, and the method returns true.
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
        // The list is new and empty, so its size of 0 makes the ternary return true.
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList2() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public int computeScale1() {
        // Traced step by step: s=1 gives 2133 ≥ 1213; s=2 gives 1056 ≥ 244; s=4 gives 528; s=8
        // gives 264; s=16 gives 133 and 132, so the loop exits and returns 16.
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

    public Float fallbackFloat1() {
        // The literal parses to about 133.33 because the f suffix is allowed; 1.0f is returned
        // only when parseFloat throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float fallbackFloat2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float fallbackFloat3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float fallbackFloat4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float fallbackFloat5() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float fallbackFloat6() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedValue1() {
        // The float's exact binary value is rounded half-even at two decimal places to 12.33, and
        // floatValue then converts that back to a float.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean disabledFlag1() {
        // Always false; no condition is tested.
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

    public Boolean disabledFlag5() {
        return false;
    }

    public Boolean disabledFlag6() {
        return false;
    }

    public void runAllChecks() {
        // Results are discarded, and the calls share no state, so their order is free; this
        // sequence also skips nothing, since every local method appears once.
        roundedValue1();
        fallbackFloat2();
        disabledFlag3();
        readFloat2();
        isEmptyList1();
        fallbackFloat3();
        disabledFlag4();
        fallbackFloat4();
        computeScale1();
        computeScale2();
        roundedValue2();
        checkFlag4();
        disabledFlag5();
        readFloat3();
        checkFlag5();
        readFloat4();
        disabledFlag6();
        isEmptyList2();
        computeScale3();
        fallbackFloat5();
        roundedValue3();
        fallbackFloat6();
        disabledFlag1();
        checkFlag1();
        fallbackFloat1();
        readFloat1();
        disabledFlag2();
        checkFlag2();
        checkFlag3();
    }
}
