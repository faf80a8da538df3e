/*
 * Turns each server call into one encrypted string. The call's own arguments are merged into a map
 * of common fields: session token, a persistent device UUID, package and version, device model, OS
 * release and Unix seconds. The map is serialized to JSON with Gson, AES/CBC encrypted, Base64
 * encoded and passed to the matching ZldApis method, which returns an RxJava Observable. The token
 * and UUID are static, so every instance shares them. They are loaded lazily from private
 * SharedPreferences when an Application is reachable and are otherwise kept in memory only. Login
 * calls store the token they receive, while logout and account deletion clear it on status 1, so
 * later requests carry the new value. The last group of calls skips the common map and the
 * encryption and passes a URL or path plus raw arguments.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.http;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudDelBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.LoginAuditModelBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.LoginBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import app.config.AppConfig2;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.baidu.BaiduBaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.baidu.TranslateResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.CommonListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.ConfigDemandBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetMarketingResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GoodsDetailForeverBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.HelpListPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.QuestionnaireInvestigationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UnReadFeedbackCountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.Node;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDir;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.ShareBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetCommentRandomBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailV2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdTimePeriodConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdTypeRateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageAsrBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PickVideoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.UserConfBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tencent.TxServiceBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tencent.TxTalkBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.BaiduOCRTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.BgmusicBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.GeneralScanBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.RequestBody;

/**
 * {@link HttpHelper} over the Retrofit {@link ZldApis}: every call sends its arguments, together
 * with the common parameters, as one AES encrypted {@code params} field (see {@link ZldApis}).
 */
public class HttpHelperImpl implements HttpHelper {

    /** Request encoding: AES/CBC/PKCS5Padding with this key and IV, then Base64 (standard, no wrap). */
    public static final String AES_KEY = "Zld2Voice2TextK1";
    /**
     * The key and IV strings are turned into bytes as UTF-8. The IV must come out to exactly 16
     * bytes and the key to a valid AES length, or Cipher.init throws and getEncryptAESStr rethrows
     * it as IllegalStateException.
     */
    public static final String AES_IV = "Zld2Voice2TextIv";

    /** Outside hosts named by the code; they go through {@link ServerUrl#apply}. */
    public static final String BAIDU_OCR_TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    /**
     * getBaiduOCRToken and ocrGeneralBasic pass these URLs, after ServerUrl.apply, as the first
     * argument of their ZldApis calls, so those requests name their own full address.
     */
    public static final String BAIDU_OCR_GENERAL_BASIC_URL = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";

    /**
     * Name of the private preferences file that persists the session token and the device UUID
     * across process restarts.
     */
    private static final String PREFS = "zld_http";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UUID = "uuid";
    /**
     * One Gson instance serializes every parameter map and object; Gson instances may be shared
     * between threads, so no per-call instance is needed.
     */
    private static final Gson GSON = new Gson();
    /**
     * A null value means the token has not been loaded yet. After getToken or setToken runs, the
     * field is non-null, and this in-memory copy wins over the stored one for the rest of the
     * process. Reads and writes go through the class-level lock of the synchronized static
     * methods.
     */
    private static String token;
    /**
     * A null value means the UUID has not been loaded or created yet; getUuid fills it once and
     * the same value is reused afterwards.
     */
    private static String uuid;

    /**
     * Endpoint interface every call is delegated to; this class keeps no other per-instance state.
     */
    private final ZldApis zldApis;

    public HttpHelperImpl(ZldApis zldApis) {
        this.zldApis = zldApis;
    }

    /**
     * Single access point to the endpoint interface, used by every call method below.
     */
    private ZldApis api() {
        return zldApis;
    }

    // ---- common parameters, session token and request encryption ----

    /** The running Application, when there is one (the app, or Robolectric); null on a plain JVM. */
    private static Context appContext() {
        // Calls the hidden static ActivityThread.currentApplication by reflection, so no Context
        // has to be passed in. Any failure, such as the class missing on a plain JVM or the method
        // being inaccessible, is caught, and callers then skip preferences and package info.
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            // A null result from currentApplication, or any non-Application object, also maps to
            // null.
            return app instanceof Application ? (Application) app : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns null whenever no Application is reachable. Token and UUID then live only in the
     * static fields and are lost when the process ends.
     */
    private static SharedPreferences prefs() {
        Context context = appContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The session token the server gave at login ("" when logged out). */
    public static synchronized String getToken() {
        // Lazy load: the first call reads the stored token, or uses "" when none is stored or
        // there is no Application. Because the field is then non-null, the preferences are not
        // read again.
        if (token == null) {
            SharedPreferences sp = prefs();
            token = sp == null ? "" : sp.getString(KEY_TOKEN, "");
        }
        return token;
    }

    /**
     * A null argument is stored as "", so getToken never returns null after this call. The static
     * field changes at once, while SharedPreferences.apply writes the file asynchronously.
     */
    public static synchronized void setToken(String newToken) {
        token = newToken == null ? "" : newToken;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_TOKEN, token).apply();
        }
    }

