/*
 * A class with no fields whose methods each compute a fixed value from literals and return it,
 * except pauseBriefly, which just counts to ten. Because nothing is shared, instances are
 * interchangeable, and the methods may be called in any order or any number of times with the same
 * results. Numbered variants repeat the same bodies for float parsing with a fallback, BigDecimal
 * rounding, string building, an empty-list test, a power-of-two search and constant booleans.
 */
package com.cytatec.videototext.record.asr.c2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WarmupHelper {

    /**
     * Counts number from 0 to 10 in ten increments and returns without a result. The loop has no
     * sleep or wait, so the time spent is only those iterations.
     */
    public void pauseBriefly() {
        int number = 0;
        while (number < 10) {
            number++;
        }
    }

    /**
     * Returns true every time; making the Throwable captures the caller's stack, which is the only
     * work done.
     */
    public Boolean checkStackTrace() {
        Throwable throwable = new Throwable();
        return true;
    }

    /**
     * Parses "1233.33f", whose trailing f is a legal suffix for Float.parseFloat, giving about
     * 1233.33 boxed as a Float.
     */
    public Float parseSampleFloat() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }

    /**
     * Half-even rounding to two places turns the exact binary expansion of 12.3333f into 12.33;
     * floatValue then gives the nearest float to 12.33.
     */
    public Float roundSampleValue() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public String formatSampleText2() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }

    public Boolean alwaysFalse() {
        return false;
    }

    /**
     * The fallback of 1.0 is used only when parsing throws, which "133.33f" does not, so about
     * 133.33 is returned.
     */
    public Float parseFloatOrDefault6() {
        Float num;
        try {
            num = Float.parseFloat("133.33f");
        } catch (Exception e) {
            num = Float.valueOf(1);
        }
        return num;
    }

    public String formatSampleText3() {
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

    public String formatSampleText4() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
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

    public String formatSampleText() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        String val = 1212 + "";
        return val;
    }

    public Float parseSampleFloat2() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }

    public Float roundSampleValue2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float parseFloatOrDefault5() {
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

    public Float parseFloatOrDefault7() {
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

    public Float roundSampleValue3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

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
     * The list is empty on creation, so the method gives true every time.
     */
    public Boolean isListEmpty3() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean checkStackTrace2() {
        Throwable throwable = new Throwable();
        return true;
    }

    public Boolean isListEmpty2() {
        List<String> sampleList = new ArrayList<>();
        if (sampleList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean checkStackTrace3() {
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

    public Boolean alwaysFalse3() {
        return false;
    }

    public Float parseSampleFloat3() {
        String sample = "1233.33f";
        float value = Float.parseFloat(sample);
        return value;
    }

    public Float parseSampleFloat4() {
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

    /**
     * Integer-division search: divisor goes 1, 2, 4, 8, 16. At 16, 2133/16 = 133 < 1213 and
     * 2112/16 = 132 < 244, so 16 is returned.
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
}
