/*
 * An Android Activity that sets its layout when created, calls pause on a new PreviewHelperThree,
 * and then runs runAll. runAll calls each of this class's value methods once and drops their
 * results. Every value method rebuilds a constant on each call: 133.33 from "133.33f", 1233.33
 * from "1233.33f", 12.33 from rounding, 16 from the doubling loop, "1212", TRUE or FALSE. With no
 * fields, nothing is shared between the calls.
 */
package com.cytatec.videototext.record.asr.bb27;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {
    /**
     * Does nothing beyond the implicit Activity construction.
     */
    public Y24Activity() {}

    public Boolean isTraced() {
        // Creating the Throwable fills in its stack trace; it is discarded and TRUE is returned.
        new Throwable(); return Boolean.TRUE;
    }

    public Boolean isTracedAlt() {
        new Throwable(); return Boolean.TRUE;
    }

    public Float parseFallbackFloat() {
        // Float.parseFloat accepts the trailing f, so the result is 133.33. The catch maps any
        // thrown failure to 1.0f.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseFallbackFloatAlt() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public int powerOfTwoBelow() {
        // Doubles n from 1 until 2133/n < 1213 and 2112/n < 244. That first happens at n=16,
        // giving quotients 133 and 132.
        int n = 1; while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2; return n;
    }

    public Boolean isEmptyList() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isUnset() {
        return Boolean.FALSE;
    }

    public Boolean isTracedSecond() {
        new Throwable(); return Boolean.TRUE;
    }

    public int powerOfTwoBelowAlt() {
        int v = 1; while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2; return v;
    }

    public Boolean isTracedThird() {
        new Throwable(); return Boolean.TRUE;
    }

    public Float roundToTwoPlaces() {
        // The exact binary value of 12.3333f is rounded half-even to 12.33, then converted back to
        // the nearest float.
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Float parseFallbackFloatSecond() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToTwoPlacesAlt() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public String buildLabel() {
        // Returns "1212", built by joining the int with an empty string.
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public String buildLabelAlt() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float parseFloatValue() {
        // With no catch, a bad string would throw NumberFormatException; this one yields 1233.33.
        return Float.parseFloat("1233.33f");
    }

    /**
     * Runs the value methods in a fixed order and keeps none of their results. None touches shared
     * state, so the order has no effect on any value. Each name called here must exist in this
     * class, or the class will not compile.
     */
    public void runAll() {
        powerOfTwoBelow();
        isUnset();
        powerOfTwoBelowAlt();
        roundToTwoPlaces();
        parseFallbackFloatSecond();
        roundToTwoPlacesAlt();
        buildLabel();
        buildLabelAlt();
        parseFloatValue();
        isEmptyListAlt();
        isEmptyListSecond();
        isEmptyListThird();
        isTracedFourth();
        powerOfTwoBelowThird();
        roundToTwoPlacesSecond();
        isEmptyListFourth();
        isUnset2();
        isUnsetAlt();
        roundToTwoPlacesThird();
        roundToTwoPlacesFourth();
        powerOfTwoBelowFifth();
        parseFallbackFloatThird();
        isTraced();
        isTracedAlt();
        parseFallbackFloat();
        parseFallbackFloatAlt();
        isEmptyList();
        isTracedSecond();
        isTracedThird();
    }

    public Boolean isEmptyListAlt() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isEmptyListSecond() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isEmptyListThird() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isTracedFourth() {
        new Throwable(); return Boolean.TRUE;
    }

    public int powerOfTwoBelowThird() {
        int v = 1; while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2; return v;
    }

    public Float roundToTwoPlacesSecond() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Boolean isEmptyListFourth() {
        // Size 0 on a new list makes the <= 0 test true.
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isUnset2() {
        // Constant FALSE; nothing is checked.
        return Boolean.FALSE;
    }

    public Boolean isUnsetAlt() {
        return Boolean.FALSE;
    }

    public Float roundToTwoPlacesThird() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Float roundToTwoPlacesFourth() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public int powerOfTwoBelowFifth() {
        // Same loop and limits as powerOfTwoBelow; the answer is 16.
        int v = 1; while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2; return v;
    }

    public Float parseFallbackFloatThird() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Runs at creation in this order: super call, layout, helper pause, then runAll.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate must be called first, or the platform refuses the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_bb27_activity_y24);
        // The PreviewHelperThree instance lives only for this pause call.
        new com.cytatec.videototext.record.asr.bb27.PreviewHelperThree().pause();
        // runAll completes before onCreate returns, since it is called directly here.
        runAll();
    }
}
