/*
 * Translation result holding from and to strings and a list of src/dst string pairs; no accessors
 * are declared at either level.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.baidu;

import java.io.Serializable;
import java.util.List;

public class TranslateResultBean implements Serializable {
    private String from;
    private String to;
    private List<TransResult> trans_result;

    public static class TransResult implements Serializable {
        private String src;
        private String dst;
    }
}
