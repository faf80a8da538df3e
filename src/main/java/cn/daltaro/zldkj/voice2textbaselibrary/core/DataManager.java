/*
 * Wraps one HttpHelper and forwards each server call to it with the same arguments in the same
 * order, returning the helper's Observable unchanged; no method here subscribes, caches, retries
 * or switches threads, so the caller subscribes and presenters hand the Disposable to
 * addSubscribe. getInstance lazily builds the shared instance over HttpHelperImpl and
 * HttpManager's api, and the public constructor lets any other HttpHelper be wrapped instead. Most
 * results come wrapped in BaseResponse, but a few come bare or in BaiduBaseResponse, so callers
 * cannot unwrap every call the same way.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudDelBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.LoginAuditModelBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.LoginBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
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
import io.reactivex.Observable;
import java.util.List;
import okhttp3.RequestBody;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpHelperImpl;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpManager;

/**
 * The one data entry point of screens and presenters: hands every server call on to
 * {@link HttpHelperImpl} over the Retrofit api of {@link HttpManager}.
 */
public class DataManager implements HttpHelper {
    /**
     * volatile, so a thread that sees instance non-null in the unlocked first check also sees a
     * fully built DataManager; the double-checked locking in getInstance relies on this.
     */
    private static volatile DataManager instance;

    /**
     * Set once in the constructor and never replaced, so every call on one DataManager reaches the
     * same helper.
     */
    private final HttpHelper mHttpHelper;

    /**
     * Such an instance is separate from the one getInstance returns. No null check is done: a null
     * helper is stored as is, and every later call then throws NullPointerException.
     */
    public DataManager(HttpHelper httpHelper) {
        this.mHttpHelper = httpHelper;
    }

