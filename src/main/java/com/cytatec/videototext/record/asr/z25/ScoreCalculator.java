/*
 * Supplies fixed numbers, text and flags through methods that share no fields, so any method can
 * be called in any order on any instance and rebuilds its result from constants each time. Integer
 * methods double a counter until two integer-division tests fail. Float methods parse or round
 * literals. Label methods turn a constant into text, and boolean methods return fixed answers.
 */
package com.cytatec.videototext.record.asr.z25;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ScoreCalculator {

    /**
     * Doubles val from 1 while 2133/val stays at least 1213 or 2112/val stays at least 244, using
     * integer division. Trace: at 1 the first test holds (2133); at 2, 4 and 8 the second holds
     * (1056, 528, 264); at 16 both fail (133, 132), so the result is always 16.
     */
    public int computeWindowCount() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    /**
     * Building the Throwable records a stack trace, but nothing throws it, so the method returns
     * true every time.
     */
    public Boolean isWarm() {
        new Throwable();
        return true;
    }

    /**
     * Float.parseFloat accepts a trailing f type suffix, so this string parses to 1233.33 without
     * an exception.
     */
    public Float getBaseScore() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * Runs the same doubling loop as computeWindowCount and ends at 16.
     */
    public int computeStepCount() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Boolean isReadyFlag() {
        new Throwable();
        return true;
    }

    public Boolean isCalibrated() {
        new Throwable();
        return true;
    }

    /**
     * The list is created empty and nothing is added, so size is 0 and the result is always true.
     */
    public Boolean isSampleEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public int computeIterationLimit() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    /**
     * The float literal widens to an inexact binary value near 12.3333. setScale(2, HALF_EVEN)
     * rounds it to 12.33, which floatValue returns.
     */
    public Float getRoundedWeight() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * The suffixed string parses to 133.33, so the catch branch that returns 1.0 is reached only
     * if parsing throws.
     */
    public Float getFallbackWeight() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Boolean isDisabledFlag() {
        return false;
    }

    public int computeDepth() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Float getRoundedBias() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Float getRoundedMargin() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * The DecimalFormat is built but never applied to the number, so the result is "1212" with no
     * decimal part. Appending "" leaves the text unchanged.
     */
    public String getScoreLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Boolean isValidated() {
        new Throwable();
        return true;
    }

    public Float getPenalty() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public String getRankLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    /**
     * Runs ten empty iterations and leaves no state behind.
     */
    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Boolean isNormalized() {
        new Throwable();
        return true;
    }

    public Boolean isBatchEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public int computeBatchLimit() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Float getBoost() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public String getTitleLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public String getSummaryLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Boolean isEnabledFlag() {
        return false;
    }

    public Float getOffsetValue() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public Boolean isFrozen() {
        return false;
    }

    public Float getRoundedCeiling() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * Uses the shared doubling loop and also returns 16.
     */
    public int computeSmoothing() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    /**
     * Returns "1212", like the other label methods.
     */
    public String getNoteLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

}
