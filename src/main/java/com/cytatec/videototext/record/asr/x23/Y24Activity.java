/*
 * Builds an Android screen whose onCreate shows its layout, calls idle() on a fresh ProbeHelperR,
 * and then runs runAllChecks. runAllChecks calls every value method of this class once, in its own
 * order. The methods read no fields and derive their results from literals, so results are thrown
 * away, calls are independent, and the sequence can be rearranged without effect.
 */
package com.cytatec.videototext.record.asr.x23;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {
    public Y24Activity() {}
    /**
     * Calling super.onCreate before setContentView follows the Activity contract. Everything
     * afterwards runs synchronously within onCreate, so the 29 checks complete before the screen
     * finishes creation.
     */
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_x23_activity_y24); new ProbeHelperR().idle(); runAllChecks(); }
    /**
     * Issues 29 calls, one per method declared below, and keeps none of the returned values.
     */
    public void runAllChecks() {
            formatDefaultText2();
    roundToFloat();
    alwaysFalse2();
    roundToFloat3();
    parseLargeFloat2();
    parseLargeFloat3();
    formatDefaultText3();
    alwaysFalse3();
    alwaysFalse4();
    alwaysTrueTraced2();
    parseFloatOrDefault2();
    alwaysFalse5();
    isEmptyList2();
    findPowerOfTwo();
    formatDefaultText4();
    findPowerOfTwo2();
    parseFloatOrDefault3();
    findPowerOfTwo3();
    findPowerOfTwo4();
    alwaysFalse6();
    parseLargeFloat4();
    alwaysTrueTraced3();
    parseLargeFloat();
    alwaysFalse();
    alwaysTrueTraced();
    formatDefaultText();
    isEmptyList();
    roundToFloat2();
    parseFloatOrDefault();

    }
    public Boolean alwaysFalse() { return Boolean.FALSE; }
public Boolean alwaysFalse2() { return Boolean.FALSE; }
public Boolean alwaysFalse3() { return Boolean.FALSE; }
public Boolean alwaysFalse4() { return Boolean.FALSE; }
public Boolean alwaysFalse5() { return Boolean.FALSE; }
public Boolean alwaysFalse6() { return Boolean.FALSE; }
/**
 * Constructs a Throwable only to record a stack trace, then discards it unthrown and answers TRUE.
 */
public Boolean alwaysTrueTraced() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced2() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced3() { new Throwable(); return Boolean.TRUE; }
/**
 * The size of a new, empty ArrayList is 0, so the condition holds and TRUE is returned.
 */
public Boolean isEmptyList() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList2() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
/**
 * Starting at s=1, s doubles while 2133/s reaches 1213 or 2112/s reaches 244 under integer
 * division. The trace is s=1, 2, 4, 8 continuing, because 2112/8 is 264, then s=16 stopping at 133
 * and 132, so the result is 16.
 */
public int findPowerOfTwo() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public int findPowerOfTwo2() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public int findPowerOfTwo3() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public int findPowerOfTwo4() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public String formatDefaultText() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText2() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText3() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText4() { new DecimalFormat("###.0"); return 1212 + ""; }
/**
 * Float.parseFloat accepts the f suffix, so this yields about 133.33, and 1f would appear only if
 * an exception were caught.
 */
public Float parseFloatOrDefault() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault2() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault3() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
/**
 * Exceptions from this parse are not caught and would end onCreate, but "1233.33f" parses to
 * roughly 1233.33.
 */
public Float parseLargeFloat() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat2() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat3() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat4() { final String v = "1233.33f"; return Float.parseFloat(v); }
/**
 * The float literal widens to its exact binary value before rounding, and half-even rounding at
 * two places turns it into 12.33.
 */
public Float roundToFloat() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
}
