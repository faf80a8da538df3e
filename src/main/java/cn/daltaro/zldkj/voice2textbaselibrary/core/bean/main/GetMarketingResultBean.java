/*
 * Wraps one integer, is_praise, which is exposed only through a getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class GetMarketingResultBean implements Serializable {
    private int is_praise;

    public int getIs_praise() {
        return is_praise;
    }
}
