/*
 * Serves fixed sample values: rounded floats equal to 12.33, the numeric text "1212", the integer
 * 16 from a doubling search, constant booleans and floats parsed from literal strings. Methods
 * share no state, take no input and call nothing else in the class, so any order of calls gives
 * the same values.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SampleValuesSecondary {
    /**
     * Ten empty loop passes, leaving nothing changed.
     */
    public void idleLoop(){
        for (int i = 0; i < 10; i++) {
        }

    }
    /**
     * The nearest float to 12.3333 is rounded half-even to two places, giving 12.33.
     */
    public Float roundedScore() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    /**
     * The text "1212" comes from string concatenation with an int.
     */
    public String formatZeroDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public Float roundedOffset() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    /**
     * The loop doubles value until both integer quotients drop below their bounds. At 16 they are
     * 133 (< 1213) and 132 (< 244), while at 8 the second is still 264, so the result is 16.
     */
    public int findScaleFactor() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public String formatPlainDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public int findStepSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public Float roundedWeight() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public Float roundedRatio() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public String formatFixedDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatSingleDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public Float roundedMeasure() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    /**
     * The size of a new ArrayList is 0, so the expression evaluates to true.
     */
    public Boolean isListEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Boolean isQueueEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Boolean hasNoEntries() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    /**
     * Float.parseFloat accepts the f suffix, giving 1233.33; a parse error would propagate to the
     * caller.
     */
    public Float parsedBitrate() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedFrameRate() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedSampleCount() {
        // The successful parse returns 133.33; 1 is only the fallback when parsing throws.
        try {return Float.parseFloat("133.33f");} catch (Exception e)
    {return 1f;}
    }
    public Float parsedSampleRate() {
        try {return Float.parseFloat("133.33f");} catch (Exception e)
    {return 1f;}
    }
    public Float parsedGainLevel() {
        try {return Float.parseFloat("133.33f");} catch (Exception e)
    {return 1f;}
    }
    /**
     * Constructing a Throwable fills in a stack trace, but it is not thrown, so true is returned.
     */
    public Boolean isTracedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isMarked() {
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
    /**
     * Returns false on every call.
     */
    public Boolean isHidden() {
        return false;
    }
    public Boolean isDisabled() {
        return false;
    }
    public Boolean isInactive() {
        return false;
    }
    public Boolean isLocked() {
        return false;
    }
    /**
     * Returns "1212" on every call, with no fraction digit.
     */
    public String formatLabelText() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }
    public Float roundedPeak() {
        // Trims 12.3333f to scale 2 with HALF_EVEN, giving 12.33.
        return new BigDecimal(12.3333f).setScale(2,
                RoundingMode.HALF_EVEN).floatValue();
    }
    public Float roundedAverage() {
        return new BigDecimal(12.3333f).setScale(2,
                RoundingMode.HALF_EVEN).floatValue();
    }


}
