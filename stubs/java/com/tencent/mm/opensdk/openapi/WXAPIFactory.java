// Stand-in for the WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk:wechat-sdk-android), whose
// served classes the JVM verifier rejects. The API it makes reaches no WeChat from this host: it
// says whether the WeChat package is installed and answers a pay request as WeChat answers one it
// did not pay: it starts the app's <package>.wxapi.WXPayEntryActivity, whose handleIntent hands a
// PayResp with errCode -1 to the handler. Any other request (sign-in too) is refused: sendReq
// answers false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String PAY_ERR_CODE = "stand-in.pay.errCode";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new UnreachableWXAPI(context);
    }

    private static final class UnreachableWXAPI implements IWXAPI {

        private final Context context;

        UnreachableWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !req.checkArgs()) {
                return false;
            }
            context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(PAY_ERR_CODE, BaseResp.ErrCode.ERR_COMM));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra(PAY_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(PAY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
