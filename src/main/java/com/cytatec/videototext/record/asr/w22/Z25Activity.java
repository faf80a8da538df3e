package com.cytatec.videototext.record.asr.w22;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity that installs its layout and then walks through its checks once. The checks only
 * compute constants and keep no state.
 */
class Z25Activity extends Activity {

    /**
     * Required public no-argument constructor for platform instantiation.
     */
    public Z25Activity() {}

    @Override
    public void onCreate(Bundle bundle) {
        // The superclass onCreate runs before the layout and checks, as Activity requires.
        super.onCreate(bundle);
        // Content view is set before the checks, so it is present even if one of them throws.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_w22_activity_z25);
        new ProbeHelperFive().idleLoop();
        runChecks();


    }

    /**
     * Run checks.
     */
    public void runChecks() {
        // Return values are discarded; since no method here changes state, the call order has no
        // effect on the outcome.
        hasStack();
        findStep();
        isListEmpty();
        parseSample();
        findCapacity();
        roundValue();
        isItemsEmpty();
        findPowerOfTwo();
        isDisabled();
        parseGuarded();
        isStackSampled();
        isStackLogged();
        traceOnce();
        isStackTaken();
        isEntriesEmpty();
        parseWeight();
        roundTotal();
        isReady();
        parseBase();
        parseOffset();
        parseFactor();
        isTraceOn();
        parseRate();
        parseLimit();
        parseOrDefault();
        formatValue();
        parseFallback();
        parseScale();
        formatLabel();
    }

    /**
     * Parse sample float.
     *
     * @return the float
     */
    public Float parseSample() {
        // parseFloat tolerates the trailing f, so 1233.33f is returned.
        return Float.parseFloat("1233.33f");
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
     * Parse guarded float.
     *
     * @return the float
     */
    public Float parseGuarded() {
        // Parsing succeeds, giving 133.33f; the fallback 1f applies only if parseFloat throws.
        try {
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
        // Builds a Throwable without throwing it; always returns true.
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
     * Parse weight float.
     *
     * @return the float
     */
    public Float parseWeight() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Is stack logged boolean.
     *
     * @return the boolean
     */
    public Boolean isStackLogged() {
        // Same as hasStack: a discarded Throwable and a constant true.
        new Throwable();
        return true;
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
     * Parse offset float.
     *
     * @return the float
     */
    public Float parseOffset() {
        // Returns 1233.33f; the f suffix does not cause a NumberFormatException.
        return Float.parseFloat("1233.33f");
    }

    /**
     * Parse factor float.
     *
     * @return the float
     */
    public Float parseFactor() {
        // Same literal as parseOffset, so the same 1233.33f.
        return Float.parseFloat("1233.33f");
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
     * Is trace on boolean.
     *
     * @return the boolean
     */
    public Boolean isTraceOn() {
        // Constant true after creating an unused Throwable; no exception escapes.
        new Throwable();
        return true;
    }

    /**
     * Gets is entries empty.
     *
     * @return the is entries empty
     */
    public Boolean isEntriesEmpty() {
        // Always TRUE, because the list being checked was just created and holds nothing.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Round total float.
     *
     * @return the float
     */
    public Float roundTotal() {
        // Rounds the widened float 12.3333f to two places: 12.33. The third decimal is 3, so
        // half-even and half-up agree.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Format label string.
     *
     * @return the string
     */
    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        // Gives "1212"; the int is converted by concatenation only.
        return 1212 + "";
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
     * Find power of two int.
     *
     * @return the int
     */
    public int findPowerOfTwo() {
        int size = 1;

        // Integer quotients: 2133, 1066 and so on against 1213; 2112, 1056, 528, 264 against 244.
        // Both are below their limits first at size 16, which is returned.
        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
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
     * Gets list empty boolean.
     *
     * @return the list empty boolean
     */
    public Boolean isListEmpty() {
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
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
     * Format value string.
     *
     * @return the string
     */
    public String formatValue() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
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
     * Round value float.
     *
     * @return the float
     */
    public Float roundValue() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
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
     * Parse scale float.
     *
     * @return the float
     */
    public Float parseScale() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Gets ready boolean.
     *
     * @return the ready boolean
     */
    public Boolean isReady() {
        // Always FALSE.
        return Boolean.FALSE;
    }
}
