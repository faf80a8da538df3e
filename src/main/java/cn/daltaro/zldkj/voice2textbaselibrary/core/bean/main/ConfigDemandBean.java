/*
 * Holds one string, customer_service, which has a getter and is never set by code in this class.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class ConfigDemandBean implements Serializable {
    private String customer_service;

    public String getCustomer_service() {
        return customer_service;
    }
}
