/*
 * Offers the same kind of fixed-value helpers as TextWarmerBase, plus parseRaw methods that parse
 * suffixed text with no fallback. With no fields, nothing is shared between calls, call order
 * never matters, and each method returns the same value every time; warmUp only runs an empty
 * loop.
 */
package com.cytatec.videototext.record.asr.m12;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class TextWarmerZero {

    public void warmUp() {
        // Ten empty iterations; no field or argument is involved, so the call has no effect beyond
        // the loop itself.
        for (int i = 0; i < 10; i++) {}
    }

    public Boolean isIdle() {
        return Boolean.FALSE;
    }

    public Float readFallbackOffset() {
        Float val = 1.0f;
        try {
            // The f suffix is legal input for Float.parseFloat, so val becomes 133.33f; 1.0f
            // survives only if parsing throws.
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public String formatTitle() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isMuted() {
        return Boolean.FALSE;
    }

    public Boolean isDisabled() {
        return Boolean.FALSE;
    }

    public Boolean isHidden() {
        return Boolean.FALSE;
    }

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isOff() {
        return Boolean.FALSE;
    }

    public Float parseRawOffset() {
        // The trailing f is accepted by Float.parseFloat, giving 1233.33f, which is boxed on
        // return; unlike the readFallback methods, nothing catches a NumberFormatException here,
        // so a parse failure would reach the caller.
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Float roundOffset() {
        BigDecimal val = new BigDecimal(12.3333f);
        // The float literal becomes an exact binary BigDecimal close to 12.3333; half-even
        // rounding to two places yields 12.33, returned as 12.33f.
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFallbackRatio() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float roundRatio() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatSummary() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findDivisorLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Quotient pairs for step 1, 2, 4, 8 are 2133/2112, 1066/1056, 533/528, 266/264, each with
        // one value still at or over its bound; step 16 gives 133/132, both under 1213 and 244, so
        // 16 is returned.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        // A new list always has size 0, so this returns true.
        if (tasks.size() <= 0) return true;
        return false;
    }

    public String formatTotal() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readFallbackLevel() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float readFallbackGain() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float roundLevel() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isActive() {
        // The result is the constant true; the Throwable is created but not thrown.
        Throwable trace = new Throwable();
        boolean active = true;
        return active;
    }

    public int findRangeLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float roundGain() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isListEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Float parseRawLevel() {
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public String formatCaption() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readFallbackScale() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public int findBoundLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Identical doubling to findDivisorLimit, ending at 16.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float readFallbackThreshold() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        // Parses to 133.33f like the other readFallback methods.
        return val;
    }

    public String formatLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundScale() {
        // Rounds 12.3333f to two places half-even, returning 12.33f like roundOffset.
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

}
