package cn.daltaro.zldkj.voice2textbaselibrary.core.http;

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

/**
 * Contract for the app's server calls. Every method returns an RxJava Observable, so nothing here
 * fixes threads; the caller picks schedulers when subscribing. Most results come wrapped in
 * BaseResponse, but getTxTalkList and getTxToken return their beans directly and the Baidu OCR
 * calls use BaiduBaseResponse, so code that unwraps BaseResponse does not fit them. Many overloads
 * differ only in argument types, so keep each argument's declared type to reach the intended form.
 */
public interface HttpHelper {
    /**
     * 获取验证码
     * @param type  （1.登录,2.注销,3.换绑耳机）
     * @param phone 手机号
     * @return result["resMsg"]
     */
    Observable<BaseResponse> getVerifyCode(int type, String phone);

    /**
     * 用户询问会员优惠列表
     * @return ["resFlag", "resMsg", []]
     */
    Observable<BaseResponse<List<CouponListBean>>> couponList();

    /**
     * 判断用户是否可以转文字-华为
     *
     * @param folderName 文件夹
     * @param fileName 文件名
     * @param size 文件大小
     * @param duration 时长
     * @param channelMode 声道
     * @param sampleRate 采样率
     * @return ["result": true, "canUse": true, "errorContent": "成功"]
     */
    Observable<BaseResponse> checkUserVoiceToTextQualifications(String folderName, String fileName, String size, String duration, String channelMode, String sampleRate);

    /**
     * 用户登录
     *
     * @param type       登录方式
     * @param name       昵称
     * @param gender     性别
     * @param icon       头像
     * @param province   省份
     * @param city       城市
     * @param openid     openid
     * @param unionid    unionid
     * @param phone      手机号
     * @param code       验证码
     * @param invitation 邀请码
     * @return ["resFlag", "resMsg", ["user_id": 305, "vip_expire_at": 1628791059,
     * "app_expire_at": 1627405240, "invitation": "xxx", "tip": "您已登录，重新登录会强制退出其它设备",
     * "coupons_count": null, "freeClock": 7200, "totalClock": 18000,
     * "token": "xxx"]
     */
    Observable<BaseResponse<LoginBean>> login(
            String type,
            String name,
            String gender,
            String icon,
            String province,
            String city,
            String openid,
            String unionid,
            String phone,
            String code,
            String invitation
    );

    /**
     * 登录审核模式
     */
    Observable<BaseResponse<LoginAuditModelBean>> loginAuditModel(String phone, String code);

    /**
     * 注销接口
     */
    Observable<BaseResponse> useDel();

    /**
     * Takes no arguments and declares a raw BaseResponse, so any payload reaches the caller
     * untyped.
     */
    Observable<BaseResponse> getActivation();

    /**
     * 用户退出登录（下线）
     */
    Observable<BaseResponse> logout();

    /**
     * 故障上报
     *
     * @param content  故障内容
     * @param contact  联系方式（选填）
     * @return result["resFlag"], result["resMsg"]
     */
    Observable<BaseResponse> feedBackAdd(String content, String contact);

    /**
     * 获取当前用户信息
     *
     * @return result
     */
    Observable<BaseResponse<UserDetailBean>> userDetail();

    /**
     * 个人配置信息
     *
     * @return {"login_mode": [1],
     * "version": {"apk": "1.23.32.1113", "config": "0.0.0.1001", "h5": "1.23.32.1101"}}
     */
    Observable<BaseResponse<UserConfBean>> getUserConf();

    /**
     * 问卷调查配置信息
     */
    Observable<BaseResponse<QuestionnaireInvestigationBean>> surveyData();
    /**
     * 问卷数据上报
     */
    Observable<BaseResponse> reportSurveyData(String content);

    /**
     * 分享链接信息
     *
     * @param nodeId 分享的录音ID
     * @return {"resFlag" boolean, "resMsg" string, }
     */
    Observable<BaseResponse<ShareBean>> shareUrl(int nodeId, boolean translate);
    /**
     * timestamp is an int. A seconds value fits under the int limit of 2,147,483,647, but a
     * millisecond clock value, in the trillions, would overflow. The result is a bare TxTalkBean,
     * not a BaseResponse.
     */
    Observable<TxTalkBean> getTxTalkList(String data, int timestamp, String signature);
    /**
     * Takes a ready-built OkHttp RequestBody, so the caller sets the media type and the encoding
     * of the payload.
     */
    Observable<TxServiceBean> getTxToken(RequestBody body);
    /** 文本翻译 */
    Observable<TranslateResultBean> translate(String text,String to);

