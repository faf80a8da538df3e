package com.cytatec.videototext.record.asr.ui.login.umlogin;

/**
 * Settings of the one-click login page.
 */
public class Constant {
    /**
     * Page styles that LoginViewFactory builds; LoginActivity takes the first.
     */
    public enum UI_TYPE {
        FULL_PORT
    }
}
