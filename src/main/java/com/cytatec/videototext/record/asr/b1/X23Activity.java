/*
 * Defines an Android screen whose onCreate attaches its layout, runs a new X23Helper and then
 * calls runAllChecks. runAllChecks invokes the local constant-returning methods in a fixed
 * sequence and discards every result. Each method builds its value from literals or a fresh empty
 * list (16, 12.33f, 1233.33f, 133.33f, "1212", true, false), and the class keeps no fields, so no
 * call affects another.
 */
package com.cytatec.videototext.record.asr.b1;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {

    /**
     * A public no-argument constructor, so the platform can instantiate the activity.
     */
    public X23Activity() {}

    public Boolean alwaysTrueViaThrowable4() {
        new Throwable();
        // Returns the cached Boolean.TRUE instance on every call, so even an identity comparison
        // with Boolean.TRUE holds.
        return Boolean.TRUE;
    }

    public String formatTwelveHundred4() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        // Concatenation turns the int 1212 into its decimal text, so "1212" is returned.
        return littleAmount;
    }

    public Float parseLargeFloat3() {
        // parseFloat accepts the trailing f as a type suffix, giving 1233.33f with no exception.
        return Float.parseFloat("1233.33f");
    }

    public String formatTwelveHundred5() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Float parseLargeFloat1() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloatOrDefault1() {
        // Returns the parsed 133.33f. The catch and its 1.0f are reached only if parseFloat
        // throws.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float readFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean isListEmpty1() {
        ArrayList<Object> data = new ArrayList<Object>();
        // The list was just created, so its size is 0 and the result is true.
        if (data.size() <= 0) return true; else return false;
    }

    public Boolean isListEmpty2() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public Float readFloatOrDefault3() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysTrueViaThrowable1() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundToTwoPlaces1() {
        // Widens 12.3333f to double, keeps two decimals with half-even rounding and narrows the
        // result back: 12.33f.
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseLargeFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public int largestPowerOfTwo1() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // p doubles 1, 2, 4, 8, 16. At 16, 133 < 1213 and 132 < 244 end the loop, so the result is
        // 16.
        return p;
    }

    public Float roundToTwoPlaces2() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundToTwoPlaces3() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Runs top to bottom on the UI thread during onCreate. Results are thrown away and nothing is
     * stored, so the sequence leaves no state behind and its order carries no meaning.
     */
    public void runAllChecks() {
        parseLargeFloat1();
        readFloatOrDefault2();
        isListEmpty2();
        alwaysTrueViaThrowable1();
        roundToTwoPlaces1();
        parseLargeFloat2();
        largestPowerOfTwo1();
        roundToTwoPlaces2();
        roundToTwoPlaces3();
        readFloatOrDefault4();
        roundToTwoPlaces4();
        formatTwelveHundred1();
        formatTwelveHundred2();
        roundToTwoPlaces5();
        alwaysTrueViaThrowable2();
        roundToTwoPlaces6();
        formatTwelveHundred3();
        alwaysFalse1();
        alwaysTrueViaThrowable3();
        roundToTwoPlaces7();
        largestPowerOfTwo2();
        readFloatOrDefault5();
        alwaysTrueViaThrowable4();
        formatTwelveHundred4();
        parseLargeFloat3();
        formatTwelveHundred5();
        readFloatOrDefault1();
        isListEmpty1();
        readFloatOrDefault3();
    }

    public Float readFloatOrDefault4() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToTwoPlaces4() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede everything else here, or the platform raises SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Attaches this screen's layout before the helper and the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_b1_activity_x23);
        // Runs on the main thread before the checks, so its duration adds to onCreate.
        new X23Helper().run();
        runAllChecks();
    }

    public String formatTwelveHundred1() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public String formatTwelveHundred2() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Float roundToTwoPlaces5() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysTrueViaThrowable2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundToTwoPlaces6() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatTwelveHundred3() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public Boolean alwaysTrueViaThrowable3() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundToTwoPlaces7() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int largestPowerOfTwo2() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // The same trace as largestPowerOfTwo1 applies, so the result is 16.
        return p;
    }

    public Float readFloatOrDefault5() {
        // Yields 133.33f because the suffixed text parses. The fallback of 1.0f is for a parse
        // exception only.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }
}
