/*
 * Defines an Android screen whose onCreate calls the superclass, sets its layout, has a
 * ProbeHelperFour run idleLoop, and then calls runAll. runAll invokes each of the class's value
 * methods once and throws the results away. The methods use only constants and local objects. They
 * cover a doubling search ending at 16, rounding a fixed decimal to 12.33, parsing fixed strings
 * such as 1233.33f, turning 1212 into text, checking freshly made lists for emptiness, and
 * returning fixed flags. No method touches a field, so the calls are independent of one another.
 */
package com.cytatec.videototext.record.asr.cb28;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Y24Activity extends Activity {

    public Y24Activity(){}

    /**
     * Invokes the value methods in a fixed order and ignores every result. None keeps state, so
     * reordering or dropping a call leaves the other answers unchanged.
     */
    public void runAll() {
        this.isAvailable();
        this.getOffsetValue();
        this.computeStepOne();
        this.getGainValue();
        this.isMuted();
        this.getWeightValue();
        this.getBiasValue();
        this.computeStepTwo();
        this.parseSafeWeight();
        this.getCodeText();
        this.computeStepThree();
        this.getSpeedValue();
        this.isHidden();
        this.isRunning();
        this.getPitchValue();
        this.getLabelText();
        this.isQueueEmpty();
        this.parseSafeGain();
        this.isBufferEmpty();
        this.isReady();
        this.isPaused();
        this.isTableEmpty();
        this.getRatio();
        this.parseSafeScale();
        this.isActive();
        this.getPrecision();
        this.getScaleValue();
        this.parseSafeOffset();
        this.isEnabled();
    }

    /**
     * Doubles val through 1, 2, 4 and 8 while 2112/val stays at or above 244 (2112/8 = 264), and
     * stops at 16, where 2112/16 = 132. The 2133 test holds only at val = 1.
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

    /**
     * Rounds the float nearest 12.3333 to scale 2 under half-even rules. The third decimal is 3,
     * so the result is 12.33.
     */
    public Float getRatio() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    /**
     * A trailing f is legal in Float.parseFloat input, so this yields 1233.33.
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
     * Returns 133.33 from the fixed text. The catch would supply 1.0 only if parsing threw.
     */
    public Float parseSafeWeight() {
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

    public Float parseSafeOffset() {
        float retVal = 0.0F;
        try {
            retVal = Float.parseFloat("133.33f");
        } catch(Exception ex) {
            retVal = 1.0F;
        }
        return retVal;
    }

    public Float getGainValue() {
        float gainVal = Float.parseFloat("1233.33f");
        return gainVal;
    }

    /**
     * A brand-new ArrayList has size 0, so the check always reports true.
     */
    public Boolean isBufferEmpty() {
        List bufferList = null;
        bufferList = new ArrayList();
        Boolean empty = null;
        empty = bufferList.size() <=0?true:false;
        return empty;
    }

    /**
     * Always returns false, boxed as a non-null Boolean.
     */
    public Boolean isMuted() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Float getBiasValue() {
        float biasVal = Float.parseFloat("1233.33f");
        return biasVal;
    }

    public Boolean isQueueEmpty() {
        List queueList = null;
        queueList = new ArrayList();
        Boolean empty = null;
        empty = queueList.size() <=0?true:false;
        return empty;
    }

    public Boolean isEnabled() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isTableEmpty() {
        List tableList = null;
        tableList = new ArrayList();
        Boolean empty = null;
        empty = tableList.size() <=0?true:false;
        return empty;
    }

    public Boolean isHidden() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public Boolean isAvailable() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    /**
     * Returns true on every call. Constructing the Throwable records a stack trace without
     * throwing it.
     */
    public Boolean isRunning() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Boolean isActive() {
        Boolean varBool = true;

        Throwable throwable = new Throwable();

        return varBool;
    }

    public Float getPitchValue() {
        float pitchVal = Float.parseFloat("1233.33f");
        return pitchVal;
    }

    public Float getWeightValue() {
        float weightVal = Float.parseFloat("1233.33f");
        return weightVal;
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

    public Boolean isPaused() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    /**
     * Concatenating 1212 with a string literal gives the text 1212, which is returned.
     */
    public String getLabelText() {
        DecimalFormat labelDf = null;
        String labelStr = null;
        labelDf = new DecimalFormat("###.0");
        labelStr = 1212 +"";
        return labelStr;
    }

    /**
     * Returns false here, whereas the X23 and Z25 screens return true from isReady.
     */
    public Boolean isReady() {
        Boolean retVal = null;
        retVal = false;
        return retVal;
    }

    public String getCodeText() {
        DecimalFormat codeDf = null;
        String codeStr = null;
        codeDf = new DecimalFormat("###.0");
        codeStr = 1212 +"";
        return codeStr;
    }

    public Float getPrecision() {
        BigDecimal ratioInp = null;
        ratioInp = new BigDecimal((float) 12.3333);
        float ratio = ratioInp.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return ratio;
    }

    public Float getSpeedValue() {
        float speedVal = Float.parseFloat("1233.33f");
        return speedVal;
    }

    /**
     * Called by the framework when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The override has to call Activity.onCreate, or the framework throws
        // SuperNotCalledException. It also has to run before the layout is set.
        super.onCreate(savedInstanceState);
        // Sets the screen content from this activity's layout resource.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_cb28_activity_y24);
        ProbeHelperFour p = new ProbeHelperFour();
        p.idleLoop();
        // runAll runs last, after the layout and the helper call, and all of it completes on the
        // main thread before onCreate returns.
        this.runAll();
    }
}
