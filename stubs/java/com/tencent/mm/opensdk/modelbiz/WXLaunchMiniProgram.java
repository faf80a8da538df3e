// Stand-in for the WeChat OpenSDK's WXLaunchMiniProgram (com.tencent.mm.opensdk:wechat-sdk-android),
// whose served classes the JVM verifier rejects: the request that opens a WeChat mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {

        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_TEST = 1;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

        public String userName;
        public String path;
        public int miniprogramType;
        public String extData;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM;
        }

        @Override
        public boolean checkArgs() {
            return userName != null && !userName.isEmpty()
                    && miniprogramType >= MINIPTOGRAM_TYPE_RELEASE && miniprogramType <= MINIPROGRAM_TYPE_PREVIEW;
        }
    }
}
