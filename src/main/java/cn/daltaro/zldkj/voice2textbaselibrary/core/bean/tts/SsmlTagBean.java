/*
 * Serializable record of one tagged piece of text. It holds the string itself, a pinyin reading, a
 * breaktime and three integer positions: selection, showSelection and showEndSelection. Every
 * field has a getter and a setter, and nothing is computed.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class SsmlTagBean implements Serializable {
    private String str;
    private String pinyin;
    /**
     * A long that reads 0 until setBreaktime is called. This class attaches no unit to it.
     */
    private long breaktime;
    private int selection;
    /**
     * The setters store showSelection and showEndSelection as given, so any ordering between the
     * two is up to callers.
     */
    private int showSelection;
    private int showEndSelection;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public long getBreaktime() {
        return breaktime;
    }

    public void setBreaktime(long breaktime) {
        this.breaktime = breaktime;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public int getShowSelection() {
        return showSelection;
    }

    public void setShowSelection(int showSelection) {
        this.showSelection = showSelection;
    }

    public int getShowEndSelection() {
        return showEndSelection;
    }

    public void setShowEndSelection(int showEndSelection) {
        this.showEndSelection = showEndSelection;
    }
}
