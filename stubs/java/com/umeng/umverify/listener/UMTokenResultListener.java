// Stand-in for Umeng umverify's UMTokenResultListener (com.umeng.umsdk umverify), which is not served
// here: receives the one-click login token, or the failure, as a JSON string.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
