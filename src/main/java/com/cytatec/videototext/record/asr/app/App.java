/*
 * Application subclass that sets up app-wide state and watches whether the app is in the
 * foreground. A static block turns night mode off and installs default pull-to-refresh header and
 * footer factories. onCreate then publishes the singleton, loads a native library and
 * pre-initialises Umeng. It runs the full analytics, sharing and verification setup only when a
 * stored consent flag is true. A lifecycle callback counts started activities to tell when the app
 * leaves the foreground and returns, and after a gap of more than 15 seconds it calls
 * UserSession's return handling.
 */
package com.cytatec.videototext.record.asr.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.ChannelNameHelper;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.login.FistActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import androidx.core.content.ContextCompat;

import core.AppContext;

import app.config.AppConfig2;

import session.UserSession;

import startup.StartupHelper;

public class App extends Application {
    /**
     * Assigned first thing in onCreate; until then getInstance returns null.
     */
    public static App instance;

    public static synchronized App getInstance() {
        return instance;
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_STOPPED = 2;
    public int appState = STATE_IDLE;
    /**
     * Wall-clock milliseconds stamped when the app returns and when it leaves; their difference
     * drives isReturnedFromLongBackground.
     */
    public long foregroundTime;
    public long backgroundTime;
    public boolean pendingFlag = false;
    /**
     * Counts activities between onStart and onStop; reaching zero in onActivityStopped is what
     * marks the app as backgrounded.
     */
    public int startedCount = 0;
    /**
     * Starts false, so the first activity start after launch is not treated as a return from the
     * background.
     */
    public boolean inBackground = false;
    public ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the first start after the count fell to zero takes this branch. Clearing the
            // flag keeps later starts in the same session from repeating it.
            if (inBackground) {
                inBackground = false;
                appState = STATE_STARTED;
                foregroundTime = System.currentTimeMillis();
                // foregroundTime was just stamped, so this compares it with the moment the last
                // activity stopped; a 20 s absence passes, a 10 s one does not.
                if (isReturnedFromLongBackground()) {
                    if (!UserSession.isResumeHandlingDisabled() && !UserSession.isResumeHandlingSuppressed()) {
                        // A return that lands on FistActivity skips UserSession's return handling.
                        if (!(activity instanceof FistActivity)) {
                            UserSession.handleReturnFromBackground();
                        }
                    }
                }
            } else {
                // Any other start resets the state, so isReturnedFromLongBackground stays true
                // only until the next start or stop.
                appState = STATE_IDLE;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // Android starts the incoming activity before stopping the outgoing one, so moving
            // between screens keeps the count above zero. Example: A starts (1), B starts (2), A
            // stops (1, IDLE), B stops (0, STOPPED).
            if (startedCount == 0) {
                appState = STATE_STOPPED;
                backgroundTime = System.currentTimeMillis();
                inBackground = true;
            } else {
                appState = STATE_IDLE;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout without its
        // own header or footer uses these factories.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(((context, layout) -> createRefreshHeader(context, layout)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator(((context, layout) -> createRefreshFooter(context, layout)));
    }

    public static boolean firstLaunch = true;

    // True when the app came back to the foreground after more than 15 seconds in the background
    public boolean isReturnedFromLongBackground() {
        // Example: backgroundTime 100000 and foregroundTime 120000 give 20000 > 15000, so true.
        return appState == STATE_STARTED && (foregroundTime - backgroundTime) > 15 * 1000;
    }

    public static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // The layout's two colours come from the bg_sx_xl resource and white before a classic
        // header is returned.
        layout.setPrimaryColorsId(R.color.bg_sx_xl, android.R.color.white);
        return new ClassicsHeader(context);
    }

    public static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new BallPulseFooter(context).setAnimatingColor(ContextCompat.getColor(context, R.color.bg_sx_xl));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex needs the attached base context, so it is installed right after super.
        androidx.multidex.MultiDex.install(this);
    }

    public void initPrivacySdks() {
        initUmengSdk();
        AppContext.init(this);
    }

    public void resetFontScale() {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        // Pins text scale to 1.0 so the system font-size setting does not enlarge the app's text.
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public final void initUmengSdk() {
        String channelId = ChannelNameHelper.getChannel(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channelId, UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // WeChat's FileProvider authority is built from the package name; QQ's is a fixed string.
        PlatformConfig.setWXFileProvider(getPackageName() + ".fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.cytatec.videototext.record.asr.fileprovider");
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMVerifyHelper mPNSHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                new StringBuilder().append("onTokenSuccess: ").append(s);
            }

            @Override
            public void onTokenFailed(String s) {
                new StringBuilder().append("onTokenFailed: ").append(s);
            }
        });
        mPNSHelper.setLoggerEnable(true);
        mPNSHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        System.loadLibrary("msaoaidsec");
        // preInit runs on every launch, but full init waits for is_agree_privacy; its FALSE
        // default keeps a fresh install from reaching initPrivacySdks.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelNameHelper.getChannel(this));
        if ((Boolean) AppConfig2.getPreference("is_agree_privacy", Boolean.FALSE)) {
            initPrivacySdks();
        }
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        StartupHelper.getInstance().init(this);
        resetFontScale();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At UI_HIDDEN Glide's memory cache is emptied outright; every level is then also passed
        // to Glide so it trims by severity.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            com.bumptech.glide.Glide.get(this).clearMemory();
        }
        com.bumptech.glide.Glide.get(this).trimMemory(level);
    }
}
