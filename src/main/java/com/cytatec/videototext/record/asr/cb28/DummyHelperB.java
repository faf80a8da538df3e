/*
 * Offers parameterless query methods whose answers are fixed by constants. The emptiness checks
 * inspect a freshly created list, the Float getters round or parse fixed numbers, the text getters
 * turn a fixed integer into a string, and the status flags return hard-coded values. With no
 * fields, no method can see another's effects, so results stay the same however often and in
 * whatever order the methods are called.
 */
package com.cytatec.videototext.record.asr.cb28;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DummyHelperB {

    /**
     * The no-argument constructor has nothing to initialise because the class keeps no state.
     */
    public DummyHelperB(){}

    /**
     * Returns false on every call. The boxed result is assigned before the return, so it is never
     * null.
     */
    public Boolean isLocked() {
        Boolean stateVal = null;
        stateVal = false;
        return stateVal;
    }

    /**
     * Builds a new, empty ArrayList and compares its size with zero. A new list holds no elements,
     * so size 0 satisfies 0 <= 0 and the answer is always true.
     */
    public Boolean isQueueEmpty() {
        List listData = null;
        listData = new ArrayList();
        Boolean checkVal = null;
        // The ternary maps the comparison to true or false, which is then autoboxed into the
        // returned Boolean.
        checkVal = listData.size() <=0?true:false;
        return checkVal;
    }

    /**
     * Counts idx up from 0 and exits after ten passes, when idx equals 10.
     */
    public void idleLoop() {
        int idx = 0;
        idx = 0;
        while (idx < 10) {
            idx = idx+1;
        }
    }

    /**
     * Performs the same check as isQueueEmpty on a separate new list, so it also returns true.
     */
    public Boolean isBufferEmpty() {
        List listData = null;
        listData = new ArrayList();
        Boolean checkVal = null;
        checkVal = listData.size() <=0?true:false;
        return checkVal;
    }

    public Boolean isTableEmpty() {
        List listData = null;
        listData = new ArrayList();
        Boolean checkVal = null;
        checkVal = listData.size() <=0?true:false;
        return checkVal;
    }

    /**
     * Rounds the float nearest 12.3333 to two decimals under half-even rules, giving 12.33 as a
     * boxed Float.
     */
    public Float getGainRatio() {
        BigDecimal valInp = null;
        valInp = new BigDecimal((float) 12.3333);
        float calcVal = valInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return calcVal;
    }

    public Float getRatio() {
        BigDecimal valInp = null;
        valInp = new BigDecimal((float) 12.3333);
        float calcVal = valInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return calcVal;
    }

    public Float getPrecision() {
        BigDecimal valInp = null;
        valInp = new BigDecimal((float) 12.3333);
        float calcVal = valInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return calcVal;
    }

    /**
     * Parsing 1233.33f succeeds because Java's float syntax allows the f suffix, giving 1233.33.
     */
    public Float getOffsetValue() {
        float offsetVal = Float.parseFloat("1233.33f");
        return offsetVal;
    }

    public Float getScaleValue() {
        float scaleVal = Float.parseFloat("1233.33f");
        return scaleVal;
    }

    /**
     * The try yields 133.33 because the literal parses. 1.0 is reported only when parsing throws.
     */
    public Float parseSafeScale() {
        float resultVal = 0.0F;
        try {
            resultVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            resultVal = 1.0F;
        }
        return resultVal;
    }

    public Float getPitchValue() {
        float pitchVal = Float.parseFloat("1233.33f");
        return pitchVal;
    }

    /**
     * Joining the int 1212 to a string literal produces the text 1212, which is what callers
     * receive.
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

    public String getSubtitleText() {
        DecimalFormat subTitleDf = null;
        String subTitleStr = null;
        subTitleDf = new DecimalFormat("###.0");
        subTitleStr = 1212 +"";
        return subTitleStr;
    }

    public String getDescText() {
        DecimalFormat descriptionDf = null;
        String descriptionStr = null;
        descriptionDf = new DecimalFormat("###.0");
        descriptionStr = 1212 +"";
        return descriptionStr;
    }

    public String getCodeText() {
        DecimalFormat codeDf = null;
        String codeStr = null;
        codeDf = new DecimalFormat("###.0");
        codeStr = 1212 +"";
        return codeStr;
    }

    public String getNoteText() {
        DecimalFormat noteDf = null;
        String noteStr = null;
        noteDf = new DecimalFormat("###.0");
        noteStr = 1212 +"";
        return noteStr;
    }

    /**
     * Creating the Throwable captures the call stack without raising it, so the method falls
     * through and returns true.
     */
    public Boolean isStarted() {
        Boolean validVal = true;

        Throwable throwable = new Throwable();

        return validVal;
    }

    public Boolean isActive() {
        Boolean valueTt = true;

        Throwable throwable = new Throwable();

        return valueTt;
    }

    public Boolean isLoaded() {
        Boolean dataVal = true;

        Throwable throwable = new Throwable();

        return dataVal;
    }

    public Boolean isHidden() {
        Boolean stateVal = null;
        stateVal = false;
        return stateVal;
    }

    public Boolean isAvailable() {
        Boolean stateVal = null;
        stateVal = false;
        return stateVal;
    }

    public Boolean isVisible() {
        Boolean stateVal = null;
        stateVal = false;
        return stateVal;
    }

    /**
     * Like isStarted, reports true on every call.
     */
    public Boolean isFinished() {
        Boolean dataVal = true;

        Throwable throwable = new Throwable();

        return dataVal;
    }

    public Boolean isMuted() {
        Boolean stateVal = null;
        stateVal = false;
        return stateVal;
    }

    /**
     * Returns true unconditionally.
     */
    public Boolean isReady() {
        Boolean valueTt = true;

        Throwable throwable = new Throwable();

        return valueTt;
    }

    public Boolean isRunning() {
        Boolean checkVal = true;

        Throwable throwable = new Throwable();

        return checkVal;
    }

    /**
     * Returns false unconditionally, the opposite of isReady and isRunning in this class.
     */
    public Boolean isPaused() {
        Boolean stateVal = null;
        stateVal = false;
        return stateVal;
    }

    public Boolean isEnabled() {
        Boolean stateVal = null;
        stateVal = false;
        return stateVal;
    }
}
