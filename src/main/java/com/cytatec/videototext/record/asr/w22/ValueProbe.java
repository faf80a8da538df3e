/*
 * Another set of argument-free methods that return values fixed by their own literals, with no
 * fields and no calls between methods. The bodies follow the same patterns as ValueChecker: float
 * parsing with or without a 1.0f fallback, a doubling loop ending at 16, two-decimal rounding to
 * 12.33, constant booleans, the string "1212", and a ten-step loop with no effect.
 */
package com.cytatec.videototext.record.asr.w22;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ValueProbe {

    /**
     * Builds a Throwable without throwing it and always returns true.
     */
    public Boolean isThrowableTrue() {
        Throwable exp = new Throwable();
        return true;
    }

    /**
     * "1233.33f" parses to 1233.33f because parseFloat accepts the f suffix, so no exception
     * reaches the caller with this literal.
     */
    public Float readDefaultFloat() {
        float value = Float.parseFloat("1233.33f");
        return value;
    }

    /**
     * The literal parses, so the result is 133.33f; 1.0f comes back only if parsing throws.
     */
    public Float parseSafeFloat() {
        try {
            float value = Float.parseFloat("133.33f");
            return value;
        } catch (Exception error) {
            return 1.0f;
        }
    }

    /**
     * Doubling scale from 1 goes 1, 2, 4, 8, 16. At 16, 2133/16 is 133 (below 1213) and 2112/16 is
     * 132 (below 244), so the loop ends there and always returns 16.
     */
    public int computeScaleFactor() {
        Integer scale = 1;
        while (
                2133 / scale >= 1213
                        || 2112 / scale >= 244
        ) {
            scale *= 2;
        }
        return scale;
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value near 12.3333; HALF_EVEN rounding
     * to two places gives 12.33 before converting back to float.
     */
    public Float roundToTwoPlaces() {
        float value = 12.3333f;
        BigDecimal pool = new BigDecimal(value);
        return pool.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isThrowableSet() {
        Throwable exp = new Throwable();
        return true;
    }

    public Boolean isThrowableReady() {
        Throwable exp = new Throwable();
        return true;
    }

    /**
     * Same computation as roundToTwoPlaces, so it always yields 12.33.
     */
    public Float getRoundedPrice() {
        float value = 12.3333f;
        BigDecimal pool = new BigDecimal(value);
        return pool.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getRoundedAmount() {
        float value = 12.3333f;
        BigDecimal pool = new BigDecimal(value);
        return pool.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isThrowableEnabled() {
        Throwable exp = new Throwable();
        return true;
    }

    public Boolean isThrowablePresent() {
        Throwable exp = new Throwable();
        return true;
    }

    public Float readFloatConstant() {
        float value = Float.parseFloat("1233.33f");
        return value;
    }

    /**
     * Always returns false from the literal held in dev.
     */
    public Boolean isDisabled() {
        Boolean dev = false;
        return dev;
    }

    /**
     * Same loop as computeScaleFactor; the result is 16.
     */
    public int computeStepSize() {
        Integer scale = 1;
        while (
                2133 / scale >= 1213
                        || 2112 / scale >= 244
        ) {
            scale *= 2;
        }
        return scale;
    }

    public Float parseFloatOrDefault() {
        try {
            float value = Float.parseFloat("133.33f");
            return value;
        } catch (Exception error) {
            return 1.0f;
        }
    }

    public Boolean isHidden() {
        Boolean dev = false;
        return dev;
    }

    /**
     * Returns "1212": concatenation with an empty string makes the text, and the "###.0" pattern
     * is not applied to it.
     */
    public String formatCountString() {
        int value = 1212;
        DecimalFormat numWan = new DecimalFormat("###.0");
        return value + "";
    }

    public Float readFloatLiteral() {
        float value = Float.parseFloat("1233.33f");
        return value;
    }

    public String formatCodeString() {
        int value = 1212;
        DecimalFormat numWan = new DecimalFormat("###.0");
        return value + "";
    }

    public Boolean isInactive() {
        Boolean dev = false;
        return dev;
    }

    public Float readFloatSample() {
        float value = Float.parseFloat("1233.33f");
        return value;
    }

    /**
     * A fresh empty list has size 0, so this always returns true.
     */
    public Boolean isListEmpty() {
        List<Integer> pool = new ArrayList<Integer>();
        if (pool.size() <= 0) {
            return true;
        }
        return false;
    }

    public Boolean isThrowableActive() {
        Throwable exp = new Throwable();
        return true;
    }

    public Float readFloatValue() {
        float value = Float.parseFloat("1233.33f");
        return value;
    }

    public Float parseFloatSafe() {
        try {
            float value = Float.parseFloat("133.33f");
            return value;
        } catch (Exception error) {
            return 1.0f;
        }
    }

    /**
     * Same doubling loop, returning 16.
     */
    public int computeSampleRate() {
        Integer scale = 1;
        while (
                2133 / scale >= 1213
                        || 2112 / scale >= 244
        ) {
            scale *= 2;
        }
        return scale;
    }

    public int computeBufferSize() {
        Integer scale = 1;
        while (
                2133 / scale >= 1213
                        || 2112 / scale >= 244
        ) {
            scale *= 2;
        }
        return scale;
    }

    /**
     * Counts from 0 to 9; the self-assignment changes nothing, so the method has no result or side
     * effect.
     */
    public void runWarmupLoop() {
        for (int warmup = 0; warmup < 10; warmup += 1) {
            warmup = warmup;
        }
    }

    public String formatDecimalString() {
        int value = 1212;
        DecimalFormat numWan = new DecimalFormat("###.0");
        return value + "";
    }

    public Float roundToScale() {
        float value = 12.3333f;
        BigDecimal pool = new BigDecimal(value);
        return pool.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same parse as parseSafeFloat: 133.33f, with 1.0f only if parsing throws.
     */
    public Float parseFloatFallback() {
        try {
            float value = Float.parseFloat("133.33f");
            return value;
        } catch (Exception error) {
            return 1.0f;
        }
    }
}
