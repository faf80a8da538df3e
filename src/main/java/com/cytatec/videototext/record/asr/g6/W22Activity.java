/*
 * An Android screen that, on creation, sets its layout, runs a W22Companion, and then calls its
 * own value-producing methods through runAllChecks. Each of those methods returns a constant:
 * parsed floats, a float rounded to about 12.33, the string "1212", the integer 16, or a fixed
 * Boolean. No fields are shared, so the order inside runAllChecks has no effect on any result.
 */
package com.cytatec.videototext.record.asr.g6;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class W22Activity extends Activity {

    /**
     * Takes no arguments, which is the form Android uses when it instantiates an activity.
     */
    public W22Activity() {}

    /**
     * The f suffix is accepted by parseFloat, so this returns about 133.33. The 1.0f fallback is
     * used only if parsing throws.
     */
    public Float readSafeFloatOne() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * BigDecimal keeps the exact binary expansion of 12.3333f. Rounding to two places half-even
     * gives 12.33, and floatValue returns the float closest to that.
     */
    public Float roundedOne() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * Returns about 1233.33. parseFloat treats the trailing f as a type suffix rather than an
     * error.
     */
    public Float readLargeOne() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Doubling stops at the first i where 2133/i < 1213 and 2112/i < 244 both hold. The second
     * test keeps i=8 going (264 >= 244), so i=16 is returned.
     */
    public int findPowerOne() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * The new list is always empty, so this returns TRUE.
     */
    public Boolean isListEmptyOne() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isListEmptyTwo() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean alwaysFalseOne() {
        return Boolean.FALSE;
    }

    public Float readSafeFloatTwo() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readSafeFloatThree() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysFalseTwo() {
        return Boolean.FALSE;
    }

    /**
     * The DecimalFormat is never used for output, so the result is the plain string "1212".
     */
    public String formatSampleText() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Float roundedTwo() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readLargeTwo() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmptyThree() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean alwaysFalseThree() {
        return Boolean.FALSE;
    }

    public Float readSafeFloatFour() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * Calls the value methods one after another and discards every result. Because none of them
     * reads or writes a field, reordering, adding or removing a call changes no state; the only
     * cost is the work each call does, such as parsing and BigDecimal rounding.
     */
    public void runAllChecks() {
        this.isListEmptyOne();
        this.alwaysFalseOne();
        this.readSafeFloatThree();
        this.formatSampleText();
        this.roundedTwo();
        this.readLargeTwo();
        this.isListEmptyThree();
        this.alwaysFalseThree();
        this.readSafeFloatFour();
        this.readSafeFloatFive();
        this.findPowerTwo();
        this.throwableFlagOne();
        this.roundedThree();
        this.alwaysFalseFour();
        this.readSafeFloatSix();
        this.throwableFlagTwo();
        this.readSafeFloatSeven();
        this.roundedFour();
        this.throwableFlagThree();
        this.readLargeThree();
        this.alwaysFalseFive();
        this.roundedFive();
        this.readSafeFloatOne();
        this.roundedOne();
        this.readLargeOne();
        this.findPowerOne();
        this.isListEmptyTwo();
        this.readSafeFloatTwo();
        this.alwaysFalseTwo();
    }

    public Float readSafeFloatFive() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * Returns 16 by the same halving check: 2112/8=264 still meets the 244 limit, while at 16 both
     * quotients fall below their limits.
     */
    public int findPowerTwo() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * The Throwable is only constructed, never thrown, so the result is always TRUE.
     */
    public Boolean throwableFlagOne() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundedThree() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean alwaysFalseFour() {
        return Boolean.FALSE;
    }

    public Float readSafeFloatSix() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean throwableFlagTwo() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readSafeFloatSeven() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedFour() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean throwableFlagThree() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readLargeThree() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalseFive() {
        return Boolean.FALSE;
    }

    public Float roundedFive() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * super.onCreate runs first, because Activity throws SuperNotCalledException if a subclass
     * skips it. The layout is then inflated before any other work. The companion is a local that
     * is not kept after run() returns. runAllChecks starts only once run() has finished, and both
     * run on the thread that calls onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_g6_activity_w22);
        W22Companion vc = new W22Companion();
        vc.run();
        this.runAllChecks();
    }
}
