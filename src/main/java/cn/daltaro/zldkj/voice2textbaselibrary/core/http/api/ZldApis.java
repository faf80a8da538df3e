/*
 * Declares the Retrofit service that the app's HTTP calls go through: Retrofit builds an
 * implementation at run time, and each method returns a cold RxJava Observable that sends its
 * request only when subscribed, once per subscription. Methods with a path in @POST resolve that
 * path against the Retrofit instance's base URL. The methods at the end take @Url and send to
 * whatever URL the caller passes. The converter the Retrofit instance is built with turns each
 * response body into the declared generic type. With the RxJava 2 call adapter, a non-2xx HTTP
 * answer reaches subscribers as an error, not as a value.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.http.api;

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
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend's calls, made through {@code HttpManager.provideApi()}.
 * <p>
 * Convention: every call of the app's own backend is {@code POST api/<method name>} on the base
 * URL, form-urlencoded, with one field {@code params}: the request's parameters (common
 * parameters plus the call's arguments) as a JSON object, AES encrypted and Base64 encoded by
 * {@code HttpHelperImpl.getEncryptAESStr}. {@code addUserAppNum} also sends {@code channel} in
 * clear. The answer is {@code {"status": 1, "msg": "...", "data": ...}} (status 1 = success).
 * <p>
 * The outside engines (Baidu OCR, translation, Tencent) are called on their own hosts, passed as
 * full URLs that go through {@code ServerUrl.apply}.
 */
public interface ZldApis {

