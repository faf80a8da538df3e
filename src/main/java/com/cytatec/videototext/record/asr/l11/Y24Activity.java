/*
 * Android activity that, when created, sets its layout, calls spinWait on a new helper and then
 * calls runAllChecks. runAllChecks runs each local method once in a fixed order and drops every
 * result. All of the local methods compute from literals alone, so each returns a constant: about
 * 1233.33 or 133.33 from parsing, 12.33 from BigDecimal rounding, 16 from the scale loop, "1212",
 * and fixed true or false flags. No state passes between the calls.
 */
package com.cytatec.videototext.record.asr.l11;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class Y24Activity extends Activity {

    public Y24Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity demands this super call first; if it is left out, the framework throws
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Installs this activity's layout resource as the content view before the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_l11_activity_y24);
        // The helper object serves only this one spinWait call and is not stored.
        new ProbeHelperFour().spinWait();

        // Executes synchronously, so every check completes before onCreate returns.
        runAllChecks();
    }

    public Float readFloat1() {
        // parseFloat accepts the trailing f as a float type suffix, so the result is about 1233.33
        // with no exception.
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

    public Boolean checkFlag1() {
        // Building the Throwable captures a stack trace, but it is never thrown or kept, and true
        // is returned.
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

    public Boolean checkFlag6() {
        Throwable throwable = new Throwable();
        return true;
    }

    public int computeScale1() {
        // With integer division the loop runs s through 1, 2, 4, 8 and 16. At 16 it sees 133 <
        // 1213 and 132 < 244, so it stops and returns 16.
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public int computeScale2() {
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public Float fallbackFloat1() {
        // The suffixed string is a legal float literal, so the result is about 133.33; the 1.0f
        // branch runs only if parsing throws.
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

    public Float roundedValue1() {
        // new BigDecimal(12.3333f) is exact in binary; setScale(2) with half-even rounding gives
        // 12.33, and floatValue returns the nearest float to that.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatNumber1() {
        // The formatter is created but never applied, so the result is the plain string "1212".
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber2() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean disabledFlag1() {
        // Returns false regardless; no input or state is consulted.
        return false;
    }

    public Boolean disabledFlag2() {
        return false;
    }

    public String formatNumber3() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber4() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float fallbackFloat5() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public void runAllChecks() {
        // Each call's value is discarded, and since none of these methods reads or writes fields,
        // reordering them would change nothing but timing.
        readFloat1();
        disabledFlag1();
        checkFlag1();
        fallbackFloat1();
        checkFlag2();
        checkFlag3();
        disabledFlag2();
        formatNumber1();
        readFloat2();
        fallbackFloat2();
        fallbackFloat3();
        readFloat3();
        readFloat4();
        readFloat5();
        formatNumber2();
        roundedValue1();
        computeScale1();
        roundedValue2();
        readFloat6();
        formatNumber3();
        readFloat7();
        formatNumber4();
        fallbackFloat4();
        checkFlag4();
        fallbackFloat5();
        checkFlag5();
        roundedValue3();
        computeScale2();
        checkFlag6();
    }
}
