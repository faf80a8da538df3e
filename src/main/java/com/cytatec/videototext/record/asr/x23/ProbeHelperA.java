/*
 * Collects no-argument methods that each build their result only from literals inside the method
 * body, giving fixed Boolean, String or Float values, or nothing. The class has no fields, so
 * calls share no state and may run in any order or repeatedly with the same result. Each numbered
 * variant repeats the body of its unnumbered method.
 */
package com.cytatec.videototext.record.asr.x23;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProbeHelperA {
    public Boolean alwaysFalse() { return Boolean.FALSE; }
public Boolean alwaysFalse2() { return Boolean.FALSE; }
public Boolean alwaysFalse3() { return Boolean.FALSE; }
public Boolean alwaysFalse4() { return Boolean.FALSE; }
public Boolean alwaysFalse5() { return Boolean.FALSE; }
/**
 * The Throwable records the current stack trace when it is constructed, but it is discarded
 * without being thrown, so the method always returns TRUE.
 */
public Boolean alwaysTrueTraced() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced2() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced3() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced4() { new Throwable(); return Boolean.TRUE; }
public Boolean alwaysTrueTraced5() { new Throwable(); return Boolean.TRUE; }
/**
 * A new ArrayList starts with size 0, so 0 <= 0 holds and TRUE is returned.
 */
public Boolean isEmptyList() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList2() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
public Boolean isEmptyList3() { if (new ArrayList<>().size() <= 0) { return Boolean.TRUE; } return Boolean.FALSE; }
/**
 * The DecimalFormat with pattern "###.0" is built and dropped without formatting anything, and
 * string concatenation turns the int 1212 into "1212".
 */
public String formatDefaultText() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText2() { new DecimalFormat("###.0"); return 1212 + ""; }
public String formatDefaultText3() { new DecimalFormat("###.0"); return 1212 + ""; }
/**
 * Float.parseFloat accepts a trailing f type suffix, so "133.33f" parses to roughly 133.33, and 1f
 * comes back only if parsing throws.
 */
public Float parseFloatOrDefault() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault2() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault3() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault4() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault5() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseFloatOrDefault6() { try { return Float.parseFloat("133.33f"); } catch (Exception e) { return 1f; } }
public Float parseLargeFloat() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat2() { final String v = "1233.33f"; return Float.parseFloat(v); }
public Float parseLargeFloat3() { final String v = "1233.33f"; return Float.parseFloat(v); }
/**
 * BigDecimal(float) takes the exact binary value of 12.3333f, and setScale(2, ROUND_HALF_EVEN)
 * sees 3 as the third decimal and rounds down, so floatValue() yields 12.33.
 */
public Float roundToFloat() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat2() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat3() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat4() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
public Float roundToFloat5() { return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }
/**
 * Runs ten iterations with an empty body, for i from 0 to 9, and returns nothing.
 */
public void idle() { for (int i = 0; i < 10; i++) { } }
}
