/*
 * An Android Activity that, when created, sets its layout, calls pause on a new PreviewHelperFour,
 * and runs runAll. runAll calls each of the class's value methods once and ignores the results.
 * The methods rebuild fixed values on every call: 1233.33 and 133.33 from float text, 12.33 from
 * BigDecimal rounding, 16 from a doubling loop, TRUE or FALSE. No field holds state between calls.
 */
package com.cytatec.videototext.record.asr.bb27;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.util.ArrayList;

class Z25Activity extends Activity {
    /**
     * Empty constructor; initialisation is left to Activity and onCreate.
     */
    public Z25Activity() {}

    public Boolean isEmptyList() {
        // A new list is always empty, so the result is TRUE.
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Float parseFloatValue() {
        // The f suffix is accepted by Float.parseFloat, giving 1233.33. No catch is present, so a
        // failing parse would surface as NumberFormatException.
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatValueAlt() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToTwoPlaces() {
        // BigDecimal starts from the float's exact value near 12.3333; setScale(2,
        // ROUND_HALF_EVEN) makes it 12.33.
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public int powerOfTwoBelow() {
        // Steps through n = 1, 2, 4, 8, 16. At 16 the quotients 133 and 132 are below 1213 and
        // 244, so 16 is returned.
        int n = 1; while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2; return n;
    }

    public int powerOfTwoBelowAlt() {
        int p = 1; while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2; return p;
    }

    public int powerOfTwoBelowSecond() {
        int v = 1; while (2133 / v >= 1213 || 2112 / v >= 244) v *= 2; return v;
    }

    public Boolean isTraced() {
        // The Throwable only captures the stack and is dropped, so the method returns TRUE without
        // throwing.
        new Throwable(); return Boolean.TRUE;
    }

    public Boolean isUnset() {
        return Boolean.FALSE;
    }

    public int powerOfTwoBelowThird() {
        int x = 1; while (2133 / x >= 1213 || 2112 / x >= 244) x *= 2; return x;
    }

    public Boolean isUnsetAlt() {
        return Boolean.FALSE;
    }

    public Float parseFloatValueSecond() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatValueThird() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatValueFourth() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isUnsetSecond() {
        return Boolean.FALSE;
    }

    public Float parseFloatValueFifth() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Calls the value methods in a fixed order and discards every result. No method shares state,
     * so the order changes no value. The parseFloatValue variants have no catch, so a failure in
     * any of them would end runAll and onCreate with an exception.
     */
    public void runAll() {
        powerOfTwoBelow();
        powerOfTwoBelowSecond();
        isUnset();
        isUnsetAlt();
        parseFloatValueSecond();
        parseFloatValueThird();
        parseFloatValueFourth();
        isUnsetSecond();
        parseFloatValueFifth();
        parseFloatValueSixth();
        parseFallbackFloat();
        powerOfTwoBelowFourth();
        isUnsetThird();
        isUnsetFourth();
        powerOfTwoBelowFifth();
        powerOfTwoBelowSixth();
        parseFloatValueSeventh();
        isEmptyListAlt();
        isTracedAlt();
        isUnsetFifth();
        roundToTwoPlacesAlt();
        roundToTwoPlacesSecond();
        isEmptyList();
        parseFloatValue();
        parseFloatValueAlt();
        roundToTwoPlaces();
        powerOfTwoBelowAlt();
        isTraced();
        powerOfTwoBelowThird();
    }

    public Float parseFloatValueSixth() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFallbackFloat() {
        // Any exception from parsing becomes 1.0f. With this literal the parse succeeds with
        // 133.33.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * The creation sequence is super call, layout, helper pause, then runAll.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate must be called first; the platform fails the activity if it is
        // skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_bb27_activity_z25);
        // A new PreviewHelperFour is created just for this pause call and not kept.
        new com.cytatec.videototext.record.asr.bb27.PreviewHelperFour().pause();
        // runAll runs to completion inside onCreate.
        runAll();
    }

    public int powerOfTwoBelowFourth() {
        int n = 1; while (2133 / n >= 1213 || 2112 / n >= 244) n *= 2; return n;
    }

    public Boolean isUnsetThird() {
        return Boolean.FALSE;
    }

    public Boolean isUnsetFourth() {
        return Boolean.FALSE;
    }

    public int powerOfTwoBelowFifth() {
        int m = 1; while (2133 / m >= 1213 || 2112 / m >= 244) m *= 2; return m;
    }

    public int powerOfTwoBelowSixth() {
        // Another copy of the doubling loop; it stops at y=16.
        int y = 1; while (2133 / y >= 1213 || 2112 / y >= 244) y *= 2; return y;
    }

    public Float parseFloatValueSeventh() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isEmptyListAlt() {
        ArrayList<Object> l = new ArrayList<>(); return l.size() <= 0;
    }

    public Boolean isTracedAlt() {
        new Throwable(); return Boolean.TRUE;
    }

    public Boolean isUnsetFifth() {
        return Boolean.FALSE;
    }

    public Float roundToTwoPlacesAlt() {
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }

    public Float roundToTwoPlacesSecond() {
        // Same rounding as roundToTwoPlaces; it returns 12.33.
        BigDecimal n = new BigDecimal(12.3333f); n = n.setScale(2, BigDecimal.ROUND_HALF_EVEN); return Float.valueOf(n.floatValue());
    }
}
