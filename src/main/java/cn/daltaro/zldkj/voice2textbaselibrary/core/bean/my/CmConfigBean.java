/*
 * Wraps a nested config object that holds a single actionApiType string. Both levels are
 * read-only, and the nested object is null unless filled.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

import java.io.Serializable;

public class CmConfigBean implements Serializable {
    private CmShowConfig cm_show_config;

    public CmShowConfig getCm_show_config() {
        return cm_show_config;
    }

    public static class CmShowConfig implements Serializable {
        private String actionApiType;

        public String getActionApiType() {
            return actionApiType;
        }
    }
}
