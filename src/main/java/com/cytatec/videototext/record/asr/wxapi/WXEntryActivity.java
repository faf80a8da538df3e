/*
 * Relies entirely on the inherited WXCallbackActivity behaviour.
 */
package com.cytatec.videototext.record.asr.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
