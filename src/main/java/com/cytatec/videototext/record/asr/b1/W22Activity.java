/*
 * Defines an Android screen whose onCreate attaches its layout, runs a new W22Helper and then
 * calls runAllChecks. runAllChecks invokes the constant-returning methods one after another and
 * discards each result. Those methods compute fixed values from literals (16, 12.33f, 1233.33f,
 * 133.33f, "1212", true, false), and the class holds no fields. The only ordering that matters is
 * therefore the lifecycle sequence inside onCreate.
 */
package com.cytatec.videototext.record.asr.b1;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class W22Activity extends Activity {

    /**
     * A public no-argument constructor, which the platform uses when it instantiates the activity.
     */
    public W22Activity() {}

    public Float readFloatOrDefault7() {
        // The f suffix is accepted by parseFloat, so this yields 133.33f. The 1.0f in the catch
        // applies only on a parse failure.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToTwoPlaces4() {
        // 12.3333f is widened to double, then cut to scale 2 with half-even rounding. The first
        // dropped digit is 3, so the result is 12.33f.
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysTrueViaThrowable2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseLargeFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToTwoPlaces1() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isListEmpty1() {
        ArrayList<Object> data = new ArrayList<Object>();
        // A new list is empty, so 0 <= 0 and the method returns true.
        if (data.size() <= 0) return true; else return false;
    }

    public Float readFloatOrDefault1() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public int largestPowerOfTwo1() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // The loop doubles p through 1, 2, 4, 8 and stops at 16, where 2133/16=133 and 2112/16=132
        // are both under their bounds.
        return p;
    }

    public Boolean isListEmpty2() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public Float parseLargeFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public int largestPowerOfTwo2() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Boolean isListEmpty3() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public Float readFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isListEmpty4() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    /**
     * Each call's return value is dropped, and no method here writes state. Reordering, removing
     * or repeating calls therefore changes nothing but the time onCreate takes.
     */
    public void runAllChecks() {
        roundToTwoPlaces1();
        readFloatOrDefault1();
        isListEmpty2();
        alwaysFalse1();
        largestPowerOfTwo2();
        isListEmpty3();
        readFloatOrDefault2();
        isListEmpty4();
        alwaysFalse2();
        largestPowerOfTwo3();
        readFloatOrDefault3();
        readFloatOrDefault4();
        alwaysFalse3();
        alwaysFalse4();
        roundToTwoPlaces2();
        readFloatOrDefault5();
        roundToTwoPlaces3();
        alwaysTrueViaThrowable1();
        largestPowerOfTwo4();
        readFloatOrDefault6();
        formatTwelveHundred1();
        largestPowerOfTwo5();
        readFloatOrDefault7();
        roundToTwoPlaces4();
        alwaysTrueViaThrowable2();
        parseLargeFloat2();
        isListEmpty1();
        largestPowerOfTwo1();
        parseLargeFloat1();
    }

    public int largestPowerOfTwo3() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Float readFloatOrDefault3() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first, because the platform throws SuperNotCalledException when an activity's
        // onCreate skips the superclass call.
        super.onCreate(savedInstanceState);
        // Attaches the view hierarchy before the helper and the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_b1_activity_w22);
        // Runs on the main thread inside onCreate, before runAllChecks, so any time it takes
        // delays the end of onCreate.
        new W22Helper().run();
        runAllChecks();
    }

    public Float readFloatOrDefault4() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    public Boolean alwaysFalse4() {
        return false;
    }

    public Float roundToTwoPlaces2() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFloatOrDefault5() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToTwoPlaces3() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysTrueViaThrowable1() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int largestPowerOfTwo4() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Float readFloatOrDefault6() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public String formatTwelveHundred1() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        // Holds "1212", the decimal text of the int literal produced by string concatenation.
        return littleAmount;
    }

    public int largestPowerOfTwo5() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // Same doubling as largestPowerOfTwo1, ending with p at 16.
        return p;
    }
}
