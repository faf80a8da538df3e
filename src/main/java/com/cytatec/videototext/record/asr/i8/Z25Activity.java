/*
 * Defines an activity that, in onCreate, sets its layout, calls warmUp on a new WarmUpHelperThree,
 * and then calls runAllChecks. runAllChecks invokes 29 of the class's constant-returning methods
 * one after another and discards each result. Every method derives its value only from literals,
 * such as the string "1212", true or false, 12.33, 16, 133.33 and 1233.33, and the class has no
 * fields, so the order of calls has no effect on any value.
 */
package com.cytatec.videototext.record.asr.i8;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {

    /**
     * Android creates the activity through this no-argument constructor, and the real setup runs
     * in onCreate.
     */
    public Z25Activity() {
    }

    public String formatCount1() {
        new DecimalFormat("###.0");
        // The DecimalFormat is never used to format, and "1212" comes from concatenating the int
        // with an empty string.
        return 1212 + "";
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public Boolean isEmptyList1() {
        // size() of a newly created ArrayList is 0, so the comparison succeeds and true is
        // returned.
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public Float roundedRatio1() {
        // 12.3333f is really about 12.33329964. Rounding half-even to two places gives 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedRatio2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findPowerOfTwo1() {
        int i;
        // Trace: the loop passes i=1, 2, 4 and 8 (at 8, 2112/8 = 264 is still at least 244) and
        // stops at 16, where the quotients are 133 and 132, so 16 is returned.
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysTrue1() {
        new Throwable();
        // The unthrown Throwable still captures a stack trace, and the method returns true.
        return true;
    }

    public Float safeParseRatio1() {
        try {
            // A trailing f is valid, so parsing yields 133.33f. The catch returns 1.0f only on a
            // parse failure.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int findPowerOfTwo2() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public String formatCount2() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float safeParseRatio2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return true;
    }

    public Float safeParseRatio3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float safeParseRatio4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseLargeRatio1() {
        // With no try block here, a malformed literal would throw NumberFormatException; this one
        // parses to 1233.33f.
        return Float.parseFloat("1233.33f");
    }

    public Float parseLargeRatio2() {
        return Float.parseFloat("1233.33f");
    }

    public void runAllChecks() {
        // Each of the 29 calls has its return value dropped. No shared state exists, so the
        // sequence can change without changing any result.
        roundedRatio2();
        alwaysTrue1();
        findPowerOfTwo2();
        safeParseRatio2();
        alwaysTrue2();
        safeParseRatio3();
        safeParseRatio4();
        parseLargeRatio1();
        parseLargeRatio2();
        safeParseRatio5();
        alwaysTrue3();
        isEmptyList2();
        formatCount3();
        parseLargeRatio3();
        roundedRatio3();
        parseLargeRatio4();
        formatCount4();
        isEmptyList3();
        alwaysFalse2();
        isEmptyList4();
        isEmptyList5();
        formatCount5();
        formatCount1();
        alwaysFalse1();
        isEmptyList1();
        roundedRatio1();
        findPowerOfTwo1();
        safeParseRatio1();
        formatCount2();
    }

    public Float safeParseRatio5() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysTrue3() {
        new Throwable();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires this super call and throws SuperNotCalledException if it is skipped,
        // so it stays first.
        super.onCreate(savedInstanceState);
        // The layout is set before the helper and checks, so the view exists even if a later call
        // throws.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_i8_activity_z25);
        // The helper is local to onCreate and is not kept afterwards.
        WarmUpHelperThree warmUpHelperThree = new WarmUpHelperThree();
        warmUpHelperThree.warmUp();

        // Runs synchronously on the thread calling onCreate, so its work delays the end of
        // onCreate.
        runAllChecks();
    }

    public Boolean isEmptyList2() {
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public String formatCount3() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseLargeRatio3() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedRatio3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseLargeRatio4() {
        return Float.parseFloat("1233.33f");
    }

    public String formatCount4() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isEmptyList3() {
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    public Boolean isEmptyList4() {
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public Boolean isEmptyList5() {
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public String formatCount5() {
        // Returns "1212", like formatCount1.
        new DecimalFormat("###.0");
        return 1212 + "";
    }
}
