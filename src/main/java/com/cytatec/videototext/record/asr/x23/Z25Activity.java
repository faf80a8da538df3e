/*
 * Defines an Android screen. onCreate sets its layout, runs idle() on a new ProbeHelperS, and then
 * executes runAllChecks, which invokes each value method of this class exactly once. Because the
 * methods derive their answers from literals and keep no state, the discarded results never
 * influence one another, and the call order has no effect on any outcome.
 */
package com.cytatec.videototext.record.asr.x23;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {
    public Z25Activity() {}
    /**
     * The super.onCreate call is required first, before the layout is applied. The later work runs
     * on the same call, so creation waits for all 29 checks.
     */
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_x23_activity_z25); new ProbeHelperS().idle(); runAllChecks(); }
    /**
     * Executes 29 calls, one for each method declared below, with every return value ignored.
     */
    public void runAllChecks() {
            formatDefaultText();
    alwaysTrueTraced2();
    isEmptyList2();
    parseFloatOrDefault3();
    alwaysTrueTraced3();
    parseLargeFloat3();
    isEmptyList3();
    isEmptyList4();
    isEmptyList5();
    alwaysFalse();
    roundToFloat2();
    alwaysFalse2();
    parseLargeFloat4();
    alwaysTrueTraced4();
    parseFloatOrDefault4();
    findPowerOfTwo();
    formatDefaultText2();
    parseFloatOrDefault5();
    isEmptyList6();
    roundToFloat3();
    isEmptyList7();
    alwaysFalse3();
    alwaysTrueTraced();
    parseFloatOrDefault();
    parseLargeFloat();
    parseLargeFloat2();
    parseFloatOrDefault2();
    isEmptyList();
    roundToFloat();

    }
    public Boolean alwaysFalse() { return Boolean.FALSE; }
public Boolean alwaysFalse2() { return Boolean.FALSE; }
public Boolean alwaysFalse3() { return Boolean.FALSE; }
/**
 * A Throwable is allocated, filling in the current stack trace, and dropped without being thrown,
 * so the result is TRUE.
 */
public Boolean alwaysTrueTraced() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced2() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced3() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced4() { new Throwable(); return Boolean.TRUE; }
/**
 * Checks the size of a list created on the spot. An empty list has size 0, so TRUE is returned.
 */
public Boolean isEmptyList() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList2() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList3() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList4() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList5() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList6() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList7() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
/**
 * Integer division decides when doubling stops: 2133/s must fall below 1213 and 2112/s below 244.
 * At s=8 the second value is 264, so s becomes 16, where the values 133 and 132 both pass, and 16
 * is returned.
 */
public int findPowerOfTwo() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
/**
 * Creates a "###.0" DecimalFormat that is not used for the result, and returns 1212 converted to
 * the text "1212".
 */
public String formatDefaultText() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText2() { new DecimalFormat("###.0"); return 1212 + ""; }
/**
 * Parsing succeeds because the f type suffix is permitted, so about 133.33 is returned instead of
 * the 1f default.
 */
public Float parseFloatOrDefault() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault2() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault3() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault4() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault5() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
/**
 * No catch surrounds this parse, so a failure would propagate out of runAllChecks. The value
 * obtained is about 1233.33.
 */
public Float parseLargeFloat() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat2() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat3() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat4() { final String v = "1233.33f"; return Float.parseFloat(v); }
/**
 * The exact value of 12.3333f is rounded to two decimals with half-even rounding. The dropped part
 * starts with 3, so the float result is 12.33.
 */
public Float roundToFloat() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
}