    /**
     * 已购买商品
     */
    Observable<BaseResponse<List<PurchaseHistoryBean>>> getPurchaseHistoryBean();

    /**
     * 移动录音到目录
     */
    Observable<BaseResponse> moveNode(String nodes, int dir_id);

    /**
     * 商品列表 - 增值
     */
    Observable<BaseResponse<GoodListBean>> goodsList(String goodsType);
    /**
     * Takes the same argument as goodsList but declares a different response bean. The two are not
     * interchangeable, so call the one whose bean the caller reads.
     */
    Observable<BaseResponse<GoodList2Bean>> goodsList2(String goodsType);

    /**
     * 新建目录
     */
    Observable<BaseResponse<NodeDir>> createNodeDir(String dir_name);

    /**
     * 重命名目录
     */
    Observable<BaseResponse<NodeDir>> renameDir(int dir_id, String dir_name);
    /**
     *  激活归因上报
     */
    Observable<BaseResponse> firstActivationAttribution();

    /**
     * 获取分享链接
     *
     * @param eventId 事件id
     * @return {"resFlag" boolean, "resMsg" string, }
     */
    Observable<BaseResponse<AudioShareUrlBean>> getWebpageUrl(String eventId);
    /**
     * 获取网页分享的分享链接
     *
     * @return {"resFlag" boolean, "resMsg" string, }
     */
    Observable<BaseResponse<AudioShareUrlBean>> getWebpageUrl(int type,String title,String content,String cover,String url,String extra);

    /**
     * 获取分享链接（谷歌视频转写）
     *
     * @param videoId 视频id
     * @return {"resFlag" boolean, "resMsg" string, }
     */
    Observable<BaseResponse<YtInfoBean>> getYtLiveTranscribeProof(String videoId,int id);
    /**
     * Overload without the int id; both forms return YtInfoBean.
     */
    Observable<BaseResponse<YtInfoBean>> getYtLiveTranscribeProof(String videoId);

    /**
     * 删除目录
     */
    Observable<BaseResponse> delDir(int dir_id);
    /**
     * 拉取视频
     */
    Observable<BaseResponse<PickVideoBean>> pickVideo(String url);
    /**
     * 微信登录v2
     */
    Observable<BaseResponse<LoginBean>> login_one(String type, String name, String gender, String icon, String province, String city, String openid, String unionid, String phone, String loginToken, String code, String invitation);

    /**
     * 记录转文本时长
     */
    Observable<BaseResponse> recordVoicetotextTime(int start_time);
    /**
     * 安装信息上传
     */
    Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(String channel);

    /**
     * 绑定推送注册ID
     */
    Observable<BaseResponse> bindRegistrationID(String registrationId, String deviceType);

    /**
     * 录音列表
     *
     * @param dir_id   目录ID
     * @param page     页码
     * @param pagesize 每一页数据长度
     * @param order    排序方式
     * @param key      搜索关键词
     * @return {"resFlag" boolean, "resMsg" string, "page" }
     */
    Observable<BaseResponse<Node>> nodeList(int dir_id, int page, int pagesize, int order, String key);

    /**
     * 目录列表
     */
    Observable<BaseResponse<List<NodeDir>>> nodeDirList();


    /**
     * 删除
     */
    Observable<BaseResponse> delNode(String nodes);

    /**
     * 获取版本详情
     */
    Observable<BaseResponse<SoftUpdateBean>> softUpdate();
    /**
     * 获取帮助列表
     */
    Observable<BaseResponse<List<HelpListPageBean>>> getHelpListPage(String type, String channelType);

    /**
     * 更新
     */
    Observable<BaseResponse> updateNode(int id, int dir_id, int type, String title, String content, String model, int translate, String file_path, long file_size, String file_md5, long event_stime, int create_from, String incognito, int result_v2);

    /**
     * json goes out as one pre-serialized string, so the caller must build valid JSON before the
     * call.
     */
    Observable<BaseResponse> recordTokenDetail(int grant_type, String json);

    /**
     * 录音详情
     */
    Observable<BaseResponse<NodeDetail>> nodeDetail(int id);

