/*
 * Holds a single url string, exposed read-only through its getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class AudioShareUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
