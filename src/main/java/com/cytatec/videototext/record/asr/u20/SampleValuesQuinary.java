/*
 * Produces constant sample numbers and flags: floats rounded to hundredths, the text "1212", an
 * integer found by repeated doubling, booleans and floats parsed from literal strings. Each method
 * builds its value from literals alone, with no fields or parameters. The methods do not depend on
 * each other and can be called in any order with identical results.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SampleValuesQuinary {
    /**
     * Spins through ten empty iterations; no result and no side effect.
     */
    public void idleLoop(){
        for (int i = 0; i < 10; i++) {
        }

    }
    /**
     * new BigDecimal(float) widens the float to double and keeps its exact binary value, which is
     * within a millionth of 12.3333. HALF_EVEN at scale 2 then trims it to 12.33.
     */
    public Float roundedScore() {return new BigDecimal(12.3333f).setScale(2,
            RoundingMode.HALF_EVEN).floatValue();}
    public Float roundedOffset() {return new BigDecimal(12.3333f).setScale(2,
            RoundingMode.HALF_EVEN).floatValue();}
    public Float roundedWeight() {return new BigDecimal(12.3333f).setScale(2,
            RoundingMode.HALF_EVEN).floatValue();}
    /**
     * "133.33f" is valid input for Float.parseFloat, so 133.33 is returned; the value 1 comes back
     * only on an exception.
     */
    public Float parsedAverage() {try {return Float.parseFloat("133.33f");} catch (Exception e)
    {return 1f;}}
    /**
     * Returns the text "1212" from concatenating an int.
     */
    public String formatPlainDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatZeroDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    /**
     * Doubling from 1 gives 2, 4, 8 and then 16. Only at 16 are 2133/16 = 133 below 1213 and
     * 2112/16 = 132 below 244, so the method returns 16.
     */
    public int findScaleFactor() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findStepSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findBufferSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findWindowSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findPeakWindow() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    /**
     * Constant false.
     */
    public Boolean isHidden() {
        return false;
    }
    public Boolean isDisabled() {
        return false;
    }
    /**
     * A new list is empty (size 0), so this always returns true.
     */
    public Boolean isListEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Boolean hasNoEntries() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    /**
     * Parses to 1233.33; the trailing f is accepted as a float suffix.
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
     * No fallback here: the literal yields 1233.33, and a malformed one would throw
     * NumberFormatException.
     */
    public Float parsedVolume() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedSampleCount() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedPeakLevel() {
        return Float.parseFloat("1233.33f");
    }
    /**
     * The Throwable is built, capturing a stack trace, and is not thrown, so true is returned.
     */
    public Boolean isQueuedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isSyncedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isMarked() {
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
    public Boolean isPendingFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    /**
     * Same fixed result, true.
     */
    public Boolean isRecordedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
}
