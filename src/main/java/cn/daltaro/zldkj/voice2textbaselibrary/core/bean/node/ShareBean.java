/*
 * Holds one URL string, exposed only by its getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
