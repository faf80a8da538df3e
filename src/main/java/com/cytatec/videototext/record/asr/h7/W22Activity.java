/*
 * Runs an Android screen that loads its layout, calls collect() on a fresh MetricsCollector and
 * then runs one fixed sequence of value methods. Each method builds its result from literals only,
 * and the activity holds no fields, so the sequence leaves no state behind and its return values
 * are dropped. The order in onCreate matters only as far as the platform requires: the superclass
 * call and layout come before the helper work.
 */
package com.cytatec.videototext.record.asr.h7;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Declared without public. Its no-argument constructor does nothing, so every setup step happens
 * in onCreate.
 */
class W22Activity extends Activity {

    public W22Activity() {}

    /**
     * super.onCreate must run first; an Activity that skips it fails at creation. The layout is
     * then set before any other work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_h7_activity_w22);

        // The collector is a local object. It is discarded when onCreate returns, and nothing from
        // it reaches runAllChecks.
        MetricsCollector source = new MetricsCollector();
        source.collect();

        runAllChecks();
    }

    /**
     * Calls 29 methods in a fixed order and ignores every return value. None of them reads or
     * writes fields, so reordering the calls would not change the outcome.
     */
    public void runAllChecks() {
        parseRatio();
        isLoaded();
        isHidden();
        isMuted();
        roundAmount();
        computeStepCount();
        computeStepLimit();
        isPaused();
        isLocked();
        computeStepIndex();
        readLimit();
        parseRate();
        roundTotal();
        computeStepRange();
        formatCount();
        formatLabel();
        formatTotal();
        readCeiling();
        formatSummary();
        parseOffset();
        readFloor();
        parseDelta();
        computeStepSize();
        isReady();
        isActive();
        isQueueEmpty();
        isDisabled();
        roundValue();
        parseScale();
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float parseScale() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundValue() {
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

    /**
     * Parses "1233.33f" with no fallback; the f suffix is valid, so 1233.33 comes back.
     */
    public Float readFloor() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Unlike ValueCalculator.parseDelta, this parses "133.33f" inside a try and returns 133.33,
     * with 1.0f only if parsing throws.
     */
    public Float parseDelta() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseOffset() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public String formatSummary() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
    }

    public Float readCeiling() {
        return Float.parseFloat("1233.33f");
    }

    public String formatTotal() {
        DecimalFormat df = new DecimalFormat("###.0");
        String data = 1212 + "";
        return data;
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

    public int computeStepRange() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float roundTotal() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseRate() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Returns a Float of 1233.33 here, whereas the int readLimit in ValueCalculator and
     * ValueTracker returns 16 from a doubling loop.
     */
    public Float readLimit() {
        return Float.parseFloat("1233.33f");
    }

    public int computeStepIndex() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * Creating the Throwable captures a stack trace that is never used or thrown; the result is
     * always true.
     */
    public Boolean isPaused() {
        Throwable th = new Throwable();
        return true;
    }

    public Boolean isLocked() {
        return false;
    }

    public int computeStepLimit() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * i doubles from 1 until 2133/i is below 1213 and 2112/i is below 244. That happens first at
     * i=16 (133 and 132), so the result is 16.
     */
    public int computeStepCount() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float roundAmount() {
        return new BigDecimal(12.3333F).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isMuted() {
        return false;
    }

    public int computeStepSize() {
        int i = 1;
        while (2133 / i >= 1213 || 2112 / i >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isReady() {
        Throwable th = new Throwable();
        return true;
    }

    public Boolean isLoaded() {
        Throwable th = new Throwable();
        return true;
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isActive() {
        Throwable th1 = new Throwable();
        return true;
    }

    public Float parseRatio() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }
}