    /**
     * Unlike updateNode, this has no id argument and returns a NodeDetail rather than a raw
     * BaseResponse. It also takes event_etime, duration and create_time as long, and takes the
     * model as call_model plus a separate theme. Because file_size is a long, sizes past 2 GiB
     * fit.
     */
    Observable<BaseResponse<NodeDetail>> addNode(int dir_id, int type, String title, String content, String call_model, String theme, int translate, String file_path, long file_size, String file_md5, long event_stime, long event_etime, long duration, long create_time, String incognito, int result_v2);
    /**
     * 工单-列表
     */
    Observable<BaseResponse<List<UserFeedbackListBean>>> userFeedbackList(String page);
    /**
     * 工单-工单是否存在未读详情
     */
    Observable<BaseResponse<UnReadFeedbackCountBean>> userUnreadFeedbackCount();
    /**
     * 工单-全部已读
     */
    Observable<BaseResponse> editUserAllUnreadFeedback();
    /**
     * 广告列表
     *
     * @param plat    所在的大版块
     * @return {"resFlag" boolean, "resMsg" string, "0": }
     */
    Observable<BaseResponse<List<GetAdBean>>> getAd(String plat);

    /**
     * pid is a String here, as is the configKey of getConfigDemandList.
     */
    Observable<BaseResponse<LayoutInFoBean>> getLayout(String pid);
    Observable<BaseResponse<List<CommonListBean>>> getCommonList();

    Observable<BaseResponse<ConfigDemandBean>> getConfigDemandList(String configKey);

    /**
     * 营销结果
     */
    Observable<BaseResponse<GetMarketingResultBean>> getMarketingResult();

    /**
     * 随机评论
     */
    Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean();

    /**
     * 语言列表
     *
     * @return {"resFlag" boolean, "resMsg": string, result: []}
     */
    Observable<BaseResponse<List<LanguageAsrBean>>> getLanguage();

    /**
     * 是否不是运营商，习惯叫国际化，指和国内运营商无关
     */
    Observable<BaseResponse<GetAccountBean>> getAccount(String type);

    /**
     * The goods id is a String here, while most other ids in this interface are int.
     */
    Observable<BaseResponse<GoodsDetailForeverBean>> getGoodsDetailForever(String id);

