/*
 * Sets up an Android screen. onCreate inflates its layout, runs idle() on a new ProbeHelperQ, then
 * calls runAllChecks, which invokes each value method of this class once. Those methods build
 * fixed results from literals and touch no fields. Every result is discarded, no call affects
 * another, and reordering the calls in runAllChecks changes no outcome.
 */
package com.cytatec.videototext.record.asr.x23;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {
    public X23Activity() {}
    /**
     * super.onCreate must come first, as Activity requires, before the layout is set. The checks
     * then run synchronously inside onCreate, so onCreate does not return until all 29 calls
     * finish.
     */
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_x23_activity_x23); new ProbeHelperQ().idle(); runAllChecks(); }
    /**
     * Makes 29 calls in a fixed sequence, one for each method declared below, and ignores every
     * return value.
     */
    public void runAllChecks() {
            formatDefaultText();
    formatDefaultText2();
    isEmptyList2();
    formatDefaultText3();
    isEmptyList4();
    parseLargeFloat();
    parseLargeFloat2();
    parseLargeFloat3();
    roundToFloat2();
    isEmptyList5();
    formatDefaultText4();
    alwaysFalse2();
    parseLargeFloat4();
    findPowerOfTwo();
    findPowerOfTwo2();
    formatDefaultText5();
    parseFloatOrDefault2();
    parseLargeFloat5();
    parseLargeFloat6();
    formatDefaultText6();
    alwaysTrueTraced3();
    roundToFloat3();
    alwaysFalse();
    alwaysTrueTraced();
    roundToFloat();
    isEmptyList();
    alwaysTrueTraced2();
    parseFloatOrDefault();
    isEmptyList3();

    }
    public Boolean alwaysFalse() { return Boolean.FALSE; }
public Boolean alwaysFalse2() { return Boolean.FALSE; }
/**
 * The constructed Throwable captures a stack trace but is never thrown, so TRUE is returned.
 */
public Boolean alwaysTrueTraced() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced2() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced3() { new Throwable(); return Boolean.TRUE; }
public Boolean isEmptyList() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList2() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList3() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList4() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList5() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
/**
 * Doubles s while 2133/s >= 1213 or 2112/s >= 244 under integer division. s=8 gives 266 and 264,
 * which keeps the loop going, and s=16 gives 133 and 132, which stops it, so the result is 16.
 */
public int findPowerOfTwo() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public int findPowerOfTwo2() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public String formatDefaultText() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText2() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText3() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText4() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText5() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText6() { new DecimalFormat("###.0"); return 1212 + ""; }
/**
 * "133.33f" is valid for Float.parseFloat because of the f suffix, so about 133.33 is returned
 * instead of the 1f fallback.
 */
public Float parseFloatOrDefault() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault2() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
/**
 * Without a try block, a parse exception here would leave runAllChecks and abort onCreate. The
 * literal parses to about 1233.33.
 */
public Float parseLargeFloat() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat2() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat3() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat4() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat5() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat6() { final String v = "1233.33f"; return Float.parseFloat(v); }
/**
 * setScale(2, ROUND_HALF_EVEN) on the exact value of 12.3333f drops digits beginning with 3,
 * giving 12.33 before conversion back to float.
 */
public Float roundToFloat() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
}
