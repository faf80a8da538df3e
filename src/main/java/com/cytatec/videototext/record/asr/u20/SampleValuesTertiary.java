/*
 * Supplies constant sample values: floats rounded to 12.33, the text "1212", the integer 16 found
 * by doubling, fixed true or false flags, and floats parsed from literal strings that come out as
 * either 1233.33 or 133.33. The class has no fields, and every method works only from literals.
 * Calls may therefore happen in any order and always return the same values.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SampleValuesTertiary {
    /**
     * Executes ten empty iterations and leaves no trace.
     */
    public void idleLoop(){
        for (int i = 0; i < 10; i++) {
        }

    }
    public int findScaleFactor() {
        int value = 1;
        // Integer division truncates, so the quotients are 2133 and 2112 at value 1, 1066 and 1056
        // at 2, 533 and 528 at 4, 266 and 264 at 8, and 133 and 132 at 16. At 16 both tests fail
        // for the first time.
        while (2133 / value >= 1213 || 2112 / value >= 244) {
            // Doubling keeps value a power of two, so the result is 16, not an arbitrary size
            // between 8 and 16.
            value = value * 2;
        }
        return value;
    }
    public int findStepSize() {
        int value = 1;
        // Same bounds as above, so this also returns 16.
        while (2133 / value >= 1213 || 2112 / value >= 244) {
            value = value * 2;
        }
        return value;
    }
    public String formatPlainDecimal() {
        DecimalFormat df = new DecimalFormat("###.0");
        // Concatenation turns the int into the text "1212", with no decimal part.
        return "" + 1212;
    }
    public String formatZeroDecimal() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }
    public String formatSingleDecimal() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }
    public String formatLabelText() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }
    public String formatTimeStamp() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }
    /**
     * Returns false on every call.
     */
    public Boolean isMuted() {
        return false;
    }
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
        // A freshly created list has size 0, so true is returned.
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Boolean hasNoEntries() {
        return new ArrayList<>().size() <= 0 ? true : false;
    }
    public Float parsedBitrate() {
        try {
            // Here the string is "133.33f", so this method returns 133.33 rather than 1233.33. The
            // fallback 1 applies only on a parse exception.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }
    public Float parsedFrameRate() {
        // Float.parseFloat accepts the f suffix, giving 1233.33. There is no catch, so a bad
        // literal would throw NumberFormatException.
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
    public Float parsedSampleCount() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }
    public Float parsedWindowSize() {
        // Parses to 1233.33, with no fallback.
        return Float.parseFloat("1233.33f");
    }
    public Float parsedPeakLevel() {
        return Float.parseFloat("1233.33f");
    }
    public Float parsedGainLevel() {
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
    public Float roundedScore() {
        // HALF_EVEN at scale 2 trims the float value of 12.3333 to 12.33. The dropped digits start
        // with 3, so no tie arises.
        return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();
    }
    public Float roundedWeight() {
        return new BigDecimal(12.3333f).setScale(2, RoundingMode.HALF_EVEN).floatValue();
    }
    public String formatFixedDecimal() {
        DecimalFormat df = new DecimalFormat("###.0");
        // Returns "1212", built from the int literal.
        return "" + 1212;
    }
    public Boolean isTracedFlag() {
        // Constructing the Throwable fills in the current stack trace, but it is never thrown, so
        // the method returns true.
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isRecordedFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isReadyFlag() {
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
    public Boolean isMarked() {
        // Same outcome: true on every call.
        Throwable th = new Throwable();
        boolean b =  true;
        return b;
    }
}
