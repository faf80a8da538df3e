package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Except in roundToOneDecimal and roundDownToTwoDecimals, each float is widened to its exact binary value before rounding, so 0.1f enters as
 * 0.1000000014901… and true decimal ties are rare. 0.125f is exact and rounds half-even to 0.12.
 */
public class DecimalCalc {

	/** 精确加法 保留两位小数（银行家舍入） */
	public static float add2(float f1, float f2) {
		BigDecimal b1 = new BigDecimal(Float.valueOf(f1));
		BigDecimal b2 = new BigDecimal(Float.valueOf(f2));
		return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/** 精确减法 保留两位小数（银行家舍入） */
	public static float subtract2(float f1, float f2) {
		BigDecimal b1 = new BigDecimal(Float.valueOf(f1));
		BigDecimal b2 = new BigDecimal(Float.valueOf(f2));
		return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public static float multiplyFloat(float f, Float pro) {
		BigDecimal b1 = new BigDecimal(Float.valueOf(f));
		BigDecimal b2 = new BigDecimal(Float.valueOf(pro));
		return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * 精确除法 取舍方式为ROUND_HALF_EVEN(银行家舍入算法).
	 * 如果`scale`小于0 只打印`IllegalAccessException`，不会抛出。
	 * 
	 * @param dividend
	 *            被除数
	 * @param divisor
	 *            除数
	 * @param scale
	 *            表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static float divideHalfEven(float dividend, float divisor, int scale) {
		if (scale < 0) {
			try {
				throw new IllegalAccessException("精确度不能小于0");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		BigDecimal b1 = new BigDecimal(Float.valueOf(dividend));
		BigDecimal b2 = new BigDecimal(Float.valueOf(divisor));
		// A negative scale is only logged above. divide still runs with it, so scale -1 rounds to
		// tens. A zero divisor throws ArithmeticException.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * 精确除法 取舍方式为ROUND_DOWN(直接舍去多余的位数).
	 * 如果`scale`小于0 只打印`IllegalAccessException`，不会抛出。
	 * 
	 * @param dividend
	 *            被除数
	 * @param divisor
	 *            除数
	 * @param scale
	 *            表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static float divideRoundDown(float dividend, float divisor, int scale) {
		if (scale < 0) {
			try {
				throw new IllegalAccessException("精确度不能小于0");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		BigDecimal b1 = new BigDecimal(Float.valueOf(dividend));
		BigDecimal b2 = new BigDecimal(Float.valueOf(divisor));
		// Truncates toward zero: 7/3 at scale 2 gives 2.33, and -7/3 gives -2.33.
		return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).floatValue();
	}

	/** 保留一位小数 直接舍去 */
	public static float roundToOneDecimal(float value) {
		BigDecimal b = new BigDecimal(Float.toString(value));
		// 0.7f is stored as 0.69999998…, but its shortest decimal form "0.7" is truncated, yielding 0.7.
		return b.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
	}

	/** 保留两位小数（银行家舍入） */
	public static float roundToTwoDecimals(float value) {
		BigDecimal b = new BigDecimal(value);
		return b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/** 保留两位小数 直接舍去 */
	public static float roundDownToTwoDecimals(float value) {
		BigDecimal b = new BigDecimal(Float.toString(value));
		// 0.29f is stored as 0.28999999…, but its shortest decimal form "0.29" is truncated, giving 0.29.
		return b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
	}

	/**
	 * Under 10000 the number is printed as is. Up to and including 100000000 it is shown in 万 with
	 * one decimal, e.g. 15000 gives 1.5万 and 100000000 gives 10000.0万. Above that it is shown in
	 * 亿.
	 */
	public static String formatCount(int count){
		 DecimalFormat df = new DecimalFormat("###.0");
	    if (count < 10000) {
	      return count+"";
	    } else if (count <= 100000000) {
	      return  df.format(count/10000F)+"万";
	    }else {
	    	return   df.format(count/10000F/10000)+"亿";
	    }
	}
	public static int randomId(){
		// Yields 1 to 100000 inclusive.
		return (int) (Math.random() * 100000 + 1);
	}

	/**
	 * 　String转Float
	 */
	public static float parseFloatOrZero(String text) {
		if (text == null || text.equals("")) {
			return 0f;
		}
		return Float.parseFloat(text);
	}

	/**
	 * 　String转Float
	 */
	public static float parseFloatOrOne(String text) {
		// Any unparsable input yields 1, not only null or empty.
		try {
			if (text == null || text.equals("")) {
				return 1f;
			}
			return Float.parseFloat(text);
		}catch (Exception e){
			return 1f;
		}

	}

	/**
	 * 　String转Int
	 */
	public static int parseIntOrZero(String text) {
		if (text == null || text.equals("")) {
			return 0;
		}
		// Only null and empty map to 0. Other non-numeric text such as "1.5" throws
		// NumberFormatException.
		return Integer.parseInt(text);
	}

	/**
	 * 　String转long
	 */
	public static long parseLongOrZero(String text) {
		if (text == null || text.equals("")) {
			return 0;
		}
		return Long.parseLong(text);
	}
}
