package pinyin;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * Questions about Chinese text (contains Han characters, punctuation) and whole-text pinyin, over
 * jpinyin. The conversions return the text unchanged when jpinyin cannot convert it.
 */
public class ChineseTextHelper {

    public static boolean hasChinese(String text) {
        return text != null && ChineseHelper.containsChinese(text);
    }

    /** Full pinyin without tones or separators, e.g. "中国" -> "zhongguo". */
    public static String toFullPinyin(String text) {
        try {
            return PinyinHelper.convertToPinyinString(text, "", PinyinFormat.WITHOUT_TONE);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    /** First letters of the readings, e.g. "中国" -> "zg". */
    public static String toInitials(String text) {
        try {
            return PinyinHelper.getShortPinyin(text);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    /** A character of the basic CJK unified ideographs block (U+4E00..U+9FA5). */
    public static boolean isCommonHanCharacter(char c) {
        return c >= '\u4E00' && c <= '\u9FA5';
    }

    /** Full-width / CJK punctuation such as ，。！？、；：“”（）《》. */
    public static boolean isHanPunctuation(char c) {
        if (Character.isLetterOrDigit(c) || Character.isWhitespace(c)) {
            return false;
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || block == Character.UnicodeBlock.VERTICAL_FORMS;
    }
}
