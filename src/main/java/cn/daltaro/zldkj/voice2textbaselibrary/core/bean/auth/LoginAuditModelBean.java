package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth;

import java.io.Serializable;

public class LoginAuditModelBean implements Serializable {
    private int audit_model;

    public int getAudit_model() {
        return audit_model;
    }

    public void setAudit_model(int audit_model) {
        this.audit_model = audit_model;
    }
}
