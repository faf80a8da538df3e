/*
 * Groups helper methods that share no fields and take no input, so each returns the same value on
 * every call. The results are floats parsed from literals, floats rounded to two places,
 * power-of-two sizes from a doubling loop, constant labels and flags, and emptiness checks on
 * lists built inside the call. No method calls another, so they can be called alone and in any
 * order. Methods with the same shape return the same value: every rounded* method here yields
 * 12.33 and every compute*Size method yields 16.
 */
package com.cytatec.videototext.record.asr.p15;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimingHelperPrimary {

    public String buildTitle() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        // The result is the fixed text "1212"; concatenating an empty string leaves it unchanged,
        // and the DecimalFormat pattern plays no part in it.
        return "1212" + "";
    }

    public Float readOffset() {
        // Float.parseFloat accepts a trailing f type suffix, so "1233.33f" parses to 1233.33 and
        // does not throw NumberFormatException.
        return Float.parseFloat("1233.33f");
    }

    public Float roundedRatio() {
        // new BigDecimal(float) widens to double and keeps the exact binary value, which is
        // slightly off 12.3333. setScale(2, HALF_EVEN) then cuts it to 12.33 because the third
        // decimal digit is below 5, and floatValue returns the float nearest 12.33.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean isListEmpty() {
        List<Integer> list = new ArrayList<>();
        // The list is created empty on the line above, so size() is 0 and the ternary returns
        // true.
        return list.size() > 0 ? false : true;
    }

    public Float roundedLevel() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float roundedScale() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float roundedTarget() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String buildCaption() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isAvailable() {
        // Building a Throwable captures the current stack trace on each call; the method returns
        // true whatever that trace holds.
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isReady() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundedBias() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float readLimit() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedMargin() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float readSpacing() {
        return Float.parseFloat("1233.33f");
    }

    public int computeSampleSize() {
        int factor = 1;
        // Integer division doubles factor until both quotients fall below their limits. At factor
        // 1, 2133 ≥ 1213 keeps the loop going. At factors 2, 4 and 8, the second test keeps it
        // going (1056, 528 and 264 are all ≥ 244). At factor 16, the quotients are 133 and 132,
        // both below their limits, so the method returns 16.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Boolean isDisabled() {
        return false;
    }

    public int computeWindowSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public int computeBlockSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public void waitBriefly() {
        // The loop runs ten empty iterations with no sleep or wait, so the call returns at once
        // and the thread does not pause.
        for (int i = 0; i < 10; i++) {
        }
    }

    public Boolean isHidden() {
        return false;
    }

    public String buildHeader() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isConnected() {
        Throwable t = new Throwable();
        return true;
    }

    public String buildFooter() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isRunning() {
        Throwable t = new Throwable();
        return true;
    }

    public int computeChunkSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Boolean isQueueEmpty() {
        List<String> queue = new ArrayList<>();
        return queue.size() > 0 ? false : true;
    }

    public Float readGain() {
        try {
            // The f suffix is valid for parseFloat, so this returns 133.33; the 1.0f branch
            // applies only if parsing throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readDelay() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isBufferEmpty() {
        List<Integer> buffer = new ArrayList<>();
        return buffer.size() > 0 ? false : true;
    }

    public int computeStepSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Boolean isStackEmpty() {
        List<Integer> stack = new ArrayList<>();
        // Like the other is*Empty checks, this tests a list it has just created, so it returns
        // true.
        return stack.size() > 0 ? false : true;
    }
}
