/*
 * An Android screen that sets its layout on creation, calls spin on a new ProbeHelperThree and
 * then runs runChecks, which calls this class's value methods in a fixed order. Each method
 * returns a value built only from literals: a power-of-two divisor, parsed or rounded floats, a
 * digit string, empty-list tests and constant booleans. The class has no fields, so the calls
 * share no state, and every return value is discarded.
 */
package com.cytatec.videototext.record.asr.filler;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {
    public X23Activity() {}

    // Doubles the divisor until both quotients fall below their thresholds.
    public int computeScale() {
        // Trace: 1, 2, 4, 8, 16. The first condition clears at 2 (2133/2 = 1066), the second only
        // at 16 (2112/16 = 132), so 16 is returned.
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Float roundedFloat() {
        // The exact binary value of the float near 12.3333 is rounded half-even (mode 6) to two
        // places, giving 12.33.
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float sampleFloat() {
        // Float.parseFloat accepts the trailing f, so this returns the float nearest 1233.33.
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Boolean isEmptyList() {
        // A new list has size 0, so the test is always true.
        return new ArrayList().size() <= 0;
    }

    public Boolean isEmptyList2() {
        return new ArrayList().size() <= 0;
    }

    public Boolean isTraced() {
        Throwable throwable = new Throwable();
        // True on every call; the Throwable captures the stack but is never thrown.
        return true;
    }

    public Boolean isTraced2() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Float fallbackFloat() {
        try {
            // The parse succeeds because the f suffix is valid, so 133.33 as a float is returned
            // and the 1.0f branch is skipped.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Boolean isEmptyList3() {
        return new ArrayList().size() <= 0;
    }

    public Float roundedFloat2() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isEmptyList4() {
        return new ArrayList().size() <= 0;
    }

    public Float sampleFloat2() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Boolean isDisabled() {
        // Always false.
        return false;
    }

    public Float sampleFloat3() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        // The int is written as the digits "1212" and the empty append changes nothing.
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public int computeScale2() {
        int deltaX = 2133;
        int viewWidth = 1;
        // Same loop as computeScale, ending at 16.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    /**
     * Calls each value method once or more in a fixed order and ignores the results. Because the
     * methods share no state and none throws for these literals, removing or reordering calls
     * leaves every return value unchanged.
     */
    public void runChecks() {
        isEmptyList2();
        isTraced2();
        isEmptyList3();
        isEmptyList4();
        sampleFloat2();
        isDisabled();
        sampleFloat3();
        formatLabel();
        computeScale2();
        isTraced3();
        computeScale3();
        isDisabled2();
        isEmptyList5();
        sampleFloat4();
        isDisabled3();
        fallbackFloat2();
        isTraced4();
        isEmptyList6();
        roundedFloat3();
        isTraced5();
        isTraced6();
        computeScale4();
        computeScale();
        roundedFloat();
        sampleFloat();
        isEmptyList();
        isTraced();
        fallbackFloat();
        roundedFloat2();
    }

    public Boolean isTraced3() {
        Throwable throwable = new Throwable();
        return true;
    }

    public int computeScale3() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate has to run before setContentView so the Activity is initialised; the
        // layout is then shown before the helper and the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_o14_activity_x23);
        new ProbeHelperThree().spin();
        // Runs after spin returns, still inside onCreate on the main thread.
        runChecks();
    }

    public Boolean isDisabled2() {
        return false;
    }

    public Boolean isEmptyList5() {
        // Always true, since a new list is empty.
        return new ArrayList().size() <= 0;
    }

    public Float sampleFloat4() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Boolean isDisabled3() {
        return false;
    }

    public Float fallbackFloat2() {
        try {
            // Same parse as fallbackFloat; the 1.0f fallback is used only if parsing throws.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Boolean isTraced4() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean isEmptyList6() {
        // Always true for the same reason: a freshly created list has size 0.
        return new ArrayList().size() <= 0;
    }

    public Float roundedFloat3() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        // Rounds half-even to two decimal places; the result is the float nearest 12.33.
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isTraced5() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean isTraced6() {
        // Always returns true.
        Throwable throwable = new Throwable();
        return true;
    }

    public int computeScale4() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            // Same doubling loop; four doublings bring the result to 16.
            viewWidth *= 2;
        }
        return viewWidth;
    }
}
