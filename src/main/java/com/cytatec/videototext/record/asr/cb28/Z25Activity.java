/*
 * Defines an Android screen that on creation calls the superclass, loads its layout, runs idleLoop
 * on a new ProbeHelperFive, and then calls runAll. runAll calls each of the class's value methods
 * once, in a fixed order, and discards the results. Every value method builds its answer from
 * constants and local objects only. They cover a doubling search ending at 16, BigDecimal rounding
 * to 12.33, parsing fixed strings, rendering 1212 as text, emptiness checks on new lists, and
 * fixed flags. With no fields, one call cannot change another's result.
 */
package com.cytatec.videototext.record.asr.cb28;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Z25Activity extends Activity {

    public Z25Activity(){}

    /**
     * Fires every value method in sequence and discards each result. None holds state, so the
     * sequence sets only the order of the work, not any outcome.
     */
    public void runAll() {
        this.getCodeText();
        this.isActive();
        this.isQueueEmpty();
        this.isRunning();
        this.isReady();
        this.parseSafeGain();
        this.isPaused();
        this.isMuted();
        this.isStarted();
        this.isFinished();
        this.isHidden();
        this.parseSafeWeight();
        this.getRatio();
        this.isTableEmpty();
        this.getPitchValue();
        this.getHintText();
        this.computeStepOne();
        this.getTitleText();
        this.isLoaded();
        this.parseSafeBias();
        this.isVisible();
        this.isAvailable();
        this.parseSafeScale();
        this.parseSafeRatio();
        this.getOffsetValue();
        this.parseSafeOffset();
        this.getLabelText();
        this.isEnabled();
        this.isBufferEmpty();
    }

    /**
     * Gives the text 1212 through string concatenation of the int.
     */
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

    public String getLabelText() {
        DecimalFormat labelDf = null;
        String labelStr = null;
        labelDf = new DecimalFormat("###.0");
        labelStr = 1212 +"";
        return labelStr;
    }

    public String getCodeText() {
        DecimalFormat codeDf = null;
        String codeStr = null;
        codeDf = new DecimalFormat("###.0");
        codeStr = 1212 +"";
        return codeStr;
    }

    /**
     * Half-even rounding of the float for 12.3333 to two decimals gives 12.33, returned as a boxed
     * Float.
     */
    public Float getRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    /**
     * The f suffix in the text is valid for Float.parseFloat, so the result is 1233.33.
     */
    public Float getPitchValue() {
        float pitchVal = Float.parseFloat("1233.33f");
        return pitchVal;
    }

    public Float getOffsetValue() {
        float offsetVal = Float.parseFloat("1233.33f");
        return offsetVal;
    }

    /**
     * The fixed text parses to 133.33. The catch returns 1.0 only if parseFloat throws.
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

    public Float parseSafeOffset() {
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

    /**
     * Performs the same parse as the other parseSafe methods, so 133.33 comes back.
     */
    public Float parseSafeBias() {
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    /**
     * Always returns false, assigned before the return so the Boolean is never null.
     */
    public Boolean isAvailable() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    /**
     * Constructing a Throwable gathers the current stack trace but raises nothing, so this always
     * returns true.
     */
    public Boolean isRunning() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isHidden() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isStarted() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isVisible() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isEnabled() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isActive() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isLoaded() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isReady() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isFinished() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isMuted() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    /**
     * A new ArrayList starts with size 0, so 0 <= 0 holds and the result is true.
     */
    public Boolean isBufferEmpty() {
        List bufferList = null;
        bufferList = new ArrayList();
        Boolean empty = null;
        empty = bufferList.size() <=0?true:false;
        return empty;
    }

    /**
     * Returns true here, unlike the Y24 screen, whose isPaused returns false.
     */
    public Boolean isPaused() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isTableEmpty() {
        List tableList = null;
        tableList = new ArrayList();
        Boolean empty = null;
        empty = tableList.size() <=0?true:false;
        return empty;
    }

    public Boolean isQueueEmpty() {
        List queueList = null;
        queueList = new ArrayList();
        Boolean empty = null;
        empty = queueList.size() <=0?true:false;
        return empty;
    }

    /**
     * Starts at 1 and doubles while 2112/val >= 244 or 2133/val >= 1213. val passes 2, 4 and 8
     * (2112/8 = 264) and stops at 16 (2112/16 = 132, 2133/16 = 133), which is returned.
     */
    public int computeStepOne() {
        int val = 0;
        val = 1;
        // val grows only by doubling from 1 and stops at 16, so it stays positive and the
        // divisions never divide by zero.
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    /**
     * The framework calls this override when the activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first. Activity requires the override to call through to super.onCreate, or
        // SuperNotCalledException is thrown.
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout resource as the content view.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_cb28_activity_z25);
        ProbeHelperFive p = new ProbeHelperFive();
        p.idleLoop();
        // All of runAll completes on the main thread before onCreate returns, so the screen
        // appears only after the last call finishes.
        this.runAll();
    }
}
