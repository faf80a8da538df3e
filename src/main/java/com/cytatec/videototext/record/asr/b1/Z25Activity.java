/*
 * Defines an Android screen whose onCreate attaches its layout, runs a new Z25Helper and then
 * calls runAllChecks. runAllChecks invokes the local methods one by one and throws away their
 * results. Each method returns a value fixed by literals or by a just-created empty list (16,
 * 12.33f, 1233.33f, 133.33f, "1212", true, false). With no fields in the class, no call can
 * influence another.
 */
package com.cytatec.videototext.record.asr.b1;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {

    /**
     * A public no-argument constructor, which the platform needs to instantiate the activity.
     */
    public Z25Activity() {}

    public String formatTwelveHundred2() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        // Turns the int 1212 into the text "1212" through string concatenation.
        return littleAmount;
    }

    public Float readFloatOrDefault3() {
        // Parses "133.33f", whose f suffix parseFloat accepts, into 133.33f. 1.0f is returned only
        // if parsing throws.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public String formatTwelveHundred3() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Boolean isListEmpty5() {
        ArrayList<Object> data = new ArrayList<Object>();
        // A new ArrayList holds nothing, so 0 <= 0 holds and the method returns true.
        if (data.size() <= 0) return true; else return false;
    }

    public Boolean isListEmpty1() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public String formatTwelveHundred1() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Float roundToTwoPlaces1() {
        // The float 12.3333 is widened to double, rounded half-even to two decimals (12.33) and
        // returned as a float.
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isListEmpty2() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public Float parseLargeFloat1() {
        // Returns 1233.33f; the trailing f is a valid type suffix for parseFloat.
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public Float roundToTwoPlaces2() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseLargeFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseLargeFloat3() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToTwoPlaces3() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysTrueViaThrowable1() {
        new Throwable();
        // Returns the cached Boolean.TRUE instance on each call.
        return Boolean.TRUE;
    }

    public Float readFloatOrDefault1() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Executes on the UI thread during onCreate. Each result is discarded and no state is written,
     * so reordering or dropping calls affects only how long onCreate runs.
     */
    public void runAllChecks() {
        isListEmpty1();
        roundToTwoPlaces1();
        parseLargeFloat1();
        roundToTwoPlaces2();
        parseLargeFloat2();
        parseLargeFloat3();
        roundToTwoPlaces3();
        alwaysTrueViaThrowable1();
        readFloatOrDefault1();
        alwaysTrueViaThrowable2();
        alwaysTrueViaThrowable3();
        readFloatOrDefault2();
        alwaysTrueViaThrowable4();
        isListEmpty3();
        largestPowerOfTwo1();
        parseLargeFloat4();
        alwaysFalse2();
        largestPowerOfTwo2();
        parseLargeFloat5();
        alwaysFalse3();
        isListEmpty4();
        largestPowerOfTwo3();
        formatTwelveHundred2();
        readFloatOrDefault3();
        formatTwelveHundred3();
        isListEmpty5();
        formatTwelveHundred1();
        isListEmpty2();
        alwaysFalse1();
    }

    public Boolean alwaysTrueViaThrowable2() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysTrueViaThrowable3() {
        new Throwable();
        return Boolean.TRUE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Comes first because the platform raises SuperNotCalledException when an activity's
        // onCreate omits the superclass call.
        super.onCreate(savedInstanceState);
        // Attaches this screen's layout before the helper and checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_b1_activity_z25);
        // Runs on the main thread before runAllChecks, so its work lengthens onCreate.
        new Z25Helper().run();
        runAllChecks();
    }

    public Float readFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysTrueViaThrowable4() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isListEmpty3() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public int largestPowerOfTwo1() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // Doubling stops at p=16, the first value where 2133/p=133 < 1213 and 2112/p=132 < 244.
        return p;
    }

    public Float parseLargeFloat4() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    public int largestPowerOfTwo2() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // Identical loop to largestPowerOfTwo1, so it also returns 16.
        return p;
    }

    public Float parseLargeFloat5() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    public Boolean isListEmpty4() {
        ArrayList<Object> data = new ArrayList<Object>();
        if (data.size() <= 0) return true; else return false;
    }

    public int largestPowerOfTwo3() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // Also returns 16: at p=8 the second test still holds (264 >= 244), and at 16 both tests
        // fail.
        return p;
    }
}
