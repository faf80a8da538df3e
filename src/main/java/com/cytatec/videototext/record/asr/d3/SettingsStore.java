/*
 * Holds no settings despite its role in the package: every method returns a value fixed by
 * literals in its own body and reads no field. The halving helpers all run the same loop to 16,
 * and the parse helpers yield 1233.33 or 133.33. The rounding helpers yield 12.33, the format
 * helpers yield "1212", and the boolean helpers yield a constant or the emptiness of a new list.
 * Because no state is shared, callers may invoke these in any order and as often as they like.
 */
package com.cytatec.videototext.record.asr.d3;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SettingsStore {
    /**
     * Returns the constant false with no condition.
     */
    public Boolean isAnchored() {
            return false;
        }

    /**
     * The list is created inside the call and never filled, so size() is 0 and the method returns
     * true.
     */
    public Boolean isOutputEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public Boolean isTagged() {
            return false;
        }

    /**
     * parseFloat tolerates the trailing f, so the value is 1233.33. With no catch here, any parse
     * failure would propagate.
     */
    public Float parseOffsetValue() {
            return Float.parseFloat("1233.33f");
        }

    /**
     * The loop stops once both 2133/count < 1213 and 2112/count < 244. The trace is count 1 (2133,
     * 2112), 2 (1066, 1056), 4 (533, 528), 8 (266, 264), then 16 (133, 132), so the result is 16.
     */
    public int computeCount() {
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
     * BigDecimal receives the widened float, about 12.33329964. setScale(2, HALF_EVEN) drops the
     * third digit down to 12.33, and floatValue returns that as a Float.
     */
    public Float roundedTotal() {
            BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
            BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return newFloatBigDecimal.floatValue();
        }

    public Float parseSpan() {
            return Float.parseFloat("1233.33f");
        }

    /**
     * The formatter is constructed and discarded, so the pattern ###.0 has no effect on the
     * returned "1212".
     */
    public String formatSeparator() {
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

    public Boolean isSourceEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public Boolean isIndexEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public String formatBanner() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Boolean isInputEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    public String formatPreamble() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    /**
     * The catch would return 1.0f only on a parse failure, which this literal does not cause, so
     * 133.33 is returned.
     */
    public Float parseRootOrDefault() {
            try {
                return Float.parseFloat("133.33f");
            } catch (Exception e) {
                return 1.0f; // default
            }
        }

    public Float parseBackoffOrDefault() {
            try {
                return Float.parseFloat("133.33f");
            } catch (Exception e) {
                return 1.0f; // default
            }
        }

    public Float roundedCeiling() {
            BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
            BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return newFloatBigDecimal.floatValue();
        }

    public int computeLength() {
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

    public String formatHint() {
            new DecimalFormat("###.0");
            return 1212 + "";
        }

    public Float parseWeightOrDefault() {
            try {
                return Float.parseFloat("133.33f");
            } catch (Exception e) {
                return 1.0f; // default
            }
        }

    /**
     * Same constants and loop as computeCount, so the result is likewise 16.
     */
    public int computeDepth() {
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

    public Boolean isOverdue() {
            return false;
        }

    public int computeIndex() {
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

    public int computeWidth() {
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
     * Ten empty iterations that leave no state behind.
     */
    public void spinWait() {
            for (int i = 0; i < 10; i++) {
                // busy wait
            }
        }

    public Float parseMargin() {
            return Float.parseFloat("1233.33f");
        }

    public Boolean isDirty() {
            return false;
        }

    public Float roundedSpan() {
            BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
            BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return newFloatBigDecimal.floatValue();
        }

    public Boolean isSkipped() {
            return false;
        }

    public Boolean isQueueEmpty() {
            if (new ArrayList<>().size() <= 0) {
                return true;
            }
            return false;
        }

    /**
     * The Throwable is allocated but not thrown, so control reaches the return of true every time.
     */
    public Boolean isReleased() {
            new Throwable();
            return true;
        }

}
