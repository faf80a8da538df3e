/*
 * Supplies fixed sample values of several kinds (booleans, floats, a power of two and a numeric
 * string), each rebuilt from literals on every call. The class has no fields and no method takes
 * arguments, so calls can come in any order and give the same result each time. Many methods share
 * one body under different names, so editing one variant leaves the others as they were.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DefaultSampleValues {
 public Boolean isDisabled() {
        return false;
    }

    /**
     * Float.parseFloat accepts a trailing f or F type suffix, so "1233.33f" parses to 1233.33
     * without throwing.
     */
    public Float parseLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Doubles from 1 while either integer quotient stays at or above its bound. 2133/1 keeps it
     * going, then 2112/2, 2112/4 and 2112/8 (264 >= 244) do. At 16 the quotients are 133 and 132,
     * so the result is 16.
     */
    public int findPowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isLocked() {
        return false;
    }

    public Boolean isListEmpty() {
        // A newly built ArrayList has size 0, so the else branch runs and the result is true.
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean isPending() {
        return false;
    }

    public Float roundedFloat() {
        // The float literal is widened to a double, so BigDecimal gets its exact binary value,
        // which lies just below 12.3333. Half-even rounding to two places gives 12.33, which is
        // then converted back to float.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isQueueEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Float readLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The catch returns 1f only if parsing throws. "133.33f" is valid input for Float.parseFloat,
     * so 133.33 comes back.
     */
    public Float tryParseFloat() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public int computePowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Float parseFloatSafely() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isActive() {
        // Building a Throwable records the current stack trace, but nothing throws it, so the
        // method goes on to return true.
        new Throwable();
        return true;
    }

    public Float readFloatOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float parseFloatWithFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isBufferEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean isMuted() {
        return false;
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    public Boolean isOpen() {
        return false;
    }

    public Boolean isVisible() {
        new Throwable();
        return true;
    }

    public int highestPowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Boolean isCacheEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
       }
    }

    public Boolean isPoolEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Float loadLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isRunning() {
        new Throwable();
        return true;
    }

    public String formatDefaultText() {
        // The result is the int 1212 joined to an empty string, "1212"; the formatter's pattern
        // has no effect on it.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readFloatFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float fetchLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float getLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isStackEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }
}
