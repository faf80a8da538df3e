/*
 * When the screen is created it sets its layout, calls pauseBriefly on a new WarmupHelperFive and
 * runs runAllChecks, which makes twenty-nine calls to its own methods and throws the results away.
 * There are no fields, and every method builds its value from literals written inside it, so
 * repeated runs agree and the call order has no effect. Seven float-parsing and six power-of-two
 * variants dominate the batch. The rest are rounding, string building, empty-list tests,
 * stack-trace creation and constant booleans.
 */
package com.cytatec.videototext.record.asr.c2;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Z25Activity extends Activity {
    public Z25Activity() {}

    /**
     * super.onCreate must be called before anything else on the activity, or Android throws. The
     * checks that follow block the main thread until they finish.
     */
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_c2_activity_z25);
        new com.cytatec.videototext.record.asr.c2.WarmupHelperFive().pauseBriefly();
        runAllChecks();
    }

    /**
     * Each listed method runs once, in order. None takes input or changes state, so the only
     * effect of this sequence is the time it takes.
     */
    public void runAllChecks() {
        alwaysFalse();
        parseSampleFloat();
        findPowerOfTwo();
        roundSampleValue2();
        formatSampleText();
        isListEmpty3();
        parseSampleFloat2();
        parseSampleFloat3();
        alwaysFalse3();
        checkStackTrace2();
        findPowerOfTwo2();
        findPowerOfTwo3();
        parseSampleFloat4();
        roundSampleValue4();
        parseSampleFloat5();
        findPowerOfTwo4();
        parseSampleFloat6();
        parseSampleFloat7();
        findPowerOfTwo5();
        roundSampleValue5();
        findPowerOfTwo6();
        checkStackTrace3();
        alwaysFalse2();
        isListEmpty();
        parseFloatOrDefault();
        roundSampleValue();
        checkStackTrace();
        isListEmpty2();
        roundSampleValue3();
    }

    /**
     * BigDecimal(float) keeps every binary digit of 12.3333f. Rounding half-even to two places
     * gives 12.33 because the next digit is 3, and floatValue turns that into the nearest float.
     */
    public Float roundSampleValue4() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Boolean checkStackTrace3() {
        Throwable throwable = new Throwable();
        return true;
    }
    /**
     * Searches powers of two: at divisor 8 the quotients are 266 and 264, and 264 is still ≥ 244.
     * One more doubling to 16 yields 133 and 132 and ends the loop with 16.
     */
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
     * The list is empty when tested, so the first branch returns true on each call.
     */
    public Boolean isListEmpty() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Float roundSampleValue2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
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
    public Boolean checkStackTrace() {
        Throwable throwable = new Throwable();
        return true;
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
    /**
     * Parsing accepts the f suffix, so "1233.33f" yields about 1233.33 and no
     * NumberFormatException is raised.
     */
    public Float parseSampleFloat2() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Float parseSampleFloat5() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Float parseSampleFloat6() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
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
    /**
     * The catch branch would substitute 1.0, but "133.33f" is valid for Float.parseFloat, so the
     * parsed value near 133.33 is returned.
     */
    public Float parseFloatOrDefault() {
        Float num;
        try {
            num = Float.parseFloat("133.33f");
        } catch (Exception e) {
            num = Float.valueOf(1);
        }
        return num;
    }
    /**
     * Returns boxed false on every call; runAllChecks calls it first and ignores the value.
     */
    public Boolean alwaysFalse() {
        return false;
    }
    public Float parseSampleFloat4() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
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
    public Float parseSampleFloat3() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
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
    public Float parseSampleFloat7() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean alwaysFalse3() {
        return false;
    }
    public Float roundSampleValue() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Float roundSampleValue3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    /**
     * Gives "1212"; the value comes from string concatenation of the integer literal.
     */
    public String formatSampleText() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public Float parseSampleFloat() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Float roundSampleValue5() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Boolean alwaysFalse2() {
        return false;
    }
    /**
     * Returns true once the new Throwable has captured the caller's stack.
     */
    public Boolean checkStackTrace2() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Boolean isListEmpty3() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Boolean isListEmpty2() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
