/*
 * Collects screen helpers: toast shortcuts that forward to ToastUtils, launchers for the service's
 * web pages in CommonWebviewActivity, getters for page urls kept in AppConfig2 preferences, an
 * app-market intent, Glide request options, a media-store path query, the speed label, a blank
 * list footer and generated names for new files. The agreement and about pages are fixed constants
 * built on PAGE_BASE_URL. Appeal, refund and customer-service addresses are read from preferences
 * at call time. Most public methods are aliases that forward unchanged to one shared
 * implementation.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.cytatec.videototext.record.asr.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.AppConfig2;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.InvoiceFnBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import core.AppContext;
import session.UserSession;

/**
 * Small helpers of the screens: toasts, the web pages of the service (agreements, help,
 * appeal, refund, invoice, customer service), the app-market page, Glide options and unique
 * names for new files.
 */
public class ToastUtils2 {

    /**
     * Base address of the service's web pages (same host as the API; the local-server setting
     * replaces it like every other outside host).
     */
    public static final String PAGE_BASE_URL = "https://api.example/";
    /**
     * Each page path is appended to PAGE_BASE_URL and opened through openPage, which passes it
     * through ServerUrl.apply before the web activity loads it.
     */
    public static final String USER_AGREEMENT_URL = PAGE_BASE_URL + "page/user_agreement.html";
    public static final String PRIVACY_POLICY_URL = PAGE_BASE_URL + "page/privacy_policy.html";
    public static final String VIP_AGREEMENT_URL = PAGE_BASE_URL + "page/vip_agreement.html";
    public static final String RENEWAL_AGREEMENT_URL = PAGE_BASE_URL + "page/renewal_agreement.html";
    public static final String ALIPAY_AGREEMENT_URL = PAGE_BASE_URL + "page/alipay_agreement.html";
    public static final String ABOUT_US_URL = PAGE_BASE_URL + "page/about.html";
    public static final String HELP_URL = PAGE_BASE_URL + "page/help.html";

    /**
     * One counter is shared by all generateId calls; AtomicInteger keeps each value distinct even
     * when several threads generate ids at once.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * One Random shared by generateId and generateFileName for their four-digit random part.
     */
    private static final Random RANDOM = new Random();

    // ---- toasts ----

    public static void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void show(Context context, int msgRes) {
        // context.getString runs before ToastUtils checks for null, so a null context throws here.
        ToastUtils.show(context, context.getString(msgRes));
    }

    public static void showToast(Context context, int msgRes) {
        ToastUtils.show(context, context.getString(msgRes));
    }

    public static void showCopyTip(Context context) {
        ToastUtils.show(context, "已复制到剪贴板");
    }

    // ---- web pages ----

    private static void openPage(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtras(CommonWebviewActivity.setParms(ServerUrl.apply(url), title));
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUserAgreement(Context context) {
        openPage(context, USER_AGREEMENT_URL, "用户协议");
    }

    public static void showUserAgreement(Context context) {
        openUserAgreement(context);
    }

    public static void openPrivacyPolicy(Context context) {
        openPage(context, PRIVACY_POLICY_URL, "隐私政策");
    }

    public static void showPrivacyPolicy(Context context) {
        openPrivacyPolicy(context);
    }

    public static void openVipAgreement(Context context) {
        openPage(context, VIP_AGREEMENT_URL, "会员服务协议");
    }

    public static void openRenewalAgreement(Context context) {
        openPage(context, RENEWAL_AGREEMENT_URL, "自动续费服务协议");
    }

    public static void openZfbAgreement(Context context) {
        openPage(context, ALIPAY_AGREEMENT_URL, "支付宝自动扣款服务协议");
    }

    public static void openAboutUs(Context context) {
        openPage(context, ABOUT_US_URL, "关于我们");
    }

    /** Built-in help page; the remote help_url wins where the callers read it. */
    public static String getHelpUrl() {
        // Returns only the built-in constant and never reads the helpUrl preference, unlike
        // getCustomerServiceUrl.
        return HELP_URL;
    }

    public static String getAppealUrl() {
        // Empty string when nothing is stored; the cast throws ClassCastException if something
        // other than a String was stored under the key.
        return (String) AppConfig2.getPreference(AppConfig2.appealUrl, "");
    }

    public static String getRefundUrl() {
        return (String) AppConfig2.getPreference(AppConfig2.refoundUrl, "");
    }

    /** Customer-service page (remote tx_yzf_url), else the help page. */
    public static String getCustomerServiceUrl() {
        // Order of choice: the txYzfUrl preference if it is not empty, then the stored helpUrl
        // preference, then HELP_URL only when that key is unset. A helpUrl stored as an empty
        // string is returned empty.
        String url = (String) AppConfig2.getPreference(AppConfig2.txYzfUrl, "");
        if (TextUtils.isEmpty(url)) {
            url = (String) AppConfig2.getPreference(AppConfig2.helpUrl, HELP_URL);
        }
        return url;
    }

    public static String getServiceUrl() {
        return getCustomerServiceUrl();
    }

    /** The invoice page of the config, for the signed-in user. */
    public static String getInvoiceUrl(InvoiceFnBean invoiceFnBean) {
        // A null bean or an empty url gives "", so callers test for empty, not null.
        if (invoiceFnBean == null || TextUtils.isEmpty(invoiceFnBean.getUrl())) {
            return "";
        }
        String url = invoiceFnBean.getUrl();
        // The separator depends on an existing query: "page" becomes "page?user_id=…", while
        // "page?a=1" becomes "page?a=1&user_id=…". Uri.encode escapes characters in the id that
        // are not allowed in a query.
        return url + (url.contains("?") ? "&" : "?") + "user_id=" + Uri.encode(UserSession.getUserId());
    }

    // ---- app market ----

    /** Opens this app's page in the app market (rating, update). */
    public static void launch(Context context) {
        // The market scheme is handled by whatever store app is installed; the package name is
        // read from the running app, so each build opens its own page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "未找到应用市场");
        }
    }

