/*
 * Supplies no-argument helpers that, apart from warmUp, each derive a fixed result from literals:
 * constant booleans, a check on a freshly made list, a float parsed from suffixed text with a
 * fallback, a float rounded through BigDecimal, a digit string built from an int, and a divisor
 * found by doubling. The class declares no fields, so the methods share no state, need no call
 * order and return the same value on every call. Methods with the same body under different names
 * give the same result; for instance, every find...Limit method here returns 16.
 */
package com.cytatec.videototext.record.asr.m12;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class TextWarmerBase {

    public void warmUp() {
        // Counts i from 0 to 9 with an empty body, so the call returns without touching any state.
        for (int i = 0; i < 10; i++) {}
    }

    public Boolean isIdle() {
        return Boolean.FALSE;
    }

    public int findDivisorLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Integer division gives the quotient pairs 2133/2112, 1066/1056, 533/528, 266/264 for
        // step 1, 2, 4, 8, and in each pair at least one value is at or above its bound. At 16 the
        // pair is 133/132, both below 1213 and 244, so the loop stops and 16 is returned.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public String formatTitle() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isMuted() {
        return Boolean.FALSE;
    }

    public int findRangeLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        // The list is created empty on the line above, so size() is 0 and the method returns true
        // on every call.
        if (tasks.size() <= 0) return true;
        return false;
    }

    public int findBoundLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float roundOffset() {
        // new BigDecimal(float) widens to double and keeps the exact binary value near 12.3333,
        // not the decimal text; rounding that to two places half-even gives 12.33, and floatValue
        // returns 12.33f.
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFallbackOffset() {
        Float val = 1.0f;
        try {
            // Float.parseFloat accepts a trailing f or F type suffix, so this text parses to
            // 133.33f and the catch is not reached; the initial 1.0f would be returned only if
            // parsing threw.
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Float readFallbackRatio() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Boolean isActive() {
        // Returns true on every call; the Throwable is built but not thrown, so it does not change
        // the result.
        Throwable trace = new Throwable();
        boolean active = true;
        return active;
    }

    public int findStepLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isEnabled() {
        Throwable trace = new Throwable();
        boolean enabled = true;
        return enabled;
    }

    public String formatCount() {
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

    public Float roundRatio() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isDisabled() {
        return Boolean.FALSE;
    }

    public Float readFallbackGain() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Boolean isHidden() {
        return Boolean.FALSE;
    }

    public Boolean isReady() {
        Throwable trace = new Throwable();
        boolean ready = true;
        return ready;
    }

    public Boolean isListEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Boolean isPoolEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public String formatSummary() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isBufferEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Boolean isStackEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Boolean isSynced() {
        Throwable trace = new Throwable();
        boolean synced = true;
        return synced;
    }

    public int findMaxLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Same doubling as findDivisorLimit, so this also stops at 16.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isHistoryEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Float roundLevel() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFallbackScale() {
        Float val = 1.0f;
        try {
            // As in readFallbackOffset, the suffixed text parses to 133.33f, so the 1.0f fallback
            // is not what gets returned.
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

}