    @FormUrlEncoded
    @POST("api/getVerifyCode")
    Observable<BaseResponse> getVerifyCode(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/couponList")
    Observable<BaseResponse<List<CouponListBean>>> couponList(@Field("params") String params);

    /**
     * A status other than 1 inside an HTTP 200 answer still arrives through onNext, so callers of
     * this and every other backend method have to check the status themselves.
     */
    @FormUrlEncoded
    @POST("api/checkUserVoiceToTextQualifications")
    Observable<BaseResponse> checkUserVoiceToTextQualifications(@Field("params") String params);

    /**
     * login and login_one share LoginBean, so any change to that bean's fields affects both calls.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseResponse<LoginBean>> login(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/loginAuditModel")
    Observable<BaseResponse<LoginAuditModelBean>> loginAuditModel(@Field("params") String params);

    /**
     * If params is null, Retrofit leaves the field out instead of sending an empty value. Since
     * this is the only field, the form body is then empty.
     */
    @FormUrlEncoded
    @POST("api/useDel")
    Observable<BaseResponse> useDel(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getActivation")
    Observable<BaseResponse> getActivation(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/logout")
    Observable<BaseResponse> logout(@Field("params") String params);

    /**
     * Like most backend calls that declare a raw BaseResponse, this one gives its subscriber no
     * typed payload, only the response wrapper.
     */
    @FormUrlEncoded
    @POST("api/feedBackAdd")
    Observable<BaseResponse> feedBackAdd(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/userDetail")
    Observable<BaseResponse<UserDetailBean>> userDetail(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getUserConf")
    Observable<BaseResponse<UserConfBean>> getUserConf(@Field("params") String params);

    /**
     * surveyData and reportSurveyData form a pair: the first returns a
     * QuestionnaireInvestigationBean, and the second declares no payload type.
     */
    @FormUrlEncoded
    @POST("api/surveyData")
    Observable<BaseResponse<QuestionnaireInvestigationBean>> surveyData(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/reportSurveyData")
    Observable<BaseResponse> reportSurveyData(@Field("params") String params);

    /**
     * shareUrl, getWebpageUrl and getVoiceShareUrl each return a different bean (ShareBean,
     * AudioShareUrlBean, GetVoiceShareUrlBean), so a caller cannot swap one for another without
     * changing its result handling.
     */
    @FormUrlEncoded
    @POST("api/shareUrl")
    Observable<BaseResponse<ShareBean>> shareUrl(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getPurchaseHistoryBean")
    Observable<BaseResponse<List<PurchaseHistoryBean>>> getPurchaseHistoryBean(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/moveNode")
    Observable<BaseResponse> moveNode(@Field("params") String params);

    /**
     * goodsList and goodsList2 differ only in path string and bean. The compiler cannot catch a
     * path paired with the wrong bean, because the path is just a string.
     */
    @FormUrlEncoded
    @POST("api/goodsList")
    Observable<BaseResponse<GoodListBean>> goodsList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/goodsList2")
    Observable<BaseResponse<GoodList2Bean>> goodsList2(@Field("params") String params);

    /**
     * createNodeDir and renameDir both return a single NodeDir, whereas nodeDirList returns
     * List<NodeDir>.
     */
    @FormUrlEncoded
    @POST("api/createNodeDir")
    Observable<BaseResponse<NodeDir>> createNodeDir(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/renameDir")
    Observable<BaseResponse<NodeDir>> renameDir(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/firstActivationAttribution")
    Observable<BaseResponse> firstActivationAttribution(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getWebpageUrl")
    Observable<BaseResponse<AudioShareUrlBean>> getWebpageUrl(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getYtLiveTranscribeProof")
    Observable<BaseResponse<YtInfoBean>> getYtLiveTranscribeProof(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/delDir")
    Observable<BaseResponse> delDir(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/pickVideo")
    Observable<BaseResponse<PickVideoBean>> pickVideo(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/login_one")
    Observable<BaseResponse<LoginBean>> login_one(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/recordVoicetotextTime")
    Observable<BaseResponse> recordVoicetotextTime(@Field("params") String params);

    /**
     * This is the only backend method with a second form field. Retrofit writes fields in
     * parameter order, so the body reads params=…&channel=…, with each value percent-encoded on
     * its own. A null channel is dropped from the body.
     */
    @FormUrlEncoded
    @POST("api/addUserAppNum")
    Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(@Field("params") String params, @Field("channel") String channel);

    @FormUrlEncoded
    @POST("api/bindRegistrationID")
    Observable<BaseResponse> bindRegistrationID(@Field("params") String params);

    /**
     * nodeList returns a single Node, not a List, unlike nodeDirList just below.
     */
    @FormUrlEncoded
    @POST("api/nodeList")
    Observable<BaseResponse<Node>> nodeList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/nodeDirList")
    Observable<BaseResponse<List<NodeDir>>> nodeDirList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/delNode")
    Observable<BaseResponse> delNode(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/softUpdate")
    Observable<BaseResponse<SoftUpdateBean>> softUpdate(@Field("params") String params);

    /**
     * getHelpListPage returns a plain List even though its path says "Page", so any paging has to
     * be driven by the request params, not by this result type.
     */
    @FormUrlEncoded
    @POST("api/getHelpListPage")
    Observable<BaseResponse<List<HelpListPageBean>>> getHelpListPage(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/updateNode")
    Observable<BaseResponse> updateNode(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/recordTokenDetail")
    Observable<BaseResponse> recordTokenDetail(@Field("params") String params);

    /**
     * nodeDetail and addNode both return NodeDetail, so the two answers are handled with the same
     * bean.
     */
    @FormUrlEncoded
    @POST("api/nodeDetail")
    Observable<BaseResponse<NodeDetail>> nodeDetail(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/addNode")
    Observable<BaseResponse<NodeDetail>> addNode(@Field("params") String params);

    /**
     * The feedback calls come as a set: userFeedbackList returns a List, userUnreadFeedbackCount
     * returns a count bean, and editUserAllUnreadFeedback declares no payload type.
     */
    @FormUrlEncoded
    @POST("api/userFeedbackList")
    Observable<BaseResponse<List<UserFeedbackListBean>>> userFeedbackList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/userUnreadFeedbackCount")
    Observable<BaseResponse<UnReadFeedbackCountBean>> userUnreadFeedbackCount(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/editUserAllUnreadFeedback")
    Observable<BaseResponse> editUserAllUnreadFeedback(@Field("params") String params);

    /**
     * getAd returns List<GetAdBean>, while getAdTypeRate and getAdConfigList each use their own
     * beans.
     */
    @FormUrlEncoded
    @POST("api/getAd")
    Observable<BaseResponse<List<GetAdBean>>> getAd(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getLayout")
    Observable<BaseResponse<LayoutInFoBean>> getLayout(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getCommonList")
    Observable<BaseResponse<List<CommonListBean>>> getCommonList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getConfigDemandList")
    Observable<BaseResponse<ConfigDemandBean>> getConfigDemandList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getMarketingResult")
    Observable<BaseResponse<GetMarketingResultBean>> getMarketingResult(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getCommentRandomBean")
    Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean(@Field("params") String params);

    /**
     * getLanguage returns List<LanguageAsrBean> and getSupportLanguage returns
     * List<SupportLanguageBean>. These are separate bean types, so the two lists cannot be mixed.
     */
    @FormUrlEncoded
    @POST("api/getLanguage")
    Observable<BaseResponse<List<LanguageAsrBean>>> getLanguage(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getAccount")
    Observable<BaseResponse<GetAccountBean>> getAccount(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getGoodsDetailForever")
    Observable<BaseResponse<GoodsDetailForeverBean>> getGoodsDetailForever(@Field("params") String params);

    /**
     * makeOrderOfVip and makeOrderOfSwitch both return MakeOrderBean and differ only in path.
     */
    @FormUrlEncoded
    @POST("api/makeOrderOfVip")
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/makeOrderOfSwitch")
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfSwitch(@Field("params") String params);

    /**
     * callbackGetOrderDetail and callbackGetSignDetail return different beans, so each caller has
     * to subscribe with the matching type.
     */
    @FormUrlEncoded
    @POST("api/callbackGetOrderDetail")
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/callbackGetSignDetail")
    Observable<BaseResponse<CallbackGetSignDetailBean>> callbackGetSignDetail(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getAcceptInvite")
    Observable<BaseResponse> getAcceptInvite(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getAcceptReward")
    Observable<BaseResponse> getAcceptReward(@Field("params") String params);

    /**
     * Retrofit sends the path exactly as written, case included. "getTexttoVoiceToken", with a
     * lowercase "to", has to match the server's route character for character.
     */
    @FormUrlEncoded
    @POST("api/getTexttoVoiceToken")
    Observable<BaseResponse<TtsTokenBean>> getTexttoVoiceToken(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/reportTexttovoice")
    Observable<BaseResponse> reportTexttovoice(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getSupportLanguage")
    Observable<BaseResponse<List<SupportLanguageBean>>> getSupportLanguage(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getCopywritingList")
    Observable<BaseResponse<List<CopyWritingBean>>> getCopywritingList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getCopywritingDetail")
    Observable<BaseResponse<CopyWritingBean>> getCopywritingDetail(@Field("params") String params);

    /**
     * getCopywritingCateList, getAnchorCateList, getBgmusicCateList and getCreationCateList all
     * return List<DubTypeBean>, so a change to that bean touches all four category lists.
     */
    @FormUrlEncoded
    @POST("api/getCopywritingCateList")
    Observable<BaseResponse<List<DubTypeBean>>> getCopywritingCateList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getAnchorCateList")
    Observable<BaseResponse<List<DubTypeBean>>> getAnchorCateList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getBgmusicCateList")
    Observable<BaseResponse<List<DubTypeBean>>> getBgmusicCateList(@Field("params") String params);

    /**
     * getAnchorDetail, getDefaultAnchorDetail and getAnchorList all use AnchorBean; the list call
     * wraps it in a List.
     */
    @FormUrlEncoded
    @POST("api/getAnchorDetail")
    Observable<BaseResponse<AnchorBean>> getAnchorDetail(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getDefaultAnchorDetail")
    Observable<BaseResponse<AnchorBean>> getDefaultAnchorDetail(@Field("params") String params);

    /**
     * getAnchorCollectAdd and getAnchorCollectDel differ only in path and both declare no payload
     * type.
     */
    @FormUrlEncoded
    @POST("api/getAnchorCollectAdd")
    Observable<BaseResponse> getAnchorCollectAdd(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getAnchorCollectDel")
    Observable<BaseResponse> getAnchorCollectDel(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getAnchorList")
    Observable<BaseResponse<List<AnchorBean>>> getAnchorList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getBgmusicList")
    Observable<BaseResponse<List<BgmusicBean>>> getBgmusicList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getAdTypeRate")
    Observable<BaseResponse<GetAdTypeRateBean>> getAdTypeRate(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getAdConfigList")
    Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdConfigList(@Field("params") String params);

    /**
     * getCreationList returns a page bean rather than a List, as texttovoiceOrderListPaginate does
     * with TextToVoiceOrderPageBean.
     */
    @FormUrlEncoded
    @POST("api/getCreationList")
    Observable<BaseResponse<CreationPageBean>> getCreationList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getCreationCateList")
    Observable<BaseResponse<List<DubTypeBean>>> getCreationCateList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/getVoiceShareUrl")
    Observable<BaseResponse<GetVoiceShareUrlBean>> getVoiceShareUrl(@Field("params") String params);

    /**
     * texttovoiceOrderAdd and texttovoiceOrderDetail share TextToVoiceOrderBean, while the delete
     * and update calls declare no payload type.
     */
    @FormUrlEncoded
    @POST("api/texttovoiceOrderAdd")
    Observable<BaseResponse<TextToVoiceOrderBean>> texttovoiceOrderAdd(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/texttovoiceOrderDelete")
    Observable<BaseResponse> texttovoiceOrderDelete(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/texttovoiceOrderDetail")
    Observable<BaseResponse<TextToVoiceOrderBean>> texttovoiceOrderDetail(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/texttovoiceOrderListPaginate")
    Observable<BaseResponse<TextToVoiceOrderPageBean>> texttovoiceOrderListPaginate(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/texttovoiceOrderUpdate")
    Observable<BaseResponse> texttovoiceOrderUpdate(@Field("params") String params);

    /**
     * voiceCloudAdd returns VoiceCloudAddBean, which is imported from the order package, not the
     * audiofile package that holds the other voiceCloud beans.
     */
    @FormUrlEncoded
    @POST("api/voiceCloudAdd")
    Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudAdd(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/reportUserBehaviorTrace")
    Observable<BaseResponse> reportUserBehaviorTrace(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceCloudEdit")
    Observable<BaseResponse> voiceCloudEdit(@Field("params") String params);

    /**
     * Unlike delNode, delDir and voiceTextOrderDel, which declare a raw BaseResponse, this delete
     * call has a typed payload.
     */
    @FormUrlEncoded
    @POST("api/voiceCloudDel")
    Observable<BaseResponse<VoiceCloudDelBean>> voiceCloudDel(@Field("params") String params);

    /**
     * voiceCloudList and voiceCloudSearchList return lists of different beans (VoiceCloudListBean
     * and VoiceCloudBean), so their results need separate handling.
     */
    @FormUrlEncoded
    @POST("api/voiceCloudList")
    Observable<BaseResponse<List<VoiceCloudListBean>>> voiceCloudList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceCloudSearchList")
    Observable<BaseResponse<List<VoiceCloudBean>>> voiceCloudSearchList(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceCloudEditBatch")
    Observable<BaseResponse> voiceCloudEditBatch(@Field("params") String params);

    /**
     * voiceTextOrderAdd and voiceTextNodeOrderAdd share VoiceTextOrderAddBean and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("api/voiceTextOrderAdd")
    Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceTextNodeOrderAdd")
    Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextNodeOrderAdd(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceTextOrderDel")
    Observable<BaseResponse> voiceTextOrderDel(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceTextOrderRename")
    Observable<BaseResponse> voiceTextOrderRename(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceTextOrderEdit")
    Observable<BaseResponse> voiceTextOrderEdit(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceTextOrderEditTwo")
    Observable<BaseResponse> voiceTextOrderEditTwo(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceTextOrderList")
    Observable<BaseResponse<List<VoiceTextOrderListBean>>> voiceTextOrderList(@Field("params") String params);

    /**
     * voiceTextOrderDetail and voiceTextOrderDetailV2 use separate beans, so moving a caller from
     * one to the other also means changing its result type.
     */
    @FormUrlEncoded
    @POST("api/voiceTextOrderDetail")
    Observable<BaseResponse<VoiceTextOrderDetailBean>> voiceTextOrderDetail(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voiceTextOrderDetailV2")
    Observable<BaseResponse<VoiceTextOrderDetailV2Bean>> voiceTextOrderDetailV2(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/voicetotxtTask")
    Observable<BaseResponse> voicetotxtTask(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/reportConsumeTime")
    Observable<BaseResponse> reportConsumeTime(@Field("params") String params);

    /**
     * translateText goes to the backend and wraps TransResultBean in BaseResponse. translate, by
     * contrast, posts to a URL the caller gives and gets back a bare TranslateResultBean.
     */
    @FormUrlEncoded
    @POST("api/translateText")
    Observable<BaseResponse<TransResultBean>> translateText(@Field("params") String params);

    /**
     * This is the last call routed by a path on the base URL; every method after it takes its full
     * URL as a parameter.
     */
    @FormUrlEncoded
    @POST("api/getStsAccount")
    Observable<BaseResponse<GetStsAccountBean>> getStsAccount(@Field("params") String params);

    // ---- outside hosts: the full URL is given by the caller (see HttpHelperImpl) ----

    @GET
    Observable<BaiduBaseResponse<BaiduOCRTokenBean>> getBaiduOCRToken(@Url String url, @Query("grant_type") String grantType, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    @FormUrlEncoded
    @POST
    Observable<BaiduBaseResponse<GeneralScanBean>> ocrGeneralBasic(@Url String url, @Query("access_token") String accessToken, @Field("image") String image, @Field("language_type") String languageType);

    /**
     * The answer is a bare TranslateResultBean with no BaseResponse wrapper, so there is no
     * status-1 check here. q, from and to are percent-encoded form fields.
     */
    @FormUrlEncoded
    @POST
    Observable<TranslateResultBean> translate(@Url String url, @Field("q") String text, @Field("from") String from, @Field("to") String to);

    /**
     * The int timestamp is written as a decimal string, so 1234 is sent as timestamp=1234. Because
     * it is a primitive it is always sent, while data and signature are dropped when null.
     */
    @FormUrlEncoded
    @POST
    Observable<TxTalkBean> getTxTalkList(@Url String url, @Field("data") String data, @Field("timestamp") int timestamp, @Field("signature") String signature);

    @POST
    Observable<TxServiceBean> getTxToken(@Url String url, @Body RequestBody body);
}
