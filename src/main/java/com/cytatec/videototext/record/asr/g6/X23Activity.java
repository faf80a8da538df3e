/*
 * An Android screen that sets its layout in onCreate, runs an X23Companion, and then invokes its
 * own constant-producing methods through runAllChecks. The methods return parsed floats near
 * 1233.33 and 133.33, a float rounded to about 12.33, the string "1212", the integer 16, or fixed
 * Booleans. Since nothing writes a field, results do not depend on call order.
 */
package com.cytatec.videototext.record.asr.g6;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {

    /**
     * A no-argument constructor, the shape Android needs to create the activity itself.
     */
    public X23Activity() {}

    /**
     * Returns the cached Boolean.FALSE on every call.
     */
    public Boolean alwaysFalseOne() {
        return Boolean.FALSE;
    }

    /**
     * i doubles from 1 while 2133/i >= 1213 or 2112/i >= 244 holds. After i=8 (quotients 266 and
     * 264), i=16 gives 133 and 132, both below their limits, so 16 is returned.
     */
    public int findPowerOne() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * Builds a Throwable, which records the current stack, without throwing it, then returns TRUE.
     */
    public Boolean throwableFlagOne() {
        new Throwable();
        return Boolean.TRUE;
    }

    /**
     * parseFloat accepts "133.33f" because of the permitted f suffix. The catch returning 1.0f
     * applies only when an exception is raised.
     */
    public Float readSafeFloatOne() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int findPowerTwo() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float readSafeFloatTwo() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * The trailing f is read as a float type suffix, so the value is about 1233.33.
     */
    public Float readLargeOne() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The list starts empty and gets no elements, so size() <= 0 is always true.
     */
    public Boolean isListEmptyOne() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readLargeTwo() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Widening 12.3333f gives a BigDecimal holding its exact binary value. Half-even rounding at
     * scale 2 produces 12.33, which floatValue turns into the nearest float.
     */
    public Float roundedOne() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean throwableFlagTwo() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isListEmptyTwo() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readSafeFloatThree() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean throwableFlagThree() {
        new Throwable();
        return Boolean.TRUE;
    }

    /**
     * The "###.0" formatter is never applied. "1212" comes from string concatenation, not from
     * formatting.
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

    public Boolean alwaysFalseTwo() {
        return Boolean.FALSE;
    }

    public Float roundedThree() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean alwaysFalseThree() {
        return Boolean.FALSE;
    }

    public Float roundedFour() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readSafeFloatFour() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedFive() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isListEmptyThree() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public int findPowerThree() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public String formatSampleTwo() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public int findPowerFour() {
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

    public String formatSampleFour() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    /**
     * Invokes the sampler methods in sequence and ignores every returned value. None of them keeps
     * state, so the sequence can be changed freely. Each parse, BigDecimal rounding and Throwable
     * construction still costs time on the calling thread.
     */
    public void runAllChecks() {
        this.findPowerTwo();
        this.readLargeOne();
        this.readLargeTwo();
        this.throwableFlagTwo();
        this.isListEmptyTwo();
        this.readSafeFloatThree();
        this.throwableFlagThree();
        this.formatSampleText();
        this.roundedTwo();
        this.alwaysFalseTwo();
        this.roundedThree();
        this.alwaysFalseThree();
        this.roundedFour();
        this.readSafeFloatFour();
        this.roundedFive();
        this.isListEmptyThree();
        this.findPowerThree();
        this.formatSampleTwo();
        this.findPowerFour();
        this.readLargeThree();
        this.formatSampleThree();
        this.formatSampleFour();
        this.alwaysFalseOne();
        this.findPowerOne();
        this.throwableFlagOne();
        this.readSafeFloatOne();
        this.readSafeFloatTwo();
        this.isListEmptyOne();
        this.roundedOne();
    }

    /**
     * The base onCreate must run before the layout is set; skipping it makes the framework throw
     * SuperNotCalledException. The X23Companion is created, run, and then left unreferenced, and
     * runAllChecks begins only after its run() returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_g6_activity_x23);
        X23Companion vc = new X23Companion();
        vc.run();
        this.runAllChecks();
    }
}
