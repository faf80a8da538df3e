/*
 * An Android screen that sets its layout on creation, calls spin on a new ProbeHelperFive and then
 * calls a fixed sequence of its own value methods through runChecks. Each value method derives its
 * result only from literals: a power-of-two divisor, parsed or rounded floats, digit strings,
 * empty-list tests and constant booleans. With no fields, the calls share no state, and every
 * result is discarded by runChecks.
 */
package com.cytatec.videototext.record.asr.filler;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {
    public Z25Activity() {}

    public Boolean isEmptyList() {
        // A new list has size 0, so this always yields true.
        return new ArrayList().size() <= 0;
    }

    public Boolean isDisabled() {
        // Always false.
        return false;
    }

    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        // The StringBuilder renders 1212 as "1212"; appending "" adds nothing.
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Float roundedFloat() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        // The float is widened, so the BigDecimal carries its exact binary value near 12.3333;
        // half-even rounding (mode 6) to two places gives 12.33.
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float fallbackFloat() {
        try {
            // The trailing f is valid float syntax, so the parse returns the float nearest 133.33
            // and the catch branch is not entered.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Boolean isDisabled2() {
        return false;
    }

    public Boolean isDisabled3() {
        return false;
    }

    // Doubles the divisor until both quotients fall below their thresholds.
    public int computeScale() {
        int deltaX = 2133;
        int viewWidth = 1;
        // Trace: 1, 2, 4, 8, 16. At 8 the second quotient is 264, still at least 244; at 16 the
        // quotients are 133 and 132, both below their limits, so 16 is returned.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public int computeScale2() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Boolean isTraced() {
        // Always true; the Throwable records a stack trace and is dropped unthrown.
        Throwable throwable = new Throwable();
        return true;
    }

    public Float sampleFloat() {
        // Parses to the float nearest 1233.33 without throwing.
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Float sampleFloat2() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Boolean isTraced2() {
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

    public Float sampleFloat3() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Boolean isTraced3() {
        Throwable throwable = new Throwable();
        return true;
    }

    /**
     * Calls the value methods in a fixed order and ignores what they return. None of them reads or
     * writes shared state or throws for these literals, so the sequence can be reordered without
     * changing any result.
     */
    public void runChecks() {
        fallbackFloat();
        isDisabled3();
        computeScale2();
        sampleFloat();
        sampleFloat2();
        isTraced2();
        computeScale3();
        sampleFloat3();
        isTraced3();
        isEmptyList2();
        isTraced4();
        isTraced5();
        formatLabel2();
        isTraced6();
        isEmptyList3();
        computeScale4();
        fallbackFloat2();
        sampleFloat4();
        sampleFloat5();
        formatLabel3();
        fallbackFloat3();
        sampleFloat6();
        isEmptyList();
        isDisabled();
        formatLabel();
        roundedFloat();
        isDisabled2();
        computeScale();
        isTraced();
    }

    public Boolean isEmptyList2() {
        return new ArrayList().size() <= 0;
    }

    public Boolean isTraced4() {
        Throwable throwable = new Throwable();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate must run before setContentView so the Activity is initialised; the layout
        // is in place before spin and the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_o14_activity_z25);
        new ProbeHelperFive().spin();
        // Runs on the main thread inside onCreate, after spin returns.
        runChecks();
    }

    public Boolean isTraced5() {
        Throwable throwable = new Throwable();
        return true;
    }

    public String formatLabel2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    public Boolean isTraced6() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean isEmptyList3() {
        return new ArrayList().size() <= 0;
    }

    public int computeScale4() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            // Same doubling loop as computeScale; the result is 16.
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Float fallbackFloat2() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            // Returned only when the parse throws; the literal "133.33f" parses, so 133.33 is
            // returned.
            return 1.0f;
        }
    }

    public Float sampleFloat4() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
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

    public Float fallbackFloat3() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Float sampleFloat6() {
        // Parses to the float nearest 1233.33, like the other sampleFloat methods.
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }
}
