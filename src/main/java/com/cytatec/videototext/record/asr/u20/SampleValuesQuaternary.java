/*
 * Hands back constant sample values: two-place rounded floats, fixed numeric text, a power of two
 * found by a doubling loop, fixed true or false flags and floats parsed from text. The class has
 * no fields and its methods do not call one another, so there is no shared state and no required
 * call order, and repeated calls give identical results.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SampleValuesQuaternary {
    /**
     * Iterates ten times with an empty body; nothing is stored or returned.
     */
    public void idleLoop(){
        for (int i = 0; i < 10; i++) {
        }

    }
    /**
     * Returns "1212", built from an int literal, so the text carries no fraction digit.
     */
    public String formatPlainDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatLabelText() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatTimeStamp() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatFixedDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatZeroDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    /**
     * Scaling 12.3333f to two places under HALF_EVEN gives 12.33, which is returned as the nearest
     * float.
     */
    public Float roundedScore() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public String formatSingleDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public Float roundedWeight() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    /**
     * The loop stops at the first power of two where 2133/value < 1213 and 2112/value < 244 both
     * hold. At 8, 2112/8 is still 264, while at 16 it is 132, so the result is 16.
     */
    public int findWindowSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public String formatUnitText() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public int findScaleFactor() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findStepSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findBufferSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findPeakWindow() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    /**
     * The size of a new, empty list is 0, which makes the comparison true.
     */
    public Boolean hasNoEntries() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Boolean isQueueEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    /**
     * Always false; the boxed Boolean is never null.
     */
    public Boolean isDisabled() {
        return false;
    }
    public Boolean isHidden() {
        return false;
    }
    public Boolean isInactive() {
        return false;
    }
    public Boolean isLocked() {
        return false;
    }
    public Boolean isListEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    /**
     * "133.33f" parses to 133.33 with its suffix included, so the catch returns 1 only when
     * parsing fails.
     */
    public Float parsedSampleRate() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }
    public Float parsedGainLevel() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }
    /**
     * Unlike the parsers wrapped in try, this one lets NumberFormatException escape. The literal
     * parses to 1233.33.
     */
    public Float parsedBitrate() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedChunkSize() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedVolume() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }
    public Boolean isMarked() {
        // Constructing the Throwable only records the call stack; the method still returns true.
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isTracedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isReadyFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isRecordedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
}
