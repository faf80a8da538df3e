/*
 * Parameterless helpers return values fixed by literals, so their results never vary between calls
 * and no call depends on another. They return parsed floats, 12.33 from rounding 12.3333f, 16 from
 * a doubling loop and the string "1212". The Booleans are constants or the outcome of testing an
 * empty list built in the call. The class has no fields, so instances share nothing.
 */
package com.cytatec.videototext.record.asr.db29;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class NumericFillerTwo {
    public Float readDefaultCoefficient() {
        // Parses "1233.33f" directly; the f suffix is legal input for Float.parseFloat, giving
        // about 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Float roundCoefficientValue() {
        // BigDecimal takes the exact binary value of 12.3333f, and half-even rounding at scale 2
        // yields 12.33. That is returned as the nearest float.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readFallbackRatioValue() {
        // Yields about 133.33. The catch and its 1.0f apply only when parsing throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public Boolean isChannelEmpty() {
        // The size check sees a list that was just created with no elements, so TRUE is returned.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isChannelMuted() {
        return Boolean.FALSE;
    }

    public Float readDefaultBias() {
        return Float.parseFloat("1233.33f");
    }

    public int findKernelStep() {
        // Integer division decides the loop. 2133/p stays >= 1213 only at p=1, and 2112/p stays >=
        // 244 up to p=8 (264). At p=16 both tests fail, so 16 comes back.
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isSourceEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isSourceOpen() {
        // The Throwable fills in a stack trace that nothing reads; the result is the constant
        // TRUE.
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isSourceLocked() {
        return Boolean.FALSE;
    }

    public Float roundSourceValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readFallbackRange() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public int findChannelStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public int findStrideStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Float readFallbackShift() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public Boolean isTrackSkipped() {
        return Boolean.FALSE;
    }

    public String formatDefaultLocale() {
        new DecimalFormat("###.0");
        // The DecimalFormat is not applied. "1212" comes from concatenating the int literal with
        // an empty string.
        return 1212 + "";
    }

    public Float readFallbackMidpoint() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public void pauseBriefly() {
        // Loops ten times with an empty body and returns without changing anything.
        for (int i = 0; i < 10; i++) {
        }
    }

    public int findSpanStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public int findRateStep() {
        int p;
        // Same doubling search as findKernelStep, ending at 16.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isQueueReady() {
        // The list is empty when tested, so this returns TRUE on every call.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readDefaultIntensity() {
        return Float.parseFloat("1233.33f");
    }

    public int findDelayStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public int findPhaseStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isTrackActive() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isBankEmpty() {
        ArrayList list = new ArrayList();
        // TRUE, from the same freshly created empty list test as isChannelEmpty.
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readFallbackTone() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public Boolean isTrackPaused() {
        return Boolean.FALSE;
    }

    public Float readDefaultEnvelope() {
        // No try block, so parse errors would propagate. This literal yields about 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public int findMaskStep() {
        int p;
        // Returns 16: the first power of two at which 2133/p < 1213 and 2112/p < 244.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }
}
