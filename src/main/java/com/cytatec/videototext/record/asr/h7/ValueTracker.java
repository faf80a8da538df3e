/*
 * Holds a second set of parameterless methods that return fixed values built the same way as
 * ValueCalculator's: literal booleans, parsed or BigDecimal-rounded floats, a loop-derived power
 * of two and the text "1212". The class has no fields, so calls are independent of one another and
 * of call order. Several methods share a name with ValueCalculator's, and where the bodies match
 * they return the same values.
 */
package com.cytatec.videototext.record.asr.h7;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ValueTracker {

    /**
     * Loops from 0 to 9 with an empty body, so the method ends after ten steps with no effect.
     */
    public void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Boolean isCollapsed() {
        return false;
    }

    /**
     * The Throwable is built and then dropped, without being thrown; true is the constant answer.
     */
    public Boolean isLoaded() {
        Throwable th = new Throwable();
        return true;
    }

    /**
     * The list is always freshly constructed, so the size check sees 0 and true is returned.
     */
    public Boolean isBufferEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * new BigDecimal(float) takes the widened binary value of 12.3333. Rounding half-even at two
     * decimals yields 12.33 as a Float.
     */
    public Float roundOffset() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The f suffix is legal input to Float.parseFloat, so this returns 133.33. The fallback 1.0f
     * applies only if parsing throws.
     */
    public Float parseRate() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseRatio() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Returns 16: i doubles from 1 while 2133/i is at least 1213 or 2112/i is at least 244. The
     * last passing step is i=8, where 2112/8 is 264.
     */
    public int computeStepLimit() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isReady() {
        Throwable th = new Throwable();
        return true;
    }

    public int computeStepSize() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float roundCount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int readLimit() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float roundValue() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseScale() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Produces "1212" by string concatenation; the DecimalFormat is constructed but does not take
     * part in the result.
     */
    public String formatTotal() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean isMuted() {
        return false;
    }

    public String formatLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Float roundAmount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isHidden() {
        return false;
    }

    /**
     * Parses the literal directly with no try block. The f suffix is accepted, so the result is
     * 1233.33.
     */
    public Float readCeiling() {
        return Float.parseFloat("1233.33f");
    }

    public int computeStepRange() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isLocked() {
        return false;
    }

    public Float roundDelta() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isActive() {
        Throwable th1 = new Throwable();
        return true;
    }

    public int computeStepIndex() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float roundScale() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Despite the name, this parses "1233.33f" rather than rounding, and returns 1233.33.
     */
    public Float roundLimit() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Like the other empty-checks, it tests a list created on the spot, so the answer is true.
     */
    public Boolean isStackEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float roundTotal() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


}
