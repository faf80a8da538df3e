/*
 * One configuration key/value pair as two strings, read-only through getters; each stays null
 * unless filled reflectively.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class CommonListBean implements Serializable {
    private String config_key;
    private String config_value;

    public String getConfig_key() {
        return config_key;
    }

    public String getConfig_value() {
        return config_value;
    }
}
