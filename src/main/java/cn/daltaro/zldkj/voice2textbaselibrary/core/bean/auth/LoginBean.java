/*
 * Login reply fields; only the token is exposed through a getter, and the other fields have no
 * accessors.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private int user_id;
    private String token;
    private String phone;
    private int is_new;

    public String getToken() {
        return token;
    }
}
