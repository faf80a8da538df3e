// Stand-in for Umeng umverify's UMPreLoginResultListener (com.umeng.umsdk umverify), which is not
// served here: the outcome of warming up the one-click login page.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
