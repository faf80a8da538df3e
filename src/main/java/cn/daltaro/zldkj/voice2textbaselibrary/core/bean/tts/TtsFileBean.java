/*
 * Serializable pair of a source image path and a JSON string of crop points. The path is readable
 * and writable, while the JSON string has only a setter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class TtsFileBean implements Serializable {
    private String srcImgPath;
    private String crop4PointsJson;

    public String getSrcImgPath() {
        return srcImgPath;
    }

    public void setSrcImgPath(String srcImgPath) {
        this.srcImgPath = srcImgPath;
    }

    public void setCrop4PointsJson(String crop4PointsJson) {
        this.crop4PointsJson = crop4PointsJson;
    }
}
