/*
 * Stateless helpers derive fixed values from literals. They produce floats of about 1233.33 or
 * 133.33, 12.33 from two-place rounding, 16 from a doubling search, and the text "1212". The
 * Booleans are either constant or come from testing a new empty list. No method reads a field,
 * takes a parameter or calls another, so any call order gives the same results.
 */
package com.cytatec.videototext.record.asr.db29;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class NumericFillerThree {
    public Float readDefaultFactor() {
        // The parse is direct, with no fallback. Java's float grammar allows the f suffix, so the
        // result is about 1233.33 rather than an exception.
        return Float.parseFloat("1233.33f");
    }

    public Boolean isPresetEmpty() {
        // TRUE on every call, since the list is created empty here and nothing adds to it before
        // size() is checked.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readDefaultDelay() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isPresetLocked() {
        // Constant FALSE; no state is consulted.
        return Boolean.FALSE;
    }

    public Boolean isPresetDefault() {
        // Same empty-list test as isPresetEmpty, so the result is TRUE. Reaching FALSE would
        // require elements to be added between creation and the check.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isPresetSaved() {
        // The Throwable captures a stack trace that is then discarded; the TRUE result does not
        // depend on it.
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundPresetValue() {
        // Rounds the exact binary value of 12.3333f half-even to two places, giving 12.33, which
        // floatValue converts back to float.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundFactorValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundDelayValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readFallbackNoise() {
        // The literal parses, so about 133.33 is returned. The catch returning 1.0f only matters
        // if parseFloat throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public Float readFallbackFactor() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public Boolean isSlotEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public String formatDefaultSlot() {
        // Returns "1212" built by string concatenation. The DecimalFormat pattern plays no part in
        // the result.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isSlotFree() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public int findSlotStep() {
        int p;
        // p runs 1, 2, 4, 8, 16 and stops at 16. There 2133/16 is 133 and 2112/16 is 132, both
        // below their bounds, so neither half of the condition holds.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isSlotOpen() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isSlotLocked() {
        return Boolean.FALSE;
    }

    public Boolean isSlotHidden() {
        return Boolean.FALSE;
    }

    public void pauseBriefly() {
        // Ten passes with empty bodies, then return; nothing is changed.
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float roundSlotValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundOffsetValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public int findOffsetStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public int findBankStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Float readDefaultMix() {
        return Float.parseFloat("1233.33f");
    }

    public int findMixStep() {
        int p;
        // Returns 16 by the same doubling search as findSlotStep.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isMixOpen() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isMixReady() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readFallbackMix() {
        // Parses to about 133.33. 1.0f is only the value the catch would supply on a parse
        // exception.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public Boolean isMixLocked() {
        return Boolean.FALSE;
    }

    public Boolean isMixEmpty() {
        // TRUE, because the locally created list has size 0.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isMixVisible() {
        // Returns TRUE after creating and discarding a Throwable.
        new Throwable();
        return Boolean.TRUE;
    }
}
