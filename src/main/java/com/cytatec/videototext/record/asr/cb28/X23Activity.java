/*
 * Defines an Android screen that, when created, inflates its layout, calls idleLoop on a new
 * ProbeHelperThree and then calls runAll. runAll invokes each of the class's value methods once in
 * a fixed order and discards what they return. Those methods keep no fields and read no activity
 * state. They cover a doubling search returning 16, BigDecimal rounding to 12.33, fixed-string
 * float parsing, a fixed number as text, and hard-coded flags. Because nothing is shared, the
 * order inside runAll affects no result; only the order in onCreate matters, where super.onCreate
 * comes first.
 */
package com.cytatec.videototext.record.asr.cb28;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class X23Activity extends Activity {

    /**
     * No fields exist, so the constructor has nothing to initialise.
     */
    public X23Activity(){}

    /**
     * Doubling from 1 stops at 16, the first power of two for which 2112/val falls below 244
     * (2112/16 = 132). The test 2133/val >= 1213 holds only for val = 1.
     */
    public int computeStepOne() {
        int val = 0;
        val = 1;
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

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
     * Runs the same search again and returns 16.
     */
    public int computeStepFive() {
        int val = 0;
        val = 1;
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    public int computeStepSix() {
        int val = 0;
        val = 1;
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    public int computeStepSeven() {
        int val = 0;
        val = 1;
        while (2112/val >= 244 || 2133/val >= 1213) {
            val = val*2;
        }
        return val;
    }

    /**
     * Takes the BigDecimal of the float nearest 12.3333 and rounds it half-even to two decimals,
     * giving 12.33.
     */
    public Float getRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    /**
     * Float.parseFloat tolerates the f suffix, so this returns 1233.33.
     */
    public Float getScaleValue() {
        float scaleVal = Float.parseFloat("1233.33f");
        return scaleVal;
    }

    /**
     * Checks a new empty list, so size 0 passes the <= 0 test and the result is always true.
     */
    public Boolean isBufferEmpty() {
        List bufferList = null;
        bufferList = new ArrayList();
        Boolean empty = null;
        empty = bufferList.size() <=0?true:false;
        return empty;
    }

    /**
     * Returns a hard-coded false, boxed on return.
     */
    public Boolean isMuted() {
        Boolean flag = false;
        return flag;
    }

    public Boolean isQueueEmpty() {
        List queueList = null;
        queueList = new ArrayList();
        Boolean isEmpty = null;
        isEmpty = queueList.size() <=0?true:false;
        return isEmpty;
    }

    public Boolean isTableEmpty() {
        List tableList = null;
        tableList = new ArrayList();
        Boolean isEmpty = null;
        isEmpty = tableList.size() <=0?true:false;
        return isEmpty;
    }

    /**
     * Builds a Throwable, which only records the stack, then returns true.
     */
    public Boolean isStarted() {
        Boolean flag = true;

        Throwable throwable = new Throwable();

        return flag;
    }

    public Boolean isAvailable() {
        Boolean flag = false;
        return flag;
    }

    public Boolean isPaused() {
        Boolean flag = true;

        Throwable throwable = new Throwable();

        return flag;
    }

    public Boolean isEnabled() {
        Boolean flag = false;
        return flag;
    }

    public Boolean isFinished() {
        Boolean flag = true;

        Throwable throwable = new Throwable();

        return flag;
    }

    public Boolean isActive() {
        Boolean flag = true;

        Throwable throwable = new Throwable();

        return flag;
    }

    public Boolean isReady() {
        Boolean flag = true;

        Throwable throwable = new Throwable();

        return flag;
    }

    public Boolean isHidden() {
        Boolean flag = false;
        return flag;
    }

    public Boolean isRunning() {
        Boolean flag = true;

        Throwable throwable = new Throwable();

        return flag;
    }

    /**
     * Converting the int 1212 through concatenation yields the text 1212.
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
        DecimalFormat subtitleDf = null;
        String subtitleStr = null;
        subtitleDf = new DecimalFormat("###.0");
        subtitleStr = 1212 +"";
        return subtitleStr;
    }

    public String getCodeText() {
        DecimalFormat codeDf = null;
        String codeStr = null;
        codeDf = new DecimalFormat("###.0");
        codeStr = 1212 +"";
        return codeStr;
    }

    /**
     * Parses fixed text to 133.33. The catch would give 1.0 only if parsing threw.
     */
    public Float parseSafeRatio() {
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    public Float parseSafeScale() {
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    /**
     * Calls every value method of this class in a fixed sequence and ignores each return value.
     * None of them reads or writes instance state, so swapping the order changes nothing. The work
     * ends when the last call, getScaleValue, returns.
     */
    public void runAll() {
        this.getRatio();
        this.computeStepOne();
        this.computeStepTwo();
        this.isStarted();
        this.getLabelText();
        this.isMuted();
        this.isPaused();
        this.isFinished();
        this.computeStepThree();
        this.computeStepFour();
        this.isBufferEmpty();
        this.isActive();
        this.isReady();
        this.isQueueEmpty();
        this.parseSafeRatio();
        this.getHintText();
        this.parseSafeScale();
        this.isRunning();
        this.isAvailable();
        this.getTitleText();
        this.getSubtitleText();
        this.computeStepFive();
        this.isEnabled();
        this.isTableEmpty();
        this.getCodeText();
        this.isHidden();
        this.computeStepSix();
        this.computeStepSeven();
        this.getScaleValue();
    }

    /**
     * Runs once, when the system creates the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView. Activity requires an override of onCreate to call
        // through to the superclass, or the framework throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Inflates the layout resource generated into R for this screen and makes it the
        // activity's content.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_cb28_activity_x23);
        ProbeHelperThree p = new ProbeHelperThree();
        p.idleLoop();
        // Runs on the main thread inside onCreate, so the screen is not shown until runAll
        // returns.
        this.runAll();
    }
}
