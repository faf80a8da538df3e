/*
 * Runs an Android screen whose onCreate sets its layout, calls collect() on a new StatsCollector
 * and then invokes a fixed list of value methods. Every method returns a constant derived from
 * literals, such as 133.33, 1233.33, 12.33, 16, "1212", true or false. The class has no fields, so
 * the calls do not affect one another. Their returns are discarded by runAllChecks, so the
 * screen's visible state comes only from the layout.
 */
package com.cytatec.videototext.record.asr.h7;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {

    public X23Activity() {}

    /**
     * The superclass call comes first, as Activity requires. setContentView follows, then the
     * collector and the checks run on the thread that calls onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_h7_activity_x23);

        // Only collect() is invoked on this local instance. The object goes out of scope when
        // onCreate ends.
        StatsCollector source = new StatsCollector();
        source.collect();

        runAllChecks();
    }

    /**
     * Runs 29 calls in a set order and keeps none of their results. Because each method works only
     * on locals and literals, the order carries no dependency.
     */
    public void runAllChecks() {
        roundAmount();
        readFloor();
        isQueueEmpty();
        readOffset();
        roundTotal();
        roundScale();
        isBufferEmpty();
        parseRate();
        isLocked();
        parseDelta();
        isMuted();
        isDisabled();
        parseScale();
        isStackEmpty();
        roundCount();
        isActive();
        computeStepSize();
        isVisible();
        formatLabel();
        isLoaded();
        parseLimit();
        roundDelta();
        formatCount();
        roundValue();
        isHidden();
        readLimit();
        readCeiling();
        isReady();
        parseRatio();
    }

    public Float readCeiling() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isReady() {
        Throwable th = new Throwable();
        return true;
    }

    public Boolean isActive() {
        Throwable th1 = new Throwable();
        return true;
    }

    public Float roundValue() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Parses "133.33f"; Java accepts the trailing f, so this yields 133.33 rather than the 1.0f
     * fallback.
     */
    public Float parseLimit() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundTotal() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Float roundDelta() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseDelta() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundAmount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFloor() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The ArrayList is new on every call and starts empty, so the branch that returns false is not
     * taken.
     */
    public Boolean isQueueEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 1233.33 parsed from text; no rounding or range check is applied.
     */
    public Float readOffset() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Doubling loop that stops at 16. At 8 it still passes, since 2112/8 is 264, which is 244 or
     * more; at 16 both quotients, 133 and 132, fall below their bounds.
     */
    public int computeStepSize() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float roundCount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isStackEmpty() {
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

    public Boolean isBufferEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false here, while ValueCalculator.isVisible returns true, so same-named methods
     * cannot be assumed to agree across classes.
     */
    public Boolean isVisible() {
        return false;
    }

    /**
     * Half-even rounding to two places turns the widened value of 12.3333F into 12.33 before the
     * float conversion.
     */
    public Float roundScale() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isLoaded() {
        Throwable th = new Throwable();
        return true;
    }

    public Float parseRate() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isLocked() {
        return false;
    }

    /**
     * Returns a Float of 1233.33 parsed from text, not a loop-derived int as in ValueCalculator
     * and ValueTracker.
     */
    public Float readLimit() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float parseRatio() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }


}
