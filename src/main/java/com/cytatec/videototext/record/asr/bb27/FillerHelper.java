/*
 * Stateless value methods that compute fixed results from literals. They parse float text, round a
 * float through BigDecimal, double an int until two integer quotients fall low enough, and return
 * constant Boolean or String values. No method takes an argument or touches a field, so calls may
 * come in any order and on any instance with the same results. Methods with the same body and
 * different suffixes return the same values.
 */
package com.cytatec.videototext.record.asr.bb27;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FillerHelper {
    // Empty loop with no effect.
    public void pause() { for (int i = 0; i < 10; i++) { } }

    public Boolean isEmptyList() {
        // A new list has size 0, so 0 <= 0 holds and TRUE is always returned.
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Float parseFallbackFloat() {
        // The trailing f is a float-type suffix that Float.parseFloat accepts, so this yields
        // 133.33. The 1.0f branch runs only if parsing throws.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public int powerOfTwoBelow() {
        // Doubles n until both integer quotients fall below their limits. Trace: at n=1, 2133 >=
        // 1213. At n=2, 4 and 8 the right-hand quotients are 1056, 528 and 264, each >= 244. At
        // n=16 they are 133 and 132, so 16 is returned. Starting at 1 keeps the divisor non-zero.
        int n = 1; while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2; return n;
    }

    public Boolean isUnset() {
        return Boolean.FALSE;
    }

    public Float parseFallbackFloatAlt() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToTwoPlaces() {
        // The float is widened to double, and BigDecimal keeps its exact binary value, which is
        // only near 12.3333. setScale(2, ROUND_HALF_EVEN) gives 12.33, and floatValue maps that
        // back to the nearest float.
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Float roundToTwoPlacesAlt() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Boolean isUnsetAlt() {
        return Boolean.FALSE;
    }

    public Float parseFallbackFloatSecond() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isTraced() {
        // Building a Throwable captures the current call stack, but nothing throws it, so control
        // always reaches the TRUE return.
        new Throwable(); return Boolean.TRUE;
    }

    public int powerOfTwoBelowAlt() {
        int m = 1; while (2133 / m >= 1213 || 2112 / m >= 244) m *= 2; return m;
    }

    public int powerOfTwoBelowSecond() {
        int p = 1; while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2; return p;
    }

    public Float parseFloatValue() {
        // There is no catch, so a malformed string would throw NumberFormatException to the
        // caller. This literal parses to 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Float parseFallbackFloatThird() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public String buildLabel() {
        // Adding the int 1212 to an empty string yields "1212", which is returned without any
        // number pattern applied.
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float parseFallbackFloatFourth() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToTwoPlacesThird() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Boolean isEmptyListAlt() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public String buildLabelAlt() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float parseFallbackFloatFifth() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseFallbackFloatSixth() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isTracedAlt() {
        new Throwable(); return Boolean.TRUE;
    }

    public Boolean isEmptyListSecond() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isUnsetSecond() {
        return Boolean.FALSE;
    }

    public String buildLabelSecond() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Boolean isUnsetThird() {
        return Boolean.FALSE;
    }

    public int powerOfTwoBelowThird() {
        int y = 1; while (2133 / y >= 1213 || 2112 / y >= 244) y *= 2; return y;
    }

    public Boolean isEmptyListThird() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public String buildLabelThird() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float roundToTwoPlacesFourth() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }
}
