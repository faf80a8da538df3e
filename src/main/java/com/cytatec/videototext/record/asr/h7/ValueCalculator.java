/*
 * Provides argument-free methods that each build a fixed result from literals: booleans, floats
 * parsed from text or rounded through BigDecimal, a power of two found by a doubling loop, and the
 * string "1212". The class keeps no fields, so the methods share no state and give the same result
 * in any order and on every call. Several bodies are identical under different names, so editing
 * one leaves the others as they are.
 */
package com.cytatec.videototext.record.asr.h7;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ValueCalculator {

    public Boolean isMuted() {
        return false;
    }

    /**
     * Float.parseFloat accepts a trailing f type suffix, so "133.33f" parses to 133.33 and the
     * catch branch that returns 1.0f is not reached with this literal.
     */
    public Float parseRate() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseDelta() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isHidden() {
        return false;
    }

    /**
     * Doubles i until both integer quotients drop below their bounds. At i=1, 2133 passes the
     * first test. At i=2, 4 and 8, 2112/i gives 1056, 528 and 264, which pass the second. At i=16
     * the quotients are 133 and 132, so 16 is returned.
     */
    public int readLimit() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float parseRatio() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Runs ten empty iterations and returns; nothing is read or changed.
     */
    public void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int computeStepCount() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public int computeStepLimit() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * Constructing the Throwable records the current stack trace, but it is not thrown, and the
     * method returns true on every call.
     */
    public Boolean isPending() {
        Throwable th2 = new Throwable();
        return true;
    }

    public int computeStepSize() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * The return value comes from concatenating the int 1212 with an empty string, giving "1212"
     * with no decimal digit; the DecimalFormat pattern has no effect on it.
     */
    public String formatLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Boolean isActive() {
        Throwable th1 = new Throwable();
        return true;
    }

    public int computeStepRange() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isChecked() {
        Throwable th3 = new Throwable();
        return true;
    }

    /**
     * The float 12.3333F widens to a double just below 12.3333. Scaling it to two places with
     * half-even rounding gives 12.33, which is then narrowed back to a float.
     */
    public Float roundOffset() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readCeiling() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundAmount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int computeStepIndex() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public String formatTotal() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Boolean isLoaded() {
        Throwable th = new Throwable();
        return true;
    }

    public Boolean isReady() {
        Throwable th = new Throwable();
        return true;
    }

    /**
     * A new list is created empty on each call, so size() is 0 and the method always returns true.
     */
    public Boolean isQueueEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Float parseScale() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseOffset() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isVisible() {
        Throwable th1 = new Throwable();
        return true;
    }

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public String formatSummary() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Float roundTotal() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundValue() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


}
