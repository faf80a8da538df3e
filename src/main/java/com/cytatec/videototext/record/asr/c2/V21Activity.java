/*
 * When created, this Android screen shows its layout, calls pauseBriefly on a new WarmupHelperOne
 * and then runs runAllChecks, which invokes a fixed batch of small computations and drops every
 * result. The class has no fields, and each computation reads only literals from its own body, so
 * the batch gives the same values on every run and the call order does not matter. Numbered
 * variants repeat identical bodies for a power-of-two search, BigDecimal rounding, float parsing,
 * string building, an empty-list test and constant booleans.
 */
package com.cytatec.videototext.record.asr.c2;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class V21Activity extends Activity {
    public V21Activity() {}

    /**
     * super.onCreate has to come first, since Android throws if an activity's onCreate skips it.
     * The layout is set before the extra work. The helper call and the checks then run
     * synchronously on the main thread, so their time adds to start-up.
     */
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_c2_activity_v21);
        // The helper instance is made for this one call and is not kept; nothing is read back from
        // pauseBriefly.
        new com.cytatec.videototext.record.asr.c2.WarmupHelperOne().pauseBriefly();
        runAllChecks();
    }

    /**
     * Runs twenty-nine calls in the order listed and ignores every return value; none of them
     * throws on its literal input, so each call is reached.
     */
    public void runAllChecks() {
        alwaysFalse();
        findPowerOfTwo();
        parseFloatOrDefault();
        formatSampleText();
        checkStackTrace3();
        checkStackTrace4();
        findPowerOfTwo3();
        roundSampleValue3();
        roundSampleValue4();
        findPowerOfTwo4();
        parseSampleFloat2();
        roundSampleValue5();
        formatSampleText2();
        parseFloatOrDefault2();
        findPowerOfTwo5();
        formatSampleText3();
        findPowerOfTwo6();
        isListEmpty2();
        checkStackTrace5();
        roundSampleValue6();
        roundSampleValue7();
        isListEmpty3();
        parseSampleFloat();
        checkStackTrace();
        roundSampleValue();
        roundSampleValue2();
        checkStackTrace2();
        isListEmpty();
        findPowerOfTwo2();
    }

    /**
     * new BigDecimal(12.3333f) holds the exact binary value of that float, which differs from
     * 12.3333 only far past the fourth decimal. setScale(2, ROUND_HALF_EVEN) gives 12.33 because
     * the first dropped digit is 3, and floatValue returns the float nearest 12.33.
     */
    public Float roundSampleValue2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Float roundSampleValue() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    /**
     * Float.parseFloat accepts a trailing f or d type suffix, so "1233.33f" parses to about
     * 1233.33 instead of raising NumberFormatException; the float is boxed on return.
     */
    public Float parseSampleFloat() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Float roundSampleValue3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    /**
     * Doubles divisor until both integer quotients drop below their bounds: 2133/d under 1213 and
     * 2112/d under 244. Trace: d=1 fails the first test, d=2 gives 1066 and 1056, d=4 gives 528,
     * d=8 gives 264, and d=16 gives 133 and 132, so the loop stops after four doublings and
     * returns 16.
     */
    public int findPowerOfTwo() {
        int value = 2133;
        int limit = 2112;
        int bound = 1213;
        int base = 244;
        int divisor = 1;
        while (value / divisor >= bound || limit / divisor >= base) {
            divisor *= 2;
        }
        return divisor;
    }
    public Float roundSampleValue4() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    /**
     * Returns true on every call; building the Throwable records the current call stack, and that
     * is all the work done before returning.
     */
    public Boolean checkStackTrace3() {
        Throwable throwable = new Throwable();
        return true;
    }
    public int findPowerOfTwo2() {
        int value = 2133;
        int limit = 2112;
        int bound = 1213;
        int base = 244;
        int divisor = 1;
        while (value / divisor >= bound || limit / divisor >= base) {
            divisor *= 2;
        }
        return divisor;
    }
    /**
     * The returned text comes from concatenating the int 1212 with an empty string, so it is
     * exactly "1212", with no decimal point.
     */
    public String formatSampleText() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public Float parseFloatOrDefault2() {
        Float num;
        try {
            num = Float.parseFloat("133.33f");
        } catch (Exception e) {
            num = Float.valueOf(1);
        }
        return num;
    }
    /**
     * The list is created empty right before the size test, so the <= 0 branch is taken on each
     * call.
     */
    public Boolean isListEmpty3() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Float roundSampleValue6() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Float roundSampleValue5() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public int findPowerOfTwo4() {
        int value = 2133;
        int limit = 2112;
        int bound = 1213;
        int base = 244;
        int divisor = 1;
        while (value / divisor >= bound || limit / divisor >= base) {
            divisor *= 2;
        }
        return divisor;
    }
    public int findPowerOfTwo5() {
        int value = 2133;
        int limit = 2112;
        int bound = 1213;
        int base = 244;
        int divisor = 1;
        while (value / divisor >= bound || limit / divisor >= base) {
            divisor *= 2;
        }
        return divisor;
    }
    public int findPowerOfTwo6() {
        int value = 2133;
        int limit = 2112;
        int bound = 1213;
        int base = 244;
        int divisor = 1;
        while (value / divisor >= bound || limit / divisor >= base) {
            divisor *= 2;
        }
        return divisor;
    }
    public Float parseSampleFloat2() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean isListEmpty2() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Float parseFloatOrDefault() {
        Float num;
        try {
            num = Float.parseFloat("133.33f");
        } catch (Exception e) {
            num = Float.valueOf(1);
        }
        return num;
    }
    public Boolean checkStackTrace2() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Float roundSampleValue7() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Boolean checkStackTrace5() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Boolean checkStackTrace() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Boolean isListEmpty() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Boolean checkStackTrace4() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Boolean alwaysFalse() {
        return false;
    }
    public int findPowerOfTwo3() {
        int value = 2133;
        int limit = 2112;
        int bound = 1213;
        int base = 244;
        int divisor = 1;
        while (value / divisor >= bound || limit / divisor >= base) {
            divisor *= 2;
        }
        return divisor;
    }
    public String formatSampleText2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public String formatSampleText3() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
}
