// Stand-in for the WeChat OpenSDK's ConstantsAPI (com.tencent.mm.opensdk:wechat-sdk-android), whose
// served classes the JVM verifier rejects: the command types of requests and responses.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
    int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;
}
