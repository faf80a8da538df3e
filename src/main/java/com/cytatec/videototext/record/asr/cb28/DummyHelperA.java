/*
 * Holds a set of parameterless methods with no fields, so each call builds its answer from
 * constants alone and returns the same value every time. The integer methods double a counter
 * until a division test fails. The Float methods either round a fixed decimal through BigDecimal
 * or parse a fixed numeric string. The String methods turn a fixed integer into text, and the
 * Boolean methods return a hard-coded flag. Calls may come in any order without changing any
 * result.
 */
package com.cytatec.videototext.record.asr.cb28;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DummyHelperA {

    /**
     * No fields exist, so the constructor has nothing to set up and an instance is ready for any
     * method at once.
     */
    public DummyHelperA(){}

    /**
     * Doubles val from 1 while 2112/val is at least 244 or 2133/val is at least 1213. With integer
     * division the first test holds at 1, 2, 4 and 8 (2112/8 = 264) and fails at 16 (2112/16 =
     * 132, 2133/16 = 133), so the result is always 16.
     */
    public int computeStepOne() {
        int val = 0;
        val = 1;
        // The second test holds only at val = 1, since 2133/2 = 1066 is already under 1213, so the
        // first test alone decides where the loop stops. val only doubles from 1, so it stays
        // positive and neither division can divide by zero.
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    /**
     * Runs the same doubling search as computeStepOne, so it also ends at 16.
     */
    public int computeStepTwo() {
        int val = 0;
        val = 1;
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    public int computeStepThree() {
        int val = 0;
        val = 1;
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    public int computeStepFour() {
        int val = 0;
        val = 1;
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    /**
     * Widens the float literal to its exact binary value near 12.3333 and rounds it to two decimal
     * places with half-even rounding, giving 12.33. That value is converted back to a float and
     * boxed on return.
     */
    public Float getRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        // Half-even rounding differs from half-up only at an exact tie in the third decimal. Here
        // the third decimal is 3, so the value simply rounds down.
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    /**
     * Float.parseFloat accepts a trailing f type suffix, so the text parses to 1233.33 instead of
     * throwing.
     */
    public Float getScaleValue() {
        float scaleVal = Float.parseFloat("1233.33f");
        return scaleVal;
    }

    public Float getOffsetValue() {
        float offsetVal = Float.parseFloat("1233.33f");
        return offsetVal;
    }

    /**
     * The fixed text is valid float syntax, so the try block yields 133.33. The fallback of 1.0 is
     * reached only if parseFloat throws, for example a NumberFormatException on malformed text.
     */
    public Float parseSafeScale() {
        // The starting 0.0 is overwritten on both the normal path and the catch path before the
        // return.
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    public Float parseSafeRatio() {
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    public Float parseSafeWeight() {
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    public Float parseSafeOffset() {
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    /**
     * Gives the same 12.33 as getRatio through the same BigDecimal rounding.
     */
    public Float getShiftRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    public Float getGainValue() {
        float gainVal = Float.parseFloat("1233.33f");
        return gainVal;
    }

    public Float getGainRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    public Float getWeightRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    public Float getBiasRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    public Float getPrecision() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    public Float getPitchValue() {
        float pitchVal = Float.parseFloat("1233.33f");
        return pitchVal;
    }

    /**
     * The returned text comes from string concatenation of the int 1212, which gives 1212 with no
     * decimal part.
     */
    public String getLabelText() {
        DecimalFormat labelDf = null;
        String labelStr = null;
        labelDf = new DecimalFormat("###.0");
        labelStr = 1212 +"";
        return labelStr;
    }

    public String getHintText() {
        DecimalFormat hintDf = null;
        String hintStr = null;
        hintDf = new DecimalFormat("###.0");
        hintStr = 1212 +"";
        return hintStr;
    }

    public String getCodeText() {
        DecimalFormat codeDf = null;
        String codeStr = null;
        codeDf = new DecimalFormat("###.0");
        codeStr = 1212 +"";
        return codeStr;
    }

    /**
     * Always answers false. The local is assigned before the return, so the boxed Boolean is never
     * null.
     */
    public Boolean isAvailable() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isEnabled() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    /**
     * Returns true on every call. Constructing a Throwable records a stack trace but throws
     * nothing, so control always reaches the return.
     */
    public Boolean isActive() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isMuted() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isHidden() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isRunning() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isStarted() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    /**
     * Runs ten iterations, raising idx from 0 to 10, and produces no value.
     */
    public void idleLoop() {
        int idx = 0;
        idx = 0;
        while (idx < 10) {
            idx = idx+1;
        }
    }

    public Boolean isPaused() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    /**
     * Like isActive, reports true without looking at any state.
     */
    public Boolean isReady() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }
}
