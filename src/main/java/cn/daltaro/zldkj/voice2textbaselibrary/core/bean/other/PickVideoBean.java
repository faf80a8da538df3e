/*
 * Holds one video_preview_url string, readable through its getter and null until filled.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class PickVideoBean implements Serializable {
    private String video_preview_url;

    public String getVideo_preview_url() {
        return video_preview_url;
    }
}
