/*
 * Runs an Android screen that sets its layout, calls collect() on a fresh RateCalculator and then
 * calls a fixed series of value methods. Each method computes its result from literals and locals
 * only, and the activity keeps no fields, so nothing passes between the calls. This class has the
 * most list-based checks: seven methods each build a new empty ArrayList and therefore report
 * true.
 */
package com.cytatec.videototext.record.asr.h7;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {

    public Y24Activity() {}

    /**
     * super.onCreate must be called before anything else in this override. The layout is set next,
     * and the collector and checks run after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_h7_activity_y24);

        // A new RateCalculator is created for each onCreate and used only for its collect() call.
        RateCalculator source = new RateCalculator();
        source.collect();

        runAllChecks();
    }

    /**
     * Invokes 29 methods in the listed order and drops each result. No method here touches shared
     * state, so the sequence has no ordering requirement.
     */
    public void runAllChecks() {
        parseRatio();
        readLimit();
        isBufferEmpty();
        isActive();
        parseScale();
        isPoolEmpty();
        readCeiling();
        roundAmount();
        isLoaded();
        readFloor();
        isMuted();
        computeStepIndex();
        readOffset();
        isListEmpty();
        computeStepRange();
        readDelta();
        readTotal();
        isRunEmpty();
        isSetEmpty();
        isPaused();
        readRate();
        parseLimit();
        isQueueEmpty();
        isHidden();
        isStackEmpty();
        computeStepCount();
        formatCount();
        isReady();
        formatLabel();
    }

    public String formatLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Boolean isReady() {
        Throwable th = new Throwable();
        return true;
    }

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    /**
     * Computes 16: i goes 1, 2, 4, 8, 16, and only at 16 do both 2133/16=133 and 2112/16=132 fall
     * below 1213 and 244.
     */
    public int computeStepCount() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isStackEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Float parseLimit() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Parses "1233.33f" with no try block. Float.parseFloat accepts the f suffix, giving 1233.33.
     */
    public Float readRate() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isPaused() {
        Throwable th = new Throwable();
        return true;
    }

    /**
     * Sizes a list that was just created, so the check is always against 0 and the result is true.
     */
    public Boolean isSetEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Follows the same pattern: an empty new list makes size() 0 and the method true.
     */
    public Boolean isRunEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 1233.33 as a Float parsed from the literal; no stored total is read.
     */
    public Float readTotal() {
        return Float.parseFloat("1233.33f");
    }

    public Float readDelta() {
        return Float.parseFloat("1233.33f");
    }

    public int computeStepRange() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isListEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Float readOffset() {
        return Float.parseFloat("1233.33f");
    }

    public int computeStepIndex() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isMuted() {
        return false;
    }

    public Float readFloor() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The Throwable exists only as a local and is not thrown, so control always reaches return
     * true.
     */
    public Boolean isLoaded() {
        Throwable th = new Throwable();
        return true;
    }

    /**
     * 12.3333F widens to a double a little under 12.3333, and setScale(2) with HALF_EVEN rounds
     * that to 12.33.
     */
    public Float roundAmount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readCeiling() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isPoolEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Float parseScale() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isActive() {
        Throwable th1 = new Throwable();
        return true;
    }

    public Boolean isBufferEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Float readLimit() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * A parse failure would return 1.0f. "133.33f" is valid input, so 133.33 is returned.
     */
    public Float parseRatio() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }


}
