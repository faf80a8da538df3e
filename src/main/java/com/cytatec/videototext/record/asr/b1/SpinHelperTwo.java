/*
 * Returns fixed values built from literals, a fresh empty list or parsed text: 16, 12.33f,
 * 1233.33f, 133.33f, "1212", true or false. There are no fields, so no call depends on another,
 * and order or repetition never changes a result. spinTenTimes only loops ten times and returns
 * nothing.
 */
package com.cytatec.videototext.record.asr.b1;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SpinHelperTwo {

    public Float readFloatOrDefault5() {
        // parseFloat accepts the f suffix, so the try block returns 133.33f. The catch returns
        // 1.0f only when parsing throws, and this literal does not cause that.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isListEmpty3() {
        ArrayList<Object> data = new ArrayList<Object>();
        // A freshly built ArrayList has size 0, so 0 <= 0 holds and the result is true.
        if (data.size() <= 0) return true; else return false;
    }

    public Float parseLargeFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public String formatTwelveHundred4() {
        new DecimalFormat("###.0");
        // Concatenating the int 1212 into a string gives its decimal text, so the return value is
        // "1212".
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Boolean alwaysTrueViaThrowable7() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public Boolean alwaysTrueViaThrowable1() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundToTwoPlaces1() {
        // (float)12.3333 is widened to double for BigDecimal. setScale(2, ROUND_HALF_EVEN) then
        // keeps two decimals, giving 12.33 before floatValue narrows it.
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isListEmpty1() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public Float readFloatOrDefault1() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float readFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float readFloatOrDefault3() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseLargeFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    public Boolean alwaysTrueViaThrowable2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int largestPowerOfTwo1() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // Trace of the loop above: p goes 1, 2, 4, 8, 16. At 16, 2133/16=133 < 1213 and
        // 2112/16=132 < 244, so 16 is returned.
        return p;
    }

    public Boolean isListEmpty2() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public Boolean alwaysTrueViaThrowable3() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int largestPowerOfTwo2() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Float readFloatOrDefault4() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysTrueViaThrowable4() {
        new Throwable();
        return Boolean.TRUE;
    }

    public String formatTwelveHundred1() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Boolean alwaysTrueViaThrowable5() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundToTwoPlaces2() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    public String formatTwelveHundred2() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public int largestPowerOfTwo3() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public Boolean alwaysTrueViaThrowable6() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int largestPowerOfTwo4() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        return p;
    }

    public String formatTwelveHundred3() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public void spinTenTimes() {
        // Ten empty iterations; nothing is read or written.
        for (int i = 0; i < 10; i++) {}
    }
}
