/*
 * Read-only display settings for a prompt: a location code, two integer counts, and a hint title
 * and content. There are no setters, so the values come only from reflective filling.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

import java.io.Serializable;

public class CouponSettingHomeListBean implements Serializable {
    private int location;
    private int eject_num;
    private int day_eject_num;
    private String hint_title;
    private String hint_content;

    public int getLocation() {
        return location;
    }

    public int getEject_num() {
        return eject_num;
    }

    public int getDay_eject_num() {
        return day_eject_num;
    }

    public String getHint_title() {
        return hint_title;
    }

    public String getHint_content() {
        return hint_content;
    }
}
