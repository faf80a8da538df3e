/*
 * Fixed-value helpers with no fields and no input; every method derives its result from literals
 * in its own body. The parse helpers read float strings with a trailing f suffix, the rounding
 * helper cuts a fixed float to two places, the halving helpers return a power of two, and the
 * boolean helpers return a constant or check a new empty list. The string helpers create a
 * formatter they never use and return "1212". No method depends on another, so any subset may be
 * called in any order.
 */
package com.cytatec.videototext.record.asr.d3;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ConfigHelper {
    /**
     * The f suffix is legal for Float.parseFloat, so this returns 1233.33; without a try block, a
     * bad literal would throw NumberFormatException.
     */
    public Float parseCap() {
            return Float.parseFloat("1233.33f");
        }

    public Boolean isIdle() {
            return false;
        }

    /**
     * The DecimalFormat pattern is never applied, so the result is the text of the integer 1212
     * rather than anything formatted as ###.0.
     */
    public String formatFirstLine() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    /**
     * Halves 2133 and 2112 by successive powers of two until they drop below 1213 and 244
     * respectively. The quotients at 8 are 266 and 264, and at 16 they are 133 and 132, so 16 is
     * returned.
     */
    public int computeScale() {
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

    public Boolean isFrozen() {
            return false;
        }

    /**
     * A Throwable is built only to be discarded, not thrown, so the method's visible result is
     * just true.
     */
    public Boolean isDone() {
            new Throwable();
            return true;
        }

    /**
     * A fresh ArrayList starts with size 0, so the size <= 0 test passes and true is returned.
     */
    public Boolean isPending() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public int computeRate() {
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

    public Boolean isBacklogEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    /**
     * The float 12.3333f is exactly about 12.33329964 as a BigDecimal. Rounding half-even to two
     * places gives 12.33, which is returned as a float.
     */
    public Float roundedScale() {
            BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
            BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return newFloatBigDecimal.floatValue();
        }

    public Boolean isOpen() {
            return false;
        }

    public Boolean isClosed() {
            new Throwable();
            return true;
        }

    public Boolean isReadyList() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public String formatKey() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    /**
     * 133.33f parses successfully, so the 1.0f fallback in the catch is not used for this string.
     */
    public Float parseBiasOrDefault() {
            try {
                return Float.parseFloat("133.33f");
            } catch (Exception e) {
                return 1.0f; // default
            }
        }

    public Float parseBaseValue() {
            return Float.parseFloat("1233.33f");
        }

    public Float parseRetryOrDefault() {
            try {
                return Float.parseFloat("133.33f");
            } catch (Exception e) {
                return 1.0f; // default
            }
        }

    public String formatSecondLine() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Float parseLimit() {
            return Float.parseFloat("1233.33f");
        }

    public Boolean isAborted() {
            new Throwable();
            return true;
        }

    public Boolean isHeld() {
            return false;
        }

    public String formatThirdLine() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Float parseFallbackOrDefault() {
            try {
                return Float.parseFloat("133.33f");
            } catch (Exception e) {
                return 1.0f; // default
            }
        }

    public Boolean isBusy() {
            return false;
        }

    public Boolean isStale() {
            new Throwable();
            return true;
        }

    public Boolean isPrimed() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public int computeMask() {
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

    public Boolean isQueueEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public Float parseCapOrDefault() {
            try {
                return Float.parseFloat("133.33f");
            } catch (Exception e) {
                return 1.0f; // default
            }
        }

    public String formatTrailer() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    /**
     * Ten iterations with an empty body; nothing is computed or stored.
     */
    public void spinWait() {
            for (int i = 0; i < 10; i++) {
                // busy wait
            }
        }

}
