package app.tts;

import app.util.FileNameUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;

import pinyin.ChineseTextHelper;
import pinyin.PinyinConverter;

import java.util.Locale;

/**
 * 拼音转换
 */
public class PinyinUtils {

    /**
     * 判断文本中有无汉字
     *
     * @param name 汉字
     * @return true: 有汉字
     * false:没有汉字
     */
    public static boolean hasChinese(String name) {
        // Empty input, as judged by FileNameUtils.isEmpty, is treated as having no Chinese.
        if (FileNameUtils.isEmpty(name)) return false;
        return ChineseTextHelper.hasChinese(name);
    }

    /**
     * 获取汉字的拼音数组（多音字）
     *
     * @param c 汉字
     * @return 拼音数组
     */
    public static String[] getAllPinyin(char c) {
        return PinyinConverter.toPinyinArray(c);
    }

    /**
     * 按指定格式获取汉字的拼音数组
     *
     * @param c      汉字
     * @param format 拼音格式
     * @return 拼音数组
     */
    public static String[] getAllPinyinWithFormat(char c, PinyinFormat format) {
        return PinyinConverter.toPinyinArrayWithFormat(c, format);
    }

    /**
     * 汉字转全拼
     *
     * @param name 汉字
     * @return 拼音
     */
    public static String toFullPinyin(String name) {
        // Empty input is returned as is, without conversion.
        if (FileNameUtils.isEmpty(name)) return name;
        return ChineseTextHelper.toFullPinyin(name);
    }

    /**
     * 汉字转拼音首字母
     *
     * @param name 汉字
     * @return 转换结果
     */
    public static String toInitials(String name) {
        if (FileNameUtils.isEmpty(name)) return name;
        return ChineseTextHelper.toInitials(name);
    }


    /**
     * 汉字转拼音
     *
     * @param name 汉字
     * @return 拼音
     */
    public static String toPinyin(String name) {
        // No separator, no tone marks, lowercase.
        return toPinyinFormatted(name, "", PinyinFormat.WITHOUT_TONE, false);
    }

    /**
     * 汉字转拼音
     *
     * @param name                 汉字
     * @param seperator            分隔符
     * @param referenceFormatUtils 拼音格式
     * @param isUpperCase          false:小写，true：大写
     * @return 拼音，转换异常时返回原文
     */
    public static String toPinyinFormatted(String name, String seperator, PinyinFormat referenceFormatUtils, boolean isUpperCase) {

        // Empty input is returned as is. A conversion exception is printed, and the original name
        // is returned, not an empty string.
        if (FileNameUtils.isEmpty(name)) return name;
        try {
            if (isUpperCase) {
                // Locale.ROOT keeps uppercasing independent of the device locale, such as the
                // Turkish dotted i.
                return PinyinConverter.toPinyinString(name, seperator, referenceFormatUtils)
                        .toUpperCase(Locale.ROOT);
            }
            return PinyinConverter.toPinyinString(name, seperator, referenceFormatUtils);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 汉字转拼音（带分隔符）
     *
     * @param name        汉字
     * @param seperator   分隔符
     * @param isUpperCase false:小写，true：大写
     * @return 拼音
     */
    public static String toPinyinSeparated(String name, String seperator, boolean isUpperCase) {
        return toPinyinFormatted(name, seperator, PinyinFormat.WITHOUT_TONE, isUpperCase);
    }

    /**
     * 汉字转拼音
     *
     * @param name        汉字
     * @param isUpperCase false:小写，true：大写
     * @return 拼音
     */
    public static String toPinyinWithCase(String name, boolean isUpperCase) {
        return toPinyinFormatted(name, "", PinyinFormat.WITHOUT_TONE, isUpperCase);
    }

    /**
     * 汉字转拼音首字母
     *
     * @param name 汉字
     * @return 拼音首字母
     */
    public static String toFirstLetters(String name) {
        return toFirstLettersWithCase(name, false);
    }

    /**
     * 汉字转拼音首字母
     *
     * @param name        汉字
     * @param isUpperCase false:小写，true：大写
     * @return 拼音首字母，转换异常时返回原文
     */
    public static String toFirstLettersWithCase(String name, boolean isUpperCase) {
        // Same fallback as toPinyinFormatted: empty input or a conversion exception returns the
        // input unchanged.
        if (FileNameUtils.isEmpty(name)) return name;

        try {
            if (isUpperCase) {
                // Uppercasing uses Locale.ROOT for the same reason as in toPinyinFormatted.
                return PinyinConverter.toShortPinyin(name)
                        .toUpperCase(Locale.ROOT);
            }
            return PinyinConverter.toShortPinyin(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static boolean isHanCharacter(char ch) {
        return PinyinConverter.isHanCharacter(ch);
    }

    public static boolean isCommonHanCharacter(char ch) {
        return ChineseTextHelper.isCommonHanCharacter(ch);
    }

    public static boolean isHanPunctuation(char ch) {
        return ChineseTextHelper.isHanPunctuation(ch);
    }
}