    /**
     * 发起购买会员
     *
     * @param vid 商品ID
     * @param pay 渠道（aap==thteeApp)
     * @return result: {out_trade_no:订单号，body：对应的商品描述，total_amount：商品价格}
     */
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String vid, String pay);
    /**
     * Same as the two-argument form plus couponId. All three arguments are Strings, so a wrong
     * order still compiles.
     */
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String vid, String pay, String couponId);

    /**
     * 发起转文字订单
     */
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfSwitch(String vid, String pay);

    /**
     * 订单回调详情
     */
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(String orderNo);

    /**
     * 签约回调详情
     */
    Observable<BaseResponse<CallbackGetSignDetailBean>> callbackGetSignDetail(String orderNo);

    Observable<BaseResponse> getAcceptInvite(String promote);
    /**
     * 激励广告领取广告
     *
     * @return {"resFlag" boolean, "resMsg" string, }
     */
    Observable<BaseResponse> getAcceptReward(int type);

    /**
     * 请求语音合成Token
     *
     * @return {"resFlag" boolean, "resMsg" string, }
     */
    Observable<BaseResponse<TtsTokenBean>> getTexttoVoiceToken(int type);

    /**
     * 语音合成上报
     */
    Observable<BaseResponse> reportTexttovoice(int type);

    /**
     * 语种类型
     *
     * @return []
     */
    Observable<BaseResponse<List<SupportLanguageBean>>> getSupportLanguage();

    /**
     * 文章配置/创作热词/创作精选
     *
     * @return []
     */
    Observable<BaseResponse<List<CopyWritingBean>>> getCopywritingList(String type,String lang);
    /**
     * 文章详情
     */
    Observable<BaseResponse<CopyWritingBean>> getCopywritingDetail(String id);
    /**
     * 文章分类配置
     *
     * @return []
     */
    Observable<BaseResponse<List<DubTypeBean>>> getCopywritingCateList();
    /**
     * 配音分类配置
     *
     * @return [],
     */
    Observable<BaseResponse<List<DubTypeBean>>> getAnchorCateList();
    /**
     * Overload taking an int type; the form above takes no argument.
     */
    Observable<BaseResponse<List<DubTypeBean>>> getAnchorCateList(int type);
    /**
     * 音乐分类配置
     */
    Observable<BaseResponse<List<DubTypeBean>>> getBgmusicCateList();
    /**
     * 配音详情
     * @return {},
     */
    Observable<BaseResponse<AnchorBean>> getAnchorDetail(int id);
    /**
     * 默认配音详情
     * @return {},
     */
    Observable<BaseResponse<AnchorBean>> getDefaultAnchorDetail();

    /**
     * 配音收藏 - 添加
     */
    Observable<BaseResponse> getAnchorCollectAdd(int id);
    /**
     * 配音收藏 - 删除
     */
    Observable<BaseResponse> getAnchorCollectDel(int id);

    /**
     * 配音配置
     * @return [],
     */
    Observable<BaseResponse<List<AnchorBean>>> getAnchorList(int isCollect);
    /**
     * Asks by isDefault and anchor ids, where getAnchorList(int) asks by isCollect.
     */
    Observable<BaseResponse<List<AnchorBean>>> getAnchorList(int isDefault,String ids);
    /**
     * Differs from the line above in the type of the first argument. A String argument picks this
     * overload and an int picks the one above. A null literal for type can only bind here.
     */
    Observable<BaseResponse<List<AnchorBean>>> getAnchorList(String type,String keyword);
    /**
     * 音乐配置
     */
    Observable<BaseResponse<List<BgmusicBean>>> getBgmusicList(String type);

    /**
     * One-argument form of getCopywritingList; the other form also takes lang.
     */
    Observable<BaseResponse<List<CopyWritingBean>>> getCopywritingList(String type);
    /**
     * 激励广告余额
     *
     * @return {"resFlag" boolean, "resMsg" string, }
     */
    Observable<BaseResponse<GetAdTypeRateBean>> getAdTypeRate();

    /**
     * 激励广告相关配置
     *
     * @return {"resFlag" boolean, "resMsg" string, [{}]}
     */
    Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdConfigList();
    /**
     * 创作带关键词查询
     */
    Observable<BaseResponse<CreationPageBean>> getCreationList(int page, int pageSize, String cateId, String keyword,String tag);
    /**
     * Same as the five-argument getCreationList plus style.
     */
    Observable<BaseResponse<CreationPageBean>> getCreationList(int page, int pageSize, String cateId, String keyword,String tag,String style);
    /**
     * 创作列表分类
     */
    Observable<BaseResponse<List<DubTypeBean>>> getCreationCateList();
    /**
     * 请求百度OCR Token
     */
    Observable<BaiduBaseResponse<BaiduOCRTokenBean>> getBaiduOCRToken(String client_id, String client_secret);
    /**
     * 百度OCR高精度通用识别
     */
    Observable<BaiduBaseResponse<GeneralScanBean>> ocrGeneralBasic(String image, String languageType);
    /**
     * 获取声音分享链接
     */
    Observable<BaseResponse<GetVoiceShareUrlBean>> getVoiceShareUrl(String eventId);

    /**
     * 语音合成订单 - 创建
     */
    Observable<BaseResponse<TextToVoiceOrderBean>> texttovoiceOrderAdd(String title, String content, String anchorId, String anchorMoodId, int type, int uiType, String merchantReference);
    /**
     * 语音合成订单 - 删除
     */
    Observable<BaseResponse> texttovoiceOrderDelete(String orderId);
    /**
     * 语音合成订单 - 详情
     */
    Observable<BaseResponse<TextToVoiceOrderBean>> texttovoiceOrderDetail(String orderId);
    /**
     * 语音合成订单 - 分页列表
     */
    Observable<BaseResponse<TextToVoiceOrderPageBean>> texttovoiceOrderListPaginate(int page, int pageSize, int type);
    /**
     * 语音合成订单 - 修改
     */
    Observable<BaseResponse> texttovoiceOrderUpdate(String orderId, String title);
    /**
     * texttovoiceOrderAdd takes type and uiType as int, but this overload takes every field as
     * String, so numbers must be converted first. The two-argument form above takes only orderId
     * and title.
     */
    Observable<BaseResponse> texttovoiceOrderUpdate(String orderId, String title, String content, String contentFormat, String anchorId, String anchorMoodId, String voiceUrl, String voiceFormat, String voiceDuration, String voiceSize, String status, String extra);

    /**
     * 语音克隆 - 创建
     */
    Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudAdd(String cloudType, String folderName, String fileName, String size, String duration, String format, String sampleRate, String ossKey);
    /**
     * Same as the eight-argument voiceCloudAdd plus an int fileSource.
     */
    Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudAdd(String cloudType, String folderName, String fileName, String size, String duration, String format, String sampleRate, String ossKey, int fileSource);
    /**
     * 用户行为轨迹上报
     */
    Observable<BaseResponse> reportUserBehaviorTrace(String content);
    /**
     * Two edit forms: this one takes the name only, the next one also takes a description.
     */
    Observable<BaseResponse> voiceCloudEdit(String id, String name);
    Observable<BaseResponse> voiceCloudEdit(String id, String name, String description);
    /**
     * The other deletes here return a raw BaseResponse, but this one returns a VoiceCloudDelBean.
     */
    Observable<BaseResponse<VoiceCloudDelBean>> voiceCloudDel(String id);

    /**
     * 语音克隆 - 列表
     */
    Observable<BaseResponse<List<VoiceCloudListBean>>> voiceCloudList();
    /**
     * Items are VoiceCloudBean, not the VoiceCloudListBean that voiceCloudList returns, so the two
     * lists cannot be handled as one element type.
     */
    Observable<BaseResponse<List<VoiceCloudBean>>> voiceCloudSearchList(String key);

    /**
     * 语音克隆克隆 - 批量修改
     */
    Observable<BaseResponse> voiceCloudEditBatch(String ids);
    /** 纪要新增*/
    Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId);
    /**
     * An int second argument picks this overload and a String one picks the next. A null literal
     * as the second argument can only bind to the String form.
     */
    Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId,int type);
    Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId,String lang);
    /**
     * Takes both lang and type, in the order voiceId, lang, type.
     */
    Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId,String lang,int type);

    /**
     * Takes a short_url and lang instead of a voice id, but returns the same VoiceTextOrderAddBean
     * as voiceTextOrderAdd.
     */
    Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextNodeOrderAdd(String short_url,String lang);
    /** 纪要删除*/
    Observable<BaseResponse> voiceTextOrderDel(String orderId);
    /** 纪要重命名问题*/
    Observable<BaseResponse>  voiceTextOrderRename(String orderId,String content);
    /** 纪要总结问题*/
    Observable<BaseResponse>  voiceTextOrderEdit(String orderId,String notice);
    /**
     * The three-argument form adds title after notice.
     */
    Observable<BaseResponse>  voiceTextOrderEdit(String orderId,String notice,String title);
    /**
     * Named apart from voiceTextOrderEdit because it has the same four String parameters as the
     * overload below, which Java cannot overload on. Its order is orderId, title, segmentation,
     * notice, with title before notice, the reverse of voiceTextOrderEdit. Mixing the two up still
     * compiles.
     */
    Observable<BaseResponse>  voiceTextOrderEditTwo(String orderId,String title,String segmentation,String notice);
    Observable<BaseResponse>  voiceTextOrderEdit(String orderId,String notice,String title,String tags);
    /** 纪要列表*/
    Observable<BaseResponse<List<VoiceTextOrderListBean>>> voiceTextOrderList(int dir_id);
    /** 纪要详情*/
    Observable<BaseResponse<VoiceTextOrderDetailBean>> voiceTextOrderDetail(String voiceId,String voiceTextOrderId);

    /**
     * Takes orderId and lang, where voiceTextOrderDetail takes voiceId and voiceTextOrderId, and
     * returns VoiceTextOrderDetailV2Bean; parse the result with the bean of the form called.
     */
    Observable<BaseResponse<VoiceTextOrderDetailV2Bean>> voiceTextOrderDetailV2(String orderId,String lang);
    /** 转文字上报 */
    Observable<BaseResponse> voicetotxtTask(String batch_id,String recognize_engine);
    /**
     * 上报消耗时长
     */
    Observable<BaseResponse> reportConsumeTime(int consume_time,String consume_chars);
    /** 文本翻译 */
    Observable<BaseResponse<TransResultBean>> translateText(String text,String language_to);

    /**
     * 获取转文本token
     */
    Observable<BaseResponse<GetStsAccountBean>> getStsAccount();
    /**
     * Overload taking a key; both forms return GetStsAccountBean.
     */
    Observable<BaseResponse<GetStsAccountBean>> getStsAccount(String type);

}
