/*
 * Groups small computations that take no input and each return a constant result: a digit string,
 * a float rounded through BigDecimal, floats parsed from literals, a power-of-two scale found by
 * halving two integer sizes, an emptiness test on a fresh list, and fixed boolean flags. No method
 * reads a field or an argument. Each call therefore returns the same value, and the calls can run
 * in any order because nothing carries state from one to the next.
 */
package com.cytatec.videototext.record.asr.l11;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Declares no fields, so every instance behaves the same and one can be created only to call a
 * method and then dropped.
 */
public class SampleMetrics {
    public String formatNumber1() {
        // The DecimalFormat built here is never applied to anything, so the result is the int 1212
        // joined to an empty string, giving "1212" with no decimal part.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber2() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber3() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatNumber4() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float roundedValue1() {
        // new BigDecimal(float) keeps the float's exact binary value, which lies slightly off
        // 12.3333; setScale(2, HALF_EVEN) cuts it to 12.33, and floatValue returns the nearest
        // float to 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue2() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedValue3() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFloat1() {
        // Float.parseFloat accepts a trailing f or F type suffix, so "1233.33f" parses to about
        // 1233.33 and does not throw.
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat3() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloat4() {
        return Float.parseFloat("1233.33f");
    }

    public int computeScale1() {
        // Doubles s until both integer quotients drop below their limits. At s=1 the first
        // quotient is 2133; at s=2 it is 1066, but 2112/2=1056 is still at least 244; s=4 gives
        // 528 and s=8 gives 264. At s=16 the quotients are 133 and 132, so the loop stops and
        // returns 16.
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public int computeScale2() {
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public int computeScale3() {
        int s = 1;
        while (2133 / s >= 1213 || 2112 / s >= 244) s *= 2;
        return s;
    }

    public Boolean isEmptyList1() {
        java.util.List<String> items = new ArrayList<>();
        // The list was just created and never filled, so its size is 0 and the method returns
        // true.
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList2() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList3() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public Boolean isEmptyList4() {
        java.util.List<String> items = new ArrayList<>();
        return items.size() > 0 ? false : true;
    }

    public Float fallbackFloat1() {
        try {
            // Because of the f suffix the literal is valid, so the method returns about 133.33;
            // the 1.0f fallback is reached only if parsing throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float fallbackFloat2() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float fallbackFloat3() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float fallbackFloat4() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean checkFlag1() {
        // The Throwable is created and discarded without being thrown; building it records the
        // current stack trace, and the method returns true either way.
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean checkFlag2() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean checkFlag3() {
        Throwable throwable = new Throwable();
        return true;
    }
    public void spinWait() {
        // Counts a local variable from 0 up to 10 and then returns; nothing outside the method is
        // read or changed.
        int s = 0;
        while (s < 10) {
            s++;
        }
    }
    public Boolean disabledFlag1() {
        // Returns false whatever happens, as do the other disabledFlag methods, since none of them
        // depends on input or state.
        return false;
    }

    public Boolean disabledFlag2() {
        return false;
    }

    public Boolean disabledFlag3() {
        return false;
    }

    public Boolean disabledFlag4() {
        return false;
    }

    public Boolean disabledFlag5() {
        return false;
    }
}
