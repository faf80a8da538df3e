/*
 * Describes one language option by code and name, with is_disable and is_only_vip_use as read-only
 * int flags, and ischeck, a boolean that callers may set.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class LanguageAsrBean implements Serializable {
    private String code;
    private String name;
    private int is_disable;
    private int is_only_vip_use;
    /**
     * ischeck has both a getter and a setter, so it can be flipped locally; it defaults to false.
     */
    private boolean ischeck;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_disable() {
        return is_disable;
    }

    public int getIs_only_vip_use() {
        return is_only_vip_use;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
