/*
 * Returns fixed sample values of several kinds: floats rounded to two places, numeric text, an
 * integer reached by doubling, constant flags and floats parsed from literal strings. No method
 * takes an argument, reads a field or calls another, so calls can come in any order and each one
 * returns the same value every time.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SampleValuesPrimary {
    /**
     * Runs ten iterations with an empty body and changes no state.
     */
    public void idleLoop(){
        for (int i = 0; i < 10; i++) {
        }

    }
    /**
     * The float 12.3333f rounds at two places to 12.33. The dropped digit is 3, far from a tie, so
     * HALF_EVEN gives the same result as any other rounding mode.
     */
    public Float roundedScore() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public Float roundedOffset() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public Float roundedWeight() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public Float roundedRatio() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    public Float roundedMeasure() {return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();}
    /**
     * String concatenation turns the int 1212 into the text "1212", which has no decimal point.
     */
    public String formatPlainDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatZeroDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatFixedDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    public String formatSingleDecimal() {DecimalFormat df = new DecimalFormat("###.0");return "" + 1212;}
    /**
     * Integer division decides when the loop stops. At 1 the first test holds (2133 >= 1213). At
     * 2, 4 and 8 the second test holds (1056, 528 and 264 are all >= 244). At 16 the quotients 133
     * and 132 both fall short, so 16 is returned.
     */
    public int findStepSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findBufferSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findScaleFactor() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public int findWindowSize() {int value = 1;while (2133 / value >= 1213 || 2112 / value >= 244) {value = value * 2;}return value;}
    public Boolean isDisabled() {
        return false;
    }
    public Boolean isHidden() {
        return false;
    }
    public Boolean isInactive() {
        return false;
    }
    public Boolean hasNoEntries() {
        // A newly created ArrayList has size 0, so the test is true on every call.
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Boolean isListEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Boolean isQueueEmpty() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Float parsedBitrate() {
        // Float.parseFloat accepts the trailing f suffix and returns 1233.33. There is no catch
        // here, so an unparsable string would throw NumberFormatException to the caller.
        return Float.parseFloat("1233.33f");
    }
    public Float parsedChunkSize() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedFrameRate() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedSampleRate() {
        // Parsing succeeds with 133.33, so the fallback value 1 is returned only if parsing
        // throws.
        try {return Float.parseFloat("133.33f");} catch (Exception e)
        {return 1f;}
    }
    public Float parsedGainLevel() {
        try {return Float.parseFloat("133.33f");} catch (Exception e)
    {return 1f;}
    }
    public Float parsedVolume() {
        try {return Float.parseFloat("133.33f");} catch (Exception e)
    {return 1f;}
    }
    public Boolean isMarkedFlag() {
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
    public Boolean isTraced() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    /**
     * Creating the Throwable records a stack trace, but nothing throws it, so the method returns
     * true.
     */
    public Boolean isRecordedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }

}
