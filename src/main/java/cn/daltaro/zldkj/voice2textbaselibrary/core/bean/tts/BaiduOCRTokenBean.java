/*
 * Serializable holder for an access_token string and an expires_in value. Only the token has a
 * getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class BaiduOCRTokenBean implements Serializable {
    private String access_token;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }
}
