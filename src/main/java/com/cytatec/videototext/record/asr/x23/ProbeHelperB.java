/*
 * Holds no-argument methods that compute fixed values from literals in their bodies: Boolean
 * answers, a power of two, a numeric string, and parsed or rounded floats. No fields exist, so no
 * call depends on another or on call order, and each suffixed copy shares the body of its base
 * method.
 */
package com.cytatec.videototext.record.asr.x23;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProbeHelperB {
    public Boolean alwaysFalse() { return Boolean.FALSE; }
public Boolean alwaysFalse2() { return Boolean.FALSE; }
public Boolean alwaysFalse3() { return Boolean.FALSE; }
public Boolean alwaysFalse4() { return Boolean.FALSE; }
public Boolean alwaysFalse5() { return Boolean.FALSE; }
/**
 * Building the Throwable captures a stack trace that is then dropped without being thrown, and
 * TRUE is returned regardless.
 */
public Boolean alwaysTrueTraced() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced2() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced3() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced4() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced5() { new Throwable(); return Boolean.TRUE; }
/**
 * The list is created empty, so its size of 0 satisfies <= 0 and the result is TRUE.
 */
public Boolean isEmptyList() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList2() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList3() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
/**
 * Doubles s from 1 until, under integer division, both 2133 / s < 1213 and 2112 / s < 244. At s=8
 * the values are 266 and 264, and 264 is still >= 244. At s=16 they are 133 and 132, so the method
 * returns 16.
 */
public int findPowerOfTwo() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public int findPowerOfTwo2() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public int findPowerOfTwo3() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public int findPowerOfTwo4() { int s = 1; int v = 2133; while(v / s >= 1213 || (v - 21) / s >= 244) s *= 2; return s; }
public String formatDefaultText() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText2() { new DecimalFormat("###.0"); return 1212 + ""; }
/**
 * Java's float syntax allows the f suffix, so "133.33f" parses to about 133.33 and the 1f fallback
 * in the catch is not taken.
 */
public Float parseFloatOrDefault() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault2() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault3() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault4() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault5() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault6() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
/**
 * This method has no catch, so a parse failure would propagate to the caller. "1233.33f" parses to
 * about 1233.33.
 */
public Float parseLargeFloat() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float roundToFloat() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat4() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
/**
 * Steps i through 0 to 9 with no body and produces nothing.
 */
public void idle() { for (int i = 0; i < 10; i++) { } }
}
