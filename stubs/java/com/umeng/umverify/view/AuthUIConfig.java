// Stand-in for Umeng umverify's AuthUIConfig (com.umeng.umsdk umverify), which is not served here:
// the look of the one-click login page. The stand-in never shows that page, so it keeps nothing.
package com.umeng.umverify.view;

public class AuthUIConfig {

    private AuthUIConfig() {
    }

    public static class Builder {

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
