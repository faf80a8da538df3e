/*
 * Holds one read-only int, praise_prompt_type, which is 0 when never set.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class UserConfBean implements Serializable {
    private int praise_prompt_type;

    public int getPraise_prompt_type() {
        return praise_prompt_type;
    }
}
