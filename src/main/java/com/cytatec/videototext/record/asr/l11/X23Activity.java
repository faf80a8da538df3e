/*
 * Android activity whose onCreate installs its layout, calls spinWait on a new helper and then
 * calls runAllChecks. runAllChecks invokes each local method once in a fixed order and discards
 * all results. Every local method works only on literals, so the results are fixed: floats of
 * about 1233.33 or 133.33, 12.33 from BigDecimal rounding, a scale of 16, the string "1212", true
 * for an empty new list, and constant flags. No method depends on another, and no field is read or
 * written.
 */
package com.cytatec.videototext.record.asr.l11;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {

    public X23Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate before the view is set; without it the framework throws
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Shows this activity's layout resource; nothing below looks up a view from it.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_l11_activity_x23);
        // The helper is created, used for the single spinWait call and then left unreferenced.
        new ProbeHelperThree().spinWait();

        // Runs on the onCreate thread, so onCreate does not return until all of the checks have
        // finished.
        runAllChecks();
    }

    public Float readFloat1() {
        // Because the trailing f is a valid type suffix for parseFloat, the string converts to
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

    public Float readFloat5() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean checkFlag1() {
        // The new Throwable records a stack trace and is discarded unthrown; the method returns
        // true unconditionally.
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

    public Boolean isEmptyList1() {
        java.util.List<String> items = new ArrayList<>();
        // A list that was just created is empty, so size() > 0 is false and the method returns
        // true.
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList2() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public int computeScale1() {
        // Using integer division, s doubles from 1 to 16. At 16 the quotients are 2133/16=133 and
        // 2112/16=132, both below their limits, so 16 is returned.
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
        // The literal is valid thanks to the suffix, so this returns about 133.33; 1.0f comes back
        // only if an exception is raised.
        try {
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

    public Float roundedValue1() {
        // The exact binary value of 12.3333f is rounded half-even to two decimal places, giving
        // 12.33, and then converted back to a float.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue4() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatNumber1() {
        // The DecimalFormat is discarded unused, so the method always returns "1212".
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

    public Boolean disabledFlag1() {
        // Returns false in every case; there is nothing to evaluate.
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
        // The return values of every call are ignored, and since none of the calls touches shared
        // state, their order has no effect on any result.
        isEmptyList1();
        formatNumber1();
        disabledFlag1();
        computeScale1();
        disabledFlag2();
        disabledFlag3();
        disabledFlag4();
        roundedValue1();
        readFloatFallback1();
        readFloat1();
        checkFlag1();
        checkFlag2();
        formatNumber2();
        readFloatFallback2();
        formatNumber3();
        readFloatFallback3();
        readFloat2();
        readFloat3();
        computeScale2();
        readFloat4();
        checkFlag3();
        readFloat5();
        isEmptyList2();
        roundedValue2();
        disabledFlag5();
        roundedValue3();
        roundedValue4();
        disabledFlag6();
        checkFlag4();
    }
}
