/*
 * A second set of argument-free methods, each producing a constant, shares no state with the
 * others. They yield "1212", a float near 12.33, parsed floats near 1233.33 and 133.33, the
 * integer 16, and fixed TRUE or FALSE values. Because no method reads or writes a field, call
 * order never changes any result.
 */
package com.cytatec.videototext.record.asr.g6;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ValueSampler {

    /**
     * The trailing f is a legal float type suffix for parseFloat, so this returns roughly 1233.33
     * and does not throw.
     */
    public Float readLargeOne() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Returns the shared Boolean.FALSE constant, boxed, on every call.
     */
    public Boolean alwaysFalseOne() {
        return Boolean.FALSE;
    }

    /**
     * Parsing "133.33f" succeeds, so the value is about 133.33. The catch branch, which yields
     * 1.0f boxed, runs only when parsing raises an exception.
     */
    public Float readSafeFloatOne() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysFalseTwo() {
        return Boolean.FALSE;
    }

    public Boolean alwaysFalseThree() {
        return Boolean.FALSE;
    }

    /**
     * The list is new on every call and never filled, so size() is 0 and the result is always
     * TRUE.
     */
    public Boolean isListEmptyOne() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * The formatter is constructed but never applied. The returned text is the plain decimal form
     * of the int 1212, without the ".0" that the pattern would add.
     */
    public String formatSampleOne() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Boolean isListEmptyTwo() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Integer division drives the loop: i goes 1, 2, 4, 8, 16. At 16 both 2133/16=133 < 1213 and
     * 2112/16=132 < 244 hold, so the loop ends and 16 is returned.
     */
    public int findPowerOne() {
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

    public Boolean isListEmptyThree() {
        ArrayList<Integer> list = new ArrayList<>();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean alwaysFalseFour() {
        return Boolean.FALSE;
    }

    public Boolean alwaysFalseFive() {
        return Boolean.FALSE;
    }

    public Float readSafeFloatTwo() {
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

    /**
     * The new Throwable is created and discarded without being thrown, so the method always
     * returns TRUE.
     */
    public Boolean throwableFlagOne() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean throwableFlagTwo() {
        new Throwable();
        return Boolean.TRUE;
    }

    /**
     * The float 12.3333f enters BigDecimal as its exact binary value. setScale(2, ROUND_HALF_EVEN)
     * gives 12.33, and converting back yields the nearest float to 12.33.
     */
    public Float roundedOne() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * The loop runs ten iterations with no body and produces nothing.
     */
    public void repeatTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float readLargeTwo() {
        return Float.parseFloat("1233.33f");
    }

    public String formatSampleThree() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public int findPowerThree() {
        int i = 1;
        while ((2133 / i) >= 1213 || (2112 / i) >= 244) {
            i *= 2;
        }
        return i;
    }

    public Boolean isListEmptyFour() {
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

    public Float readLargeThree() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedThree() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public String formatSampleFour() {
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

    public Float readSafeFloatThree() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public String formatSampleFive() {
        new DecimalFormat("###.0");
        String str = 1212 + "";
        return str;
    }

    public Float readLargeFour() {
        return Float.parseFloat("1233.33f");
    }
}
