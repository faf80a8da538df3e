/*
 * Returns constant values computed inside each method: a list-size test on a freshly built list,
 * floats parsed from suffixed strings, a rounded BigDecimal, a doubling search and fixed booleans.
 * No fields exist, so no method depends on another having run first. Numbered methods repeat the
 * same bodies, and each copy must be changed on its own.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ListEmptySampler {
    /**
     * The f suffix is legal in Float.parseFloat input, so this returns 133.33 as a float. The 1.0f
     * fallback covers only a thrown exception.
     */
    public Float parseOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * The loop ends at the first power of two that brings 2133/n below 1213 and 2112/n below 244.
     * The sequence is 1 (2133), 2 (1056 from 2112), 4 (528), 8 (264) and 16 (133 and 132), so the
     * method returns 16.
     */
    public int findPowerOfTwo() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public Float parseOrDefault2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * Returns true on each call, whatever else the body does.
     */
    public Boolean checkReady() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isDisabled() {
        return false;
    }

    /**
     * Produces the string "1212" by converting the int with String.valueOf.
     */
    public String formatSample() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    /**
     * A new ArrayList starts with size 0, so the size() > 0 branch never runs and the answer is
     * true.
     */
    public Boolean isEmpty() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public String formatSample2() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public int findPowerOfTwo2() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public int findPowerOfTwo3() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public String formatSample3() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    /**
     * BigDecimal(12.3333f) keeps the float's exact binary expansion near 12.3333. Scaling to two
     * places drops a remainder of about 0.0033, which is less than half of 0.01, so the value
     * becomes 12.33. floatValue returns the float closest to that.
     */
    public Float roundSample() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean isEmpty2() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public Boolean checkReady2() {
        Throwable t = new Throwable();
        return true;
    }

    public int findPowerOfTwo4() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    /**
     * An unparsable string would throw NumberFormatException here because no fallback exists. This
     * literal gives the float nearest 1233.33.
     */
    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseOrDefault3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseSample2() {
        return Float.parseFloat("1233.33f");
    }

    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float roundSample2() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean isEmpty3() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public Float parseOrDefault4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseOrDefault5() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isEmpty4() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    public Float parseOrDefault6() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int findPowerOfTwo5() {
        int n = 1;
        while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2;
        return n;
    }

    public String formatSample4() {
        DecimalFormat df = new DecimalFormat("###.0");
        return String.valueOf(1212);
    }

    public Float parseSample3() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isDisabled2() {
        return false;
    }

    /**
     * Built like isEmpty with its own local empty list, so it also returns true.
     */
    public Boolean isEmpty5() {
        List list = new ArrayList();
        if (list.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the constant true like checkReady.
     */
    public Boolean checkReady3() {
        Throwable t = new Throwable();
        return true;
    }
}
