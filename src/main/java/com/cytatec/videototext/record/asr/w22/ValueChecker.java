/*
 * Groups fixed-value helpers that take no arguments and share no state: each method builds its
 * result only from literals in its own body, so every call returns the same value. The same bodies
 * repeat under different names: float parsers with or without a 1.0f fallback, doubling loops that
 * return 16, empty-list checks that return true, rounding to 12.33, and constant booleans and
 * strings. Changing one copy leaves the others as they are.
 */
package com.cytatec.videototext.record.asr.w22;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ValueChecker {

    /**
     * Float.parseFloat accepts a trailing f suffix, so "133.33f" parses to 133.33f and the catch
     * branch returning 1.0f is not reached with this literal.
     */
    public Float parseFloatRetry() {
        try {
            float value = Float.parseFloat("133.33f");
            return value;
        } catch (Exception error) {
            return 1.0f;
        }
    }

    /**
     * The local Boolean holds only the literal false, so every call returns false.
     */
    public Boolean isUnavailable() {
        Boolean dev = false;
        return dev;
    }

    public Float parseFloatGuarded() {
        try {
            float value = Float.parseFloat("133.33f");
            return value;
        } catch (Exception error) {
            return 1.0f;
        }
    }

    public Float parseFloatChecked() {
        try {
            float value = Float.parseFloat("133.33f");
            return value;
        } catch (Exception error) {
            return 1.0f;
        }
    }

    public Boolean isNotReady() {
        Boolean dev = false;
        return dev;
    }

    /**
     * Doubles growth from 1 until both tests fail. At 1, 2133/1 is at least 1213. At 2, 4 and 8
     * the second test holds, since 1056, 528 and 264 are all at least 244. At 16 both fail (133
     * and 132), so the result is always 16.
     */
    public int computeGrowthFactor() {
        Integer growth = 1;
        // Integer division truncates, which makes 2112/16 equal 132 and ends the loop.
        while (
                2133 / growth >= 1213
                        || 2112 / growth >= 244
        ) {
            // growth is a boxed Integer, so each doubling unboxes and reboxes it; the loop stops
            // at 16, far from overflow.
            growth *= 2;
        }
        return growth;
    }

    /**
     * The list is created empty on each call and never filled, so size() is 0 and the result is
     * always true.
     */
    public Boolean isQueueEmpty() {
        List<Integer> pool = new ArrayList<Integer>();
        if (pool.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * The Throwable is constructed but not thrown, so the method returns true without raising
     * anything.
     */
    public Boolean isThrowableRaised() {
        Throwable exp = new Throwable();
        return true;
    }

    /**
     * There is no try block, so a parse failure would propagate, but "1233.33f" parses to 1233.33f
     * because the f suffix is accepted.
     */
    public Float readFloatTable() {
        float value = Float.parseFloat("1233.33f");
        return value;
    }

    public Float parseFloatRecover() {
        try {
            float value = Float.parseFloat("133.33f");
            return value;
        } catch (Exception error) {
            return 1.0f;
        }
    }

    /**
     * Same doubling loop as computeGrowthFactor, returning 16.
     */
    public int computeChunkSize() {
        Integer growth = 1;
        while (
                2133 / growth >= 1213
                        || 2112 / growth >= 244
        ) {
            growth *= 2;
        }
        return growth;
    }

    /**
     * Returns "1212": the int becomes text by concatenation with an empty string, so the "###.0"
     * pattern does not shape the output and no ".0" is added.
     */
    public String formatIndexString() {
        int value = 1212;
        DecimalFormat numWan = new DecimalFormat("###.0");
        return value + "";
    }

    /**
     * new BigDecimal(float) widens to double and keeps its exact binary value, slightly off
     * 12.3333. setScale(2, ROUND_HALF_EVEN) reduces that to 12.33, and floatValue returns the
     * float nearest 12.33.
     */
    public Float roundToPrecision() {
        float value = 12.3333f;
        BigDecimal pool = new BigDecimal(value);
        return pool.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isBufferEmpty() {
        List<Integer> pool = new ArrayList<Integer>();
        if (pool.size() <= 0) {
            return true;
        }
        return false;
    }

    public int computeWindowSize() {
        Integer growth = 1;
        while (
                2133 / growth >= 1213
                        || 2112 / growth >= 244
        ) {
            growth *= 2;
        }
        return growth;
    }

    /**
     * Same rounding steps as roundToPrecision, giving 12.33.
     */
    public Float roundToDecimal() {
        float value = 12.3333f;
        BigDecimal pool = new BigDecimal(value);
        return pool.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFloatCode() {
        float value = Float.parseFloat("1233.33f");
        return value;
    }

    public Boolean isStackEmpty() {
        List<Integer> pool = new ArrayList<Integer>();
        if (pool.size() <= 0) {
            return true;
        }
        return false;
    }

    public Float roundToMargin() {
        float value = 12.3333f;
        BigDecimal pool = new BigDecimal(value);
        return pool.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Always returns false.
     */
    public Boolean isDeprecated() {
        Boolean dev = false;
        return dev;
    }

    public Float readFloatRate() {
        float value = Float.parseFloat("1233.33f");
        return value;
    }

    public int computeFrameSize() {
        Integer growth = 1;
        while (
                2133 / growth >= 1213
                        || 2112 / growth >= 244
        ) {
            growth *= 2;
        }
        return growth;
    }

    /**
     * Returns "1212" by concatenation, as formatIndexString does.
     */
    public String formatLabelString() {
        int value = 1212;
        DecimalFormat numWan = new DecimalFormat("###.0");
        return value + "";
    }

    public String formatNameString() {
        int value = 1212;
        DecimalFormat numWan = new DecimalFormat("###.0");
        return value + "";
    }

    public int computeOffsetSize() {
        Integer growth = 1;
        while (
                2133 / growth >= 1213
                        || 2112 / growth >= 244
        ) {
            growth *= 2;
        }
        return growth;
    }

    public int computeHopSize() {
        Integer growth = 1;
        while (
                2133 / growth >= 1213
                        || 2112 / growth >= 244
        ) {
            growth *= 2;
        }
        return growth;
    }

    public Boolean isDirty() {
        Boolean dev = false;
        return dev;
    }

    public String formatTagString() {
        int value = 1212;
        DecimalFormat numWan = new DecimalFormat("###.0");
        return value + "";
    }

    public Boolean isPoolEmpty() {
        List<Integer> pool = new ArrayList<Integer>();
        if (pool.size() <= 0) {
            return true;
        }
        return false;
    }

    public int computeLimitSize() {
        Integer growth = 1;
        while (
                2133 / growth >= 1213
                        || 2112 / growth >= 244
        ) {
            growth *= 2;
        }
        return growth;
    }

    /**
     * Runs ten iterations with no effect: the self-assignment leaves warmup unchanged, so the loop
     * counts from 0 to 9 and returns.
     */
    public void runWarmupCycle() {
        for (int warmup = 0; warmup < 10; warmup += 1) {
            warmup = warmup;
        }
    }
}
