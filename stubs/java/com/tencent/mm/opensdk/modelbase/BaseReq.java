// Stand-in for the WeChat OpenSDK's BaseReq (com.tencent.mm.opensdk:wechat-sdk-android), whose served
// classes the JVM verifier rejects: a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();

    /** Whether the request carries what WeChat needs. */
    public abstract boolean checkArgs();
}
