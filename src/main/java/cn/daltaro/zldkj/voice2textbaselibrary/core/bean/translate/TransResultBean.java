/*
 * Holds a single result_text string, read-only and null until the object is filled.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate;

import java.io.Serializable;

public class TransResultBean implements Serializable {
    private String result_text;

    public String getResult_text() {
        return result_text;
    }
}
