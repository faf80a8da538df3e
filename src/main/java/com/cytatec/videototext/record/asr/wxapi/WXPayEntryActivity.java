/*
 * Receives WeChat payment results. onCreate and onNewIntent hand each intent to the IWXAPI, which
 * calls back onResp, and onResp turns a pay response into a WXPayEvent on the shared EventBus
 * before closing. wxApi is set in onCreate, which Android runs before any onNewIntent.
 */
package com.cytatec.videototext.record.asr.wxapi;

import app.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.WXPayEvent;

import com.cytatec.videototext.record.asr.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import analytics.MapUtils;

import app.config.AppConfig2;

import bus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public IWXAPI wxApi;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_wx_pay);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery, since this instance is
		// reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only pay responses are handled; other types, and codes not listed, leave the activity
		// open.
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (baseResp.errCode) {
				// -2 closes the screen without posting an event or logging analytics.
				case -2:
					finish();
					break;
				case -1:
					// -1 logs the code and message with the stored goods name, posts
					// WXPayEvent(-1), shows a failure toast, and then closes.
					MobclickAgent.onEventObject(this, "Um_Event_VipFailed", MapUtils.of("Um_Key_FailureReason", baseResp.errCode + ":" + baseResp.errStr, "Um_Key_VipType", AppConfig2.getPreference("vip_GoodsName", "")));

					MobclickAgent.onEvent(WXPayEntryActivity.this, "wx_pay_erro");
					EventBus.getInstance().post(new WXPayEvent(-1));
					ToastUtils.show("支付失败");
					finish();
					break;
				case 0:
					EventBus.getInstance().post(new WXPayEvent(0));
					finish();
					break;
			}
		}
	}

}
