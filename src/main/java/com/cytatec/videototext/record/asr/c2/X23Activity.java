/*
 * Creating this screen sets its layout, asks a new WarmupHelperThree to pauseBriefly and then
 * calls runAllChecks, a straight sequence of local method calls whose results are never used.
 * Without fields, the methods share nothing. Every value is derived from literals in the method
 * itself, so any run returns the same numbers whatever the call order. Variants of each kind
 * differ only by their numeric suffix: power-of-two search, rounding, parsing, string building,
 * empty-list checks and constant booleans.
 */
package com.cytatec.videototext.record.asr.c2;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class X23Activity extends Activity {
    public X23Activity() {}

    /**
     * super.onCreate must precede the rest, as Android enforces. Afterwards the helper and the
     * checks run synchronously, so their cost is paid before the screen first appears.
     */
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_c2_activity_x23);
        new com.cytatec.videototext.record.asr.c2.WarmupHelperThree().pauseBriefly();
        runAllChecks();
    }

    /**
     * Invokes each of the twenty-nine listed methods once, top to bottom, and discards its value.
     * Every method, the six alwaysFalse variants included, takes no arguments, so nothing in the
     * sequence changes between runs.
     */
    public void runAllChecks() {
        findPowerOfTwo();
        isListEmpty();
        alwaysFalse2();
        parseSampleFloat();
        parseSampleFloat2();
        parseSampleFloat3();
        findPowerOfTwo3();
        roundSampleValue3();
        findPowerOfTwo4();
        alwaysFalse3();
        parseSampleFloat4();
        parseFloatOrDefault2();
        formatSampleText();
        alwaysFalse4();
        alwaysFalse5();
        isListEmpty3();
        roundSampleValue4();
        findPowerOfTwo5();
        checkStackTrace2();
        alwaysFalse6();
        checkStackTrace3();
        formatSampleText2();
        parseFloatOrDefault();
        checkStackTrace();
        roundSampleValue();
        roundSampleValue2();
        alwaysFalse();
        isListEmpty2();
        findPowerOfTwo2();
    }

    /**
     * Uses try/catch as a guard: any exception from parsing would leave num at 1.0. "133.33f"
     * parses because Float.parseFloat allows a trailing f, so about 133.33 is the result.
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
     * Example: 12.3333f as an exact BigDecimal rounds half-even at scale 2 to 12.33, since the
     * first dropped digit is 3; floatValue returns the float nearest that decimal.
     */
    public Float roundSampleValue2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Boolean isListEmpty2() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Boolean isListEmpty3() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Float roundSampleValue4() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public String formatSampleText2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public Boolean alwaysFalse4() {
        return false;
    }
    public Boolean alwaysFalse6() {
        return false;
    }
    /**
     * The loop stops when both 2133/divisor < 1213 and 2112/divisor < 244 hold. The first test
     * holds from divisor 2 on, but the second needs divisor 16, where 2112/16 = 132, so the method
     * returns 16.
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
    public Float parseSampleFloat3() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Float roundSampleValue3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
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
     * Checks a list built on the line before, so size() is 0 and true is returned.
     */
    public Boolean isListEmpty() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Float parseSampleFloat2() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean alwaysFalse3() {
        return false;
    }
    /**
     * Produces "1212" through int-to-string concatenation; the result has no fractional part.
     */
    public String formatSampleText() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public Float parseSampleFloat4() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean alwaysFalse5() {
        return false;
    }
    /**
     * Returns true unconditionally after the Throwable constructor records the current stack.
     */
    public Boolean checkStackTrace() {
        Throwable throwable = new Throwable();
        return true;
    }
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
    public Boolean checkStackTrace2() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Boolean alwaysFalse() {
        return false;
    }
    public Boolean alwaysFalse2() {
        return false;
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
    public Float parseSampleFloat() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Float roundSampleValue() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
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
}
