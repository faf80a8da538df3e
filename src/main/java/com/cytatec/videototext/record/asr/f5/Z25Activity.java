/*
 * An activity whose onCreate sets a layout, runs a warmup helper and then calls a fixed sequence
 * of local methods that compute constant values. The methods parse or round float literals, return
 * fixed strings and booleans, and run a doubling loop that always ends at 16. They keep no fields,
 * so their results depend only on their literals, and runAllChecks discards each return value.
 */
package com.cytatec.videototext.record.asr.f5;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

class Z25Activity extends Activity {

    public Z25Activity() {}

    public Boolean isListEmpty() {
        // A new list always starts empty, so this comparison is true and the method returns true.
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Boolean isQueueEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public int findPowerOfTwo() {
        // Trace: at v = 1, 2133 >= 1213 keeps the loop going; at v = 2, 4 and 8, 2112 / v gives
        // 1056, 528 and 264, all >= 244; at v = 16 the quotients 133 and 132 miss both bounds, so
        // the method returns 16.
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public int findPowerOfTwoCap() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Float roundToTwoPlaces() {
        // BigDecimal stores the exact double value of 12.3333f, slightly below 12.3333; HALF_EVEN
        // at scale 2 gives 12.33, and floatValue returns the float nearest 12.33.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public String buildFixedString() {
        // The result is "1212", made by concatenating the int to an empty string; the
        // DecimalFormat pattern is not used to produce it.
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Boolean stubAlwaysTrue() {
        // The Throwable is built, which records a stack trace, and is never thrown, so the method
        // always returns true.
        Throwable t = new Throwable();
        return true;
    }

    public Boolean stubTrueFlag() {
        Throwable t = new Throwable();
        return true;
    }

    public String buildTagString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Float parseSampleFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float safeParseSmall() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float roundToHundredths() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public String buildLabelString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public int findPowerOfTwoLimit() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public int findPowerOfTwoEnd() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public int findPowerOfTwoMax() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    /**
     * Invokes the local value methods in a fixed order and discards their results; six of them run
     * the same doubling loop and each returns 16. With no shared state, reordering changes
     * nothing, but an exception from any call would stop the remaining ones.
     */
    public void runAllChecks() {
        roundToTwoPlaces();
        stubAlwaysTrue();
        buildTagString();
        safeParseSmall();
        roundToHundredths();
        buildLabelString();
        findPowerOfTwoLimit();
        findPowerOfTwoEnd();
        findPowerOfTwoMax();
        findPowerOfTwoSpan();
        roundToCents();
        isInactive();
        safeParseTiny();
        isBufferEmpty();
        isDisabledFlag();
        findPowerOfTwoMid();
        stubTrueResult();
        isStackEmpty();
        safeParseMedium();
        parseLargeFloat();
        parseWideFloat();
        findPowerOfTwoTop();
        isListEmpty();
        isQueueEmpty();
        findPowerOfTwo();
        findPowerOfTwoCap();
        buildFixedString();
        stubTrueFlag();
        parseSampleFloat();
    }

    public int findPowerOfTwoSpan() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Float roundToCents() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The platform requires the superclass onCreate to run; doing it first prepares the
        // activity before its layout is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_f5_activity_z25);

        // The helper object is local to onCreate and is used only for the single runWarmupLoop
        // call.
        WarmupHelperThree warmupHelperThree = new WarmupHelperThree();
        warmupHelperThree.runWarmupLoop();
        // Runs after the layout is set and the warmup has finished, as the final step of creation.
        runAllChecks();
    }

    public Boolean isInactive() {
        return false;
    }

    public Float safeParseTiny() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isBufferEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Boolean isDisabledFlag() {
        return false;
    }

    public int findPowerOfTwoMid() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean stubTrueResult() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isStackEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float safeParseMedium() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float parseLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseWideFloat() {
        return Float.parseFloat("1233.33f");
    }

    public int findPowerOfTwoTop() {
        // Same doubling loop as findPowerOfTwo; v reaches 16 after four doublings, where both
        // quotients fall below their bounds.
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }
}
