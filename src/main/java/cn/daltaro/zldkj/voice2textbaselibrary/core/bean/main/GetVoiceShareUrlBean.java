/*
 * A share link and its accompanying share text, both strings, exposed through getters and with no
 * setters.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class GetVoiceShareUrlBean implements Serializable {
    private String share_url;
    private String share_content;

    public String getShare_url() {
        return share_url;
    }

    public String getShare_content() {
        return share_content;
    }
}
