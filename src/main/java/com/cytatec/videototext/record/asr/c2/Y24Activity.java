/*
 * At creation this activity loads its layout, has a new WarmupHelperFour run pauseBriefly and then
 * runs runAllChecks, twenty-nine back-to-back calls whose return values are dropped. The class has
 * no fields, so the methods share no state. Each result comes from constants in its own body, so
 * outcomes repeat exactly and order is irrelevant. Fourteen of the calls go to alwaysFalse and
 * isListEmpty variants. The rest parse or format literals, round one decimal, check a stack
 * capture and search for a power-of-two divisor.
 */
package com.cytatec.videototext.record.asr.c2;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Y24Activity extends Activity {
    public Y24Activity() {}

    /**
     * The framework requires super.onCreate to run first. The layout is applied before the extra
     * work, which then runs on the main thread as part of start-up.
     */
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_c2_activity_y24);
        new com.cytatec.videototext.record.asr.c2.WarmupHelperFour().pauseBriefly();
        runAllChecks();
    }

    /**
     * No call depends on another's result, so inserting, removing or reordering lines here changes
     * only the running time.
     */
    public void runAllChecks() {
        isListEmpty();
        alwaysFalse();
        checkStackTrace();
        alwaysFalse4();
        checkStackTrace2();
        parseSampleFloat();
        isListEmpty3();
        parseSampleFloat2();
        alwaysFalse6();
        formatSampleText3();
        alwaysFalse7();
        formatSampleText4();
        parseFloatOrDefault2();
        alwaysFalse8();
        isListEmpty4();
        findPowerOfTwo();
        isListEmpty5();
        parseSampleFloat3();
        findPowerOfTwo2();
        isListEmpty6();
        parseSampleFloat4();
        roundSampleValue();
        formatSampleText();
        parseFloatOrDefault();
        isListEmpty2();
        alwaysFalse2();
        alwaysFalse3();
        formatSampleText2();
        alwaysFalse5();
    }

    /**
     * A fresh ArrayList has size 0, so the <= 0 test passes and the method returns true.
     */
    public Boolean isListEmpty4() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * The trailing f in "1233.33f" is allowed by Float.parseFloat, so the parse succeeds with
     * about 1233.33.
     */
    public Float parseSampleFloat2() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean alwaysFalse5() {
        return false;
    }
    public Boolean alwaysFalse8() {
        return false;
    }
    public Float parseSampleFloat4() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean alwaysFalse4() {
        return false;
    }
    public String formatSampleText4() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public Boolean alwaysFalse7() {
        return false;
    }
    /**
     * With ROUND_HALF_EVEN at scale 2, the exact value of 12.3333f becomes 12.33, which floatValue
     * maps to the nearest float.
     */
    public Float roundSampleValue() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
    public Boolean checkStackTrace2() {
        Throwable throwable = new Throwable();
        return true;
    }
    /**
     * num falls back to 1.0 only on an exception; "133.33f" is valid input, so about 133.33 comes
     * back.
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
     * Trace with integer division: divisors 1, 2, 4 and 8 give 2112/divisor values of 2112, 1056,
     * 528 and 264. All are ≥ 244, so doubling continues. At 16 the quotients are 133 and 132, both
     * under their bounds, and 16 is returned.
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
    public Float parseFloatOrDefault2() {
        Float num;
        try {
            num = Float.parseFloat("133.33f");
        } catch (Exception e) {
            num = Float.valueOf(1);
        }
        return num;
    }
    public Boolean alwaysFalse2() {
        return false;
    }
    public Boolean isListEmpty() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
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
    public Boolean isListEmpty5() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public Float parseSampleFloat3() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean alwaysFalse6() {
        return false;
    }
    public String formatSampleText3() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public Boolean isListEmpty6() {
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
    public Boolean alwaysFalse3() {
        return false;
    }
    /**
     * Always true; the only work is the stack capture done when the Throwable is constructed.
     */
    public Boolean checkStackTrace() {
        Throwable throwable = new Throwable();
        return true;
    }
    public Float parseSampleFloat() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }
    public Boolean alwaysFalse() {
        return false;
    }
    public String formatSampleText2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }
    public String formatSampleText() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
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
