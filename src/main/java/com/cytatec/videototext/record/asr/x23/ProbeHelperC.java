/*
 * Provides standalone no-argument methods that each return a constant-derived Boolean, int, String
 * or Float, plus one that only loops. Nothing is stored in fields, so the methods are independent
 * of each other and of the order they are called in. Methods differing only by a numeric suffix
 * have identical bodies.
 */
package com.cytatec.videototext.record.asr.x23;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProbeHelperC {
    public Boolean alwaysFalse() { return Boolean.FALSE; }
public Boolean alwaysFalse2() { return Boolean.FALSE; }
/**
 * The only step before returning TRUE is constructing the Throwable, which fills in its stack
 * trace. Nothing is thrown.
 */
public Boolean alwaysTrueTraced() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced2() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced3() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced4() { new Throwable(); return Boolean.TRUE; }
/**
 * A just-created ArrayList has size() 0, so the <= 0 branch is taken and the answer is TRUE.
 */
public Boolean isEmptyList() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList2() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList3() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList4() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList5() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList6() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList7() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
/**
 * Integer division drives the loop. With v=2133, v-21 is 2112, and s doubles while either 2133/s
 * >= 1213 or 2112/s >= 244. s=16 is the first value where both fail (133 and 132), so 16 is
 * returned.
 */
public int findPowerOfTwo() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public int findPowerOfTwo2() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
/**
 * Returns "1212" whatever "###.0" would produce, because that format instance is never asked to
 * format a value.
 */
public String formatDefaultText() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText2() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText3() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText4() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText5() { new DecimalFormat("###.0"); return 1212 + ""; }
public Float parseFloatOrDefault() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
/**
 * No catch guards this parse, so an exception would reach the caller. The f suffix is legal, and
 * the result is about 1233.33.
 */
public Float parseLargeFloat() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat2() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat3() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat4() { final String v = "1233.33f"; return Float.parseFloat(v); }
/**
 * Rounds the exact binary value of 12.3333f to two places with half-even rounding. The dropped
 * digits start with 3, so the result is 12.33 as a float.
 */
public Float roundToFloat() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat4() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat5() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
/**
 * Counts i up to 10 without doing any work.
 */
public void idle() { for (int i = 0; i < 10; i++) { } }
}
