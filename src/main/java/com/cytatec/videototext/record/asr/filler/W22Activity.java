/*
 * An Android screen that, when created, shows its layout, calls spin on a new ProbeHelperTwo and
 * then runs a fixed sequence of its own value methods through runChecks. Each value method
 * rebuilds its result from literals: a divisor found by doubling, floats from parsing or from
 * two-place rounding, a digit string, an empty-list test and constant booleans. The class has no
 * fields, so these calls share no state, and runChecks discards every result.
 */
package com.cytatec.videototext.record.asr.filler;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class W22Activity extends Activity {
    /**
     * Public no-argument constructor, which the Android framework needs in order to create an
     * Activity.
     */
    public W22Activity() {}

    public Float fallbackFloat() {
        try {
            // The f suffix is part of Java's float syntax, so the parse succeeds and returns the
            // float nearest 133.33 rather than the 1.0f fallback.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Float roundedFloat() {
        // The float is widened to double, so the BigDecimal holds its exact binary value; rounding
        // it half-even (mode 6) to two places gives 12.33.
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isEmptyList() {
        // Always true, because a new list has size 0.
        return new ArrayList().size() <= 0;
    }

    public Float sampleFloat() {
        // Parses to the float nearest 1233.33; the f suffix is accepted, so no exception is thrown
        // here.
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Boolean isDisabled() {
        // Always returns false.
        return false;
    }

    public Boolean isEmptyList2() {
        return new ArrayList().size() <= 0;
    }

    public Float sampleFloat2() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Float sampleFloat3() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    // Doubles the divisor until both quotients fall below their thresholds.
    public int computeScale() {
        // Trace: viewWidth doubles 1, 2, 4, 8, 16. At 8, 2112/8 = 264 is still at least 244; at
        // 16, 133 and 132 are both below their limits, so 16 is returned.
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Float sampleFloat4() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public int computeScale2() {
        int deltaX = 2133;
        int viewWidth = 1;
        // Same doubling loop as computeScale; the result is 16.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Float roundedFloat2() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float roundedFloat3() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        // The StringBuilder turns 1212 into "1212", and appending "" leaves it unchanged.
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Float fallbackFloat2() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public int computeScale3() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    /**
     * Calls the value methods in a fixed order and drops each result. None of them reads or writes
     * shared state, so the order of these calls does not change any outcome, and none of them
     * throws with the literals used.
     */
    public void runChecks() {
        isDisabled();
        sampleFloat2();
        computeScale();
        computeScale2();
        roundedFloat2();
        roundedFloat3();
        formatLabel();
        fallbackFloat2();
        computeScale3();
        fallbackFloat3();
        fallbackFloat4();
        formatLabel2();
        roundedFloat4();
        roundedFloat5();
        roundedFloat6();
        roundedFloat7();
        isTraced();
        sampleFloat5();
        formatLabel3();
        sampleFloat6();
        fallbackFloat5();
        sampleFloat7();
        fallbackFloat();
        roundedFloat();
        isEmptyList();
        sampleFloat();
        isEmptyList2();
        sampleFloat3();
        sampleFloat4();
    }

    public Float fallbackFloat3() {
        try {
            // Identical to fallbackFloat, so it returns 133.33 as a float.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Float fallbackFloat4() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate runs first so the Activity is initialised before the layout is set. After
        // this call the screen has its content view in place before spin and runChecks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_o14_activity_w22);
        new ProbeHelperTwo().spin();
        // runChecks runs on the main thread during creation, after spin returns.
        runChecks();
    }

    public String formatLabel2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Float roundedFloat4() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        // Half-even rounding to two places, so the result is the float nearest 12.33.
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float roundedFloat5() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float roundedFloat6() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float roundedFloat7() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isTraced() {
        Throwable throwable = new Throwable();
        // Returns true on every call; the Throwable is created and then dropped without being
        // thrown.
        return true;
    }

    public Float sampleFloat5() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public String formatLabel3() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Float sampleFloat6() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Float fallbackFloat5() {
        try {
            // The parse of "133.33f" succeeds, so the catch branch returning 1.0f is not reached
            // with this literal.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Float sampleFloat7() {
        // Parses to the float nearest 1233.33.
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }
}
