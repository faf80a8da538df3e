/*
 * An Android screen whose onCreate sets a layout, runs a Z25Companion, and then calls runAllChecks
 * over its own argument-free methods. Those methods return fixed values: a float rounded to about
 * 12.33, floats parsed from literals, "1212", the integer 16, or constant Booleans. With no fields
 * involved, the methods do not affect one another and can run in any order.
 */
package com.cytatec.videototext.record.asr.g6;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {

    /**
     * No-argument constructor, the form the Android framework calls when it creates the activity.
     */
    public Z25Activity() {}

    /**
     * new BigDecimal(12.3333f) holds the exact widened binary value. setScale(2, ROUND_HALF_EVEN)
     * turns it into 12.33, and floatValue returns the nearest float.
     */
    public Float roundedOne() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * i doubles until both 2133/i < 1213 and 2112/i < 244 hold. The limit of 244 is what keeps i=8
     * going (2112/8=264), so the method returns 16.
     */
    public int findPowerOne() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * The DecimalFormat is created but not applied, so the returned text is just "1212".
     */
    public String formatSampleOne() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    /**
     * The list is always empty when checked, so this returns TRUE.
     */
    public Boolean isListEmptyOne() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float roundedTwo() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * A Throwable is constructed and discarded, not thrown, so TRUE is always returned.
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

    /**
     * parseFloat accepts the f suffix and yields about 133.33. The catch returning 1.0f runs only
     * on an exception.
     */
    public Float readSafeFloatOne() {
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

    public Boolean isListEmptyTwo() {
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

    public Boolean alwaysFalseOne() {
        return Boolean.FALSE;
    }

    public Float roundedFive() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundedSix() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * Calls every value method, including those declared further down such as roundedSeven and
     * findPowerTwo, and discards each result. Java resolves methods regardless of where they are
     * declared in the class. Since no call reads or writes a field, the sequence may be changed
     * without effect.
     */
    public void runAllChecks() {
        this.roundedTwo();
        this.roundedThree();
        this.throwableFlagTwo();
        this.roundedFour();
        this.readSafeFloatTwo();
        this.readSafeFloatThree();
        this.alwaysFalseOne();
        this.roundedFive();
        this.roundedSix();
        this.alwaysFalseTwo();
        this.roundedSeven();
        this.findPowerTwo();
        this.readLargeOne();
        this.readLargeTwo();
        this.roundedEight();
        this.alwaysFalseThree();
        this.readLargeThree();
        this.throwableFlagThree();
        this.readSafeFloatFour();
        this.formatSampleTwo();
        this.isListEmptyThree();
        this.formatSampleThree();
        this.roundedOne();
        this.findPowerOne();
        this.formatSampleOne();
        this.isListEmptyOne();
        this.throwableFlagOne();
        this.readSafeFloatOne();
        this.isListEmptyTwo();
    }

    public Boolean alwaysFalseTwo() {
        return Boolean.FALSE;
    }

    public Float roundedSeven() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * Calls the base onCreate first, or the framework raises SuperNotCalledException, and then
     * sets the layout. The Z25Companion is run to completion before runAllChecks, and it is not
     * kept once onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_g6_activity_z25);
        Z25Companion vc = new Z25Companion();
        vc.run();
        this.runAllChecks();
    }

    /**
     * Returns 16: at i=8 the second quotient, 264, still meets 244, and at i=16 both 133 and 132
     * fall below their limits.
     */
    public int findPowerTwo() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * The trailing f is allowed by parseFloat, so the result is about 1233.33.
     */
    public Float readLargeOne() {
        return Float.parseFloat("1233.33f");
    }

    public Float readLargeTwo() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedEight() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean alwaysFalseThree() {
        return Boolean.FALSE;
    }

    public Float readLargeThree() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean throwableFlagThree() {
        new Throwable();
        return Boolean.TRUE;
    }

    /**
     * The literal parses to about 133.33, so the 1.0f fallback is not reached unless parseFloat
     * throws.
     */
    public Float readSafeFloatFour() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public String formatSampleTwo() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    /**
     * An empty new list makes the size check true, so the result is TRUE.
     */
    public Boolean isListEmptyThree() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * The "###.0" formatter has no effect on the result, which is "1212" from string
     * concatenation.
     */
    public String formatSampleThree() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }
}
