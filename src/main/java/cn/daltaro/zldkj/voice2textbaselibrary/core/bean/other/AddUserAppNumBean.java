/*
 * Carries an int num that callers can read and overwrite; an unset num is 0.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class AddUserAppNumBean implements Serializable {
    private int num;
    private int is_first;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
