/*
 * An Android screen that sets its layout when created, calls spin on a new ProbeHelperFour, and
 * then calls its own value methods in a fixed sequence through runChecks. Every value method
 * builds its result from literals only: a divisor doubled until two quotients fall below their
 * limits, floats from parsing or two-place rounding, a digit string, empty-list checks and
 * constant booleans. There are no fields, so nothing is shared between calls and runChecks keeps
 * no result.
 */
package com.cytatec.videototext.record.asr.filler;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {
    /**
     * Public no-argument constructor, which the framework needs to instantiate an Activity.
     */
    public Y24Activity() {}

    // Doubles the divisor until both quotients fall below their thresholds.
    public int computeScale() {
        int deltaX = 2133;
        int viewWidth = 1;
        // Trace: at 8, 2112/8 = 264 still reaches 244; at 16, 2133/16 = 133 and 2112/16 = 132 are
        // both below their limits, so the result is 16.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Boolean isTraced() {
        // Returns true every time; the Throwable is built and discarded without being thrown.
        Throwable throwable = new Throwable();
        return true;
    }

    public Float sampleFloat() {
        // The f suffix is accepted by Float.parseFloat, so this returns the float nearest 1233.33.
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Float roundedFloat() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        // The BigDecimal holds the exact binary value of 12.3333f; half-even rounding (mode 6) to
        // two places gives 12.33.
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public int computeScale2() {
        int deltaX = 2133;
        int viewWidth = 1;
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Boolean isTraced2() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean isTraced3() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean isEmptyList() {
        // A new list is always empty, so this is always true.
        return new ArrayList().size() <= 0;
    }

    public Float fallbackFloat() {
        try {
            // Parsing succeeds for this literal, so the method returns 133.33 as a float and not
            // the 1.0f fallback.
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Float sampleFloat2() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Boolean isEmptyList2() {
        return new ArrayList().size() <= 0;
    }

    public Boolean isTraced4() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Float fallbackFloat2() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Float sampleFloat3() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Float sampleFloat4() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public Boolean isDisabled() {
        // Constant false.
        return false;
    }

    /**
     * Calls the value methods in a fixed order and discards each result. The methods touch no
     * shared state, so neither the order nor the number of calls changes what any of them returns.
     */
    public void runChecks() {
        computeScale2();
        isTraced3();
        fallbackFloat();
        isEmptyList2();
        isTraced4();
        fallbackFloat2();
        sampleFloat3();
        sampleFloat4();
        isDisabled();
        sampleFloat5();
        formatLabel();
        computeScale3();
        isTraced5();
        roundedFloat2();
        fallbackFloat3();
        roundedFloat3();
        isDisabled2();
        fallbackFloat4();
        isEmptyList3();
        roundedFloat4();
        fallbackFloat5();
        isDisabled3();
        computeScale();
        isTraced();
        sampleFloat();
        roundedFloat();
        isTraced2();
        isEmptyList();
        sampleFloat2();
    }

    public Float sampleFloat5() {
        float parseFloat = Float.parseFloat("1233.33f");
        return parseFloat;
    }

    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        int value = 1212;
        // The StringBuilder converts 1212 to "1212"; the empty append leaves it unchanged.
        return ((new StringBuilder().append(value)).append("")).toString();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate comes first so the Activity is initialised before setContentView installs
        // the layout.
        super.onCreate(bundle);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_o14_activity_y24);
        new ProbeHelperFour().spin();
        // The checks run after the layout is set and after spin returns, inside onCreate.
        runChecks();
    }

    public int computeScale3() {
        int deltaX = 2133;
        int viewWidth = 1;
        // Same loop as computeScale, giving 16.
        while (deltaX / viewWidth >= 1213 || 2112 / viewWidth >= 244) {
            viewWidth *= 2;
        }
        return viewWidth;
    }

    public Boolean isTraced5() {
        Throwable throwable = new Throwable();
        // Always true.
        return true;
    }

    public Float roundedFloat2() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        // Half-even rounding to two places; the result is the float nearest 12.33.
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float fallbackFloat3() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            // Taken only if the parse above throws; with "133.33f" the parse succeeds.
            return 1.0f;
        }
    }

    public Float roundedFloat3() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Boolean isDisabled2() {
        return false;
    }

    public Float fallbackFloat4() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Boolean isEmptyList3() {
        // True, because a new list has size 0.
        return new ArrayList().size() <= 0;
    }

    public Float roundedFloat4() {
        BigDecimal valueOf = new BigDecimal(12.3333f);
        BigDecimal scale = valueOf.setScale(2, 6);
        return scale.floatValue();
    }

    public Float fallbackFloat5() {
        try {
            float parseFloat = Float.parseFloat("133.33f");
            return parseFloat;
        } catch (Exception unused) {
            return 1.0f;
        }
    }

    public Boolean isDisabled3() {
        // Always returns false.
        return false;
    }
}