    /**
     * Creates one random UUID the first time it is needed and saves it, so later processes reuse
     * it until the app data is cleared. Without an Application a new UUID is made in each process
     * and never saved.
     */
    private static synchronized String getUuid() {
        if (uuid == null) {
            SharedPreferences sp = prefs();
            uuid = sp == null ? null : sp.getString(KEY_UUID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                if (sp != null) {
                    sp.edit().putString(KEY_UUID, uuid).apply();
                }
            }
        }
        return uuid;
    }

    /** Parameters every request carries: session token, device and app identity, time. */
    public static Map<String, Object> getCommonParams() {
        // LinkedHashMap keeps insertion order, so the JSON lists the common fields first and the
        // call's fields after them. A call key equal to a common key, such as "token", replaces
        // the value but keeps the field's original position.
        Map<String, Object> map = new LinkedHashMap<>();
        Context context = appContext();
        String packageName = "";
        String versionName = "";
        int versionCode = 0;
        // Without a Context, package and appver stay "" and appver_code stays 0.
        if (context != null) {
            packageName = context.getPackageName();
            try {
                android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                versionName = info.versionName == null ? "" : info.versionName;
                // If getPackageInfo throws, the catch below leaves versionName as "" and
                // versionCode as 0.
                versionCode = info.versionCode;
            } catch (Exception ignored) {
                // no package info: the fields stay empty
            }
        }
        // getToken is read on every call, so a token stored by a login response is carried by the
        // next request that is built.
        map.put("token", getToken());
        map.put("uuid", getUuid());
        map.put("platform", "android");
        map.put("package", packageName);
        map.put("appver", versionName);
        map.put("appver_code", versionCode);
        String model = "";
        String sysver = "";
        try {
            model = Build.MODEL == null ? "" : Build.MODEL;
            sysver = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        } catch (Throwable e) {
            // no Android runtime (plain JVM): the device fields stay empty
        }
        map.put("model", model);
        map.put("sysver", sysver);
        // Converts milliseconds to whole seconds by integer division: 123456789 ms becomes 123456.
        map.put("timestamp", System.currentTimeMillis() / 1000L);
        return map;
    }

    /** AES encrypts (key {@link #AES_KEY}, IV {@link #AES_IV}) a string, or an object as JSON, to Base64. */
    public static String getEncryptAESStr(Object params) {
        // A String argument is encrypted as it is and every other object is turned into JSON
        // first. A null argument is not a String, so Gson serializes it as the text "null".
        String plain = params instanceof String ? (String) params : GSON.toJson(params);
        try {
            // A new Cipher is created on each call because Cipher objects are stateful and not
            // thread-safe, while this static method may run on several threads.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            // PKCS5 padding rounds the plaintext up to whole 16-byte blocks. A 20-byte plaintext
            // becomes 32 bytes of ciphertext, which the basic Base64 encoder turns into 44
            // characters with no line breaks.
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // This runs while a call method builds its argument, before any Observable exists, so
            // the exception reaches the caller directly and not through onError.
            throw new IllegalStateException("request encryption failed", e);
        }
    }

