/*
 * Returns fixed values built only from literals: a power of two found by doubling a divisor,
 * 12.3333 rounded to two decimals, floats parsed from suffixed text, constant booleans, an
 * emptiness test on a new list and the text of 1212. No method reads a field or an argument, so
 * calls may come in any order and any number of times with the same result. spin and spinTenTimes
 * run an empty loop and return nothing.
 */
package com.cytatec.videototext.record.asr.b1;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SpinHelperOne {

    public int largestPowerOfTwo4() {
        // Doubles p until both integer quotients drop below their bounds. At p=1, 2133 passes the
        // first test. At 2, 4 and 8 the second test holds because 1056, 528 and 264 are each at
        // least 244. At 16, 133 < 1213 and 132 < 244, so the result is 16 on every call.
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Float roundToTwoPlaces5() {
        // The float cast is widened to double for the BigDecimal constructor, so the exact binary
        // value near 12.3333 is rounded. The first dropped digit is 3, so half-even rounding gives
        // 12.33, and floatValue narrows that back to a float.
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseLargeFloat4() {
        // Float.parseFloat accepts a trailing f or F type suffix, so this returns 1233.33f instead
        // of throwing NumberFormatException.
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse4() {
        return false;
    }

    public String formatTwelveHundred1() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Boolean alwaysTrueViaThrowable1() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readFloatOrDefault1() {
        // The suffixed literal parses, so 133.33f is returned. The 1.0f fallback is reached only
        // if parsing throws.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseLargeFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public int largestPowerOfTwo1() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Float roundToTwoPlaces1() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysTrueViaThrowable2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundToTwoPlaces2() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToTwoPlaces3() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public int largestPowerOfTwo2() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    public Float parseLargeFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    public Boolean alwaysTrueViaThrowable3() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float readFloatOrDefault3() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysTrueViaThrowable4() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysTrueViaThrowable5() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isListEmpty1() {
        ArrayList<Object> data = new ArrayList<Object>();
        // The list is created empty just above, so its size is 0, the <= 0 test holds and the
        // result is true.
        if (data.size() <= 0) return true; else return false;
    }

    public Boolean alwaysTrueViaThrowable6() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int largestPowerOfTwo3() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Float parseLargeFloat3() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToTwoPlaces4() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFloatOrDefault4() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isListEmpty2() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public void spinTenTimes() {
        // Runs ten empty iterations without reading or writing any state.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Same ten empty iterations as spinTenTimes; Ab26Activity calls it before its checks.
     */
    public void spin() {
        for (int i = 0; i < 10; i++) {}
    }
}
