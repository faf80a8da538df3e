/*
 * Defines an Android screen that, in onCreate, attaches its layout, runs a new Y24Helper and then
 * calls runAllChecks. runAllChecks calls the local constant-returning methods and drops their
 * results. Each method derives its value from literals alone or from a new empty list: 16, 12.33f,
 * 1233.33f, 133.33f, "1212", true or false. Nothing is stored in fields, so the calls are
 * independent of each other.
 */
package com.cytatec.videototext.record.asr.b1;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {

    /**
     * A public no-argument constructor for the platform's reflective instantiation of the
     * activity.
     */
    public Y24Activity() {}

    public String formatTwelveHundred3() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        // Returns "1212", the decimal text of the int literal after string concatenation.
        return littleAmount;
    }

    public String formatTwelveHundred4() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Float roundToTwoPlaces4() {
        // 12.3333f becomes a double-based BigDecimal. Scale 2 with half-even rounding drops digits
        // beginning with 3, leaving 12.33, which is returned as a float.
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse5() {
        return false;
    }

    public String formatTwelveHundred1() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public Float readFloatOrDefault1() {
        // The f suffix parses, so 133.33f comes back. The catch only yields 1.0f when parsing
        // throws.
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float roundToTwoPlaces1() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean alwaysFalse1() {
        return false;
    }

    public Float parseLargeFloat1() {
        // parseFloat treats the trailing f as a type suffix and returns 1233.33f.
        return Float.parseFloat("1233.33f");
    }

    public Float parseLargeFloat2() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundToTwoPlaces2() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseLargeFloat3() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrueViaThrowable1() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    public Float roundToTwoPlaces3() {
        return new BigDecimal((float) 12.3333).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float parseLargeFloat4() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Calls execute in sequence on the UI thread inside onCreate. Their results are ignored and no
     * fields exist, so changing the order or the set of calls alters only the time taken.
     */
    public void runAllChecks() {
        formatTwelveHundred1();
        roundToTwoPlaces1();
        parseLargeFloat1();
        roundToTwoPlaces2();
        parseLargeFloat3();
        alwaysTrueViaThrowable1();
        alwaysFalse2();
        roundToTwoPlaces3();
        parseLargeFloat4();
        parseLargeFloat5();
        readFloatOrDefault2();
        formatTwelveHundred2();
        largestPowerOfTwo1();
        readFloatOrDefault3();
        alwaysFalse3();
        parseLargeFloat6();
        alwaysFalse4();
        parseLargeFloat7();
        isListEmpty1();
        alwaysTrueViaThrowable2();
        readFloatOrDefault4();
        parseLargeFloat8();
        formatTwelveHundred3();
        formatTwelveHundred4();
        roundToTwoPlaces4();
        alwaysFalse5();
        readFloatOrDefault1();
        alwaysFalse1();
        parseLargeFloat2();
    }

    public Float parseLargeFloat5() {
        return Float.parseFloat("1233.33f");
    }

    public Float readFloatOrDefault2() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before anything else, since the platform throws SuperNotCalledException if it is
        // skipped.
        super.onCreate(savedInstanceState);
        // Sets the layout before the helper and the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_b1_activity_y24);
        // Runs synchronously on the main thread ahead of runAllChecks, so its work delays the end
        // of onCreate.
        new Y24Helper().run();
        runAllChecks();
    }

    public String formatTwelveHundred2() {
        new DecimalFormat("###.0");
        String littleAmount = 1212 + "";
        return littleAmount;
    }

    public int largestPowerOfTwo1() {
        int p = 1;
        while (2133 / p >= 1213 || 2112 / p >= 244) p *= 2;
        // The loop doubles p from 1 to 16. At 16, 2133/16=133 and 2112/16=132 both fall below 1213
        // and 244.
        return p;
    }

    public Float readFloatOrDefault3() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    public Float parseLargeFloat6() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse4() {
        return false;
    }

    public Float parseLargeFloat7() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmpty1() {
        ArrayList<Object> data = new ArrayList<Object>();
        // The list is new, so size() is 0 and the method returns true.
        if (data.size() <= 0) return true; else return false;
    }

    public Boolean alwaysTrueViaThrowable2() {
        new Throwable();
        // Hands back the cached Boolean.TRUE on every call.
        return Boolean.TRUE;
    }

    public Float readFloatOrDefault4() {
        try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1.0f; }
    }

    public Float parseLargeFloat8() {
        // The same suffixed parse as parseLargeFloat1, yielding 1233.33f.
        return Float.parseFloat("1233.33f");
    }
}
