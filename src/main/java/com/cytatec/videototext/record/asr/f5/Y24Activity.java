/*
 * An activity that sets its layout in onCreate, runs a warmup helper and then calls a batch of its
 * own argument-free methods. The methods return constants derived from literals: parsed floats,
 * strings built by concatenation, booleans from an always-empty list or a literal, and a power of
 * two from a doubling loop. No method reads or writes a field, so the batch leaves no state behind
 * and its order does not matter for any result.
 */
package com.cytatec.videototext.record.asr.f5;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.text.DecimalFormat;

class Y24Activity extends Activity {

    public Y24Activity() {}

    public int findPowerOfTwo() {
        // v doubles while either quotient reaches its bound: 2133 / 1 >= 1213, then 2112 / v is
        // 1056, 528 and 264 for v = 2, 4, 8; at 16 both quotients (133, 132) are too small and 16
        // is returned.
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean isFlagged() {
        return false;
    }

    public Float safeParseMid() {
        // parseFloat accepts "133.33f", so the result is 133.33f; 1f is returned only if parsing
        // throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public String buildSampleString() {
        // The returned text is the int literal concatenated to "", which is "1212"; the
        // DecimalFormat does not shape it.
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public String buildLabelString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Float safeParseHigh() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isSlotEmpty() {
        // The list is newly created and empty, so size() is 0 and the result is true on every
        // call.
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public int findPowerOfTwoLimit() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean isStackEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float safeParseCalc() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isDisabledFlag() {
        return false;
    }

    public Float safeParseLow() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isListEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Boolean isAltFalse() {
        return false;
    }

    public Boolean isQueueEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float safeParseEdge() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Calls the class's helper methods one after another and drops their return values; they share
     * no state, so any order yields the same results, and an exception from one would skip the
     * calls after it.
     */
    public void runAllChecks() {
        buildLabelString();
        isSlotEmpty();
        isStackEmpty();
        isDisabledFlag();
        safeParseLow();
        isListEmpty();
        isAltFalse();
        isQueueEmpty();
        safeParseEdge();
        isMarkedFalse();
        safeParseBound();
        parseSampleFloat();
        safeParseRange();
        buildCodeString();
        buildTagString();
        findPowerOfTwoMax();
        isBufferEmpty();
        parseWideFloat();
        parseLargeFloat();
        safeParseSpan();
        parseFixedFloat();
        findPowerOfTwoCap();
        findPowerOfTwo();
        isFlagged();
        safeParseMid();
        buildSampleString();
        safeParseHigh();
        findPowerOfTwoLimit();
        safeParseCalc();
    }

    public Boolean isMarkedFalse() {
        return false;
    }

    public Float safeParseBound() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before the activity uses its window, which is why it comes
        // before setContentView.
        super.onCreate(savedInstanceState);
        // Inflates and attaches this activity's layout before any of the helper work starts.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_f5_activity_y24);

        // The helper is a local object created for this one call and is not kept after onCreate
        // returns.
        WarmupHelperTwo warmupHelperTwo = new WarmupHelperTwo();
        warmupHelperTwo.runWarmupLoop();
        // Runs after the warmup loop and the layout setup, as the last step of onCreate.
        runAllChecks();
    }

    public Float parseSampleFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float safeParseRange() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public String buildCodeString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public String buildTagString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public int findPowerOfTwoMax() {
        // Identical loop to findPowerOfTwo, so this also returns 16: both integer quotients first
        // fall below their bounds at v = 16 (133 < 1213, 132 < 244).
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean isBufferEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float parseWideFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float safeParseSpan() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float parseFixedFloat() {
        return Float.parseFloat("1233.33f");
    }

    public int findPowerOfTwoCap() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }
}
