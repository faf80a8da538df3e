/*
 * Another set of stateless methods with the same kinds of bodies: float parsing with and without a
 * fallback, BigDecimal rounding, a doubling loop, and constant Boolean and String results. Without
 * fields or parameters, each method's result is fixed, and no call affects another.
 */
package com.cytatec.videototext.record.asr.bb27;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FillerUtils {
    public Float parseFallbackFloat() {
        // Parses "133.33f" to 133.33. The catch turns any parse failure into 1.0f instead of an
        // exception.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseFloatValue() {
        // This variant lets NumberFormatException escape, though this literal does not trigger it;
        // the result is 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public int powerOfTwoBelow() {
        // Quotients per step are (2133, 2112), (1066, 1056), (533, 528), (266, 264) and (133,
        // 132). The loop exits at n=16, the first value where 2133/n < 1213 and 2112/n < 244.
        int n = 1; while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2; return n;
    }

    public Boolean isUnset() {
        return Boolean.FALSE;
    }

    public Float parseFallbackFloatAlt() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToTwoPlaces() {
        // Rounds the float nearest 12.3333 to two places, half-even, giving 12.33 as a Float.
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Boolean isUnsetAlt() {
        return Boolean.FALSE;
    }

    public String buildLabel() {
        // The string result is the decimal digits of 1212.
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float parseFloatValueAlt() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTraced() {
        // The Throwable is built and dropped. Only its stack capture has a cost, and TRUE is
        // returned regardless.
        new Throwable(); return Boolean.TRUE;
    }

    public Boolean isUnsetSecond() {
        return Boolean.FALSE;
    }

    public Float parseFloatValueSecond() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isEmptyList() {
        // The emptiness test runs on a list that was just created, so the answer is always TRUE.
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public String buildLabelAlt() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Boolean isEmptyListAlt() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isTracedAlt() {
        new Throwable(); return Boolean.TRUE;
    }

    public String buildLabelSecond() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Boolean isTracedSecond() {
        new Throwable(); return Boolean.TRUE;
    }

    // Empty loop with no effect.
    public void pause() { for (int i = 0; i < 10; i++) { } }

    public Float parseFloatValueThird() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFallbackFloatSecond() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isUnsetThird() {
        return Boolean.FALSE;
    }

    public Boolean isUnsetFourth() {
        return Boolean.FALSE;
    }

    public Float parseFloatValueFourth() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatValueFifth() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTracedThird() {
        new Throwable(); return Boolean.TRUE;
    }

    public String buildLabelThird() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Boolean isEmptyListSecond() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isEmptyListThird() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public String buildLabelFourth() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float parseFloatValueSixth() {
        return Float.parseFloat("1233.33f");
    }
}
