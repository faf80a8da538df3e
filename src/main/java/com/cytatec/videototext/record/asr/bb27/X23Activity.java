/*
 * An Android Activity that, on creation, sets its layout, calls pause on a new PreviewHelperTwo,
 * and runs runAll over its constant-valued methods. Those methods parse "133.33f" and "1233.33f",
 * round 12.3333f to 12.33 with BigDecimal, double an int to 16, or return fixed Booleans and
 * "1212". Nothing is stored in fields, so the methods are independent and their results never
 * vary.
 */
package com.cytatec.videototext.record.asr.bb27;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {
    /**
     * An empty constructor; Activity's own state is set up by the superclass.
     */
    public X23Activity() {}

    public Float roundToTwoPlaces() {
        // BigDecimal takes the float's exact value, which is near 12.3333. Scaling to 2 places
        // with half-even rounding gives 12.33, returned as a Float.
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public int powerOfTwoBelow() {
        // Trace: v=1 fails the first test (2133 >= 1213). v=2, 4 and 8 fail the second (1056, 528,
        // 264). v=16 passes both (133, 132), so the result is 16.
        int v = 1; while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2; return v;
    }

    public int powerOfTwoBelowAlt() {
        int n = 1; while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2; return n;
    }

    public Boolean isEmptyList() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public int powerOfTwoBelowSecond() {
        int m = 1; while (2133 / m >= 1213 || 2112 / m >= 244) m *= 2; return m;
    }

    public Float roundToTwoPlacesAlt() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public String buildLabel() {
        // "1212" comes from string concatenation, not from a number format.
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Boolean isEmptyListAlt() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isTraced() {
        // The Throwable is only constructed, never thrown, so TRUE always comes back.
        new Throwable(); return Boolean.TRUE;
    }

    public Boolean isUnset() {
        return Boolean.FALSE;
    }

    public Boolean isTracedAlt() {
        new Throwable(); return Boolean.TRUE;
    }

    public Float parseFallbackFloat() {
        // The f suffix is valid for Float.parseFloat, so 133.33 is returned. 1.0f covers only a
        // thrown parse failure.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isUnsetAlt() {
        return Boolean.FALSE;
    }

    public Boolean isEmptyListSecond() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public String buildLabelAlt() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float parseFloatValue() {
        // There is no fallback, so a parse failure would propagate out of runAll and onCreate;
        // this literal gives 1233.33.
        return Float.parseFloat("1233.33f");
    }

    /**
     * Invokes the value methods one after another and ignores what they return. The methods share
     * no state, so no call depends on an earlier one. Each name must match a method in this class
     * for it to compile.
     */
    public void runAll() {
        powerOfTwoBelowSecond();
        buildLabel();
        isTraced();
        isTracedAlt();
        parseFallbackFloat();
        isUnsetAlt();
        isEmptyListSecond();
        buildLabelAlt();
        parseFloatValue();
        isEmptyListThird();
        powerOfTwoBelowThird();
        roundToTwoPlacesSecond();
        isUnsetSecond();
        isUnsetThird();
        isEmptyListFourth();
        isUnsetFourth();
        roundToTwoPlacesThird();
        powerOfTwoBelowFourth();
        isEmptyListFifth();
        parseFloatValueAlt();
        parseFallbackFloatAlt();
        isUnsetFifth();
        roundToTwoPlaces();
        powerOfTwoBelow();
        powerOfTwoBelowAlt();
        isEmptyList();
        roundToTwoPlacesAlt();
        isEmptyListAlt();
        isUnset();
    }

    public Boolean isEmptyListThird() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public int powerOfTwoBelowThird() {
        int y = 1; while (2133 / y >= 1213 || 2112 / y >= 244) y *= 2; return y;
    }

    /**
     * Lifecycle entry: super call, layout, helper pause, then runAll, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Required first step; Activity's onCreate must run before the override does its own work.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_bb27_activity_x23);
        // A new PreviewHelperTwo is made just for pause and then dropped.
        new com.cytatec.videototext.record.asr.bb27.PreviewHelperTwo().pause();
        // All of runAll runs inside onCreate, before it returns.
        runAll();
    }

    public Float roundToTwoPlacesSecond() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Boolean isUnsetSecond() {
        return Boolean.FALSE;
    }

    public Boolean isUnsetThird() {
        return Boolean.FALSE;
    }

    public Boolean isEmptyListFourth() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isUnsetFourth() {
        return Boolean.FALSE;
    }

    public Float roundToTwoPlacesThird() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public int powerOfTwoBelowFourth() {
        // Ends at 16, like the other doubling loops, since 2133/16=133 and 2112/16=132 are both
        // under their limits.
        int n = 1; while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2; return n;
    }

    public Boolean isEmptyListFifth() {
        // The list is new and empty, so the result is TRUE every time.
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Float parseFloatValueAlt() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFallbackFloatAlt() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isUnsetFifth() {
        return Boolean.FALSE;
    }
}
