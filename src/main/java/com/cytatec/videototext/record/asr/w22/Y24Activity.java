package com.cytatec.videototext.record.asr.w22;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity that sets its layout and runs a fixed list of constant-valued checks, ignoring what
 * they return.
 */
class Y24Activity extends Activity {

    /**
     * Public no-argument constructor, as the platform needs when it creates activities.
     */
    public Y24Activity() {}

    @Override
    public void onCreate(Bundle bundle) {
        // Base class setup runs first; onCreate of a subclass must call it or the launch fails.
        super.onCreate(bundle);
        // Layout is applied before runChecks so the view is present regardless of how the checks
        // behave.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_w22_activity_y24);
        new ProbeHelperFour().idleLoop();
        runChecks();


    }

    /**
     * Run checks.
     */
    public void runChecks() {
        // The sequence has no data dependencies: each call computes from literals only, and its
        // result is discarded.
        isDisabled();
        isClosed();
        parseGuarded();
        findStep();
        findCapacity();
        parseLimit();
        formatLabel();
        isPoolEmpty();
        findIndex();
        isListEmpty();
        parseFallback();
        findSlot();
        parseScale();
        roundScore();
        roundTotal();
        formatCounter();
        isTraceActive();
        isItemsEmpty();
        formatTotal();
        hasStack();
        roundAverage();
        formatKey();
        parseOrDefault();
        findPowerOfTwo();
        formatValue();
        isCaptured();
        roundValue();
        parseSample();
        parseRate();
    }

    /**
     * Gets list empty boolean.
     *
     * @return the list empty boolean
     */
    public Boolean isListEmpty() {
        // A new ArrayList is empty, so this always returns TRUE.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Parse guarded float.
     *
     * @return the float
     */
    public Float parseGuarded() {
        // "133.33f" is valid input for parseFloat thanks to the f suffix, so the catch branch
        // returning 1f does not run.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Find index int.
     *
     * @return the int
     */
    public int findIndex() {
        // Integer-division loop, worked: sizes 1, 2, 4 and 8 keep one condition true (2133, 1056,
        // 528, 264). At 16, 133 < 1213 and 132 < 244, so 16 is returned.
        int size = 1;

        // The loop exits only when both quotients are under their limits; the result is always a
        // power of two.
        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Parse scale float.
     *
     * @return the float
     */
    public Float parseScale() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Round score float.
     *
     * @return the float
     */
    public Float roundScore() {
        // The exact binary value of 12.3333f is rounded half-even to two places, giving 12.33
        // because the next digit is 3.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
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
     * Format counter string.
     *
     * @return the string
     */
    public String formatCounter() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        // Produces "1212" through string concatenation; no decimal or grouping appears.
        return 1212 + "";
    }

    /**
     * Gets pool empty boolean.
     *
     * @return the pool empty boolean
     */
    public Boolean isPoolEmpty() {
        // Returns FALSE unconditionally.
        return Boolean.FALSE;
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
     * Format total string.
     *
     * @return the string
     */
    public String formatTotal() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Has stack boolean.
     *
     * @return the boolean
     */
    public Boolean hasStack() {
        // A Throwable is created (capturing the stack) but not thrown; the return is always true.
        new Throwable();
        return true;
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
     * Format key string.
     *
     * @return the string
     */
    public String formatKey() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        // Same as formatValue and formatLabel: returns the string "1212".
        return 1212 + "";
    }

    /**
     * Gets disabled boolean.
     *
     * @return the disabled boolean
     */
    public Boolean isDisabled() {
        return Boolean.FALSE;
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
     * Parse or default float.
     *
     * @return the float
     */
    public Float parseOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Parse rate float.
     *
     * @return the float
     */
    public Float parseRate() {
        // The f suffix is legal in parseFloat input, so this returns 1233.33f without throwing.
        return Float.parseFloat("1233.33f");
    }

    /**
     * Find step int.
     *
     * @return the int
     */
    public int findStep() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Find capacity int.
     *
     * @return the int
     */
    public int findCapacity() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Parse limit float.
     *
     * @return the float
     */
    public Float parseLimit() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Format label string.
     *
     * @return the string
     */
    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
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
     * Find slot int.
     *
     * @return the int
     */
    public int findSlot() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Gets trace active boolean.
     *
     * @return the trace active boolean
     */
    public Boolean isTraceActive() {
        // Always FALSE here, independent of any trace state.
        return Boolean.FALSE;
    }

    /**
     * Gets captured boolean.
     *
     * @return the captured boolean
     */
    public Boolean isCaptured() {
        // Always FALSE; no capture is attempted.
        return Boolean.FALSE;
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
     * Round value float.
     *
     * @return the float
     */
    public Float roundValue() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
}
