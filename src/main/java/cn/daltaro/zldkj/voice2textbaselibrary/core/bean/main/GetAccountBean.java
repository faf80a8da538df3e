/*
 * A read-only pair of app_key and app_secret strings, with getters and no setters.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class GetAccountBean implements Serializable {
    private String app_key;
    private String app_secret;

    public String getApp_key() {
        return app_key;
    }

    public String getApp_secret() {
        return app_secret;
    }
}
