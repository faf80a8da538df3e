/*
 * An activity that, when created, shows its layout, runs a separately defined warmup helper and
 * then calls a fixed list of its own value methods. Those methods parse or round literal floats,
 * build constant strings and booleans, or find a power of two, and none reads or writes a field.
 * runAllChecks discards every return value, so the sequence has no visible effect on the
 * activity's state.
 */
package com.cytatec.videototext.record.asr.f5;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

class X23Activity extends Activity {

    /**
     * The constructor takes no arguments and sets nothing; all setup happens in onCreate.
     */
    public X23Activity() {}

    public Boolean isListEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float parseLargeFloat() {
        // parseFloat accepts the f suffix, so this returns the float nearest 1233.33 rather than
        // throwing.
        return Float.parseFloat("1233.33f");
    }

    public Float roundToTwoPlaces() {
        // The exact binary value of 12.3333f, just under 12.3333, rounds HALF_EVEN at scale 2 to
        // 12.33, and the result is returned as the nearest float.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public int findPowerOfTwo() {
        // Trace: v goes 1, 2, 4, 8, 16; the first test holds only at 1 (2133 >= 1213), the second
        // at 2, 4 and 8 (1056, 528, 264 >= 244), and at 16 both quotients (133, 132) fail, so 16
        // is returned.
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Float parseSampleFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float safeParseSmall() {
        // The literal parses to 133.33f, so the catch and its 1f fallback run only if parseFloat
        // throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float safeParseTiny() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean stubAlwaysTrue() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean alwaysFalse() {
        return false;
    }

    public int findPowerOfTwoCap() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public String buildFixedString() {
        DecimalFormat df = new DecimalFormat("###.0");
        return "" + 1212;
    }

    public Float safeParseMedium() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float safeParseNormal() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean alwaysFalseFlag() {
        return false;
    }

    public Float safeParseBrief() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float safeParseShort() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Calls each of the class's value methods once and ignores each result; since none of them
     * touches shared state, reordering these calls does not change any outcome, though a method
     * that throws would stop the rest of the list.
     */
    public void runAllChecks() {
        parseSampleFloat();
        safeParseTiny();
        alwaysFalse();
        buildFixedString();
        safeParseMedium();
        safeParseNormal();
        alwaysFalseFlag();
        safeParseBrief();
        safeParseShort();
        isDisabledFlag();
        stubTrueFlag();
        parseWideFloat();
        isUnset();
        safeParseLong();
        isHidden();
        roundToHundredths();
        findPowerOfTwoLimit();
        isQueueEmpty();
        isInactive();
        stubTrueResult();
        isBufferEmpty();
        safeParseQuick();
        isListEmpty();
        parseLargeFloat();
        roundToTwoPlaces();
        findPowerOfTwo();
        safeParseSmall();
        stubAlwaysTrue();
        findPowerOfTwoCap();
    }

    public Boolean isDisabledFlag() {
        return false;
    }

    public Boolean stubTrueFlag() {
        Throwable t = new Throwable();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The platform requires super.onCreate to be called, and calling it first sets the
        // activity up before the layout is attached.
        super.onCreate(savedInstanceState);
        // Attaches the layout; code after this line can rely on the content view being set.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_f5_activity_x23);

        WarmupHelperOne warmupHelperOne = new WarmupHelperOne();
        // The warmup helper runs before runAllChecks, so its loop always finishes first.
        warmupHelperOne.runWarmupLoop();
        // Runs last in onCreate, after the layout is set, so a failure here happens once the
        // content view is already in place.
        runAllChecks();
    }

    public Float parseWideFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isUnset() {
        return false;
    }

    public Float safeParseLong() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isHidden() {
        return false;
    }

    public Float roundToHundredths() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public int findPowerOfTwoLimit() {
        // Same doubling loop as findPowerOfTwo: the quotients fall below both bounds first at v =
        // 16, which is returned.
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2;
        return v;
    }

    public Boolean isQueueEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Boolean isInactive() {
        return false;
    }

    public Boolean stubTrueResult() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isBufferEmpty() {
        java.util.List<Object> list = new java.util.ArrayList<>();
        return list.size() <= 0 ? true : false;
    }

    public Float safeParseQuick() {
        // The string is a valid float literal with an f suffix, so the method returns 133.33f and
        // not the 1f fallback.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }
}
