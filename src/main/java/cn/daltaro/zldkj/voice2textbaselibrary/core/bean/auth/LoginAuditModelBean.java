/*
 * Wraps one integer field that has no accessors in this class.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth;

import java.io.Serializable;

public class LoginAuditModelBean implements Serializable {
    private int audit_model;
}
