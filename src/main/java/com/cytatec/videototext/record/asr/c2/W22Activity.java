/*
 * On creation this activity sets its layout, calls pauseBriefly on a fresh WarmupHelperTwo and
 * then invokes runAllChecks, which calls its own methods in sequence and discards the results. No
 * fields exist, so the methods share no state. Each method builds its answer only from constants
 * inside it, which makes every call repeatable and independent of order. The bodies copy a few
 * patterns under numbered names: a doubling search for a power-of-two divisor, rounding through
 * BigDecimal, parsing a float literal, building a number string, testing a new list and returning
 * fixed booleans.
 */
package com.cytatec.videototext.record.asr.c2;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class W22Activity extends Activity {
    public W22Activity() {}

    /**
     * The framework part has a required order: super.onCreate first, as Android demands, then
     * setContentView. The helper and checks follow on the main thread and add their running time
     * to start-up.
     */
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_c2_activity_w22);
        new com.cytatec.videototext.record.asr.c2.WarmupHelperTwo().pauseBriefly();
        runAllChecks();
    }

    /**
     * The twenty-nine calls run in the order written, and all return values are ignored. None of
     * the inputs can make a call throw, so every call in the list is reached.
     */
    public void runAllChecks() {
        formatSampleText();
        alwaysFalse();
        roundSampleValue2();
        parseFloatOrDefault2();
        roundSampleValue3();
        findPowerOfTwo2();
        parseSampleFloat2();
        parseFloatOrDefault();
        formatSampleText3();
        alwaysFalse2();
        checkStackTrace2();
        parseFloatOrDefault3();
        isListEmpty3();
        findPowerOfTwo3();
        isListEmpty4();
        parseFloatOrDefault4();
        isListEmpty5();
        alwaysFalse3();
        isListEmpty6();
        findPowerOfTwo4();
        isListEmpty7();
        roundSampleValue4();
        parseSampleFloat();
        findPowerOfTwo();
        isListEmpty();
        checkStackTrace();
        formatSampleText2();
        isListEmpty2();
        roundSampleValue();
    }

    /**
     * If Float.parseFloat threw, num would become 1.0. With the literal "133.33f" the trailing f
     * is an accepted suffix, so the parsed value of about 133.33 is returned.
     */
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
     * Worked values for the loop: divisor goes from 1 to 2 because 2133 ≥ 1213. It then goes 2 → 4
     * → 8 → 16 because 1056, 528 and 264 are each ≥ 244. At 16 the quotients are 133 and 132, both
     * under their bounds, so 16 is returned.
     */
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
    public Float parseFloatOrDefault4() {
        Float num;
        try {
            num = Float.parseFloat("133.33f");
        } catch (Exception e) {
            num = Float.valueOf(1);
        }
        return num;
    }
    public Float parseFloatOrDefault3() {
        Float num;
        try {
            num = Float.parseFloat("133.33f");
        } catch (Exception e) {
            num = Float.valueOf(1);
        }
        return num;
    }
    /**
     * Returns true on every call: the list is brand new and empty, so size() is 0 and the else
     * branch is not taken.
     */
    public Boolean isListEmpty5() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Rounds the exact binary value of 12.3333f to two decimals with half-even rounding, giving
     * 12.33. It then converts back, so the result is the float closest to 12.33 rather than an
     * exact decimal.
     */
    public Float roundSampleValue4() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public String formatSampleText3() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public Float roundSampleValue3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Float parseSampleFloat2() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Float parseSampleFloat() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean isListEmpty4() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * True on every call; the new Throwable captures the stack at this point, and that capture is
     * the method's only work.
     */
    public Boolean checkStackTrace2() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Boolean alwaysFalse() {
        return false;
    }
    /**
     * Returns 16, the smallest power of two d for which 2133/d < 1213 and 2112/d < 244 both hold
     * under integer division; at d=8, 2112/8 = 264 still fails the second test.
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
    public Boolean isListEmpty2() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Boolean isListEmpty6() {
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
    public String formatSampleText() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public Boolean checkStackTrace() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Boolean alwaysFalse3() {
        return false;
    }
    public Float roundSampleValue2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Float roundSampleValue() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Boolean isListEmpty3() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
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
    public Boolean alwaysFalse2() {
        return false;
    }
    public String formatSampleText2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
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
    public Boolean isListEmpty() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Boolean isListEmpty7() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