    public static void rateApp(Context context) {
        launch(context);
    }

    public static void startUpdate(Context context) {
        launch(context);
    }

    public static boolean isHuawei() {
        // True when either the channel name or the device manufacturer equals the fixed string,
        // ignoring case, so a build from that channel counts on any device.
        return "huawei".equalsIgnoreCase(ChannelNameHelper.getChannel(AppContext.getContext()))
                || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // ---- images ----

    public static RequestOptions getHeaderOptions() {
        // Circle-cropped, with the default header image shown both while loading and on error.
        return new RequestOptions().circleCrop().placeholder(R.mipmap.def_header).error(R.mipmap.def_header);
    }

    public static RequestOptions avatarOptions() {
        return getHeaderOptions();
    }

    public static RequestOptions getGlideOptions() {
        return getHeaderOptions();
    }

    public static RequestOptions defaultOptions() {
        return new RequestOptions().centerCrop();
    }

    /** The picture cropper: SmartCropper unless switched off (use_smart_cropper). */
    public static boolean useSmartCropper() {
        // True when the key is unset; a non-Boolean stored value makes the cast throw.
        return (Boolean) AppConfig2.getPreference("use_smart_cropper", Boolean.TRUE);
    }

    /** File path of a media-store content Uri ("" when it has none). */
    public static String getPathFromMediaUri(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and accepts a null one; only the DATA column of the
        // first row is read.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                return path == null ? "" : path;
            }
        } catch (RuntimeException e) {
            // Runtime failures, such as a missing column or a refused query, are printed and
            // turned into "".
            e.printStackTrace();
        }
        return "";
    }

    /** Shows the player speed ("050" -> "0.5X", "125" -> "1.25X"). */
    public static void initSpeedText(TextView textView) {
        String code = UserSession.getPlaySpeed();
        float speed;
        try {
            // The code is in hundredths: "050" parses to 50 and 50/100 = 0.5, "125" gives 1.25. A
            // null or non-numeric code falls back to 1.0.
            speed = Integer.parseInt(code) / 100f;
        } catch (NumberFormatException e) {
            speed = 1f;
        }
        // String.valueOf(float) always prints a decimal part, so code "100" shows "1.0X", not
        // "1X".
        String text = String.valueOf(speed);
        textView.setText(text + "X");
    }

    /** Blank space under a list (footer or empty view). */
    public static View createFooter(Context context) {
        View view = new View(context);
        // 80 dp in pixels; for example, density 3 gives 240 px.
        int height = (int) (80 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public static View createView(Context context) {
        return createFooter(context);
    }

    // ---- names ----

    /** yyyyMMddHHmmss of now. */
    public static String getTimeStamp() {
        // Resolution is one second, so two calls within the same second return the same text.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** Unique within this install: time in ms, a counter and a random part. */
    public static String generateId() {
        // Shape is millis_counter_random, where nextInt(9000) + 1000 gives 1000..9999. The counter
        // restarts with each process, so across restarts only the time part keeps names apart.
        return System.currentTimeMillis() + "_" + SEQ.incrementAndGet() + "_" + (1000 + RANDOM.nextInt(9000));
    }

    public static String generate() {
        return generateId();
    }

    public static String newId() {
        return generateId();
    }

    public static String getUniqueId() {
        return generateId();
    }

    public static String uniqueName() {
        return generateId();
    }

    public static String randomName() {
        return generateId();
    }

    public static String newName() {
        return generateId();
    }

    public static String createName() {
        return generateId();
    }

    public static String fileNameSeed() {
        return generateId();
    }

    public static String generateFileName() {
        // Unlike generateId there is no counter, so two names made within the same second are
        // equal when their random parts match, a 1 in 9000 chance.
        return getTimeStamp() + "_" + (1000 + RANDOM.nextInt(9000));
    }
}