    /** A file's bytes as Base64 (no line breaks); null when the file cannot be read. */
    public static String fileToBase64(File file) {
        // A null file, a missing path or a directory yields null without attempting a read.
        if (file == null || !file.isFile()) {
            return null;
        }
        // try-with-resources closes the stream on both the normal path and the IOException path.
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the loop. A 20000-byte file is
            // read in chunks of 8192, 8192 and 3616 bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The whole file is held in memory twice, as raw bytes and as Base64 text, which is
            // about 4/3 of the file size: a 3 MB file gives a 4 MB string.
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            // A read failure returns null, the same as a missing file, so callers cannot tell the
            // two cases apart.
            return null;
        }
    }

    /** A successful login's token becomes the session token of later requests. */
    private static void keepToken(BaseResponse<LoginBean> response) {
        // The session token is replaced only when status is 1 and a non-null token is present; any
        // other response leaves the previous token in place. This runs inside doOnNext, so the new
        // token is stored before subscribers receive the response.
        if (response.getStatus() == 1 && response.getData() != null && response.getData().getToken() != null) {
            setToken(response.getData().getToken());
        }
    }

    /** Common parameters plus the call's own, given as key, value, key, value ... */
    private static Map<String, Object> params(Object... keyValues) {
        // Each call gets a fresh map with a new timestamp, so the maps of concurrent requests are
        // never shared.
        Map<String, Object> map = getCommonParams();
        // Walks the arguments in key/value pairs. An odd trailing key has no value and is dropped:
        // ("a", 1, "b") yields only a=1 on top of the common fields.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // Keys pass through String.valueOf. A null value is sent as "", so the field still
            // appears in the JSON as an empty string.
            map.put(String.valueOf(keyValues[i]), value == null ? "" : value);
        }
        return map;
    }

    // ---- calls ----

    @Override
    public Observable<BaseResponse> getVerifyCode(int type, String phone) {
        // Pattern used by every server call: the map is built and encrypted when this method runs,
        // not on subscription, and the Observable only performs the HTTP request. A token change
        // between calling this method and subscribing is therefore not reflected in the request.
        return api().getVerifyCode(getEncryptAESStr(params("type", type, "phone", phone)));
    }

    @Override
    public Observable<BaseResponse<List<CouponListBean>>> couponList() {
        // No call-specific fields are added; the server receives only the common parameters. The
        // same holds for every call below that passes params() with no arguments.
        return api().couponList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse> checkUserVoiceToTextQualifications(String folderName, String fileName, String size, String duration, String channelMode, String sampleRate) {
        // The Java names map to snake_case server keys: folderName becomes folder, fileName
        // becomes file_name, channelMode becomes channel_mode and sampleRate becomes sample_rate.
        // size and duration are sent as the strings given.
        return api().checkUserVoiceToTextQualifications(getEncryptAESStr(params("folder", folderName, "file_name", fileName, "size", size, "duration", duration, "channel_mode", channelMode, "sample_rate", sampleRate)));
    }

    @Override
    public Observable<BaseResponse<LoginBean>> login(String type, String name, String gender, String icon, String province, String city, String openid, String unionid, String phone, String code, String invitation) {
        // The request carries whatever token is current, possibly "". keepToken then stores a
        // successful response's token for all later requests.
        return api().login(getEncryptAESStr(params("type", type, "name", name, "gender", gender, "icon", icon, "province", province, "city", city, "openid", openid, "unionid", unionid, "phone", phone, "code", code, "invitation", invitation)))
                .doOnNext(HttpHelperImpl::keepToken);
    }

    @Override
    public Observable<BaseResponse<LoginAuditModelBean>> loginAuditModel(String phone, String code) {
        // Unlike login and login_one, this response is not passed to keepToken, so the session
        // token stays unchanged.
        return api().loginAuditModel(getEncryptAESStr(params("phone", phone, "code", code)));
    }

    @Override
    public Observable<BaseResponse> useDel() {
        // Status 1 clears the session token both in memory and in preferences; any other status
        // keeps it.
        return api().useDel(getEncryptAESStr(params()))
                .doOnNext(response -> {
                    if (response.getStatus() == 1) {
                        setToken("");
                    }
                });
    }

    @Override
    public Observable<BaseResponse> getActivation() {
        // Sends only the common parameters and does not touch the session token.
        return api().getActivation(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse> logout() {
        // Same token handling as useDel: the token is cleared only on status 1, so a failed logout
        // keeps the user's token.
        return api().logout(getEncryptAESStr(params()))
                .doOnNext(response -> {
                    if (response.getStatus() == 1) {
                        setToken("");
                    }
                });
    }

    @Override
    public Observable<BaseResponse> feedBackAdd(String content, String contact) {
        // A null contact is sent as "", through params, and not left out.
        return api().feedBackAdd(getEncryptAESStr(params("content", content, "contact", contact)));
    }

    @Override
    public Observable<BaseResponse<UserDetailBean>> userDetail() {
        return api().userDetail(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<UserConfBean>> getUserConf() {
        return api().getUserConf(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<QuestionnaireInvestigationBean>> surveyData() {
        return api().surveyData(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse> reportSurveyData(String content) {
        return api().reportSurveyData(getEncryptAESStr(params("content", content)));
    }

    @Override
    public Observable<BaseResponse<ShareBean>> shareUrl(int nodeId, boolean translate) {
        // The boolean is serialized by Gson as JSON true or false, whereas updateNode and addNode
        // send translate as an int.
        return api().shareUrl(getEncryptAESStr(params("nodeId", nodeId, "translate", translate)));
    }

    @Override
    public Observable<BaseResponse<List<PurchaseHistoryBean>>> getPurchaseHistoryBean() {
        return api().getPurchaseHistoryBean(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse> moveNode(String nodes, int dir_id) {
        // nodes is sent as a single string in whatever format the caller built it; dir_id is the
        // target directory.
        return api().moveNode(getEncryptAESStr(params("nodes", nodes, "dir_id", dir_id)));
    }

    @Override
    public Observable<BaseResponse<GoodListBean>> goodsList(String goodsType) {
        // goodsList and goodsList2 send the same goods_type key to two separate endpoints with
        // different response types.
        return api().goodsList(getEncryptAESStr(params("goods_type", goodsType)));
    }

    @Override
    public Observable<BaseResponse<GoodList2Bean>> goodsList2(String goodsType) {
        return api().goodsList2(getEncryptAESStr(params("goods_type", goodsType)));
    }

    @Override
    public Observable<BaseResponse<NodeDir>> createNodeDir(String dir_name) {
        return api().createNodeDir(getEncryptAESStr(params("dir_name", dir_name)));
    }

    @Override
    public Observable<BaseResponse<NodeDir>> renameDir(int dir_id, String dir_name) {
        // dir_id and dir_name keep their Java parameter names as server keys.
        return api().renameDir(getEncryptAESStr(params("dir_id", dir_id, "dir_name", dir_name)));
    }

    @Override
    public Observable<BaseResponse> firstActivationAttribution() {
        return api().firstActivationAttribution(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<AudioShareUrlBean>> getWebpageUrl(String eventId) {
        // Both getWebpageUrl overloads use the same endpoint. This one sends only eventId, while
        // the six-argument overload sends type, title, content, cover, url and extra without
        // eventId.
        return api().getWebpageUrl(getEncryptAESStr(params("eventId", eventId)));
    }

    @Override
    public Observable<BaseResponse<AudioShareUrlBean>> getWebpageUrl(int type, String title, String content, String cover, String url, String extra) {
        return api().getWebpageUrl(getEncryptAESStr(params("type", type, "title", title, "content", content, "cover", cover, "url", url, "extra", extra)));
    }

    @Override
    public Observable<BaseResponse<YtInfoBean>> getYtLiveTranscribeProof(String videoId, int id) {
        // The overload with id adds an "id" field; the one-argument overload sends only videoId to
        // the same endpoint.
        return api().getYtLiveTranscribeProof(getEncryptAESStr(params("videoId", videoId, "id", id)));
    }

    @Override
    public Observable<BaseResponse<YtInfoBean>> getYtLiveTranscribeProof(String videoId) {
        return api().getYtLiveTranscribeProof(getEncryptAESStr(params("videoId", videoId)));
    }

    @Override
    public Observable<BaseResponse> delDir(int dir_id) {
        return api().delDir(getEncryptAESStr(params("dir_id", dir_id)));
    }

    @Override
    public Observable<BaseResponse<PickVideoBean>> pickVideo(String url) {
        return api().pickVideo(getEncryptAESStr(params("url", url)));
    }

    @Override
    public Observable<BaseResponse<LoginBean>> login_one(String type, String name, String gender, String icon, String province, String city, String openid, String unionid, String phone, String loginToken, String code, String invitation) {
        // loginToken is sent under login_token. Token handling matches login: keepToken stores a
        // returned token on status 1.
        return api().login_one(getEncryptAESStr(params("type", type, "name", name, "gender", gender, "icon", icon, "province", province, "city", city, "openid", openid, "unionid", unionid, "phone", phone, "login_token", loginToken, "code", code, "invitation", invitation)))
                .doOnNext(HttpHelperImpl::keepToken);
    }

    @Override
    public Observable<BaseResponse> recordVoicetotextTime(int start_time) {
        return api().recordVoicetotextTime(getEncryptAESStr(params("start_time", start_time)));
    }

    @Override
    public Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(String channel) {
        // channel is passed as a separate argument to ZldApis, outside the encrypted params field,
        // so it is neither encrypted nor merged with the common fields.
        return api().addUserAppNum(getEncryptAESStr(params()), channel);
    }

    @Override
    public Observable<BaseResponse> bindRegistrationID(String registrationId, String deviceType) {
        // registrationId and deviceType are sent under camelCase keys, unlike most other calls,
        // which use snake_case.
        return api().bindRegistrationID(getEncryptAESStr(params("registrationId", registrationId, "deviceType", deviceType)));
    }

    @Override
    public Observable<BaseResponse<Node>> nodeList(int dir_id, int page, int pagesize, int order, String key) {
        // The page size goes under the key "pagesize", whereas getCreationList and
        // texttovoiceOrderListPaginate use "page_size".
        return api().nodeList(getEncryptAESStr(params("dir_id", dir_id, "page", page, "pagesize", pagesize, "order", order, "key", key)));
    }

    @Override
    public Observable<BaseResponse<List<NodeDir>>> nodeDirList() {
        return api().nodeDirList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse> delNode(String nodes) {
        return api().delNode(getEncryptAESStr(params("nodes", nodes)));
    }

    @Override
    public Observable<BaseResponse<SoftUpdateBean>> softUpdate() {
        return api().softUpdate(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<List<HelpListPageBean>>> getHelpListPage(String type, String channelType) {
        return api().getHelpListPage(getEncryptAESStr(params("type", type, "channel_type", channelType)));
    }

    @Override
    public Observable<BaseResponse> updateNode(int id, int dir_id, int type, String title, String content, String model, int translate, String file_path, long file_size, String file_md5, long event_stime, int create_from, String incognito, int result_v2) {
        // Longs such as file_size and event_stime become JSON numbers. incognito is a string, so
        // it is sent quoted, while translate and result_v2 are sent as numbers.
        return api().updateNode(getEncryptAESStr(params("id", id, "dir_id", dir_id, "type", type, "title", title, "content", content, "model", model, "translate", translate, "file_path", file_path, "file_size", file_size, "file_md5", file_md5, "event_stime", event_stime, "create_from", create_from, "incognito", incognito, "result_v2", result_v2)));
    }

    @Override
    public Observable<BaseResponse> recordTokenDetail(int grant_type, String json) {
        return api().recordTokenDetail(getEncryptAESStr(params("grant_type", grant_type, "json", json)));
    }

    @Override
    public Observable<BaseResponse<NodeDetail>> nodeDetail(int id) {
        return api().nodeDetail(getEncryptAESStr(params("id", id)));
    }

    @Override
    public Observable<BaseResponse<NodeDetail>> addNode(int dir_id, int type, String title, String content, String call_model, String theme, int translate, String file_path, long file_size, String file_md5, long event_stime, long event_etime, long duration, long create_time, String incognito, int result_v2) {
        // Same field mapping as updateNode without id, plus call_model, theme, event_etime,
        // duration and create_time. Here the model is sent under "call_model" rather than "model".
        return api().addNode(getEncryptAESStr(params("dir_id", dir_id, "type", type, "title", title, "content", content, "call_model", call_model, "theme", theme, "translate", translate, "file_path", file_path, "file_size", file_size, "file_md5", file_md5, "event_stime", event_stime, "event_etime", event_etime, "duration", duration, "create_time", create_time, "incognito", incognito, "result_v2", result_v2)));
    }

    @Override
    public Observable<BaseResponse<List<UserFeedbackListBean>>> userFeedbackList(String page) {
        // page is a String here, so it is sent quoted, unlike the int pages of nodeList.
        return api().userFeedbackList(getEncryptAESStr(params("page", page)));
    }

    @Override
    public Observable<BaseResponse<UnReadFeedbackCountBean>> userUnreadFeedbackCount() {
        return api().userUnreadFeedbackCount(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse> editUserAllUnreadFeedback() {
        return api().editUserAllUnreadFeedback(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<List<GetAdBean>>> getAd(String plat) {
        return api().getAd(getEncryptAESStr(params("plat", plat)));
    }

    @Override
    public Observable<BaseResponse<LayoutInFoBean>> getLayout(String pid) {
        return api().getLayout(getEncryptAESStr(params("pid", pid)));
    }

    @Override
    public Observable<BaseResponse<List<CommonListBean>>> getCommonList() {
        return api().getCommonList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<ConfigDemandBean>> getConfigDemandList(String configKey) {
        // configKey is sent under the snake_case key config_key.
        return api().getConfigDemandList(getEncryptAESStr(params("config_key", configKey)));
    }

    @Override
    public Observable<BaseResponse<GetMarketingResultBean>> getMarketingResult() {
        return api().getMarketingResult(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean() {
        return api().getCommentRandomBean(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<List<LanguageAsrBean>>> getLanguage() {
        return api().getLanguage(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<GetAccountBean>> getAccount(String type) {
        return api().getAccount(getEncryptAESStr(params("type", type)));
    }

    @Override
    public Observable<BaseResponse<GoodsDetailForeverBean>> getGoodsDetailForever(String id) {
        return api().getGoodsDetailForever(getEncryptAESStr(params("id", id)));
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String vid, String pay) {
        // vid is sent as goods_id and pay as pay_type. The three-argument overload adds coupon_id,
        // where a null coupon is sent as "".
        return api().makeOrderOfVip(getEncryptAESStr(params("goods_id", vid, "pay_type", pay)));
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String vid, String pay, String couponId) {
        return api().makeOrderOfVip(getEncryptAESStr(params("goods_id", vid, "pay_type", pay, "coupon_id", couponId)));
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfSwitch(String vid, String pay) {
        // Uses the same goods_id and pay_type keys as makeOrderOfVip but a different endpoint.
        return api().makeOrderOfSwitch(getEncryptAESStr(params("goods_id", vid, "pay_type", pay)));
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(String orderNo) {
        // The order number is sent under order_sn here, while callbackGetSignDetail sends it under
        // sign_sn.
        return api().callbackGetOrderDetail(getEncryptAESStr(params("order_sn", orderNo)));
    }

    @Override
    public Observable<BaseResponse<CallbackGetSignDetailBean>> callbackGetSignDetail(String orderNo) {
        return api().callbackGetSignDetail(getEncryptAESStr(params("sign_sn", orderNo)));
    }

    @Override
    public Observable<BaseResponse> getAcceptInvite(String promote) {
        return api().getAcceptInvite(getEncryptAESStr(params("promote", promote)));
    }

    @Override
    public Observable<BaseResponse> getAcceptReward(int type) {
        return api().getAcceptReward(getEncryptAESStr(params("type", type)));
    }

    @Override
    public Observable<BaseResponse<TtsTokenBean>> getTexttoVoiceToken(int type) {
        // type is sent as an int.
        return api().getTexttoVoiceToken(getEncryptAESStr(params("type", type)));
    }

    @Override
    public Observable<BaseResponse> reportTexttovoice(int type) {
        return api().reportTexttovoice(getEncryptAESStr(params("type", type)));
    }

    @Override
    public Observable<BaseResponse<List<SupportLanguageBean>>> getSupportLanguage() {
        return api().getSupportLanguage(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<List<CopyWritingBean>>> getCopywritingList(String type, String lang) {
        // This overload adds lang; the one-argument getCopywritingList further down sends only
        // type to the same endpoint.
        return api().getCopywritingList(getEncryptAESStr(params("type", type, "lang", lang)));
    }

    @Override
    public Observable<BaseResponse<CopyWritingBean>> getCopywritingDetail(String id) {
        return api().getCopywritingDetail(getEncryptAESStr(params("id", id)));
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getCopywritingCateList() {
        return api().getCopywritingCateList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getAnchorCateList() {
        return api().getAnchorCateList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getAnchorCateList(int type) {
        // Sends type as a filter; the no-argument overload above sends only the common fields to
        // the same endpoint.
        return api().getAnchorCateList(getEncryptAESStr(params("type", type)));
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getBgmusicCateList() {
        return api().getBgmusicCateList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<AnchorBean>> getAnchorDetail(int id) {
        return api().getAnchorDetail(getEncryptAESStr(params("id", id)));
    }

    @Override
    public Observable<BaseResponse<AnchorBean>> getDefaultAnchorDetail() {
        return api().getDefaultAnchorDetail(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse> getAnchorCollectAdd(int id) {
        return api().getAnchorCollectAdd(getEncryptAESStr(params("id", id)));
    }

    @Override
    public Observable<BaseResponse> getAnchorCollectDel(int id) {
        return api().getAnchorCollectDel(getEncryptAESStr(params("id", id)));
    }

    @Override
    public Observable<BaseResponse<List<AnchorBean>>> getAnchorList(int isCollect) {
        // Every caller asks with 1 for the user's favourite anchors.
        return api().getAnchorList(getEncryptAESStr(params("is_collect", isCollect)));
    }

    @Override
    public Observable<BaseResponse<List<AnchorBean>>> getAnchorList(int isDefault, String ids) {
        // Second of three getAnchorList overloads on one endpoint: this one filters by is_default
        // and ids, and the next one by type and keyword.
        return api().getAnchorList(getEncryptAESStr(params("is_default", isDefault, "ids", ids)));
    }

    @Override
    public Observable<BaseResponse<List<AnchorBean>>> getAnchorList(String type, String keyword) {
        return api().getAnchorList(getEncryptAESStr(params("type", type, "keyword", keyword)));
    }

    @Override
    public Observable<BaseResponse<List<BgmusicBean>>> getBgmusicList(String type) {
        return api().getBgmusicList(getEncryptAESStr(params("type", type)));
    }

    @Override
    public Observable<BaseResponse<List<CopyWritingBean>>> getCopywritingList(String type) {
        return api().getCopywritingList(getEncryptAESStr(params("type", type)));
    }

    @Override
    public Observable<BaseResponse<GetAdTypeRateBean>> getAdTypeRate() {
        return api().getAdTypeRate(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdConfigList() {
        return api().getAdConfigList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<CreationPageBean>> getCreationList(int page, int pageSize, String cateId, String keyword, String tag) {
        // Uses page_size. The overload below adds style to the same endpoint, and a null cateId,
        // keyword or tag is sent as "".
        return api().getCreationList(getEncryptAESStr(params("page", page, "page_size", pageSize, "cate_id", cateId, "keyword", keyword, "tag", tag)));
    }

    @Override
    public Observable<BaseResponse<CreationPageBean>> getCreationList(int page, int pageSize, String cateId, String keyword, String tag, String style) {
        return api().getCreationList(getEncryptAESStr(params("page", page, "page_size", pageSize, "cate_id", cateId, "keyword", keyword, "tag", tag, "style", style)));
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getCreationCateList() {
        return api().getCreationCateList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<GetVoiceShareUrlBean>> getVoiceShareUrl(String eventId) {
        return api().getVoiceShareUrl(getEncryptAESStr(params("eventId", eventId)));
    }

    @Override
    public Observable<BaseResponse<TextToVoiceOrderBean>> texttovoiceOrderAdd(String title, String content, String anchorId, String anchorMoodId, int type, int uiType, String merchantReference) {
        // The anchor and mood ids are strings and are sent quoted, while type and ui_type are
        // ints.
        return api().texttovoiceOrderAdd(getEncryptAESStr(params("title", title, "content", content, "anchor_id", anchorId, "anchor_mood_id", anchorMoodId, "type", type, "ui_type", uiType, "merchant_reference", merchantReference)));
    }

    @Override
    public Observable<BaseResponse> texttovoiceOrderDelete(String orderId) {
        // The order id is sent under "id", whereas the voice-to-text order calls further down use
        // "orderId".
        return api().texttovoiceOrderDelete(getEncryptAESStr(params("id", orderId)));
    }

    @Override
    public Observable<BaseResponse<TextToVoiceOrderBean>> texttovoiceOrderDetail(String orderId) {
        return api().texttovoiceOrderDetail(getEncryptAESStr(params("id", orderId)));
    }

    @Override
    public Observable<BaseResponse<TextToVoiceOrderPageBean>> texttovoiceOrderListPaginate(int page, int pageSize, int type) {
        return api().texttovoiceOrderListPaginate(getEncryptAESStr(params("page", page, "page_size", pageSize, "type", type)));
    }

    @Override
    public Observable<BaseResponse> texttovoiceOrderUpdate(String orderId, String title) {
        // This overload changes only the title; the twelve-argument overload sends every field,
        // with a null one sent as "", not left out.
        return api().texttovoiceOrderUpdate(getEncryptAESStr(params("id", orderId, "title", title)));
    }

    @Override
    public Observable<BaseResponse> texttovoiceOrderUpdate(String orderId, String title, String content, String contentFormat, String anchorId, String anchorMoodId, String voiceUrl, String voiceFormat, String voiceDuration, String voiceSize, String status, String extra) {
        // contentFormat is sent under the key content_formate, which holds the order's settings
        // JSON; every value, including duration and size, is sent as a string.
        return api().texttovoiceOrderUpdate(getEncryptAESStr(params("id", orderId, "title", title, "content", content, "content_formate", contentFormat, "anchor_id", anchorId, "anchor_mood_id", anchorMoodId, "voice_url", voiceUrl, "voice_format", voiceFormat, "voice_duration", voiceDuration, "voice_size", voiceSize, "status", status, "extra", extra)));
    }

    @Override
    public Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudAdd(String cloudType, String folderName, String fileName, String size, String duration, String format, String sampleRate, String ossKey) {
        return api().voiceCloudAdd(getEncryptAESStr(params("cloud_type", cloudType, "folder", folderName, "file_name", fileName, "size", size, "duration", duration, "format", format, "sample_rate", sampleRate, "oss_key", ossKey)));
    }

    @Override
    public Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudAdd(String cloudType, String folderName, String fileName, String size, String duration, String format, String sampleRate, String ossKey, int fileSource) {
        // Same fields as the overload above plus file_source as an int.
        return api().voiceCloudAdd(getEncryptAESStr(params("cloud_type", cloudType, "folder", folderName, "file_name", fileName, "size", size, "duration", duration, "format", format, "sample_rate", sampleRate, "oss_key", ossKey, "file_source", fileSource)));
    }

    @Override
    public Observable<BaseResponse> reportUserBehaviorTrace(String content) {
        return api().reportUserBehaviorTrace(getEncryptAESStr(params("content", content)));
    }

    @Override
    public Observable<BaseResponse> voiceCloudEdit(String id, String name) {
        return api().voiceCloudEdit(getEncryptAESStr(params("id", id, "name", name)));
    }

    @Override
    public Observable<BaseResponse> voiceCloudEdit(String id, String name, String description) {
        // Adds description to the two fields that the two-argument voiceCloudEdit sends.
        return api().voiceCloudEdit(getEncryptAESStr(params("id", id, "name", name, "description", description)));
    }

    @Override
    public Observable<BaseResponse<VoiceCloudDelBean>> voiceCloudDel(String id) {
        return api().voiceCloudDel(getEncryptAESStr(params("id", id)));
    }

    @Override
    public Observable<BaseResponse<List<VoiceCloudListBean>>> voiceCloudList() {
        return api().voiceCloudList(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<List<VoiceCloudBean>>> voiceCloudSearchList(String key) {
        return api().voiceCloudSearchList(getEncryptAESStr(params("key", key)));
    }

    @Override
    public Observable<BaseResponse> voiceCloudEditBatch(String ids) {
        return api().voiceCloudEditBatch(getEncryptAESStr(params("ids", ids)));
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId) {
        return api().voiceTextOrderAdd(getEncryptAESStr(params("voice_id", voiceId)));
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId, int type) {
        // The four voiceTextOrderAdd overloads share one endpoint and differ only in whether type,
        // lang or both are added to voice_id.
        return api().voiceTextOrderAdd(getEncryptAESStr(params("voice_id", voiceId, "type", type)));
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId, String lang) {
        return api().voiceTextOrderAdd(getEncryptAESStr(params("voice_id", voiceId, "lang", lang)));
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId, String lang, int type) {
        return api().voiceTextOrderAdd(getEncryptAESStr(params("voice_id", voiceId, "lang", lang, "type", type)));
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextNodeOrderAdd(String short_url, String lang) {
        // short_url and lang go to a separate endpoint from voiceTextOrderAdd.
        return api().voiceTextNodeOrderAdd(getEncryptAESStr(params("short_url", short_url, "lang", lang)));
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderDel(String orderId) {
        // The id is sent under the camelCase key orderId.
        return api().voiceTextOrderDel(getEncryptAESStr(params("orderId", orderId)));
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderRename(String orderId, String content) {
        return api().voiceTextOrderRename(getEncryptAESStr(params("orderId", orderId, "content", content)));
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderEdit(String orderId, String notice) {
        return api().voiceTextOrderEdit(getEncryptAESStr(params("orderId", orderId, "notice", notice)));
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderEdit(String orderId, String notice, String title) {
        return api().voiceTextOrderEdit(getEncryptAESStr(params("orderId", orderId, "notice", notice, "title", title)));
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderEditTwo(String orderId, String title, String segmentation, String notice) {
        // A separate endpoint from voiceTextOrderEdit, which also sends segmentation.
        return api().voiceTextOrderEditTwo(getEncryptAESStr(params("orderId", orderId, "title", title, "segmentation", segmentation, "notice", notice)));
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderEdit(String orderId, String notice, String title, String tags) {
        // The four-argument overload adds tags. All three voiceTextOrderEdit overloads use the
        // same endpoint.
        return api().voiceTextOrderEdit(getEncryptAESStr(params("orderId", orderId, "notice", notice, "title", title, "tags", tags)));
    }

    @Override
    public Observable<BaseResponse<List<VoiceTextOrderListBean>>> voiceTextOrderList(int dir_id) {
        return api().voiceTextOrderList(getEncryptAESStr(params("dir_id", dir_id)));
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderDetailBean>> voiceTextOrderDetail(String voiceId, String voiceTextOrderId) {
        // Sends both ids under snake_case keys, while voiceTextOrderDetailV2 sends orderId and
        // lang.
        return api().voiceTextOrderDetail(getEncryptAESStr(params("voice_id", voiceId, "voice_text_order_id", voiceTextOrderId)));
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderDetailV2Bean>> voiceTextOrderDetailV2(String orderId, String lang) {
        return api().voiceTextOrderDetailV2(getEncryptAESStr(params("orderId", orderId, "lang", lang)));
    }

    @Override
    public Observable<BaseResponse> voicetotxtTask(String batch_id, String recognize_engine) {
        return api().voicetotxtTask(getEncryptAESStr(params("batch_id", batch_id, "recognize_engine", recognize_engine)));
    }

    @Override
    public Observable<BaseResponse> reportConsumeTime(int consume_time, String consume_chars) {
        return api().reportConsumeTime(getEncryptAESStr(params("consume_time", consume_time, "consume_chars", consume_chars)));
    }

    @Override
    public Observable<BaseResponse<TransResultBean>> translateText(String text, String language_to) {
        // Translation through the encrypted server call; translate below sends plain fields
        // instead.
        return api().translateText(getEncryptAESStr(params("text", text, "language_to", language_to)));
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccount() {
        return api().getStsAccount(getEncryptAESStr(params()));
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccount(String type) {
        // Adds type; the no-argument overload sends only the common fields to the same endpoint.
        return api().getStsAccount(getEncryptAESStr(params("type", type)));
    }

    // ---- outside hosts ----

    @Override
    public Observable<BaiduBaseResponse<BaiduOCRTokenBean>> getBaiduOCRToken(String client_id, String client_secret) {
        // grant_type is fixed to the standard OAuth value client_credentials. The client id and
        // secret are plain arguments, with no common fields and no encryption.
        return api().getBaiduOCRToken(ServerUrl.apply(BAIDU_OCR_TOKEN_URL), "client_credentials", client_id, client_secret);
    }

    /**
     * The cast expects the stored preference to be a String; a value of any other type throws
     * ClassCastException while the call is being built. image and languageType are passed through
     * unchanged.
     */
    @Override
    public Observable<BaiduBaseResponse<GeneralScanBean>> ocrGeneralBasic(String image, String languageType) {
        // The caller gives the picture and the language; the access token is the one the start
        // stored under "baidu_pid_token".
        return api().ocrGeneralBasic(ServerUrl.apply(BAIDU_OCR_GENERAL_BASIC_URL),
                (String) AppConfig2.getPreference("baidu_pid_token", ""), image, languageType);
    }

    @Override
    public Observable<TranslateResultBean> translate(String text, String to) {
        // The source language is fixed to "auto", and only the target language comes from the
        // caller. This call uses a relative path with plain fields and neither common parameters
        // nor encryption.
        return api().translate("api/translate", text, "auto", to);
    }

    @Override
    public Observable<TxTalkBean> getTxTalkList(String data, int timestamp, String signature) {
        // data, timestamp and signature are passed through unchanged, so the caller must build the
        // signature itself.
        return api().getTxTalkList("api/getTxTalkList", data, timestamp, signature);
    }

    @Override
    public Observable<TxServiceBean> getTxToken(RequestBody body) {
        // The caller-built RequestBody is sent as it is, with no common parameters added.
        return api().getTxToken("api/getTxToken", body);
    }
}
