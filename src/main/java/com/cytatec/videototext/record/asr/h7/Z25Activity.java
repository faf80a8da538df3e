/*
 * Runs an Android screen that sets its layout, calls collect() on a new LevelChecker and then
 * steps through a fixed set of value methods. The methods build constants from literals, such as
 * 12.33 from BigDecimal rounding, 133.33 and 1233.33 from parsing, 16 from a doubling loop and
 * "1212" from concatenation. They share no fields, so every call is independent. This class leans
 * on the rounding methods, eight of which return the same 12.33.
 */
package com.cytatec.videototext.record.asr.h7;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {

    public Z25Activity() {}

    /**
     * Activity requires super.onCreate before other setup. The layout is then bound, and the
     * helper calls follow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_h7_activity_z25);

        // The LevelChecker is local to onCreate; only its collect() is called, and the instance is
        // dropped afterwards.
        LevelChecker source = new LevelChecker();
        source.collect();

        runAllChecks();
    }

    /**
     * Makes 29 calls whose return values are all ignored. Since each method uses only locals,
     * their order can change without effect.
     */
    public void runAllChecks() {
        isEnabled();
        formatSummary();
        parseRatio();
        roundValue();
        parseScale();
        roundCount();
        formatLabel();
        roundTotal();
        isQueueEmpty();
        roundDelta();
        roundAmount();
        roundOffset();
        isReady();
        roundRate();
        parseLimit();
        roundLimit();
        readCeiling();
        formatCount();
        computeStepIndex();
        isActive();
        roundScale();
        parseOffset();
        formatTotal();
        isLocked();
        isPending();
        isChecked();
        computeStepLimit();
        isVisible();
        isHidden();
    }

    /**
     * Allocating the Throwable records a stack trace, but the method still returns true
     * unconditionally.
     */
    public Boolean isEnabled() {
        Throwable th = new Throwable();
        return true;
    }

    public Float parseOffset() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundScale() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isActive() {
        Throwable th1 = new Throwable();
        return true;
    }

    public int computeStepIndex() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Float readCeiling() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseLimit() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Rounds here (12.3333F to 12.33, half-even), whereas ValueTracker.roundLimit parses 1233.33,
     * so the shared name does not imply the same value.
     */
    public Float roundLimit() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundRate() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isReady() {
        Throwable th = new Throwable();
        return true;
    }

    public Float roundOffset() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundAmount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundDelta() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> importantKey = new ArrayList<>();
        if (importantKey.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Float roundTotal() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Float roundCount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseScale() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundValue() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseRatio() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public String formatSummary() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Boolean isVisible() {
        Throwable th1 = new Throwable();
        return true;
    }

    /**
     * Returns 16 because the loop exits at the first power of two where 2133/i is below 1213 and
     * 2112/i is below 244.
     */
    public int computeStepLimit() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * The local Throwable is created and abandoned without being thrown; true is returned every
     * time.
     */
    public Boolean isChecked() {
        Throwable th2 = new Throwable();
        return true;
    }

    public Boolean isPending() {
        Throwable th3 = new Throwable();
        return true;
    }

    public Boolean isLocked() {
        return false;
    }

    /**
     * Yields "1212" from int-to-string concatenation; the pattern "###.0" is not applied to the
     * value.
     */
    public String formatTotal() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    /**
     * Constant false, with no input or state consulted.
     */
    public Boolean isHidden() {
        return false;
    }


}
