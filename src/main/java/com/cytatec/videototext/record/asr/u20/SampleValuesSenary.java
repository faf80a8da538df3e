/*
 * Returns fixed sample values of several types: floats rounded to two decimal places, the text
 * "1212", an integer found by a doubling loop, constant booleans and floats parsed from literal
 * strings. Nothing in the class holds state or takes input, and no method calls another, so the
 * results are the same in any call order.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SampleValuesSenary {
    /**
     * Loops ten times with an empty body; no state changes.
     */
    public void idleLoop(){
        for (int i = 0; i < 10; i++) {
        }

    }
    /**
     * Produces "1212" by concatenating the int literal onto text.
     */
    public String formatPlainDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatFixedDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatTimeStamp() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    /**
     * The float nearest 12.3333 becomes 12.33 after HALF_EVEN rounding at scale 2. The next digit,
     * 3, is below 5, so no tie arises.
     */
    public Float roundedWeight() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public String formatLabelText() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public Float roundedScore() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public Float roundedOffset() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public String formatZeroDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    /**
     * Integer division keeps the loop going through 1, 2, 4 and 8, because at 8 the quotient
     * 2112/8 = 264 is still >= 244. At 16, 133 < 1213 and 132 < 244, so 16 is returned.
     */
    public int findStepSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findBufferSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findScaleFactor() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    /**
     * Constant false.
     */
    public Boolean isHidden() {
        return false;
    }
    public Boolean isInactive() {
        return false;
    }
    public Boolean isDisabled() {
        return false;
    }
    /**
     * A new ArrayList reports size 0, so the condition is true.
     */
    public Boolean isListEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Boolean hasNoEntries() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    /**
     * Yields 1233.33, since parseFloat allows the trailing f. With no catch, a malformed value
     * would throw NumberFormatException.
     */
    public Float parsedBitrate() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedFrameRate() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedChunkSize() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedSampleCount() {
        return Float.parseFloat("1233.33f");
    }
    /**
     * Yields 133.33; the catch returns 1 only if the parse throws.
     */
    public Float parsedSampleRate() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }
    public Float parsedVolume() {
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
    public Boolean isMarked() {
        // Building the Throwable records the stack but does not throw it, so true is returned.
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isLocked() {
        return false;
    }
    /**
     * Returns false.
     */
    public Boolean isMuted() {
        return false;
    }
    public Boolean isQueueEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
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
    /**
     * Returns true whatever the call order.
     */
    public Boolean isRecordedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
}
