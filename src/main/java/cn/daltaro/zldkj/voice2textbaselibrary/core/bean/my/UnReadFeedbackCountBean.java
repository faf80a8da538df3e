/*
 * Holds a single integer count with no accessors in this class.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

import java.io.Serializable;

public class UnReadFeedbackCountBean implements Serializable {
    private int count;
}
