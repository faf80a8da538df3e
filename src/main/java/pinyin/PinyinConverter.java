package pinyin;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * Character and string to pinyin, over jpinyin's PinyinHelper.
 */
public class PinyinConverter {

    /** Every reading of a character (several for a polyphone), with tone marks; empty if none. */
    public static String[] toPinyinArray(char c) {
        return PinyinHelper.convertToPinyinArray(c);
    }

    public static String[] toPinyinArrayWithFormat(char c, PinyinFormat format) {
        return PinyinHelper.convertToPinyinArray(c, format);
    }

    public static String toPinyinString(String text, String separator, PinyinFormat format) throws PinyinException {
        return PinyinHelper.convertToPinyinString(text, separator, format);
    }

    /** First letters of the readings, e.g. "中国" -> "zg". */
    public static String toShortPinyin(String text) throws PinyinException {
        return PinyinHelper.getShortPinyin(text);
    }

    public static boolean isHanCharacter(char c) {
        return ChineseHelper.isChinese(c);
    }
}
