package com.cytatec.videototext.record.asr.w22;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity that sets its own layout and then runs its own sequence of checks. Every check returns
 * a constant or a value fixed by literals.
 */
class W22Activity extends Activity {

    /**
     * Kept so the platform can instantiate the activity with no arguments.
     */
    public W22Activity() {}

    @Override
    public void onCreate(Bundle bundle) {
        // Must be the first call in onCreate; skipping it makes the platform fail the launch.
        super.onCreate(bundle);
        // The content view is in place before runChecks, so a failing check cannot leave the
        // activity without a layout.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_w22_activity_w22);
        new ProbeHelperTwo().idleLoop();
        runChecks();


    }

    /**
     * Run checks.
     */
    public void runChecks() {
        // Results are ignored, and no check depends on another's outcome, so the order below has
        // no effect on behaviour.
        isDisabled();
        parseSample();
        findStep();
        isClosed();
        roundValue();
        parseLimit();
        parseOrDefault();
        hasStack();
        formatLabel();
        formatCounter();
        isItemsEmpty();
        isEntriesEmpty();
        parseGuarded();
        isStackSampled();
        roundTotal();
        roundRatio();
        roundShare();
        roundDelta();
        traceOnce();
        isStackTaken();
        isResultsEmpty();
        isPoolEmpty();
        findPowerOfTwo();
        roundAverage();
        isListEmpty();
        formatValue();
        parseFallback();
        parseRate();
        roundScore();
    }

    /**
     * Gets disabled boolean.
     *
     * @return the disabled boolean
     */
    public Boolean isDisabled() {
        // Always FALSE, independent of any state.
        return Boolean.FALSE;
    }

    /**
     * Gets list empty boolean.
     *
     * @return the list empty boolean
     */
    public Boolean isListEmpty() {
        // The list is new and empty, so the ternary always picks TRUE.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Find step int.
     *
     * @return the int
     */
    public int findStep() {
        // Doubles size until both integer quotients drop below their limits: 1, 2, 4, 8, 16.
        // Returns 16 because 2133/16 = 133 and 2112/16 = 132.
        int size = 1;

        // Both conditions must be false to stop; the second one, 2112 / size ≥ 244, keeps the loop
        // going through size 8, where 264 ≥ 244.
        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Gets closed boolean.
     *
     * @return the closed boolean
     */
    public Boolean isClosed() {
        return Boolean.FALSE;
    }

    /**
     * Round value float.
     *
     * @return the float
     */
    public Float roundValue() {
        // new BigDecimal(float) keeps the binary approximation of 12.3333f. Rounding to two places
        // yields 12.33, since the third decimal is 3.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Parse limit float.
     *
     * @return the float
     */
    public Float parseLimit() {
        // The trailing f is a legal type suffix for Float.parseFloat, so this returns 1233.33f.
        return Float.parseFloat("1233.33f");
    }

    /**
     * Parse or default float.
     *
     * @return the float
     */
    public Float parseOrDefault() {
        try {
            // Parses successfully, so the method returns 133.33f. The catch only matters if the
            // literal is changed to something unparseable.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Has stack boolean.
     *
     * @return the boolean
     */
    public Boolean hasStack() {
        // Creating a Throwable records the current stack but does not throw; the method always
        // returns true.
        new Throwable();
        return true;
    }

    /**
     * Format label string.
     *
     * @return the string
     */
    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        // Yields the string "1212": plain int-to-string conversion, no decimal point.
        return 1212 + "";
    }

    /**
     * Format counter string.
     *
     * @return the string
     */
    public String formatCounter() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Gets items empty boolean.
     *
     * @return the items empty boolean
     */
    public Boolean isItemsEmpty() {
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Gets is entries empty.
     *
     * @return the is entries empty
     */
    public Boolean isEntriesEmpty() {
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Parse guarded float.
     *
     * @return the float
     */
    public Float parseGuarded() {
        try {
            // Same literal as parseOrDefault; returns 133.33f, not the 1f fallback.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Parse fallback float.
     *
     * @return the float
     */
    public Float parseFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Is stack sampled boolean.
     *
     * @return the boolean
     */
    public Boolean isStackSampled() {
        new Throwable();
        return true;
    }

    /**
     * Round total float.
     *
     * @return the float
     */
    public Float roundTotal() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Round score float.
     *
     * @return the float
     */
    public Float roundScore() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Find power of two int.
     *
     * @return the int
     */
    public int findPowerOfTwo() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Format value string.
     *
     * @return the string
     */
    public String formatValue() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Parse sample float.
     *
     * @return the float
     */
    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Parse rate float.
     *
     * @return the float
     */
    public Float parseRate() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Round average float.
     *
     * @return the float
     */
    public Float roundAverage() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Round ratio float.
     *
     * @return the float
     */
    public Float roundRatio() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Round share float.
     *
     * @return the float
     */
    public Float roundShare() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Round delta float.
     *
     * @return the float
     */
    public Float roundDelta() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Trace once boolean.
     *
     * @return the boolean
     */
    public Boolean traceOnce() {
        new Throwable();
        return true;
    }

    /**
     * Is stack taken boolean.
     *
     * @return the boolean
     */
    public Boolean isStackTaken() {
        new Throwable();
        return true;
    }

    /**
     * Gets results empty boolean.
     *
     * @return the results empty boolean
     */
    public Boolean isResultsEmpty() {
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Gets pool empty boolean.
     *
     * @return the pool empty boolean
     */
    public Boolean isPoolEmpty() {
        // Always FALSE. Unlike isListEmpty, no collection is consulted.
        return Boolean.FALSE;
    }
}