    public static DataManager getInstance() {
        // The unlocked check keeps the common path cheap; the second check inside the lock stops
        // two threads that both saw null from each building an instance, one overwriting the
        // other.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    // HttpManager.getInstance().provideApi() is called only on this first build,
                    // so the api it returns is fixed for the app's lifetime; later calls reuse the
                    // same DataManager.
                    instance = new DataManager(new HttpHelperImpl(HttpManager.getInstance().provideApi()));
                }
            }
        }
        return instance;
    }

    /**
     * DataManager does not subscribe here or in any method below; the raw BaseResponse result
     * carries no typed payload, only what BaseResponse itself exposes.
     */
    @Override
    public Observable<BaseResponse> getVerifyCode(int type, String phone) {
        return mHttpHelper.getVerifyCode(type, phone);
    }

    @Override
    public Observable<BaseResponse<List<CouponListBean>>> couponList() {
        return mHttpHelper.couponList();
    }

    /**
     * Six Strings forwarded in this order; since all share one type, the compiler cannot catch a
     * swap such as size with duration.
     */
    @Override
    public Observable<BaseResponse> checkUserVoiceToTextQualifications(String folderName, String fileName, String size, String duration, String channelMode, String sampleRate) {
        return mHttpHelper.checkUserVoiceToTextQualifications(folderName, fileName, size, duration, channelMode, sampleRate);
    }

    /**
     * Eleven String arguments forwarded positionally; mixing up openid and unionid, for example,
     * compiles and reaches the helper unchanged.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login(String type, String name, String gender, String icon, String province, String city, String openid, String unionid, String phone, String code, String invitation) {
        return mHttpHelper.login(type, name, gender, icon, province, city, openid, unionid, phone, code, invitation);
    }

    @Override
    public Observable<BaseResponse<LoginAuditModelBean>> loginAuditModel(String phone, String code) {
        return mHttpHelper.loginAuditModel(phone, code);
    }

    @Override
    public Observable<BaseResponse> useDel() {
        return mHttpHelper.useDel();
    }

    @Override
    public Observable<BaseResponse> getActivation() {
        return mHttpHelper.getActivation();
    }

    @Override
    public Observable<BaseResponse> logout() {
        return mHttpHelper.logout();
    }

    @Override
    public Observable<BaseResponse> feedBackAdd(String content, String contact) {
        return mHttpHelper.feedBackAdd(content, contact);
    }

    @Override
    public Observable<BaseResponse<UserDetailBean>> userDetail() {
        return mHttpHelper.userDetail();
    }

    @Override
    public Observable<BaseResponse<UserConfBean>> getUserConf() {
        return mHttpHelper.getUserConf();
    }

    @Override
    public Observable<BaseResponse<QuestionnaireInvestigationBean>> surveyData() {
        return mHttpHelper.surveyData();
    }

    @Override
    public Observable<BaseResponse> reportSurveyData(String content) {
        return mHttpHelper.reportSurveyData(content);
    }

    @Override
    public Observable<BaseResponse<ShareBean>> shareUrl(int nodeId, boolean translate) {
        return mHttpHelper.shareUrl(nodeId, translate);
    }

    /**
     * TxTalkBean comes back directly, not inside BaseResponse, and the same holds for getTxToken
     * and translate below, so BaseResponse handling does not fit these three.
     */
    @Override
    public Observable<TxTalkBean> getTxTalkList(String data, int timestamp, String signature) {
        return mHttpHelper.getTxTalkList(data, timestamp, signature);
    }

    /**
     * The RequestBody goes on exactly as the caller built it; DataManager adds no fields or
     * headers.
     */
    @Override
    public Observable<TxServiceBean> getTxToken(RequestBody body) {
        return mHttpHelper.getTxToken(body);
    }

    /**
     * translate yields a bare TranslateResultBean, while translateText further down yields
     * BaseResponse<TransResultBean>; the two names reach separate helper calls, not overloads.
     */
    @Override
    public Observable<TranslateResultBean> translate(String text, String to) {
        return mHttpHelper.translate(text, to);
    }

    @Override
    public Observable<BaseResponse<List<PurchaseHistoryBean>>> getPurchaseHistoryBean() {
        return mHttpHelper.getPurchaseHistoryBean();
    }

    /**
     * nodes travels as one String, as in delNode, so DataManager does no joining or splitting of
     * it.
     */
    @Override
    public Observable<BaseResponse> moveNode(String nodes, int dir_id) {
        return mHttpHelper.moveNode(nodes, dir_id);
    }

    @Override
    public Observable<BaseResponse<GoodListBean>> goodsList(String goodsType) {
        return mHttpHelper.goodsList(goodsType);
    }

    /**
     * Same argument as goodsList but a distinct helper call with its own result bean,
     * GoodList2Bean.
     */
    @Override
    public Observable<BaseResponse<GoodList2Bean>> goodsList2(String goodsType) {
        return mHttpHelper.goodsList2(goodsType);
    }

    @Override
    public Observable<BaseResponse<NodeDir>> createNodeDir(String dir_name) {
        return mHttpHelper.createNodeDir(dir_name);
    }

    @Override
    public Observable<BaseResponse<NodeDir>> renameDir(int dir_id, String dir_name) {
        return mHttpHelper.renameDir(dir_id, dir_name);
    }

    @Override
    public Observable<BaseResponse> firstActivationAttribution() {
        return mHttpHelper.firstActivationAttribution();
    }

    /**
     * getWebpageUrl is overloaded: a single String picks this form, while an int followed by five
     * Strings picks the next; each forwards to the matching helper overload.
     */
    @Override
    public Observable<BaseResponse<AudioShareUrlBean>> getWebpageUrl(String eventId) {
        return mHttpHelper.getWebpageUrl(eventId);
    }

    @Override
    public Observable<BaseResponse<AudioShareUrlBean>> getWebpageUrl(int type, String title, String content, String cover, String url, String extra) {
        return mHttpHelper.getWebpageUrl(type, title, content, cover, url, extra);
    }

    /**
     * Passing an int id picks this two-argument form; getYtLiveTranscribeProof(videoId) alone
     * picks the next, and both return BaseResponse<YtInfoBean>.
     */
    @Override
    public Observable<BaseResponse<YtInfoBean>> getYtLiveTranscribeProof(String videoId, int id) {
        return mHttpHelper.getYtLiveTranscribeProof(videoId, id);
    }

    @Override
    public Observable<BaseResponse<YtInfoBean>> getYtLiveTranscribeProof(String videoId) {
        return mHttpHelper.getYtLiveTranscribeProof(videoId);
    }

    @Override
    public Observable<BaseResponse> delDir(int dir_id) {
        return mHttpHelper.delDir(dir_id);
    }

    @Override
    public Observable<BaseResponse<PickVideoBean>> pickVideo(String url) {
        return mHttpHelper.pickVideo(url);
    }

    /**
     * login_one has login's parameters plus loginToken placed before code, twelve Strings in all,
     * so code and invitation sit one slot further right than in login.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login_one(String type, String name, String gender, String icon, String province, String city, String openid, String unionid, String phone, String loginToken, String code, String invitation) {
        return mHttpHelper.login_one(type, name, gender, icon, province, city, openid, unionid, phone, loginToken, code, invitation);
    }

    @Override
    public Observable<BaseResponse> recordVoicetotextTime(int start_time) {
        return mHttpHelper.recordVoicetotextTime(start_time);
    }

    @Override
    public Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(String channel) {
        return mHttpHelper.addUserAppNum(channel);
    }

    @Override
    public Observable<BaseResponse> bindRegistrationID(String registrationId, String deviceType) {
        return mHttpHelper.bindRegistrationID(registrationId, deviceType);
    }

    /**
     * page, pagesize and order are forwarded without range checks; a zero or negative page reaches
     * the helper as is.
     */
    @Override
    public Observable<BaseResponse<Node>> nodeList(int dir_id, int page, int pagesize, int order, String key) {
        return mHttpHelper.nodeList(dir_id, page, pagesize, order, key);
    }

    @Override
    public Observable<BaseResponse<List<NodeDir>>> nodeDirList() {
        return mHttpHelper.nodeDirList();
    }

    @Override
    public Observable<BaseResponse> delNode(String nodes) {
        return mHttpHelper.delNode(nodes);
    }

    @Override
    public Observable<BaseResponse<SoftUpdateBean>> softUpdate() {
        return mHttpHelper.softUpdate();
    }

    @Override
    public Observable<BaseResponse<List<HelpListPageBean>>> getHelpListPage(String type, String channelType) {
        return mHttpHelper.getHelpListPage(type, channelType);
    }

    /**
     * Fourteen arguments in a fixed order: file_size and event_stime are long, translate,
     * create_from and result_v2 int, incognito a String; swaps between slots of the same type
     * compile unnoticed.
     */
    @Override
    public Observable<BaseResponse> updateNode(int id, int dir_id, int type, String title, String content, String model, int translate, String file_path, long file_size, String file_md5, long event_stime, int create_from, String incognito, int result_v2) {
        return mHttpHelper.updateNode(id, dir_id, type, title, content, model, translate, file_path, file_size, file_md5, event_stime, create_from, incognito, result_v2);
    }

    @Override
    public Observable<BaseResponse> recordTokenDetail(int grant_type, String json) {
        return mHttpHelper.recordTokenDetail(grant_type, json);
    }

    @Override
    public Observable<BaseResponse<NodeDetail>> nodeDetail(int id) {
        return mHttpHelper.nodeDetail(id);
    }

    /**
     * Unlike updateNode, addNode has no id or create_from, takes call_model where updateNode takes
     * model, and adds theme plus the longs event_etime, duration and create_time, sixteen
     * arguments in total.
     */
    @Override
    public Observable<BaseResponse<NodeDetail>> addNode(int dir_id, int type, String title, String content, String call_model, String theme, int translate, String file_path, long file_size, String file_md5, long event_stime, long event_etime, long duration, long create_time, String incognito, int result_v2) {
        return mHttpHelper.addNode(dir_id, type, title, content, call_model, theme, translate, file_path, file_size, file_md5, event_stime, event_etime, duration, create_time, incognito, result_v2);
    }

    /**
     * page is a String here, unlike the int page of nodeList and getCreationList, so the caller
     * converts before calling.
     */
    @Override
    public Observable<BaseResponse<List<UserFeedbackListBean>>> userFeedbackList(String page) {
        return mHttpHelper.userFeedbackList(page);
    }

    @Override
    public Observable<BaseResponse<UnReadFeedbackCountBean>> userUnreadFeedbackCount() {
        return mHttpHelper.userUnreadFeedbackCount();
    }

    @Override
    public Observable<BaseResponse> editUserAllUnreadFeedback() {
        return mHttpHelper.editUserAllUnreadFeedback();
    }

    @Override
    public Observable<BaseResponse<List<GetAdBean>>> getAd(String plat) {
        return mHttpHelper.getAd(plat);
    }

    @Override
    public Observable<BaseResponse<LayoutInFoBean>> getLayout(String pid) {
        return mHttpHelper.getLayout(pid);
    }

    @Override
    public Observable<BaseResponse<List<CommonListBean>>> getCommonList() {
        return mHttpHelper.getCommonList();
    }

    @Override
    public Observable<BaseResponse<ConfigDemandBean>> getConfigDemandList(String configKey) {
        return mHttpHelper.getConfigDemandList(configKey);
    }

    @Override
    public Observable<BaseResponse<GetMarketingResultBean>> getMarketingResult() {
        return mHttpHelper.getMarketingResult();
    }

    @Override
    public Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean() {
        return mHttpHelper.getCommentRandomBean();
    }

    @Override
    public Observable<BaseResponse<List<LanguageAsrBean>>> getLanguage() {
        return mHttpHelper.getLanguage();
    }

    @Override
    public Observable<BaseResponse<GetAccountBean>> getAccount(String type) {
        return mHttpHelper.getAccount(type);
    }

    @Override
    public Observable<BaseResponse<GoodsDetailForeverBean>> getGoodsDetailForever(String id) {
        return mHttpHelper.getGoodsDetailForever(id);
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String vid, String pay) {
        return mHttpHelper.makeOrderOfVip(vid, pay);
    }

    /**
     * The two- and three-argument makeOrderOfVip reach separate helper overloads; DataManager
     * supplies no default couponId, so the two-argument form forwards only vid and pay.
     */
    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String vid, String pay, String couponId) {
        return mHttpHelper.makeOrderOfVip(vid, pay, couponId);
    }

    /**
     * Same parameters and MakeOrderBean result as the two-argument makeOrderOfVip but a different
     * helper method, so the types cannot catch calling the wrong one.
     */
    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfSwitch(String vid, String pay) {
        return mHttpHelper.makeOrderOfSwitch(vid, pay);
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(String orderNo) {
        return mHttpHelper.callbackGetOrderDetail(orderNo);
    }

    @Override
    public Observable<BaseResponse<CallbackGetSignDetailBean>> callbackGetSignDetail(String orderNo) {
        return mHttpHelper.callbackGetSignDetail(orderNo);
    }

    @Override
    public Observable<BaseResponse> getAcceptInvite(String promote) {
        return mHttpHelper.getAcceptInvite(promote);
    }

    @Override
    public Observable<BaseResponse> getAcceptReward(int type) {
        return mHttpHelper.getAcceptReward(type);
    }

    @Override
    public Observable<BaseResponse<TtsTokenBean>> getTexttoVoiceToken(int type) {
        return mHttpHelper.getTexttoVoiceToken(type);
    }

    @Override
    public Observable<BaseResponse> reportTexttovoice(int type) {
        return mHttpHelper.reportTexttovoice(type);
    }

    @Override
    public Observable<BaseResponse<List<SupportLanguageBean>>> getSupportLanguage() {
        return mHttpHelper.getSupportLanguage();
    }

    /**
     * getCopywritingList also has a one-argument form further down; both return a list of
     * CopyWritingBean, and that form forwards no lang.
     */
    @Override
    public Observable<BaseResponse<List<CopyWritingBean>>> getCopywritingList(String type, String lang) {
        return mHttpHelper.getCopywritingList(type, lang);
    }

    @Override
    public Observable<BaseResponse<CopyWritingBean>> getCopywritingDetail(String id) {
        return mHttpHelper.getCopywritingDetail(id);
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getCopywritingCateList() {
        return mHttpHelper.getCopywritingCateList();
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getAnchorCateList() {
        return mHttpHelper.getAnchorCateList();
    }

    /**
     * The no-argument getAnchorCateList reaches a different helper overload; it does not fill in a
     * default type for this one.
     */
    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getAnchorCateList(int type) {
        return mHttpHelper.getAnchorCateList(type);
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getBgmusicCateList() {
        return mHttpHelper.getBgmusicCateList();
    }

    @Override
    public Observable<BaseResponse<AnchorBean>> getAnchorDetail(int id) {
        return mHttpHelper.getAnchorDetail(id);
    }

    @Override
    public Observable<BaseResponse<AnchorBean>> getDefaultAnchorDetail() {
        return mHttpHelper.getDefaultAnchorDetail();
    }

    @Override
    public Observable<BaseResponse> getAnchorCollectAdd(int id) {
        return mHttpHelper.getAnchorCollectAdd(id);
    }

    @Override
    public Observable<BaseResponse> getAnchorCollectDel(int id) {
        return mHttpHelper.getAnchorCollectDel(id);
    }

    /**
     * Three getAnchorList overloads are chosen by static type: getAnchorList(1) picks this one, an
     * int plus a String picks the (isDefault, ids) form, and two Strings pick the (type, keyword)
     * form; an int first argument never reaches the String-typed form.
     */
    @Override
    public Observable<BaseResponse<List<AnchorBean>>> getAnchorList(int isCollect) {
        return mHttpHelper.getAnchorList(isCollect);
    }

    @Override
    public Observable<BaseResponse<List<AnchorBean>>> getAnchorList(int isDefault, String ids) {
        return mHttpHelper.getAnchorList(isDefault, ids);
    }

    @Override
    public Observable<BaseResponse<List<AnchorBean>>> getAnchorList(String type, String keyword) {
        return mHttpHelper.getAnchorList(type, keyword);
    }

    @Override
    public Observable<BaseResponse<List<BgmusicBean>>> getBgmusicList(String type) {
        return mHttpHelper.getBgmusicList(type);
    }

    @Override
    public Observable<BaseResponse<List<CopyWritingBean>>> getCopywritingList(String type) {
        return mHttpHelper.getCopywritingList(type);
    }

    @Override
    public Observable<BaseResponse<GetAdTypeRateBean>> getAdTypeRate() {
        return mHttpHelper.getAdTypeRate();
    }

    @Override
    public Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdConfigList() {
        return mHttpHelper.getAdConfigList();
    }

    @Override
    public Observable<BaseResponse<CreationPageBean>> getCreationList(int page, int pageSize, String cateId, String keyword, String tag) {
        return mHttpHelper.getCreationList(page, pageSize, cateId, keyword, tag);
    }

    /**
     * Adds style after tag; a call with five arguments picks the form above instead.
     */
    @Override
    public Observable<BaseResponse<CreationPageBean>> getCreationList(int page, int pageSize, String cateId, String keyword, String tag, String style) {
        return mHttpHelper.getCreationList(page, pageSize, cateId, keyword, tag, style);
    }

    @Override
    public Observable<BaseResponse<List<DubTypeBean>>> getCreationCateList() {
        return mHttpHelper.getCreationCateList();
    }

    /**
     * The two Baidu calls return BaiduBaseResponse, a different wrapper from BaseResponse, so
     * BaseResponse handling does not fit their results.
     */
    @Override
    public Observable<BaiduBaseResponse<BaiduOCRTokenBean>> getBaiduOCRToken(String client_id, String client_secret) {
        return mHttpHelper.getBaiduOCRToken(client_id, client_secret);
    }

    @Override
    public Observable<BaiduBaseResponse<GeneralScanBean>> ocrGeneralBasic(String image, String languageType) {
        return mHttpHelper.ocrGeneralBasic(image, languageType);
    }

    @Override
    public Observable<BaseResponse<GetVoiceShareUrlBean>> getVoiceShareUrl(String eventId) {
        return mHttpHelper.getVoiceShareUrl(eventId);
    }

    /**
     * Seven arguments with the ints type and uiType between Strings and merchantReference last;
     * each is forwarded in place.
     */
    @Override
    public Observable<BaseResponse<TextToVoiceOrderBean>> texttovoiceOrderAdd(String title, String content, String anchorId, String anchorMoodId, int type, int uiType, String merchantReference) {
        return mHttpHelper.texttovoiceOrderAdd(title, content, anchorId, anchorMoodId, type, uiType, merchantReference);
    }

    @Override
    public Observable<BaseResponse> texttovoiceOrderDelete(String orderId) {
        return mHttpHelper.texttovoiceOrderDelete(orderId);
    }

    @Override
    public Observable<BaseResponse<TextToVoiceOrderBean>> texttovoiceOrderDetail(String orderId) {
        return mHttpHelper.texttovoiceOrderDetail(orderId);
    }

    @Override
    public Observable<BaseResponse<TextToVoiceOrderPageBean>> texttovoiceOrderListPaginate(int page, int pageSize, int type) {
        return mHttpHelper.texttovoiceOrderListPaginate(page, pageSize, type);
    }

    @Override
    public Observable<BaseResponse> texttovoiceOrderUpdate(String orderId, String title) {
        return mHttpHelper.texttovoiceOrderUpdate(orderId, title);
    }

    /**
     * Every field of this twelve-argument form is a String, including voiceDuration, voiceSize and
     * status; the two-argument form above forwards only orderId and title.
     */
    @Override
    public Observable<BaseResponse> texttovoiceOrderUpdate(String orderId, String title, String content, String contentFormat, String anchorId, String anchorMoodId, String voiceUrl, String voiceFormat, String voiceDuration, String voiceSize, String status, String extra) {
        return mHttpHelper.texttovoiceOrderUpdate(orderId, title, content, contentFormat, anchorId, anchorMoodId, voiceUrl, voiceFormat, voiceDuration, voiceSize, status, extra);
    }

    @Override
    public Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudAdd(String cloudType, String folderName, String fileName, String size, String duration, String format, String sampleRate, String ossKey) {
        return mHttpHelper.voiceCloudAdd(cloudType, folderName, fileName, size, duration, format, sampleRate, ossKey);
    }

    /**
     * Adds an int fileSource after ossKey; size, duration and sampleRate stay Strings in both
     * voiceCloudAdd forms.
     */
    @Override
    public Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudAdd(String cloudType, String folderName, String fileName, String size, String duration, String format, String sampleRate, String ossKey, int fileSource) {
        return mHttpHelper.voiceCloudAdd(cloudType, folderName, fileName, size, duration, format, sampleRate, ossKey, fileSource);
    }

    @Override
    public Observable<BaseResponse> reportUserBehaviorTrace(String content) {
        return mHttpHelper.reportUserBehaviorTrace(content);
    }

    @Override
    public Observable<BaseResponse> voiceCloudEdit(String id, String name) {
        return mHttpHelper.voiceCloudEdit(id, name);
    }

    /**
     * The three-argument voiceCloudEdit appends description; the two-argument form forwards only
     * id and name.
     */
    @Override
    public Observable<BaseResponse> voiceCloudEdit(String id, String name, String description) {
        return mHttpHelper.voiceCloudEdit(id, name, description);
    }

    @Override
    public Observable<BaseResponse<VoiceCloudDelBean>> voiceCloudDel(String id) {
        return mHttpHelper.voiceCloudDel(id);
    }

    @Override
    public Observable<BaseResponse<List<VoiceCloudListBean>>> voiceCloudList() {
        return mHttpHelper.voiceCloudList();
    }

    @Override
    public Observable<BaseResponse<List<VoiceCloudBean>>> voiceCloudSearchList(String key) {
        return mHttpHelper.voiceCloudSearchList(key);
    }

    @Override
    public Observable<BaseResponse> voiceCloudEditBatch(String ids) {
        return mHttpHelper.voiceCloudEditBatch(ids);
    }

    /**
     * Four voiceTextOrderAdd overloads differ after voiceId: nothing, an int type, a String lang,
     * or lang then an int type. For example, voiceTextOrderAdd(id, 2) picks the int form, while
     * voiceTextOrderAdd(id, "2") picks the lang form, since Java chooses by static type.
     */
    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId) {
        return mHttpHelper.voiceTextOrderAdd(voiceId);
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId, int type) {
        return mHttpHelper.voiceTextOrderAdd(voiceId, type);
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId, String lang) {
        return mHttpHelper.voiceTextOrderAdd(voiceId, lang);
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId, String lang, int type) {
        return mHttpHelper.voiceTextOrderAdd(voiceId, lang, type);
    }

    /**
     * Takes a short_url rather than a voiceId, yet returns the same VoiceTextOrderAddBean as
     * voiceTextOrderAdd.
     */
    @Override
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextNodeOrderAdd(String short_url, String lang) {
        return mHttpHelper.voiceTextNodeOrderAdd(short_url, lang);
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderDel(String orderId) {
        return mHttpHelper.voiceTextOrderDel(orderId);
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderRename(String orderId, String content) {
        return mHttpHelper.voiceTextOrderRename(orderId, content);
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderEdit(String orderId, String notice) {
        return mHttpHelper.voiceTextOrderEdit(orderId, notice);
    }

    /**
     * voiceTextOrderEdit grows by appending title and then tags; voiceTextOrderEditTwo below also
     * takes four Strings but orders them orderId, title, segmentation, notice, so notice moves
     * from second to last, and a swap compiles.
     */
    @Override
    public Observable<BaseResponse> voiceTextOrderEdit(String orderId, String notice, String title) {
        return mHttpHelper.voiceTextOrderEdit(orderId, notice, title);
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderEditTwo(String orderId, String title, String segmentation, String notice) {
        return mHttpHelper.voiceTextOrderEditTwo(orderId, title, segmentation, notice);
    }

    @Override
    public Observable<BaseResponse> voiceTextOrderEdit(String orderId, String notice, String title, String tags) {
        return mHttpHelper.voiceTextOrderEdit(orderId, notice, title, tags);
    }

    /**
     * Takes a dir_id int, like nodeList, and returns the full list with no paging arguments.
     */
    @Override
    public Observable<BaseResponse<List<VoiceTextOrderListBean>>> voiceTextOrderList(int dir_id) {
        return mHttpHelper.voiceTextOrderList(dir_id);
    }

    @Override
    public Observable<BaseResponse<VoiceTextOrderDetailBean>> voiceTextOrderDetail(String voiceId, String voiceTextOrderId) {
        return mHttpHelper.voiceTextOrderDetail(voiceId, voiceTextOrderId);
    }

    /**
     * Returns VoiceTextOrderDetailV2Bean keyed by orderId and lang, unlike voiceTextOrderDetail
     * above, which takes voiceId and voiceTextOrderId.
     */
    @Override
    public Observable<BaseResponse<VoiceTextOrderDetailV2Bean>> voiceTextOrderDetailV2(String orderId, String lang) {
        return mHttpHelper.voiceTextOrderDetailV2(orderId, lang);
    }

    @Override
    public Observable<BaseResponse> voicetotxtTask(String batch_id, String recognize_engine) {
        return mHttpHelper.voicetotxtTask(batch_id, recognize_engine);
    }

    /**
     * consume_time is an int while consume_chars is a String; both are forwarded unchanged.
     */
    @Override
    public Observable<BaseResponse> reportConsumeTime(int consume_time, String consume_chars) {
        return mHttpHelper.reportConsumeTime(consume_time, consume_chars);
    }

    @Override
    public Observable<BaseResponse<TransResultBean>> translateText(String text, String language_to) {
        return mHttpHelper.translateText(text, language_to);
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccount() {
        return mHttpHelper.getStsAccount();
    }

    /**
     * The one-argument getStsAccount forwards type to its own helper overload; the no-argument
     * form above passes no default type.
     */
    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccount(String type) {
        return mHttpHelper.getStsAccount(type);
    }

}
