/*
 * Turns plain text plus a list of position-tagged pauses and pronunciations into either SSML
 * markup for synthesis or a display string where each tag appears inline in brackets. Every
 * builder first sorts the caller's list in place by selection. It then walks the content character
 * by character and writes a tag's output just before the character at its selection. The display
 * builders also write each tag's start and end offset in the built string back into the bean, and
 * the span variants mark a range of that string with a ClickSpan.
 */
package app.tts;

import app.util.ListUtils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import app.span.ClickSpan;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SsmlTextUtils {

    /**
     * 构造发音合成文本
     *
     * @param content        原文本
     * @param list           ssml标签集合
     * @param txtDelay       尾部静音,单位:秒
     * @param bgmusicDelay   背景音乐延迟开始,单位:秒
     */
    public static String buildSsml(String content, List<SsmlTagBean> list, int txtDelay, int bgmusicDelay) {
        // Passing start 0 means tag selections are matched directly against content indices.
        return buildSsml(content, list, 0, txtDelay, bgmusicDelay);
    }

    /**
     * As above, for content that starts at index start of the text the tags' selections count in
     * (a preview from the cursor or of a selection).
     */
    public static String buildSsml(String content, List<SsmlTagBean> list, int start, int txtDelay, int bgmusicDelay) {
        // With no tags and both delays zero, the content comes back without any speak wrapper, so
        // callers get raw text rather than SSML in that case.
        if (ListUtils.isEmpty(list)&& txtDelay == 0 && bgmusicDelay == 0) {
            return content;
        }

        // The caller's list is sorted in place. Among tags at the same selection, those with a
        // nonzero break time come first, and Collections.sort is stable, so other ties keep their
        // order. This puts a break ahead of a phoneme element opened at the same index instead of
        // inside it.
        Collections.sort(list, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean o1, SsmlTagBean o2) {
                if (o1.getSelection() > o2.getSelection()) {
                    return 1;
                } else if (o1.getSelection() < o2.getSelection()) {
                    return -1;
                } else {
                    if (o1.getBreaktime() != 0 && o2.getBreaktime() == 0) {
                        return -1;
                    } else if (o2.getBreaktime() != 0 && o1.getBreaktime() == 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            }
        });

        StringBuilder newPostText = new StringBuilder();
        char[] chars = content.toCharArray();


        newPostText.append("<speak version=\"1.0\" xml:lang=\"zh-CN\" xmlns=\"http://www.w3.org/2001/10/synthesis\">");
        //背景音乐延迟开始
        newPostText.append("<break time= \"" + bgmusicDelay + "s\"/>");

        // This loop runs only over content indices, so a tag whose selection equals
        // start + content.length() adds nothing to the SSML, unlike in the display builders.
        for (int i = 0; i < chars.length; i++) {
            char aChar = chars[i];
            // isP lets only the first tag with pinyin at an index open a phoneme element. Later
            // pinyin at the same index is dropped, while every break at that index is still
            // written.
            boolean isP = false;
            for (SsmlTagBean tagBean : list) {
                if (tagBean.getSelection() == start + i) {
                    if (tagBean.getBreaktime() != 0) {
                        // Tag break times are in milliseconds, unlike the two delays, which are in
                        // seconds. Example: content "ab", one tag at selection 1 with break 500
                        // and some pinyin, start 0, txtDelay 1, bgmusicDelay 0. This gives the
                        // speak header, a 0s break, "a", a 500ms break, a phoneme element holding
                        // only "b", a 1s break and the closing tag.
                        newPostText.append("<break time= \"" + tagBean.getBreaktime() + "ms\"/>");
                    }
                    if (tagBean.getPinyin() != null && !isP) {
                        newPostText.append("<p phoneme=\"" + TextUtils.htmlEncode(tagBean.getPinyin()) + "\">");
                        isP = true;
                    }
                }
            }
            // Each character is escaped on its own, so markup characters in the content cannot
            // open or close elements.
            newPostText.append(TextUtils.htmlEncode(String.valueOf(aChar)));
            if (isP) {
                // The phoneme element wraps exactly this one character.
                newPostText.append("</p>");
            }
        }
        //添加尾部延迟
        newPostText.append("<break time= \"" + txtDelay + "s\"/>");
        newPostText.append("</speak>");
        return newPostText.toString();
    }

    /**
     * 构造显示文本
     *
     * @param content 原文本
     * @param list    ssml标签集合
     */
    public static SpannableString buildShowText(String content, List<SsmlTagBean> list, int processValue) {
        // Sorts the caller's list in place by selection only; tags at the same selection keep
        // their relative order.
        Collections.sort(list, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean o1, SsmlTagBean o2) {
                if (o1.getSelection() > o2.getSelection()) {
                    return 1;
                } else if (o1.getSelection() < o2.getSelection()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        StringBuilder newShowText = new StringBuilder();
        char[] chars = content.toCharArray();
        int endSetPosition = 0;
        // Runs one step past the last character so that tags whose selection equals the content
        // length still show at the end. The else branch handles that extra step without appending
        // a character.
        for (int i = 0; i < chars.length+1; i++) {
            if(i<chars.length){
                char aChar = chars[i];
                for (SsmlTagBean tagBean : list) {
                    if (tagBean.getSelection() == i) {
                        // Records where this tag's bracket text starts and ends in the display
                        // string. A tag with neither a break nor pinyin gets equal start and end.
                        tagBean.setShowSelection(newShowText.length());
                        if (tagBean.getBreaktime() != 0) {
                            // Milliseconds are shown as seconds: 1500 becomes "[1.5s]" and 500
                            // becomes "[0.5s]".
                            newShowText.append("[" + tagBean.getBreaktime()/1000f + "s]");
                        }
                        if (tagBean.getPinyin() != null) {
                            newShowText.append("[" + tagBean.getPinyin() + "]");
                        }
                        tagBean.setShowEndSelection(newShowText.length());
                    }
                }
                newShowText.append(aChar);
                // endSetPosition becomes the display length after the first processValue content
                // characters, including their tags. Example: content "abc" with a 500 ms tag at 1
                // and processValue 2 gives "a[0.5s]bc" and endSetPosition 8. If processValue is
                // zero, negative or beyond the content length, it stays 0.
                if (i == processValue - 1) {
                    endSetPosition = newShowText.toString().length();
                }
            }else {
                for (SsmlTagBean tagBean : list) {
                    if (tagBean.getSelection() == i) {
                        tagBean.setShowSelection(newShowText.length());
                        if (tagBean.getBreaktime() != 0) {
                            newShowText.append("[" + tagBean.getBreaktime()/1000f + "s]");
                        }
                        if (tagBean.getPinyin() != null) {
                            newShowText.append("[" + tagBean.getPinyin() + "]");
                        }
                        tagBean.setShowEndSelection(newShowText.length());
                    }
                }
            }

        }
        SpannableString spannableString = new SpannableString(newShowText.toString());
        try {
            // The span covers display offsets 0 to endSetPosition and is skipped when that is 0;
            // its onClick does nothing. Any exception from setSpan is printed, and the string is
            // returned without the span.
            if(endSetPosition>0)spannableString.setSpan(new ClickSpan(0) {
                @Override
                public void onClick(View view) {
                }
            }, 0,  endSetPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * 构造显示文本
     *
     * @param content 原文本
     * @param list    ssml标签集合
     */
    public static SpannableString buildLimitedShowText(String content, List<SsmlTagBean> list, int processValue, int start) {
        // The limit on plain characters comes from preferences, and is 100 when unset.
        int max_charCount = (int) AppConfig2.getPreference("single_shiting_max_charCount", 100);
        Collections.sort(list, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean o1, SsmlTagBean o2) {
                if (o1.getSelection() > o2.getSelection()) {
                    return 1;
                } else if (o1.getSelection() < o2.getSelection()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        StringBuilder newShowText = new StringBuilder();
        char[] chars = content.toCharArray();
        int endSetPosition = 0;
        // Same tag layout, offset recording and endSetPosition rule as buildShowText.
        for (int i = 0; i < chars.length+1; i++) {
            if(i<chars.length){
                char aChar = chars[i];
                for (SsmlTagBean tagBean : list) {
                    if (tagBean.getSelection() == i) {
                        tagBean.setShowSelection(newShowText.length());
                        if (tagBean.getBreaktime() != 0) {
                            newShowText.append("[" + tagBean.getBreaktime()/1000f + "s]");
                        }
                        if (tagBean.getPinyin() != null) {
                            newShowText.append("[" + tagBean.getPinyin() + "]");
                        }
                        tagBean.setShowEndSelection(newShowText.length());
                    }
                }
                newShowText.append(aChar);
                if (i == processValue - 1) {
                    endSetPosition = newShowText.toString().length();
                }
            }else {
                for (SsmlTagBean tagBean : list) {
                    if (tagBean.getSelection() == i) {
                        tagBean.setShowSelection(newShowText.length());
                        if (tagBean.getBreaktime() != 0) {
                            newShowText.append("[" + tagBean.getBreaktime()/1000f + "s]");
                        }
                        if (tagBean.getPinyin() != null) {
                            newShowText.append("[" + tagBean.getPinyin() + "]");
                        }
                        tagBean.setShowEndSelection(newShowText.length());
                    }
                }
            }

        }
        String plainString = newShowText.toString();
        StringBuilder resultBuilder = new StringBuilder();
        // 只统计方括号标签以外的字符数
        int plainLength = 0;
        boolean inBracket = false;
        // Copies the display string until max_charCount characters outside brackets have been
        // counted, so totalLength is the display length of that prefix. Example: "a[0.5s]bc" with
        // a limit of 2 copies "a[0.5s]b", length 8. A '[' or ']' in the content itself switches
        // the bracket state the same way as a tag's brackets do.
        for (int i = 0; i < plainString.length() && plainLength < max_charCount; i++) {
            char ch = plainString.charAt(i);
            if (ch == '[') {
                inBracket = true;
                resultBuilder.append(ch);
            } else if (ch == ']') {
                inBracket = false;
                resultBuilder.append(ch);
            } else {
                if (!inBracket) {
                    plainLength++;
                    resultBuilder.append(ch);
                } else {
                    resultBuilder.append(ch);
                }
            }
        }
        int totalLength = resultBuilder.toString().length();
        if(processValue == totalLength){
            processValue = totalLength;
        }
        SpannableString spannableString = new SpannableString(newShowText.toString());
        try {
            // Here the span runs from start to start plus processValue, capped at the display
            // length, and is set only when endSetPosition is nonzero. If start lies beyond that
            // end, setSpan throws; the exception is caught, and no span is set.
            if(endSetPosition>0)spannableString.setSpan(new ClickSpan(0) {
                @Override
                public void onClick(View view) {
                }
            }, start, start+processValue> newShowText.toString().length()?newShowText.toString().length(): start+processValue, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * 构造显示文本
     *
     * @param content 原文本
     * @param list    ssml标签集合
     */
    public static SpannableString buildRangeShowText(String content, List<SsmlTagBean> list, int processValue, int start, int start_charCount) {
        // Sorts the caller's list in place by selection only.
        Collections.sort(list, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean o1, SsmlTagBean o2) {
                if (o1.getSelection() > o2.getSelection()) {
                    return 1;
                } else if (o1.getSelection() < o2.getSelection()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        StringBuilder newShowText = new StringBuilder();
        char[] chars = content.toCharArray();
        int endSetPosition = 0;
        // Same tag layout, offset recording and endSetPosition rule as buildShowText.
        for (int i = 0; i < chars.length+1; i++) {
            if(i<chars.length){
                char aChar = chars[i];
                for (SsmlTagBean tagBean : list) {
                    if (tagBean.getSelection() == i) {
                        tagBean.setShowSelection(newShowText.length());
                        if (tagBean.getBreaktime() != 0) {
                            newShowText.append("[" + tagBean.getBreaktime()/1000f + "s]");
                        }
                        if (tagBean.getPinyin() != null) {
                            newShowText.append("[" + tagBean.getPinyin() + "]");
                        }
                        tagBean.setShowEndSelection(newShowText.length());
                    }
                }
                newShowText.append(aChar);
                if (i == processValue - 1) {
                    endSetPosition = newShowText.toString().length();
                }
            }else {
                for (SsmlTagBean tagBean : list) {
                    if (tagBean.getSelection() == i) {
                        tagBean.setShowSelection(newShowText.length());
                        if (tagBean.getBreaktime() != 0) {
                            newShowText.append("[" + tagBean.getBreaktime()/1000f + "s]");
                        }
                        if (tagBean.getPinyin() != null) {
                            newShowText.append("[" + tagBean.getPinyin() + "]");
                        }
                        tagBean.setShowEndSelection(newShowText.length());
                    }
                }
            }

        }
        String plainString = newShowText.toString();
        StringBuilder resultBuilder = new StringBuilder();
        // 只统计方括号标签以外的字符数
        int plainLength = 0;
        boolean inBracket = false;
        // Same prefix count as in buildLimitedShowText, bounded by start_charCount instead of the
        // preference.
        for (int i = 0; i < plainString.length()&& plainLength < start_charCount; i++) {
            char ch = plainString.charAt(i);
            if (ch == '[') {
                inBracket = true;
                resultBuilder.append(ch);
            } else if (ch == ']') {
                inBracket = false;
                resultBuilder.append(ch);
            } else {
                if (!inBracket) {
                    plainLength++;
                    resultBuilder.append(ch);
                } else {
                    resultBuilder.append(ch);
                }
            }
        }
        int totalLength = resultBuilder.toString().length();

        SpannableString spannableString = new SpannableString(newShowText.toString());
        try {
            // The span runs from start to totalLength, the display offset reached after
            // start_charCount plain characters counted from the beginning of the display string,
            // with start not added. Example: "a[0.5s]bc", start 0, start_charCount 2 marks offsets
            // 0 to 8. The span is still skipped when endSetPosition is 0.
            if(endSetPosition>0)spannableString.setSpan(new ClickSpan(0) {
                @Override
                public void onClick(View view) {
                }
            }, start, totalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * 构造显示文本
     *
     * @param content 原文本
     * @param list    ssml标签集合
     */
    public static String buildPlainShowText(String content, List<SsmlTagBean> list) {
        // The list is sorted even when the content turns out to be empty below.
        Collections.sort(list, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean o1, SsmlTagBean o2) {
                if (o1.getSelection() > o2.getSelection()) {
                    return 1;
                } else if (o1.getSelection() < o2.getSelection()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        StringBuilder newShowText = new StringBuilder();
        // Null or empty content gives an empty string, so no bracket text appears even for a tag
        // at selection 0.
        if(TextUtils.isEmpty(content)){
            return "";
        }
        char[] chars = content.toCharArray();
        // Same layout as the span builders but with no range marking; bean offsets are still
        // written.
        for (int i = 0; i < chars.length+1; i++) {
            if(i<chars.length){
                char aChar = chars[i];
                for (SsmlTagBean tagBean : list) {
                    if (tagBean.getSelection() == i) {
                        tagBean.setShowSelection(newShowText.length());
                        if (tagBean.getBreaktime() != 0) {
                            newShowText.append("[" + tagBean.getBreaktime()/1000f + "s]");
                        }
                        if (tagBean.getPinyin() != null) {
                            newShowText.append("[" + tagBean.getPinyin() + "]");
                        }
                        tagBean.setShowEndSelection(newShowText.length());
                    }
                }
                newShowText.append(aChar);
            }else {
                for (SsmlTagBean tagBean : list) {
                    if (tagBean.getSelection() == i) {
                        tagBean.setShowSelection(newShowText.length());
                        if (tagBean.getBreaktime() != 0) {
                            newShowText.append("[" + tagBean.getBreaktime()/1000f + "s]");
                        }
                        if (tagBean.getPinyin() != null) {
                            newShowText.append("[" + tagBean.getPinyin() + "]");
                        }
                        tagBean.setShowEndSelection(newShowText.length());
                    }
                }
            }
        }
        return newShowText.toString();
    }

}
