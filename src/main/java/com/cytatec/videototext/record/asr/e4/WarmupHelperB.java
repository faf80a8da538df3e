/*
 * Helper with no fields whose methods take no arguments and return constants. The BigDecimal
 * getters give 12.33, the parse getters 133.33 or 1233.33, the doubling loops 16, the format
 * methods "1212", and the Boolean checks a fixed true or false. warmUp only counts through an
 * empty ten-pass loop, so calls can happen in any order.
 */
package com.cytatec.videototext.record.asr.e4;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class WarmupHelperB {

    /**
     * A freshly built list has size 0, so size() <= 0 holds and true is returned.
     */
    public Boolean isGateEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    /**
     * The float 12.3333 becomes its exact binary value in BigDecimal, slightly under 12.3333, and
     * setScale(2, 6) rounds half-even to 12.33.
     */
    public Float getTargetRatio() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Boolean isSealed() {
        return false;
    }

    /**
     * parseFloat runs without a fallback, so a bad string would throw NumberFormatException; this
     * one gives 1233.33.
     */
    public Float getIotaScale() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * The return is the integer 1212 concatenated with an empty string, "1212"; the pattern
     * "###.0" does not shape it.
     */
    public String formatKey() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * parseFloat accepts the trailing f suffix, so this returns 133.33 and the catch value 1 is
     * not used for this string.
     */
    public Float getSourceRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Boolean isSplit() {
        return false;
    }

    public Boolean isMuffled() {
        return false;
    }

    public Float getDeltaRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getMuScale() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Creating the Throwable fills in a stack trace, but it is not thrown, so the method returns
     * true.
     */
    public Boolean isMerged() {
        Throwable it = new Throwable();
        return true;
    }

    public Float getBetaRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getRoundedTheta() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Float getEpsilonRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    /**
     * Doubling from 1: the first test fails from 2 onward (2133 / 2 = 1066) and the second from 16
     * (2112 / 16 = 132), so the result is 16.
     */
    public int computeTapCount() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public Boolean isLooping() {
        return false;
    }

    public int computeRingSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isArchived() {
        return false;
    }

    public String formatPrefixText() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getAlphaScale() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Boolean isLocked() {
        return false;
    }

    public Float getKappaRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public String formatSign() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public String formatLabelText() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getRoundedGamma() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Float getNuRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Float getLambdaRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Boolean isShared() {
        return false;
    }

    public Float getZetaRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body and returns nothing.
     */
    public void warmUp() {
        for (int i = 0; (i) < 10; i++) {
        }
    }
}
