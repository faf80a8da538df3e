// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK loads,
// but its pay() waits for an Alipay app or web page that cannot answer on this host. Here nothing
// is paid: pay() answers at once with status 4000 (payment not completed, no Alipay available), in
// the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Runs the payment of the signed order string; returns "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={4000};memo={Alipay is not available on this device};result={}";
    }
}
