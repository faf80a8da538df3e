/*
 * Each method returns a value fixed by constants: the string "1212", a float rounded to about
 * 12.33, floats parsed from literals, the integer 16, or a constant Boolean. No method takes
 * arguments or touches fields. Every call therefore gives the same result, and the methods can be
 * called in any order or not at all.
 */
package com.cytatec.videototext.record.asr.g6;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class NumberSampler {

    /**
     * The DecimalFormat is built and then dropped, so its "###.0" pattern never shapes the result.
     * The string comes from joining an int with an empty string, which always gives "1212".
     */
    public String formatSampleOne() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    /**
     * A freshly created ArrayList has size 0, so the <= 0 test always passes and the method
     * returns TRUE.
     */
    public Boolean isListEmptyOne() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * new BigDecimal(float) widens 12.3333f to double and keeps its exact binary expansion, which
     * is close to 12.3333 but not equal to it. Scale 2 with half-even rounding turns that into
     * 12.33, and floatValue then returns the float nearest 12.33.
     */
    public Float roundedOne() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean throwableFlagOne() {
        // Creating a Throwable captures a stack trace, but nothing throws it, so control always
        // reaches the TRUE return.
        new Throwable();
        return Boolean.TRUE;
    }

    /**
     * Float.parseFloat accepts a trailing f type suffix, so "1233.33f" parses to the float nearest
     * 1233.33 instead of throwing NumberFormatException.
     */
    public Float readLargeOne() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedTwo() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * The loop doubles i while either integer quotient stays at or above its limit. At i=2,
     * 2133/2=1066 falls below 1213, but 2112/2=1056 keeps the loop going. At i=8, 2112/8=264 is
     * still >= 244. At i=16, 2133/16=133 and 2112/16=132 both fail, so the method returns 16.
     */
    public int findPowerOne() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public int findPowerTwo() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    /**
     * The literal parses, because the f suffix is accepted, giving about 133.33. The 1.0f fallback
     * is returned only if parseFloat throws.
     */
    public Float readSafeFloatOne() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedThree() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public int findPowerThree() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public Float readLargeTwo() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedFour() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundedFive() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public String formatSampleTwo() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Boolean throwableFlagTwo() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readLargeThree() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean throwableFlagThree() {
        new Throwable();
        return Boolean.TRUE;
    }

    /**
     * The loop counts i from 0 to 9 with an empty body, so it leaves no result and no state
     * behind.
     */
    public void repeatTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Boolean isListEmptyTwo() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readSafeFloatTwo() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public String formatSampleThree() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Boolean isListEmptyThree() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public String formatSampleFour() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Boolean throwableFlagFour() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalseOne() {
        return Boolean.FALSE;
    }

    public Boolean throwableFlagFive() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean throwableFlagSix() {
        new Throwable();
        return Boolean.TRUE;
    }

    public String formatSampleFive() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Boolean throwableFlagSeven() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean throwableFlagEight() {
        new Throwable();
        return Boolean.TRUE;
    }
}
