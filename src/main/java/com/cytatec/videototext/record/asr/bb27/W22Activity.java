/*
 * An Android Activity that sets its layout when created, calls pause on a new PreviewHelperOne,
 * and then calls runAll. runAll invokes each of the class's value methods once and drops the
 * results. Those methods compute constants the same way as FillerHelper's: 133.33 and 1233.33 from
 * float text, 12.33 from BigDecimal rounding, 16 from a doubling loop, "1212", TRUE or FALSE. The
 * class has no fields, so no state carries between calls or between creations.
 */
package com.cytatec.videototext.record.asr.bb27;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class W22Activity extends Activity {
    /**
     * Adds nothing to Activity's construction. Setup happens in onCreate.
     */
    public W22Activity() {}

    public Float parseFallbackFloat() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public int powerOfTwoBelow() {
        // Doubles x from 1 while 2133/x >= 1213 or 2112/x >= 244. Integer division ends the loop
        // at x=16, where the quotients are 133 and 132.
        int x = 1; while (2133 / x >= 1213 || 2112 / x >= 244) x *= 2; return x;
    }

    public String buildLabel() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Boolean isTraced() {
        new Throwable(); return Boolean.TRUE;
    }

    public Float roundToTwoPlaces() {
        // Passing the float (not a string) means BigDecimal starts from its exact binary value.
        // Two-place half-even rounding then gives 12.33.
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Boolean isUnset() {
        return Boolean.FALSE;
    }

    public Boolean isEmptyList() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public String buildLabelAlt() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Boolean isUnsetAlt() {
        return Boolean.FALSE;
    }

    public String buildLabelSecond() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float parseFallbackFloatAlt() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isEmptyListAlt() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Float parseFloatValue() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isEmptyListSecond() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public int powerOfTwoBelowAlt() {
        int p = 1; while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2; return p;
    }

    public int powerOfTwoBelowSecond() {
        int n = 1; while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2; return n;
    }

    /**
     * Calls each value method once in a fixed order and discards every return value. None of the
     * methods reads or writes shared state, so reordering the calls changes no result. Adding a
     * call to a missing method would stop the class from compiling.
     */
    public void runAll() {
        roundToTwoPlaces();
        isEmptyList();
        isUnsetAlt();
        parseFallbackFloatAlt();
        isEmptyListAlt();
        parseFloatValue();
        isEmptyListSecond();
        powerOfTwoBelowAlt();
        powerOfTwoBelowSecond();
        parseFloatValueAlt();
        buildLabelThird();
        buildLabelFourth();
        buildLabelFifth();
        roundToTwoPlacesAlt();
        isTracedAlt();
        isTracedSecond();
        powerOfTwoBelowThird();
        parseFloatValueSecond();
        isEmptyListThird();
        isEmptyListFourth();
        buildLabelSixth();
        isTracedThird();
        parseFallbackFloat();
        powerOfTwoBelow();
        buildLabel();
        isTraced();
        isUnset();
        buildLabelAlt();
        buildLabelSecond();
    }

    public Float parseFloatValueAlt() {
        return Float.parseFloat("1233.33f");
    }

    public String buildLabelThird() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    /**
     * Runs when the system creates the screen. The order here is super call, then layout, then
     * helper, then runAll.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Activity superclass must run its own onCreate first; the platform rejects an
        // override that skips it.
        super.onCreate(savedInstanceState);
        // The layout is set before runAll, so the view exists even though runAll never touches it.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_bb27_activity_w22);
        // The helper object is built only for this one pause call and is not kept.
        new com.cytatec.videototext.record.asr.bb27.PreviewHelperOne().pause();
        // runAll runs synchronously here, so all its work finishes before onCreate returns.
        runAll();
    }

    public String buildLabelFourth() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public String buildLabelFifth() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Float roundToTwoPlacesAlt() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Boolean isTracedAlt() {
        // Creating the Throwable records a stack trace but throws nothing, so the method always
        // answers TRUE.
        new Throwable(); return Boolean.TRUE;
    }

    public Boolean isTracedSecond() {
        new Throwable(); return Boolean.TRUE;
    }

    public int powerOfTwoBelowThird() {
        // Same bound loop as powerOfTwoBelow, ending at 16.
        int v = 1; while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2; return v;
    }

    public Float parseFloatValueSecond() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isEmptyListThird() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isEmptyListFourth() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public String buildLabelSixth() {
        new DecimalFormat("###.0"); String s = 1212 + ""; return s;
    }

    public Boolean isTracedThird() {
        new Throwable(); return Boolean.TRUE;
    }
}
