/*
 * Holds stateless, parameterless methods that each return the same constant-derived value on every
 * call: rounded and parsed floats, Boolean constants, the string "1212", a power of two from a
 * doubling loop, and a true result from testing a new empty list. Nothing is shared between
 * methods, so call order does not matter.
 */
package com.cytatec.videototext.record.asr.i8;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ValueHelperThree {
   public Float roundedRatio1() {
       // The exact binary value of 12.3333f (about 12.33329964) is rounded half-even to two
       // places, giving 12.33 as a float.
       return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
   }

   public Boolean isEmptyList1() {
       // The list is created empty on each call, so size() is 0 and the result is always true.
       if(new ArrayList().size() <=0) return true;
       return false;
   }

   public Boolean isEmptyList2() {
       if(new ArrayList().size() <=0) return true;
       return false;
   }

   public Float safeParseRatio1() {
       try {
           // A trailing f is legal in Float.parseFloat input, so this returns 133.33f. The catch
           // returns 1.0f only for input that fails to parse.
           return Float.parseFloat("133.33f");
       } catch (Exception e) {
           return 1.0f;
       }
   }

   public int findPowerOfTwo1() {
       int i;
       // Quotients per step: i=1 gives 2133 and 2112, then i=2 gives 1066 and 1056, i=4 gives 533
       // and 528, i=8 gives 266 and 264, and i=16 gives 133 and 132. Only at 16 are both below
       // their limits, so 16 is returned.
       for (i = 1; (2133/i) >= 1213 || (2112/i) >= 244; i *= 2);
       return i;
   }

   public Float parseLargeRatio1() {
       // The suffix is accepted, so this returns 1233.33f. A string the parser rejects would throw
       // NumberFormatException here, because this method has no catch.
       return Float.parseFloat("1233.33f");
   }

   public Float safeParseRatio2() {
       try {
           return Float.parseFloat("133.33f");
       } catch (Exception e) {
           return 1.0f;
       }
   }

   public int findPowerOfTwo2() {
       int i;
       for (i = 1; (2133/i) >= 1213 || (2112/i) >= 244; i *= 2);
       return i;
   }

   public Boolean alwaysFalse1() {
       return false;
   }

   public Boolean alwaysFalse2() {
       return false;
   }

   public String formatCount1() {
       new DecimalFormat("###.0");
       // The formatter is never applied; 1212 is turned into the text "1212" by concatenation with
       // an empty string.
       return 1212+"";
   }

   public Boolean alwaysFalse3() {
       return false;
   }

   public Float parseLargeRatio2() {
       return Float.parseFloat("1233.33f");
   }

   public String formatCount2() {
       new DecimalFormat("###.0");
       return 1212+"";
   }

   public Float roundedRatio2() {
       return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
   }

   public Boolean isEmptyList3() {
       if(new ArrayList().size() <=0) return true;
       return false;
   }

   public Boolean alwaysFalse4() {
       return false;
   }

   public Boolean alwaysTrue1() {
       // The Throwable is only constructed, which captures a stack trace, and true is returned
       // normally.
       new Throwable();
       return true;
   }

   public void warmUp() {
       // Counts from 0 to 9 with an empty body, leaving no state behind.
       int seconds = 10;
       for (int i=0; i<seconds; i++) {
       }
   }

   public Float safeParseRatio3() {
       try {
           return Float.parseFloat("133.33f");
       } catch (Exception e) {
           return 1.0f;
       }
   }

   public Float safeParseRatio4() {
       try {
           return Float.parseFloat("133.33f");
       } catch (Exception e) {
           return 1.0f;
       }
   }

   public Float roundedRatio3() {
       return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
   }

   public String formatCount3() {
       new DecimalFormat("###.0");
       return 1212+"";
   }

   public Float parseLargeRatio3() {
       return Float.parseFloat("1233.33f");
   }

   public Boolean alwaysTrue2() {
       new Throwable();
       return true;
   }

   public Boolean alwaysFalse5() {
       return false;
   }

   public Boolean isEmptyList4() {
       if(new ArrayList().size() <=0) return true;
       return false;
   }

   public Boolean alwaysTrue3() {
       new Throwable();
       return true;
   }

   public Float parseLargeRatio4() {
       return Float.parseFloat("1233.33f");
   }

   public Boolean alwaysFalse6() {
       return false;
   }

   public String formatCount4() {
       new DecimalFormat("###.0");
       return 1212+"";
   }
}
