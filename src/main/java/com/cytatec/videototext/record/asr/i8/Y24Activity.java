/*
 * Defines an activity whose onCreate sets the layout, calls warmUp on a fresh WarmUpHelperTwo, and
 * then runs runAllChecks. runAllChecks invokes 29 of the class's parameterless methods in a fixed
 * order and ignores what they return. Each method returns a value fixed by its literals: 16 from
 * the doubling loop, 12.33 from rounding, 133.33 from parsing, "1212", and Boolean constants. No
 * fields are declared, so no call can affect another.
 */
package com.cytatec.videototext.record.asr.i8;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {
    /**
     * The framework instantiates the activity through this no-argument constructor, and all
     * initialisation happens in onCreate.
     */
    public Y24Activity() {
    }

    public String formatCount1() {
        new DecimalFormat("###.0");
        // Gives "1212" by concatenating the int with an empty string. The DecimalFormat instance
        // does not format anything here.
        return 1212 + "";
    }

    public Float roundedRatio1() {
        // Converts the exact float value, about 12.33329964, to BigDecimal and rounds it half-even
        // at scale 2, so 12.33 is returned.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findPowerOfTwo1() {
        int i;
        // Ends at i=16: at i=8 the second quotient is still 264, which is at least 244, and at
        // i=16 the quotients are 133 and 132, both below their limits.
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysTrue1() {
        // The Throwable is allocated with its stack trace and discarded, and the method returns
        // true.
        new Throwable();
        return true;
    }

    public int findPowerOfTwo2() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Float roundedRatio2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float safeParseRatio1() {
        try {
            // Float.parseFloat allows a final f, so 133.33f comes back. The 1.0f path is for input
            // the parser rejects.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float safeParseRatio2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedRatio3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findPowerOfTwo3() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Float roundedRatio4() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isEmptyList1() {
        // Tests a list created on the spot, whose size is always 0, so true is returned.
        if (new ArrayList().size() <= 0) return true;
        return false;
    }

    public String formatCount2() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float safeParseRatio3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public String formatCount3() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float safeParseRatio4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public void runAllChecks() {
        // Each result is discarded, and the order does not matter because no method shares state.
        findPowerOfTwo2();
        safeParseRatio1();
        roundedRatio3();
        roundedRatio4();
        isEmptyList1();
        formatCount2();
        safeParseRatio3();
        formatCount3();
        safeParseRatio4();
        // safeParseRatio5 through safeParseRatio9 each parse the same literal and return 133.33f.
        safeParseRatio5();
        roundedRatio5();
        isEmptyList2();
        safeParseRatio6();
        alwaysFalse1();
        safeParseRatio7();
        formatCount4();
        roundedRatio6();
        findPowerOfTwo4();
        alwaysTrue2();
        safeParseRatio8();
        safeParseRatio9();
        findPowerOfTwo5();
        formatCount1();
        roundedRatio1();
        findPowerOfTwo1();
        alwaysTrue1();
        roundedRatio2();
        safeParseRatio2();
        findPowerOfTwo3();
    }

    public Float safeParseRatio5() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedRatio5() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework throws SuperNotCalledException if this call is skipped, so keep it first.
        super.onCreate(savedInstanceState);
        // The layout is set before any other work, so the screen has content before the checks
        // run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_i8_activity_y24);
        // The helper instance is local, and only its warmUp side effects, if any, outlive
        // onCreate.
        WarmUpHelperTwo warmUpHelperTwo = new WarmUpHelperTwo();
        warmUpHelperTwo.warmUp();

        // Runs on the calling thread during onCreate, adding its cost to startup.
        runAllChecks();
    }

    public Boolean isEmptyList2() {
        if (new ArrayList().size() <= 0) return true;
        // Always true, since the new list is empty.
        return false;
    }

    public Float safeParseRatio6() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public Float safeParseRatio7() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public String formatCount4() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundedRatio6() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findPowerOfTwo4() {
        int i;
        // The doubling search ends at 16, as in findPowerOfTwo1.
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysTrue2() {
        new Throwable();
        return true;
    }

    public Float safeParseRatio8() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float safeParseRatio9() {
        try {
            // The literal parses, so this returns 133.33f and not the fallback.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int findPowerOfTwo5() {
        int i;
        for (i = 1; (2133 / i) >= 1213 || (2112 / i) >= 244; i *= 2);
        return i;
    }
}
