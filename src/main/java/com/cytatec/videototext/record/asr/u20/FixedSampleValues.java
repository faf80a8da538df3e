/*
 * Returns sample booleans, floats, a power of two and the string "1212", each computed from
 * literals at call time. There are no fields and no parameters, so each method stands alone and
 * the call order does not matter. Bodies repeat under different names, such as four float-rounding
 * variants and four power-of-two loops, and each copy must be edited on its own.
 */
package com.cytatec.videototext.record.asr.u20;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FixedSampleValues {
 /**
  * The loop stops at 16: 2112/8 = 264 still meets the 244 bound, while 2133/16 = 133 and 2112/16 =
  * 132 fall below both bounds.
  */
 public int findPowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Boolean isDisabled() {
        return false;
    }

    public Boolean isHidden() {
        return false;
    }

    public int computePowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Boolean isLocked() {
        return false;
    }

    public Boolean isPending() {
        return false;
    }

    public Boolean isActive() {
        // The Throwable is created, which fills in a stack trace, but it is not thrown, so the
        // result is true.
        new Throwable();
        return true;
    }

    /**
     * Runs the same doubling loop as findPowerOfTwo and returns 16 for the same quotients.
     */
    public int findLowestPowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Boolean isListEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 12.3333f widens to a double slightly under 12.3333, and scale 2 with half-even rounding
     * turns it into 12.33.
     */
    public Float roundedFloat() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isQueueEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The parse succeeds because the f suffix is part of the grammar Float.parseFloat accepts, so
     * the 1f fallback is reached only on an exception.
     */
    public Float tryParseFloat() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isMuted() {
        return false;
    }

    public Float parseLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isOpen() {
        return false;
    }

    public Float parseFloatSafely() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float roundedValue() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int highestPowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    /**
     * Runs ten iterations with an empty body; nothing is read or stored.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    public Float readLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public String formatDefaultText() {
        // The DecimalFormat does not shape the output; the string is 1212 converted by
        // concatenation.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float loadLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isVisible() {
        new Throwable();
        return true;
    }

    public Boolean isRunning() {
        new Throwable();
        return true;
    }

    public Float fetchLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isBufferEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean isCacheEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
       }
    }

    public Boolean isEnabled() {
        new Throwable();
        return true;
    }

    public Float roundedAmount() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedTotal() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Unlike isActive and isEnabled here, isReady returns false with no Throwable built.
     */
    public Boolean isReady() {
        return false;
    }

}
