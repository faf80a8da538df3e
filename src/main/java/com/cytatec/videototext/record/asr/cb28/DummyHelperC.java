/*
 * Supplies parameterless methods that return fixed values, with no fields and so nothing shared
 * between calls. They cover a doubling search that always settles at 16 and BigDecimal rounding of
 * a fixed decimal to 12.33. Others parse fixed numeric strings or render a fixed integer as text.
 * The rest are emptiness checks on newly created lists, which always answer true, and status flags
 * hard-coded to true or false. Any call order gives the same results.
 */
package com.cytatec.videototext.record.asr.cb28;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DummyHelperC {

    public DummyHelperC(){}

    /**
     * Starts at 1 and doubles while 2112/val is at least 244 or 2133/val is at least 1213. The
     * sequence 1, 2, 4, 8, 16 stops at 16, where 2112/16 = 132 and 2133/16 = 133 both fall short,
     * so 16 is returned.
     */
    public int computeStepOne() {
        int val = 0;
        val = 1;
        // val starts at 1 and only doubles, so it stays positive here and neither division can
        // divide by zero.
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    /**
     * Repeats computeStepOne's search and also returns 16.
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
     * Converts the float for 12.3333 to an exact BigDecimal and sets scale 2 with half-even
     * rounding. It hands back 12.33 as a float.
     */
    public Float getRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    public Float getGainRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    /**
     * Float.parseFloat accepts the trailing f in the text, so the result is 1233.33.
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
     * Returns 133.33 because the fixed text parses. The catch substitutes 1.0 only when parseFloat
     * throws.
     */
    public Float parseSafeScale() {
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

    public Float parseSafeGain() {
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    public Float getPitchValue() {
        float pitchVal = Float.parseFloat("1233.33f");
        return pitchVal;
    }

    public Float getPrecision() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    /**
     * The concatenation turns 1212 into the string 1212, which is returned as it is.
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

    public String getTitleText() {
        DecimalFormat titleDf = null;
        String titleStr = null;
        titleDf = new DecimalFormat("###.0");
        titleStr = 1212 +"";
        return titleStr;
    }

    public String getCodeText() {
        DecimalFormat codeDf = null;
        String codeStr = null;
        codeDf = new DecimalFormat("###.0");
        codeStr = 1212 +"";
        return codeStr;
    }

    /**
     * Loops exactly ten times, ending with idx at 10, and produces no value.
     */
    public void idleLoop() {
        int idx = 0;
        idx = 0;
        while (idx < 10) {
            idx = idx+1;
        }
    }

    /**
     * Returns true on every call. Building a Throwable fills in its stack trace but does not raise
     * it.
     */
    public Boolean isStarted() {
        Boolean varVal = true;

        Throwable throwable = new Throwable();

        return varVal;
    }

    public Boolean isAvailable() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isActive() {
        Boolean varVal = true;

        Throwable throwable = new Throwable();

        return varVal;
    }

    public Boolean isEnabled() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    /**
     * Returns true, unlike DummyHelperB's isVisible, which returns false.
     */
    public Boolean isVisible() {
        Boolean varVal = true;

        Throwable throwable = new Throwable();

        return varVal;
    }

    public Boolean isMuted() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isReady() {
        Boolean varVal = true;

        Throwable throwable = new Throwable();

        return varVal;
    }

    public Boolean isPaused() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isHidden() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    /**
     * A fresh ArrayList has size 0, so the <= 0 test passes and the method returns true.
     */
    public Boolean isQueueEmpty() {
        List listVal = null;
        listVal = new ArrayList();
        Boolean checkVal = null;
        checkVal = listVal.size() <=0?true:false;
        return checkVal;
    }

    public Boolean isRunning() {
        Boolean varVal = true;

        Throwable throwable = new Throwable();

        return varVal;
    }

    public Boolean isBufferEmpty() {
        List listVal = null;
        listVal = new ArrayList();
        Boolean checkVal = null;
        checkVal = listVal.size() <=0?true:false;
        return checkVal;
    }

    /**
     * Checks another freshly built list, so it also always returns true.
     */
    public Boolean isTableEmpty() {
        List listVal = null;
        listVal = new ArrayList();
        Boolean checkVal = null;
        checkVal = listVal.size() <=0?true:false;
        return checkVal;
    }
}
