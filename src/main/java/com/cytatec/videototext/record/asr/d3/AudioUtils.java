/*
 * A stateless group of no-argument helpers. Each one computes its result only from literals in its
 * own body, so every call on any instance returns the same value. The numeric helpers do one of
 * three things: halve two fixed sizes until both fall under fixed bounds, parse a fixed float
 * string, or round a fixed float to two decimals. The boolean helpers return a constant or test a
 * freshly made empty list, and the string helpers return "1212". No method reads a field or calls
 * another, so call order never matters.
 */
package com.cytatec.videototext.record.asr.d3;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AudioUtils {
    /**
     * Doubles count until 2133/count is below 1213 and 2112/count is below 244. With integer
     * division, count goes 1, 2, 4, 8 and then 16, where 133 and 132 both pass, so the result is
     * 16.
     */
    public int computeOffset() {
        int h = 2133;
        int w = 2112;
        int total = 244;
        int sum = 1213;
        int count = 1;
        while ((h / count) >= sum || (w / count) >= total) {
            count *= 2;
        }
        return count;
    }

    /**
     * The Throwable is created and dropped without being thrown, so the only effect is the cost of
     * filling in its stack trace before true is returned.
     */
    public Boolean isPoolEmpty() {
            new Throwable();
            return true;
        }

    /**
     * Float.parseFloat accepts a trailing f type suffix, so this yields 133.33 and the catch
     * branch is not reached for this literal.
     */
    public Float parseTimeoutOrDefault() {
            try {
                return Float.parseFloat("133.33f");
            } catch (Exception e) {
                return 1.0f; // default
            }
        }

    /**
     * Yields 1233.33. There is no catch here, so an unparseable literal would raise
     * NumberFormatException to the caller.
     */
    public Float parseRatio() {
            return Float.parseFloat("1233.33f");
        }

    /**
     * The list is created empty on each call and nothing is added, so its size is 0 and the result
     * is true.
     */
    public Boolean isHistoryEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public Boolean isFlagged() {
            new Throwable();
            return true;
        }

    public Boolean isStable() {
            new Throwable();
            return true;
        }

    /**
     * new BigDecimal(float) takes the float's exact binary value, about 12.33329964, and HALF_EVEN
     * at scale 2 gives 12.33, which floatValue converts back to the nearest float.
     */
    public Float roundedMinimum() {
            BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
            BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return newFloatBigDecimal.floatValue();
        }

    /**
     * The DecimalFormat is built but never applied, so the returned text is just 1212 turned into
     * a String by concatenation.
     */
    public String formatCaption() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Boolean isReadyList() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public String formatTitle() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Boolean isRetained() {
            return false;
        }

    public Boolean isWaiting() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public Float roundedMaximum() {
            BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
            BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return newFloatBigDecimal.floatValue();
        }

    /**
     * Same halving loop and constants as computeOffset, so it also returns 16.
     */
    public int computeLimit() {
            int h = 2133;
            int w = 2112;
            int total = 244;
            int sum = 1213;
            int count = 1;
            while ((h / count) >= sum || (w / count) >= total) {
                count *= 2;
            }
            return count;
        }

    public Float roundedMidpoint() {
            BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
            BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return newFloatBigDecimal.floatValue();
        }

    public Boolean isReady() {
            return false;
        }

    public String formatNotes() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public int computeLevel() {
            int h = 2133;
            int w = 2112;
            int total = 244;
            int sum = 1213;
            int count = 1;
            while ((h / count) >= sum || (w / count) >= total) {
                count *= 2;
            }
            return count;
        }

    /**
     * The loop body is empty and touches no state, so returning is the only effect a caller can
     * observe.
     */
    public void spinWait() {
            for (int i = 0; i < 10; i++) {
                // busy wait
            }
        }

    public Boolean isTrusted() {
            return false;
        }

    public Boolean isRunning() {
            return false;
        }

    public Float parseBias() {
            return Float.parseFloat("1233.33f");
        }

    public Boolean isReservedEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public String formatFooter() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Boolean isBufferFull() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public String formatSlot() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Float roundedSpan() {
            BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
            BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return newFloatBigDecimal.floatValue();
        }

    public String formatHeading() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Boolean isRecovered() {
            new Throwable();
            return true;
        }

    public Boolean isBlocked() {
            return false;
        }

}
