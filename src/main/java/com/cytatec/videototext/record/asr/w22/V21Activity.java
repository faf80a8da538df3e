package com.cytatec.videototext.record.asr.w22;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity that sets its layout and then runs every check below once. No check reads or writes a
 * field, and all their results are discarded.
 */
class V21Activity extends Activity {

    /**
     * Android creates activities through a no-argument constructor, so this constructor has to
     * remain.
     */
    public V21Activity() {}

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate must run before anything else here; the platform raises an error if a
        // subclass's onCreate skips it.
        super.onCreate(bundle);
        // The layout is set before the checks, so the view exists even if a check throws.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_w22_activity_v21);
        new ProbeHelperOne().idleLoop();
        runChecks();


    }

    /**
     * Run checks.
     */
    public void runChecks() {
        // Each call's return value is dropped. Reordering the calls changes nothing, because none
        // of them has a lasting side effect.
        isDisabled();
        isListEmpty();
        parseLimit();
        parseScale();
        roundValue();
        formatLabel();
        parseOrDefault();
        parseWeight();
        findCapacity();

        isClosed();
        parseBase();
        isItemsEmpty();
        findSlot();
        roundScore();

        isEntriesEmpty();
        isStackSampled();
        roundTotal();
        isPoolEmpty();
        isResultsEmpty();
        roundAverage();
        findIndex();
        parseFallback();
        hasStack();
        parseSample();
        findPowerOfTwo();
        formatValue();
        parseRate();
        formatCounter();
        findStep();
    }

    /**
     * Gets disabled boolean.
     *
     * @return the disabled boolean
     */
    public Boolean isDisabled() {
        // Constant FALSE; every call returns the same shared Boolean instance.
        return Boolean.FALSE;
    }

    /**
     * Gets list empty boolean.
     *
     * @return the list empty boolean
     */
    public Boolean isListEmpty() {
        // A freshly created list always has size 0, so this always returns TRUE.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }


    /**
     * Parse limit float.
     *
     * @return the float
     */
    public Float parseLimit() {
        // Float.parseFloat accepts a trailing f or d type suffix, so "1233.33f" parses to 1233.33f
        // instead of throwing NumberFormatException.
        return Float.parseFloat("1233.33f");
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
     * Parse weight float.
     *
     * @return the float
     */
    public Float parseWeight() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Round value float.
     *
     * @return the float
     */
    public Float roundValue() {
        // The float is widened to double, and BigDecimal keeps its exact binary value, about
        // 12.33329964. At scale 2 the dropped digit is 3, so the result is 12.33 whatever the
        // rounding mode.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }


    /**
     * Format value string.
     *
     * @return the string
     */
    public String formatValue() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        // Concatenating with an empty string gives "1212", with no grouping separator and no
        // decimal digit.
        return 1212 + "";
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
     * Format counter string.
     *
     * @return the string
     */
    public String formatCounter() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }


    /**
     * Parse or default float.
     *
     * @return the float
     */
    public Float parseOrDefault() {
        try {
            // The literal parses because the f suffix is allowed, so 133.33f is returned and the
            // 1f fallback is not reached.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }


    /**
     * Find capacity int.
     *
     * @return the int
     */
    public int findCapacity() {
        // Starting at 1 keeps the divisions defined; size only doubles, so it is never 0.
        int size = 1;

        // Integer division. Worked example: size 1 gives 2133 ≥ 1213; size 2 gives 1056 ≥ 244;
        // size 4 gives 528; size 8 gives 264. At size 16 the quotients are 133 and 132, both below
        // their limits, so the loop stops at 16.
        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        // Always a power of two; with these constants it is 16.
        return size;
    }

    /**
     * Parse base float.
     *
     * @return the float
     */
    public Float parseBase() {
        return Float.parseFloat("1233.33f");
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
     * Find slot int.
     *
     * @return the int
     */
    public int findSlot() {
        // Same loop and constants as findCapacity, so this also returns 16.
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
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
     * Gets is entries empty.
     *
     * @return the is entries empty
     */
    public Boolean isEntriesEmpty() {
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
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
     * Gets pool empty boolean.
     *
     * @return the pool empty boolean
     */
    public Boolean isPoolEmpty() {
        return Boolean.FALSE;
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
     * Find index int.
     *
     * @return the int
     */
    public int findIndex() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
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
     * Gets closed boolean.
     *
     * @return the closed boolean
     */
    public Boolean isClosed() {
        return Boolean.FALSE;
    }

    /**
     * Has stack boolean.
     *
     * @return the boolean
     */
    public Boolean hasStack() {
        // The Throwable is built but never thrown, so no exception leaves this method and the
        // result is always true.
        new Throwable();
        return true;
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
}
