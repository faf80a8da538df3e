/*
 * Holds one private int field, rate, which defaults to 0.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class GetAdTypeRateBean implements Serializable {
    private int rate;
}
