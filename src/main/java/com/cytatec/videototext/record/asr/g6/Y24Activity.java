/*
 * An Android screen that, when created, shows its layout, runs a Y24Companion, and then calls
 * runAllChecks over its own methods. Each method returns a constant without arguments or fields:
 * "1212", a float near 12.33, floats parsed from literals with an f suffix, the integer 16, or a
 * fixed Boolean. The order of those calls therefore has no effect on their results.
 */
package com.cytatec.videototext.record.asr.g6;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {

    /**
     * Android builds activities through a public no-argument constructor like this one.
     */
    public Y24Activity() {}

    /**
     * The exact binary value of 12.3333f is rounded half-even to two decimal places, giving 12.33.
     * That is returned as the closest float.
     */
    public Float roundedOne() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * The DecimalFormat object is discarded unused. The result is "1212", formed by concatenating
     * the int with an empty string.
     */
    public String formatSampleOne() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Float roundedTwo() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean alwaysFalseOne() {
        return Boolean.FALSE;
    }

    public String formatSampleTwo() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Float roundedThree() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * The f at the end is accepted as a type suffix, so parsing returns about 1233.33 instead of
     * failing.
     */
    public Float readLargeOne() {
        return Float.parseFloat("1233.33f");
    }

    public Float readLargeTwo() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Succeeds with about 133.33 for this literal. 1.0f is returned only if parseFloat throws.
     */
    public Float readSafeFloatOne() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readSafeFloatTwo() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * Traced with integer division: i=1 gives 2133 >= 1213, so the loop continues. At i=2, 4 and 8
     * the second quotient is 1056, 528 and 264, all >= 244. At i=16 the quotients are 133 and 132,
     * so the result is 16.
     */
    public int findPowerOne() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float readLargeThree() {
        return Float.parseFloat("1233.33f");
    }

    public String formatSampleThree() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public int findPowerTwo() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float readLargeFour() {
        return Float.parseFloat("1233.33f");
    }

    public int findPowerThree() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public int findPowerFour() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * A new empty list means size() is 0, so TRUE is returned every time.
     */
    public Boolean isListEmptyOne() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float roundedFour() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readSafeFloatThree() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isListEmptyTwo() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * The Throwable is created for its captured stack trace only and is never thrown, so the
     * method returns TRUE.
     */
    public Boolean throwableFlagOne() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isListEmptyThree() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float roundedFive() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public int findPowerFive() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean throwableFlagTwo() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readSafeFloatFour() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isListEmptyFour() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Computes the same 16 as the other findPower methods, because the constants and the loop are
     * identical.
     */
    public int findPowerSix() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * Runs the local methods in a fixed sequence and drops every return value. No method reads or
     * writes shared state, so the sequence is free to change without altering any outcome. The
     * calls do cost parsing, BigDecimal arithmetic and Throwable creation on the thread running
     * onCreate.
     */
    public void runAllChecks() {
        this.formatSampleTwo();
        this.readLargeOne();
        this.readSafeFloatOne();
        this.findPowerOne();
        this.readLargeThree();
        this.formatSampleThree();
        this.findPowerTwo();
        this.readLargeFour();
        this.findPowerThree();
        this.findPowerFour();
        this.isListEmptyOne();
        this.roundedFour();
        this.readSafeFloatThree();
        this.isListEmptyTwo();
        this.throwableFlagOne();
        this.isListEmptyThree();
        this.roundedFive();
        this.findPowerFive();
        this.throwableFlagTwo();
        this.readSafeFloatFour();
        this.isListEmptyFour();
        this.findPowerSix();
        this.roundedOne();
        this.formatSampleOne();
        this.roundedTwo();
        this.alwaysFalseOne();
        this.roundedThree();
        this.readLargeTwo();
        this.readSafeFloatTwo();
    }

    /**
     * super.onCreate is called before anything else, as Activity requires on pain of
     * SuperNotCalledException. The layout is set next. The Y24Companion lives only in this method,
     * and its run() completes before runAllChecks starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_g6_activity_y24);
        Y24Companion vc = new Y24Companion();
        vc.run();
        this.runAllChecks();
    }
}
