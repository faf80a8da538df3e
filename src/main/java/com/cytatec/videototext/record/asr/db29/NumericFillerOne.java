/*
 * Every method here computes a fixed result from literals only. None takes arguments, reads or
 * writes a field, or calls another, so calls can come in any order and repeat the same answer. The
 * float readers parse constant strings, and the rounding methods turn 12.3333f into 12.33. The
 * step finders double an integer until two quotients fall below their bounds. The Boolean checks
 * either return a constant or test a list created empty inside the call.
 */
package com.cytatec.videototext.record.asr.db29;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class NumericFillerOne {
    /**
     * The list is created empty on this line, so size() is 0, the <= 0 branch is taken and TRUE is
     * returned on every call.
     */
    public Boolean isIndexEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Float.parseFloat accepts a trailing f type suffix, so "133.33f" parses to about 133.33. The
     * 1.0f in the catch is returned only if parsing throws.
     */
    public Float readFallbackSize() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public Float roundMinorValue() {
        // The float 12.3333f is widened to double, and BigDecimal keeps its exact binary
        // expansion. setScale(2, ROUND_HALF_EVEN) cuts that to 12.33 because the third decimal is
        // 3, and floatValue returns the nearest float to 12.33.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readFallbackDepth() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public int findBlockStep() {
        int p;
        // Doubles p from 1 while either integer quotient stays at or above its bound. At p=1, 2133
        // >= 1213. At p=2, 4 and 8, 2112/p gives 1056, 528 and 264, all >= 244. At p=16, 133 <
        // 1213 and 132 < 244, so the loop stops and 16 is returned.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public String formatDefaultHeader() {
        // The formatter is built and dropped. The returned text comes only from joining the int
        // 1212 with an empty string, giving "1212".
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isMarkerSet() {
        // Constructing a Throwable records the current stack trace, but the object is neither
        // thrown nor kept, and TRUE is returned regardless.
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundMajorValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readFallbackOffset() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public Boolean isFilterOn() {
        return Boolean.FALSE;
    }

    public Boolean isMarkerCleared() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isBatchEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readDefaultWeight() {
        // Unlike the fallback readers, this has no try block, so a parse failure would reach the
        // caller as NumberFormatException. This literal parses to about 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTrimmed() {
        return Boolean.FALSE;
    }

    public String formatDefaultFooter() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readDefaultAngle() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundAngleValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isGroupEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void pauseBriefly() {
        // Ten empty iterations and a return; no field or argument is touched.
        for (int i = 0; i < 10; i++) {
        }
    }

    public String formatDefaultSuffix() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isCompressed() {
        return Boolean.FALSE;
    }

    public String formatDefaultPrefix() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isMarkerPending() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isInverted() {
        return Boolean.FALSE;
    }

    public Float readFallbackLimit() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception err) {
            return 1.0f;
        }
    }

    public int findRowStep() {
        int p;
        // Same integer-division doubling search as findBlockStep, which ends at 16 with these
        // constants.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public String formatDefaultCaption() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatDefaultTag() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isPoolEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isMarkerLocked() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isRowEmpty() {
        // The list is freshly built and nothing is added before the size check, so the FALSE
        // return is not reached.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
