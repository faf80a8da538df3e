/*
 * Keeps the key names for one private SharedPreferences file, together with the helpers that read
 * it, write it and fill it from the server's configuration list. applyCommonConfigList walks that
 * list and matches each config_key. For each entry it stores the value as is, fills in a fallback,
 * or passes the JSON to a parse method, to applyVoiceMaxTimeConfig or to applyAttachmentParam.
 * applyAttachmentParam tests the running app's channel, version and the current hour before it
 * writes on/off switches. Every write goes through putPreference and every read through
 * getPreference, which choose the typed editor or getter from the runtime type of the value or
 * default, so a key must be read with the same type it was written with. The other members are
 * storage folder paths fixed when the class loads, thin aliases of the two preference methods, and
 * removal of the temporary recording keys.
 */
package app.config;

import core.AppContext;
import app.util.ListUtils;
import app.util.AppInfoUtils;
import app.util.ChannelNameHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.CommonListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.ConfigDemandBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.AttachmentBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.VoiceMaxTimeConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransTotalConfigBean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and the class holds no state of its own beyond the preferences file and
 * the path constants, so its methods can be called from anywhere once AppContext has a Context.
 */
public class AppConfig2 {

    /**
     * Each string value here is the name an entry is saved under, so changing a value leaves data
     * saved under the old name out of reach of the new one. These five keys, together with
     * liveVoiceSavePopNum and liveVoiceLineFeedType, are the ones applyVoiceMaxTimeConfig writes.
     */
    public final static String voiceMaxtime = "voice_maxtime" ;//文件导入最大时长（小于等于）
    public final static String notvipLiveSigleMaxtime = "notvip_live_sigle_maxtime" ;//非会员录音最大录音时长（小于等于）
    public final static String notvipLiveLifeMaxtime = "notvip_live_life_maxtime" ;//非会员录音在线转文字最大累计时长（小于等于）
    public final static String vipLiveSigleMaxtime = "vip_live_sigle_maxtime" ;//会员录音和文件导入最大录音时长（小于等于）
    public final static String isShowVipLive2Audio = "is_show_vip_live_2_audio" ;//是否显示会员录音转音频功能

    /**
     * Name of the single preferences file, opened in MODE_PRIVATE by putPreference, getPreference
     * and remove; every key in this class is stored in this one file.
     */
    public final static String spCommonName = "sp_common_name";
    /**
     * Holds 1 or 0 as computed by matchesChannelVersion from the check_mode entry, so it is read
     * as an int.
     */
    public final static String checkMode = "check_mode";
    /**
     * Holds the raw show_pay_channel text, or "1,2" written after the loop when the list carries
     * no such entry.
     */
    public final static String showPayChannel = "show_pay_channel";
    public final static String praiseClose = "praise_close";
    public final static String report = "report";
    /**
     * Holds only the int read by parsePhoneNumLoginConfig from the fn_json entry, or -1 when that
     * entry is empty; the other fn_json sections go to their own keys.
     */
    public final static String fnJson = "fn_json";
    public final static String dayCouponEjectNum = "day_coupon_eject_num";
    public final static String fnJsonVideo = "fn_json_video";
    public final static String oneClickLogin = "one_click_login";
    public final static String signinFnStatus = "signin_fn_status";
    public final static String inviteFnStatus = "invite_fn_status";
    /**
     * Holds the int from the voicetotext_vip section of fn_json, read by parseVoicetotextVip.
     */
    public final static String fnJsonLang = "fn_json_lang";
    public final static String voiceOrderRoleFn = "voice_order_role_fn";
    public final static String urlImportTextFnStatus = "url_import_text_fn_status";
    public final static String icpRecord = "icp_record";
    public final static String icpRecordUrl = "icp_record_url";
    public final static String invoiceFn = "invoice_fn";
    public final static String textFanYi = "text_fanYi";
    public final static String textTtvDeepSynthesisMsg = "text_ttv_deep_synthesis_msg";
    public final static String praiseTitleLoveliness = "praise_title_loveliness";
    public final static String textSize = "text_size";
    public final static String helpUrl = "help_url";
    public final static String shareDes = "share_des";
    public final static String shareUrl = "share_url";
    public final static String shareTitle = "share_title";
    public final static String sendVipHit = "send_vip_hit";
    public final static String sendVipContent = "send_vip_content";
    public final static String switchServiceHit = "switch_service_hit";
    public final static String updateStatus = "update_status";
    public final static String isAgreePrivacy = "is_agree_privacy";
    public final static String isHitTutorial = "is_hit_tutorial";
    public final static String todayDate = "today_date";
    public final static String recordLaunch = "record_launch";
    public final static String isFirstInstallApp = "is_first_install_app";
    public final static String androidId = "ANDROID_ID";
    public final static String androidImei = "ANDROID_IMEI";
    public final static String androidOaid = "ANDROID_OAID";
    public final static String androidMac = "ANDROID_MAC";
    public final static String androidModel = "ANDROID_MODEL";
    public final static String androidUserAgent = "ANDROID_USER_AGENT";
    public final static String androidGyZz = "ANDROID_GY_ZZ";
    public final static String androidGyCg = "ANDROID_GY_CG";
    public final static String androidCySb = "ANDROID_CY_SB";
    public final static String androidCySbNum = "ANDROID_CY_SB_NUM";
    public final static String delDefaultAnchor = "del_default_anchor";
    public final static String goodsTypeRanknum = "goods_type_ranknum";
    /**
     * Written from the is_app_switchrvoiceformat entry as text, with "1" stored when that entry is
     * empty.
     */
    public final static String isServerDisposeFileOfSwitch = "is_server_dispose_file_of_switch";
    public final static String recordSamplerate = "record_samplerate";
    public final static String recordFormat = "record_format";
    public final static String isPopupHitPraise = "is_popup_hit_praise";
    public final static String totalNumHitPraise = "TOTAL_NUM_HIT_PRAISE";
    public final static String surplusNumHitPraise = "surplus_num_hit_praise";
    public final static String sortType = "sort_type";
    public final static String sortTypeNode = "sort_type_node";
    public final static String auditEditType = "audit_edit_type";
    public final static String isCrazyAd = "is_crazy_ad";
    public final static String lastShowDataOfAd = "last_show_data_of_ad";
    public final static String lastShowTimeOfAd = "last_show_time_of_ad";
    /**
     * Always an int when written by applyCommonConfigList: the server value if it is a positive
     * integer, otherwise 18000.
     */
    public final static String voicetextMaxtime = "voicetext_maxtime";
    public final static String txYzfUrl = "tx_yzf_url";
    public final static String txYzfToken = "tx_yzf_token";
    public final static String txYzfLastId1 = "tx_yzf_last_id_1";
    public final static String recordScenes = "record_scenes";
    public final static String lastRecordScenesId = "last_record_scenes_id";
    public final static String searchHistory = "seach_history";
    public final static String clickServiceTime = "click_service_time";
    public final static String clickServiceSucessTime = "click_service_sucess_time";
    public final static String permissionReadwriteGranted = "permission_readwrite_granted";
    public final static String permissionCameraGranted = "permission_camera_granted";
    public final static String startAppNums = "start_app_nums";
    public final static String isReadMyCenterAd = "is_read_my_center_ad";
    public final static String isShowAdFreeReorecover = "is_show_ad_free_reorecover";
    public final static String adJumpPageNum = "AD_jump_page_num";
    public final static String adFreeReorecoverType = "ad_free_reorecover_type";
    public final static String adMaxWatchAdNum = "ad_max_watch_ad_num";
    public final static String adMaxReadMyCenterAd = "ad_max_read_my_center_ad";
    public final static String oneWatchAdFreeExportNum = "one_watch_ad_free_export_num";
    public final static String isInsertDefaultAudio = "is_insert_default_audio";
    public final static String isInsertDefaultAudio1 = "is_insert_default_audio1";
    public final static String isInsertDefaultAudio2 = "is_insert_default_audio2";
    public final static String isUpdateDefaultAudio = "is_update_default_audio";
    public final static String isUpdateDefaultAudio1 = "is_update_default_audio1";
    public final static String isUpdateDefaultAudio2 = "is_update_default_audio2";
    public final static String playSpeed = "play_speed";
    public final static String playMode = "play_mode";
    public final static String isCloseVoicetext = "is_close_voicetext";
    public final static String personalAdOn = "personal_ad_on";
    public final static String personalAdTitle = "personal_ad_title";
    /**
     * Holds the personality_ad_recommend status while its rule is in effect, and 1 otherwise;
     * resetAttachmentSwitches does not touch it.
     */
    public final static String personalAdStatus = "personal_ad_status";
    public final static String attachmentParam = "attachment_param";
    public final static String appealUrl = "appeal_url";
    public final static String appealOn = "appeal_on";
    public final static String appealTitle = "appeal_title";
    public final static String refoundUrl = "refound_url";
    public final static String refoundOn = "refound_on";
    public final static String refoundTitle = "refound_title";
    public final static String accountPasswordLoginOn = "account_password_login_on";
    public final static String isCheckWrongDb = "is_check_wrong_db";
    public final static String isRefuseWritePermission = "is_refuse_write_permission";
    public final static String isRefuseCameraPermission = "is_refuse_camera_permission";
    public final static String isRefuseCameraPermission2 = "is_refuse_camera_permission";
    public final static String distributionAd = "distribution_ad";
    public final static String homePageAdShowNum = "home_page_ad_show_num";
    public final static String homePageAdShowNumTimes = "home_page_ad_show_num_times";
    public final static String homePageAdShowTimes = "home_page_ad_show_times";
    public final static String liveVoicetotextTrialJson = "live_voicetotext_trial_json";
    public final static String voiceLimitJson = "voice_limit_json";
    public final static String liveVoiceSavePopNum = "live_voice_save_pop_num";
    public final static String liveVoiceSavePopNumS = "live_voice_save_pop_num_s";
    public final static String liveVoiceLineFeedType = "live_voice_line_feed_type";
    public final static String translateLineFeedType = "translate_line_feed_type";
    public final static String liveRecorderSingleMaxTime = "live_recorder_single_max_time";
    public final static String tryUsedLiveTime = "try_used_live_time";
    public final static String tryUsedLiveTimeYt = "try_used_live_time_yt";
    public final static String tryUsedLiveTimeHs = "try_used_live_time_hs";
    public final static String tryUsedLiveTimeYtT = "try_used_live_time_yt_t";
    public final static String tryUsedLiveTimeHsT = "try_used_live_time_hs_t";
    public final static String isSetDefaultFolderId = "is_set_default_folder_id";
    public final static String isSetDefaultFolderIdNew = "is_set_default_folder_id_zld";
    public final static String isSetDefaultFolderIdNew2 = "is_set_default_folder_id_zld";
    public final static String isSetPhoneLoginFlag = "is_set_phone_login_zld";
    public final static String closeVipHitTimes = "close_vip_hit_times";
    public final static String closeNoVipHitTimes = "close_no_vip_hit_times";
    public final static String baiduPidToken = "baidu_pid_token";
    public final static String texttovoiceFn = "texttovoice_fn";
    public final static String singleMaxChar = "single_max_char";
    public final static String orderExpireTime = "order_expire_time";
    public final static String multiPersonDubbingSingleDialogMaxChar = "multi_person_dubbing_single_dialog_max_char";
    public final static String multiPersonDubbingDialogMaxNum = "multi_person_dubbing_dialog_max_num";
    public final static String multiPersonDubbingAllDialogMaxChar = "multi_person_dubbing_all_dialog_max_char";
    public final static String payProtocolShowState = "pay_ptotocol_show_state";
    public final static String payProtocolHint = "pay_ptotocol_hint";
    public final static String payProtocolSelectState = "pay_ptotocol_select_state";
    public final static String payProtocolChannel = "pay_ptotocol_channel";
    public final static String isShowDubOrderlistHit = "is_show_dub_orderlist_hit";
    public final static String voiceTranslateFn = "voice_translate_fn";
    public final static String voiceTranslateNotVipFreeTranslateUseNum = "voice_translate_not_vip_free_translate_use_num";
    public final static String voiceTranslateUsedNum = "voice_translate_used_num";
    public final static String voiceTranslateSigleMaxTranslateTime = "voice_translate_sigle_max_translate_time";
    public final static String voiceTranslateFreeCharNumZh = "voice_translate_free_char_num_zh";
    public final static String voiceTranslateFreeCharNumOther = "voice_translate_free_char_num_other";
    public final static String voiceTranslateVipSingleMaxChar = "voice_translate_vip_single_max_char";
    public final static String imgTranslateNotVipFreeTranslateUseNum = "img_translate_not_vip_free_translate_use_num";
    public final static String imgTranslateUsedNum = "img_translate_used_num";
    public final static String imgTranslateSigleMaxTranslateTime = "img_translate_sigle_max_translate_time";
    public final static String imgTranslateFreeCharNumZh = "img_translate_free_char_num_zh";
    public final static String imgTranslateFreeCharNumOther = "img_translate_free_char_num_other";
    public final static String imgTranslateVipSingleMaxChar = "img_translate_vip_single_max_char";
    public final static String sameTranslateNotVipFreeTranslateUseNum = "same_translate_not_vip_free_translate_use_num";
    public final static String sameTranslateUsedNum = "same_translate_used_num";
    public final static String sameTranslateSigleMaxTranslateTime = "same_translate_sigle_max_translate_time";
    public final static String sameTranslateFreeCharNumZh = "same_translate_free_char_num_zh";
    public final static String sameTranslateFreeCharNumOther = "same_translate_free_char_num_other";
    public final static String sameTranslateVipSingleMaxTime = "same_translate_vip_single_max_time";
    public final static String imgConf = "img_conf";
    public final static String imgScanNotVipFreeNum = "img_scan_not_vip_free_num";
    public final static String imgScanNotVipFreeUsedNum = "img_scan_not_vip_free_used_num";
    public final static String voicetotextFn = "voicetotext_fn";
    public final static String contactGroup = "contact_group";
    public final static String apiConf = "api_conf";
    public final static String cmConfig = "cm_config";
    public final static String contactGroupShowWay = "contact_group_show_way";
    public final static String contactGroupGroupNumber = "contact_group_group_number";
    public final static String contactGroupTitle = "contact_group_title";
    public final static String intervalTime = "interval_time";
    public final static String totalNum = "total_num";
    public final static String paymentConf = "payment_conf";
    public final static String alipaySubscriptionProtocolUserSelectType = "alipay_subscription_ptotocol_user_select_type";
    public final static String importMediaMaxTime = "import_media_max_time";
    public final static String customerService = "customer_service";
    public final static String livevoice = "livevoice";
    public final static String livevoiceList = "livevoice_list";
    public final static String livevoicePlatformConfig = "livevoice_platform_config";
    public final static String voicelangsupport = "voicelangsupport";
    public final static String voicelangsupportList = "voicelangsupport_list";
    public final static String translatenew = "translatenew";
    public final static String voicetotext = "voicetotext";
    public final static String offlineTranscriptionDuration = "offline_transcription_duration";
    public final static String voiceTranslate = "voice_translate";
    public final static String sameTranslate = "same_translate";
    public final static String langFromBean = "langFromBean";
    public final static String langToBean = "langToBean";
    public final static String imgTranslate = "img_translate";
    public final static String ttsThirdImportTips = "tts_thirdImport_tips";
    public final static String singleShitingMaxCharCount = "single_shiting_max_charCount";
    public final static String ttsMaxTpsCount = "tts_max_tps_count";
    public final static String ttsMaxSegmentCharCount = "tts_max_segment_charCount";
    public final static String ttsClauseSign = "tts_clause_sign";
    public final static String ttsSpecialSymbol = "tts_special_symbol";
    public final static String noVipHechengMaxCount = "no_vip_hecheng_max_count";
    public final static String noVipHechengMaxCountTotal = "no_vip_hecheng_max_count_total";
    public final static String vipImportMediaMaxTime = "vip_import_media_max_time";
    public final static String noVipImportMediaMaxTime = "noVip_import_media_max_time";
    public final static String noVipImportSingleMediaMaxCount = "noVip_import_single_media_max_count";
    public final static String noVipImportAllMediaMaxCount = "noVip_import_all_media_max_count";

    /**
     * 解析 voice_limit_json 并保存录音时长相关限制
     */
    public static void applyVoiceMaxTimeConfig(String configValue) {
        // Gson maps the JSON onto VoiceMaxTimeConfigBean, and each section is then read through
        // getValue(). A section missing from the JSON, or input that yields no bean, raises an
        // exception here that this method does not catch. applyCommonConfigList calls it without
        // an inner try, so such an exception reaches the outer catch there, ends the loop for all
        // later entries and skips the fallbacks written after it.
        VoiceMaxTimeConfigBean config = new Gson().fromJson(configValue, VoiceMaxTimeConfigBean.class);
        // putPreference picks the editor method by runtime type, so these keys are stored with
        // whatever type getValue() returns, and readers must pass getPreference a default of that
        // same type.
        putPreference(AppConfig2.voiceMaxtime ,config.getVoice_maxtime().getValue());
        putPreference(AppConfig2.notvipLiveSigleMaxtime ,config.getNotvip_live_sigle_maxtime().getValue());
        putPreference(AppConfig2.notvipLiveLifeMaxtime ,config.getNotvip_live_life_maxtime().getValue());
        putPreference(AppConfig2.vipLiveSigleMaxtime ,config.getVip_live_sigle_maxtime().getValue());
        putPreference(AppConfig2.vipLiveSigleMaxtime ,config.getVip_live_sigle_maxtime().getValue());
        // Only this key is turned into a boolean: it is true exactly when the section's value
        // equals 1, and false for 0, 2 or any other number.
        putPreference(AppConfig2.isShowVipLive2Audio ,config.getVip_live_enable_voice().getValue()==1);
        putPreference(AppConfig2.liveVoiceSavePopNum ,config.getLive_voice_save_pop_num().getValue());
        putPreference(AppConfig2.liveVoiceLineFeedType ,config.getLive_voice_line_feed_type().getValue());
    }

    /**
     * Writes customer_service only when the bean exists and its text is non-empty, so a null bean
     * or empty server text leaves the previously stored text in place rather than clearing it.
     */
    public static void saveCustomerService(ConfigDemandBean configDemandBean){
        if (configDemandBean != null && !TextUtils.isEmpty(configDemandBean.getCustomer_service())) {
            AppConfig2.putPreference(AppConfig2.customerService, configDemandBean.getCustomer_service());
        }
    }

    /**
     * 重置定向配置开关为关闭状态
     */
    public static void resetAttachmentSwitches() {
        // Only these four switches are reset. The URLs and titles, and personalAdStatus written by
        // applyAttachmentParam, keep whatever values they had.
        putPreference(AppConfig2.appealOn, false);//申诉
        putPreference(AppConfig2.refoundOn, false);//退款
        putPreference(AppConfig2.accountPasswordLoginOn, false);//账号密码登录
        putPreference(AppConfig2.distributionAd, false);//二合一分销 + 二合一奖励金
    }


    /**
     * Opens the shared file on each call through the Context held by AppContext, so that Context
     * must be available before any write. A value of a type with no branch, such as Double, or a
     * null value, puts nothing, yet apply() still runs on the empty edit, so the stored value is
     * left unchanged.
     */
    public static void putPreference(String key, Object value) {
        SharedPreferences sp =
                AppContext.getContext().getSharedPreferences(spCommonName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getPreference that follows in the same process already sees the new value.
        editor.apply();
    }


    /**
     * Returns 1 when any ';'-separated item equals "channelName:versionName" of the running app,
     * else 0; empty or null input gives 0. Example: on channel store2 with version 1.3.0,
     * "store1:1.2.0;store2:1.3.0" gives 1, while "store2:1.3" or " store2:1.3.0" give 0, because
     * each item must match exactly with no trimming.
     */
    public static int matchesChannelVersion(String configChannel) {
        if (TextUtils.isEmpty(configChannel)) {
            return 0;//无数据，默认返回0
        }
        int needOpen = 0;
        String curChnnelVersion =
                ChannelNameHelper.getChannelName(AppContext.getContext()) + ":" + AppInfoUtils.getVersionName();
        String[] split = configChannel.split(";");
        for (int i = 0; i < split.length; i++) {
            String channel = split[i];
            if (split[i].equals(curChnnelVersion)) {
                needOpen = 1;
                break;
            }
        }
        return needOpen;
    }

    /**
     * 获取手机号登录配置
     */
    public static int parsePhoneNumLoginConfig(String configValue) {
        // Empty or null input returns -1 without parsing. Otherwise the text must be a JSON object
        // with a phone_num_login_config object whose value reads as an int. Bad JSON, a missing
        // section or a missing value raises JSONException, which is rethrown unchecked, so callers
        // have to catch RuntimeException.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("phone_num_login_config");
            return section.getInt("value");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static int parseDayCouponEjectNum(String configValue) {
        // Same pattern for the day_coupon_eject_num section: -1 on empty input, the int value
        // otherwise, and an unchecked exception when the section or its value cannot be read.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("day_coupon_eject_num");
            int value = section.getInt("value");
            return value;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static int parseDayCouponEjectTime(String configValue) {
        // Reads value from the day_coupon_eject_time section, with -1 on empty input and an
        // unchecked exception when it is absent.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("day_coupon_eject_time");
            int value = section.getInt("value");
            return value;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    public static String parseIcpRecordText(String configValue) {
        // Returns "" rather than -1 on empty input because the result is text. Otherwise the
        // show_txt string of icp_record is returned, and it must be present.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("icp_record");
            return section.getString("show_txt");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static String parseIcpRecordUrl(String configValue) {
        // Reads skip_url from the same icp_record section, so a valid fn_json value needs both
        // show_txt and skip_url there.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("icp_record");
            return section.getString("skip_url");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static int parseOneClickLogin(String configValue) {
        // Reads one_click_login.value; -1 on empty input, unchecked exception when the section is
        // absent.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("one_click_login");
            return section.getInt("value");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Works like matchesChannelVersion but compares each ';'-separated item with the channel name
     * alone. For example, "store1;store2" gives 1 on channel store2 whatever the app version.
     * Empty input gives 0.
     */
    public static int matchesChannel(String configChannel) {
        if (TextUtils.isEmpty(configChannel)) {
            return 0;//无数据，默认返回0
        }
        int needOpen = 0;
        String curChnnelName =
                ChannelNameHelper.getChannelName(AppContext.getContext());
        String[] split = configChannel.split(";");
        for (int i = 0; i < split.length; i++) {
            if (split[i].equals(curChnnelName)) {
                needOpen = 1;
                break;
            }
        }
        return needOpen;
    }

    public static int parseUrlImportTextStatus(String configValue) {
        // Reads url_import_text_fn_status.value, with -1 on empty input.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("url_import_text_fn_status");
            return section.getInt("value");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static int parseVideoPickUrlFn(String configValue) {
        // Reads value from the video_pick_url_fn section, with -1 on empty input; fn_json must
        // carry this section or the following fn_json keys are not written.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("video_pick_url_fn");
            return section.getInt("value");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static int parseVoiceOrderRoleFn(String configValue) {
        // Reads voice_order_role_fn.value, with -1 on empty input.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("voice_order_role_fn");
            return section.getInt("value");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static int parseVoicetotextVip(String configValue) {
        // Reads voicetotext_vip.value, with -1 on empty input.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("voicetotext_vip");
            int value = section.getInt("value");
            return value;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static int parseInviteFnStatus(String configValue) {
        // Reads invite_fn_status.value, with -1 on empty input.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("invite_fn_status");
            return section.getInt("value");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static String parseInvoiceFn(String configValue) {
        // Unlike the int readers, this returns the whole invoice_fn object re-serialized as
        // compact JSON text, so readers of the stored key parse its fields themselves. Empty input
        // gives "".
        try {
            if (TextUtils.isEmpty(configValue)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("invoice_fn");
            return section.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static int parseSigninFnStatus(String configValue) {
        // Reads signin_fn_status.value, with -1 on empty input.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("signin_fn_status");
            return section.getInt("value");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static String parseTextFanYi(String configValue) {
        // Returns the whole text_fanYi object as JSON text, or "" on empty input.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("text_fanYi");
            return section.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static String parseTextTtvDeepSynthesisMsg(String configValue) {
        // Returns the show_txt string of text_ttv_deep_synthesis_msg, or "" on empty input.
        try {
            if (TextUtils.isEmpty(configValue)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(configValue);
            JSONObject section = jsonObject.getJSONObject("text_ttv_deep_synthesis_msg");
            return section.getString("show_txt");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 类型1：按每天的小时范围、渠道和版本判断是否生效
     */
    public static boolean isInEffectTimeWindow(String effectChannel, String effectTime, String effectVersion) {
        // effectTime is "begin_end" in whole hours of the device's local clock, with the end hour
        // excluded. When begin <= end the window is one span, so "8_12" is on from 8:00 to 11:59
        // and off from 12:00. When begin > end the window wraps past midnight, so "22_4" is on
        // from 22:00 through 3:59. Equal hours such as "9_9" never match.
        try {
            String[] times = effectTime.split("_");

            String chnelName = ChannelNameHelper.getChannelName(AppContext.getContext());

            // Text that does not split into exactly two parts skips every check, and the method
            // returns false.
            if (times.length == 2) {
                int beginHoure = Integer.valueOf(times[0]);
                int endHoure = Integer.valueOf(times[1]);
                Date date = new Date();
                int nowHoure = date.getHours();
                String versionName = AppUtils.getAppVersionName();

                if (beginHoure <= endHoure) {
                    // Channel and version are checked as substrings: effectChannel must contain
                    // the channel name and effectVersion must contain the versionName text. A list
                    // such as "1.2.0,1.3.0" therefore matches either version whatever separator it
                    // uses.
                    if (effectChannel.contains(chnelName)
                            && nowHoure >= beginHoure
                            && nowHoure < endHoure
                            && effectVersion.contains(versionName)) {
                        return true;
                    }
                } else {
                    if (effectChannel.contains(chnelName)
                            && (nowHoure >= beginHoure
                                    || nowHoure < endHoure)
                            && effectVersion.contains(versionName)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure here, such as a null argument or a non-numeric hour, is printed and ends
            // in false, so a malformed rule leaves the feature switched off.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按每天的小时范围、渠道和版本条件（>=、<=、=、>、<）判断是否生效
     */
    public static boolean isInEffectWithCondition(String effectChannel, String effectTime, String effectVersion) {
        // Uses the same hour window and substring channel test as isInEffectTimeWindow, but
        // compares the version numerically against an operator prefix. Every exception is
        // swallowed without output and yields false.
        try {

            String[] times = effectTime.split("_");

            String chnelName = ChannelNameHelper.getChannelName(AppContext.getContext());


            // times is indexed without a length check, so an effectTime with no "_" throws and
            // lands in the empty catch below, returning false. Parts after the second are ignored.
            int beginHoure = Integer.valueOf(times[0]);
            int endHoure = Integer.valueOf(times[1]);
            Date date = new Date();
            int nowHoure = date.getHours();
            String versionName = AppUtils.getAppVersionName();

            // Both versions are reduced to digits by removing the operator characters and every
            // dot, then read as ints. For example, ">=1.2.0" becomes 120 and app version 1.3.0
            // becomes 130, so 130 >= 120 matches. A version holding letters or other characters
            // fails to parse, and the rule gives false.
            int afterSplitVersion = Integer.valueOf(effectVersion.replace(">", "").replace("<", "").replace("=", "").replace(".", ""));
            int afterSplitNowVersion = Integer.valueOf(versionName.replace(".", ""));
            boolean versionMatchState = false;
            // Two-character operators are tested before the single ones, so ">=" is not taken as
            // ">" and "<=" not as "<". A rule with no operator, such as "1.3.0", means equality.
            if (effectVersion.startsWith(">=")) {
                if (afterSplitNowVersion >= afterSplitVersion) {
                    versionMatchState = true;
                }
            } else if (effectVersion.startsWith("<=")) {
                if (afterSplitNowVersion <= afterSplitVersion) {
                    versionMatchState = true;
                }
            } else if (effectVersion.startsWith("=")) {
                if (afterSplitNowVersion == afterSplitVersion) {
                    versionMatchState = true;
                }
            } else if (effectVersion.startsWith(">")) {
                if (afterSplitNowVersion > afterSplitVersion) {
                    versionMatchState = true;
                }
            } else if (effectVersion.startsWith("<")) {
                if (afterSplitNowVersion < afterSplitVersion) {
                    versionMatchState = true;
                }
            } else {
                if (afterSplitNowVersion == afterSplitVersion) {
                    versionMatchState = true;
                }
            }


            if (beginHoure <= endHoure) { //8_12
                if (effectChannel.contains(chnelName)
                        && nowHoure >= beginHoure
                        && nowHoure < endHoure
                        && versionMatchState) {
                    return true;
                }
            } else { //22_4
                if (effectChannel.contains(chnelName)
                        && (nowHoure >= beginHoure
                        || nowHoure < endHoure)
                        && versionMatchState) {
                    return true;
                }
            }

        } catch (Exception e) {
        }
        return false;
    }

    public static void applyAttachmentParam(String attachmentParam) {//解析定向配置参数
        // Empty input, or JSON that Gson cannot turn into a bean, resets the four switches to
        // false. On a parse failure the catch resets them, the bean stays null, and the else
        // branch below resets them a second time.
        if (!TextUtils.isEmpty(attachmentParam)) {
            AttachmentBean attachmentBean = null;
            try {
                attachmentBean = GsonUtils.fromJson(attachmentParam, AttachmentBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                resetAttachmentSwitches();
            }
            // Each section object (appeal, refund and the rest) must be present. A missing one
            // throws NullPointerException out of this method after the sections before it were
            // already written; applyCommonConfigList catches that around its call.
            if (attachmentBean != null) {
                // Appeal and refund use the plain substring version test of isInEffectTimeWindow,
                // whereas account password login, distribution ad and personal ad use the operator
                // version test of isInEffectWithCondition.
                putPreference(appealOn,//申诉
                        isInEffectTimeWindow(attachmentBean.getAppeal().getEffect_channel(), attachmentBean.getAppeal().getEffect_time(), attachmentBean.getAppeal().getEffect_version()));
                putPreference(appealUrl, attachmentBean.getAppeal().getUrl());
                putPreference(appealTitle, attachmentBean.getAppeal().getHit_title());

                putPreference(refoundOn,//退款
                        isInEffectTimeWindow(attachmentBean.getRefund().getEffect_channel(), attachmentBean.getRefund().getEffect_time(), attachmentBean.getRefund().getEffect_version()));
                putPreference(refoundUrl, attachmentBean.getRefund().getUrl());
                putPreference(refoundTitle, attachmentBean.getRefund().getHit_title());

                putPreference(accountPasswordLoginOn,//账号密码登录
                        isInEffectWithCondition(attachmentBean.getAccount_password_login().getEffect_channel(), attachmentBean.getAccount_password_login().getEffect_time(), attachmentBean.getAccount_password_login().getEffect_version()));


                putPreference(distributionAd,//二合一分销+二合一奖励金
                        isInEffectWithCondition(attachmentBean.getDistribution_ad().getEffect_channel(), attachmentBean.getDistribution_ad().getEffect_time(), attachmentBean.getDistribution_ad().getEffect_version()));

                // personalAdStatus takes the server's status only while the rule is in effect.
                // Outside the hour window, or on another channel or version, 1 is stored.
                putPreference(personalAdStatus,//个性化广告推荐
                        isInEffectWithCondition(attachmentBean.getPersonality_ad_recommend().getEffect_channel(), attachmentBean.getPersonality_ad_recommend().getEffect_time(), attachmentBean.getPersonality_ad_recommend().getEffect_version()) ? attachmentBean.getPersonality_ad_recommend().getStatus() : 1);

            } else {//设置下默认的
                resetAttachmentSwitches();
            }
        } else {//设置下默认的
            resetAttachmentSwitches();
        }
    }

    /**
     * The default's runtime type chooses the getter, so it must match the type the key was written
     * with; SharedPreferences throws ClassCastException when, for example, an int key is read with
     * a String default. A null default, or a type with no branch, returns null without reading the
     * file. The result is an Object that callers cast.
     */
    public static Object getPreference(String key, final Object defValue) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(spCommonName, Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        }

        return null;
    }

    public static void applyCommonConfigList(List<CommonListBean> configList) {
        // A null or empty list returns before anything is written, including the voicetextMaxtime
        // and showPayChannel fallbacks at the end.
        if (configList == null) return;
        try {
            if (ListUtils.isEmpty(configList)) {
                return;
            }

            // These flags record whether the two keys with fallbacks appeared at all, so the
            // fallbacks after the loop are written only for keys the server did not send.
            boolean isExistVoicetextMaxtime = false;
            boolean isExistShowPaychannel = false;
            // Entries are handled in list order, and each write reaches memory at once, so when
            // the same config_key appears twice the later entry wins. Keys that match no branch
            // are ignored.
            for (int i = 0; i < configList.size(); i++) {
                CommonListBean commonListBean = configList.get(i);
                commonListBean.getConfig_key();


                // config_key must not be null, because equals is called on it. The resulting
                // NullPointerException is caught only by the outer try, which stops the loop for
                // all remaining entries.
                if (commonListBean.getConfig_key().equals("check_mode")) {
                    putPreference(AppConfig2.checkMode, matchesChannelVersion(commonListBean.getConfig_value()));
                } else if (commonListBean.getConfig_key().equals("show_pay_channel")) {
                    isExistShowPaychannel = true;
                    putPreference(AppConfig2.showPayChannel, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("fn_json")) {
                    // All fn_json sections are read in this order inside one try, so the first
                    // parser that finds its section missing throws. Keys written before it hold
                    // new values, and every key after it keeps its old one. For example, JSON
                    // without signin_fn_status updates fnJson, oneClickLogin and fnJsonVideo but
                    // leaves the rest untouched. An empty value writes -1 to the int keys and ""
                    // to the text keys.
                    try {
                        putPreference(AppConfig2.fnJson, parsePhoneNumLoginConfig(commonListBean.getConfig_value()));//手机号登录配置
                        putPreference(AppConfig2.oneClickLogin, parseOneClickLogin(commonListBean.getConfig_value()));//处理一键登录参数
                        putPreference(AppConfig2.fnJsonVideo, parseVideoPickUrlFn(commonListBean.getConfig_value()));//视频地址提取跳转扫码界面
                        putPreference(AppConfig2.signinFnStatus, parseSigninFnStatus(commonListBean.getConfig_value()));//签到功能状态
                        putPreference(AppConfig2.inviteFnStatus, parseInviteFnStatus(commonListBean.getConfig_value()));//邀请功能状态
                        putPreference(AppConfig2.fnJsonLang, parseVoicetotextVip(commonListBean.getConfig_value()));//文件导入语言功能重构
                        putPreference(AppConfig2.voiceOrderRoleFn, parseVoiceOrderRoleFn(commonListBean.getConfig_value()));//是否开通普通话识别功能
                        putPreference(AppConfig2.urlImportTextFnStatus, parseUrlImportTextStatus(commonListBean.getConfig_value()));//链接导入
                        putPreference(AppConfig2.icpRecord, parseIcpRecordText(commonListBean.getConfig_value()));//icp备案文案
                        putPreference(AppConfig2.icpRecordUrl, parseIcpRecordUrl(commonListBean.getConfig_value()));//icp备案URL
                        parseInvoiceFn(commonListBean.getConfig_value());//是否开通发票申请
                        putPreference(AppConfig2.invoiceFn, parseInvoiceFn(commonListBean.getConfig_value()));//是否开通发票申请
                        putPreference(AppConfig2.textFanYi, parseTextFanYi(commonListBean.getConfig_value()));//是否开通翻译
                        putPreference(AppConfig2.textTtvDeepSynthesisMsg, parseTextTtvDeepSynthesisMsg(commonListBean.getConfig_value()));//视频存在深度合成
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }
                } else if (commonListBean.getConfig_key().equals("praise_close")) {
                    // Stores 1 when the running channel appears in the praise_close list, else 0.
                    putPreference(AppConfig2.praiseClose, matchesChannel(commonListBean.getConfig_value()));
                } else if (commonListBean.getConfig_key().equals("praise_title")) {
                    // The praise_title text is stored under sendVipContent, and praise_content
                    // below is stored under sendVipHit.
                    putPreference(AppConfig2.sendVipContent, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("praise_content")) {
                    putPreference(AppConfig2.sendVipHit, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("share_content")) {
                    putPreference(AppConfig2.shareDes, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("share_url")) {
                    // An empty share_url is not written, so the last stored URL stays in place,
                    // whereas share_title and similar text keys are overwritten even with empty
                    // text.
                    if (!TextUtils.isEmpty(commonListBean.getConfig_value())) {
                        putPreference(AppConfig2.shareUrl, commonListBean.getConfig_value());
                    }
                } else if (commonListBean.getConfig_key().equals("share_title")) {
                    putPreference(AppConfig2.shareTitle, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("goods_type_ranknum")) {
                    // Empty ranking text falls back to "2,4"; any non-empty text is stored as is,
                    // without checking its format.
                    if (!TextUtils.isEmpty(commonListBean.getConfig_value())) {
                        putPreference(AppConfig2.goodsTypeRanknum, commonListBean.getConfig_value());
                    } else {
                        putPreference(AppConfig2.goodsTypeRanknum, "2,4");
                    }
                } else if (commonListBean.getConfig_key().equals("voicetext_content")) {
                    putPreference(AppConfig2.switchServiceHit, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("help_url")) {
                    // As with share_url, an empty help_url keeps the previously stored one.
                    if (!TextUtils.isEmpty(commonListBean.getConfig_value())) {
                        putPreference(AppConfig2.helpUrl, commonListBean.getConfig_value());
                    }
                } else if (commonListBean.getConfig_key().equals("praise_title_loveliness")) {
                    putPreference(AppConfig2.praiseTitleLoveliness, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("is_crazy_ad")) {
                    putPreference(AppConfig2.isCrazyAd, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("is_app_switchrvoiceformat")) {
                    if (!TextUtils.isEmpty(commonListBean.getConfig_value())) {
                        putPreference(AppConfig2.isServerDisposeFileOfSwitch, commonListBean.getConfig_value());
                    } else {
                        putPreference(AppConfig2.isServerDisposeFileOfSwitch, "1");
                    }
                } else if (commonListBean.getConfig_key().equals("voicetext_maxtime")) {
                    // voicetext_maxtime always ends up as a positive int: empty text, text that is
                    // not an integer, and zero or negative numbers all store 18000. For example,
                    // "7200" stores 7200, while "-5" and "abc" store 18000.
                    isExistVoicetextMaxtime = true;
                    String configValue = commonListBean.getConfig_value();
                    if (!TextUtils.isEmpty(configValue)) {
                        try {
                            int valueInt = Integer.parseInt(configValue);
                            if (valueInt <= 0) {
                                putPreference(AppConfig2.voicetextMaxtime, 18000);
                            } else {
                                putPreference(AppConfig2.voicetextMaxtime, valueInt);
                            }
                        } catch (Exception e) {
                            putPreference(AppConfig2.voicetextMaxtime, 18000);
                        }
                    } else {
                        putPreference(AppConfig2.voicetextMaxtime, 18000);
                    }
                } else if (commonListBean.getConfig_key().equals("tx_yzf_url")) {
                    putPreference(AppConfig2.txYzfUrl, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("is_close_voicetext")) {
                    putPreference(AppConfig2.isCloseVoicetext, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("attachment_param")) {
                    // The inner try keeps a bad attachment_param, such as one missing a section,
                    // from ending the loop; later entries are still handled.
                    try {
                        applyAttachmentParam(commonListBean.getConfig_value());
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }
                } else if (commonListBean.getConfig_key().equals("live_voicetotext_trial_json")) {
                    putPreference(AppConfig2.liveVoicetotextTrialJson, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("live_recorder_single_max_time")) {
                    putPreference(AppConfig2.liveRecorderSingleMaxTime, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("voice_limit_json")) {
                    // This branch has no inner try. An exception from applyVoiceMaxTimeConfig
                    // reaches the outer catch and ends processing of the whole list, including the
                    // fallbacks after the loop.
                    applyVoiceMaxTimeConfig(commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("texttovoice_fn")) {
                    try {
                        // The value must be a JSON object, or the whole block is skipped. Each
                        // limit is then read in its own try, so a missing or bad section skips
                        // only that key. getString returns a nested object as its JSON text, which
                        // is parsed again. optInt gives 0 when the section has no numeric value,
                        // so {"single_max_char":{}} stores 0.
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject = new JSONObject(config_value);
                        try {
                            String single_max_char = jsonObject.getString("single_max_char");
                            JSONObject jsonObjectChar = new JSONObject(single_max_char);
                            int value = jsonObjectChar.optInt("value");
                            putPreference(AppConfig2.singleMaxChar, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            String order_expire_time = jsonObject.getString("order_expire_time");
                            JSONObject orderObject = new JSONObject(order_expire_time);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.orderExpireTime, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String multi_person_dubbing_single_dialog_max_char = jsonObject.getString("multi_person_dubbing_single_dialog_max_char");
                            JSONObject orderObject = new JSONObject(multi_person_dubbing_single_dialog_max_char);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.multiPersonDubbingSingleDialogMaxChar, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String multi_person_dubbing_all_dialog_max_char = jsonObject.getString("multi_person_dubbing_all_dialog_max_char");
                            JSONObject orderObject = new JSONObject(multi_person_dubbing_all_dialog_max_char);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.multiPersonDubbingAllDialogMaxChar, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            String multi_person_dubbing_dialog_max_num = jsonObject.getString("multi_person_dubbing_dialog_max_num");
                            JSONObject orderObject = new JSONObject(multi_person_dubbing_dialog_max_num);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.multiPersonDubbingDialogMaxNum, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            String single_shiting_max_charCount = jsonObject.getString("single_shiting_max_charCount");
                            JSONObject orderObject = new JSONObject(single_shiting_max_charCount);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.singleShitingMaxCharCount, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            String no_vip_hecheng_max_count = jsonObject.getString("no_vip_hecheng_max_count");
                            JSONObject orderObject = new JSONObject(no_vip_hecheng_max_count);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.noVipHechengMaxCount, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            String vip_import_media_max_time = jsonObject.getString("vip_import_media_max_time");
                            JSONObject orderObject = new JSONObject(vip_import_media_max_time);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.vipImportMediaMaxTime, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            String noVip_import_media_max_time = jsonObject.getString("noVip_import_media_max_time");
                            JSONObject orderObject = new JSONObject(noVip_import_media_max_time);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.noVipImportMediaMaxTime, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            String noVip_import_single_media_max_count = jsonObject.getString("noVip_import_single_media_max_count");
                            JSONObject orderObject = new JSONObject(noVip_import_single_media_max_count);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.noVipImportSingleMediaMaxCount, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            String noVip_import_all_media_max_count = jsonObject.getString("noVip_import_all_media_max_count");
                            JSONObject orderObject = new JSONObject(noVip_import_all_media_max_count);
                            int value = orderObject.optInt("value");
                            putPreference(AppConfig2.noVipImportAllMediaMaxCount, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // tts_thirdImport_tips must hold a JSON array, given directly or as
                            // array text; it is stored back as compact array text.
                            String tts_thirdImport_tips = jsonObject.getString("tts_thirdImport_tips");
                            JSONArray tts_special_symbol = new JSONArray(tts_thirdImport_tips);
                            putPreference(AppConfig2.ttsThirdImportTips, tts_special_symbol.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The fields are read with getInt and getString, so a missing field
                            // stops this block at that point. max_tps_count is written first, then
                            // max_segment_charCount, then clause_sign, and any field after the
                            // missing one keeps its old value.
                            String tts_segmentation_request_config = jsonObject.getString("hecheng_segmentation_request_config");
                            JSONObject segmentationRequestConfigObj = new JSONObject(tts_segmentation_request_config);
                            int max_tps_count = segmentationRequestConfigObj.getInt("max_tps_count");
                            putPreference(AppConfig2.ttsMaxTpsCount, max_tps_count);
                            int max_segment_charCount = segmentationRequestConfigObj.getInt("max_segment_charCount");
                            putPreference(AppConfig2.ttsMaxSegmentCharCount, max_segment_charCount);
                            String clause_sign = segmentationRequestConfigObj.getString("clause_sign");//标点符号
                            putPreference(AppConfig2.ttsClauseSign, clause_sign);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Only one named array inside tts_special_symbol is kept, stored as
                            // JSON array text; the object's other members are dropped.
                            String tts_special_symbol = jsonObject.getString("tts_special_symbol");
                            JSONObject specialSymbolObject = new JSONObject(tts_special_symbol);
                            JSONArray tts_special_symbol1 = specialSymbolObject.getJSONArray("ali_tts");
                            tts_special_symbol1.toString();
                            putPreference(AppConfig2.ttsSpecialSymbol, tts_special_symbol1.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.toString();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("voice_translate_fn")) {
                    try {
                        // Gson fills TransTotalConfigBean, and then fifteen limits are written,
                        // five each from the voice_translate, img_translate and same_translate
                        // sections. A missing section makes its getter return null and throws. The
                        // limits written before it stay updated, while the rest, including
                        // translateLineFeedType, keep their old values.
                        String config_value = commonListBean.getConfig_value();
                        Gson gson = new Gson();
                        TransTotalConfigBean transTotalConfigBean = gson.fromJson(config_value, TransTotalConfigBean.class);//语音翻译
                        putPreference(AppConfig2.voiceTranslateNotVipFreeTranslateUseNum, transTotalConfigBean.getVoice_translate().getNot_vip_free_translate_use_num().getValue());
                        putPreference(AppConfig2.voiceTranslateSigleMaxTranslateTime, transTotalConfigBean.getVoice_translate().getSigle_max_translate_time().getValue());
                        putPreference(AppConfig2.voiceTranslateFreeCharNumZh, transTotalConfigBean.getVoice_translate().getFree_char_num_zh().getValue());
                        putPreference(AppConfig2.voiceTranslateFreeCharNumOther, transTotalConfigBean.getVoice_translate().getFree_char_num_other().getValue());
                        putPreference(AppConfig2.voiceTranslateVipSingleMaxChar, transTotalConfigBean.getVoice_translate().getVip_single_max_char().getValue());
                        //拍照翻译
                        putPreference(AppConfig2.imgTranslateNotVipFreeTranslateUseNum, transTotalConfigBean.getImg_translate().getNot_vip_free_translate_use_num().getValue());
                        putPreference(AppConfig2.imgTranslateSigleMaxTranslateTime, transTotalConfigBean.getImg_translate().getSigle_max_translate_time().getValue());
                        putPreference(AppConfig2.imgTranslateFreeCharNumZh, transTotalConfigBean.getImg_translate().getFree_char_num_zh().getValue());
                        putPreference(AppConfig2.imgTranslateFreeCharNumOther, transTotalConfigBean.getImg_translate().getFree_char_num_other().getValue());
                        putPreference(AppConfig2.imgTranslateVipSingleMaxChar, transTotalConfigBean.getImg_translate().getVip_single_max_char().getValue());
                        //同传翻译
                        putPreference(AppConfig2.sameTranslateNotVipFreeTranslateUseNum, transTotalConfigBean.getSame_translate().getNot_vip_free_translate_use_num().getValue());
                        putPreference(AppConfig2.sameTranslateSigleMaxTranslateTime, transTotalConfigBean.getSame_translate().getSigle_max_translate_time().getValue());
                        putPreference(AppConfig2.sameTranslateFreeCharNumZh, transTotalConfigBean.getSame_translate().getFree_char_num_zh().getValue());
                        putPreference(AppConfig2.sameTranslateFreeCharNumOther, transTotalConfigBean.getSame_translate().getFree_char_num_other().getValue());
                        putPreference(AppConfig2.sameTranslateVipSingleMaxTime, transTotalConfigBean.getSame_translate().getVip_single_max_time().getValue());

                        // The same text is parsed a second time with org.json to read
                        // translate_line_feed_type. It is stored as a String even when the JSON
                        // holds a number, because getString converts it.
                        JSONObject jsonObject2 = new JSONObject(config_value);
                        putPreference(AppConfig2.translateLineFeedType,
                                jsonObject2.getJSONObject("translate_line_feed_type").getString("value"));


                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("img_conf")) {
                    try {
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject2 = new JSONObject(config_value);
                        // The img_scan_not_vip_free_num section must exist, or nothing is written;
                        // a section without a numeric value stores 0.
                        int img_scan_not_vip_free_num = jsonObject2.getJSONObject("img_scan_not_vip_free_num").optInt("value");
                        putPreference(AppConfig2.imgScanNotVipFreeNum, img_scan_not_vip_free_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("voicetotext_fn")) {
                    try {
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject2 = new JSONObject(config_value);

                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("contact_group")) {//转写联系客服方案
                    try {
                        String config_value = commonListBean.getConfig_value();
                        // optInt and optString fall back to 0 and "" for missing fields, so only
                        // invalid JSON skips these three writes.
                        JSONObject jsonObject = new JSONObject(config_value);
                        //展示方式 群号 标题
                        putPreference(AppConfig2.contactGroupShowWay, jsonObject.optInt("show_way"));
                        putPreference(AppConfig2.contactGroupGroupNumber, jsonObject.optString("group_number"));
                        putPreference(AppConfig2.contactGroupTitle, jsonObject.optString("title"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("api_conf")) {//录音页面转文字状态接口轮询间隔
                    try {
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject = new JSONObject(config_value);
                        // The refresh_voicetextorder object must exist. Its interval_time and
                        // total_num each store 0 when absent.
                        JSONObject listObject = jsonObject.getJSONObject("refresh_voicetextorder");
                        putPreference(AppConfig2.intervalTime, listObject.optInt("interval_time"));
                        putPreference(AppConfig2.totalNum, listObject.optInt("total_num"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("payment_conf")) {
                    try {
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject = new JSONObject(config_value);
                        // Each of the four sub-objects is required, and the first missing one
                        // stops the writes after it. The channel setting is stored as the whole
                        // object's JSON text rather than a single value.
                        int showState = jsonObject.getJSONObject("pay_ptotocol_show_state").optInt("value");
                        putPreference(AppConfig2.payProtocolShowState, showState);
                        int hintState = jsonObject.getJSONObject("pay_ptotocol_hint").optInt("value");
                        putPreference(AppConfig2.payProtocolHint, hintState);
                        int payProtocolSelectState = jsonObject.getJSONObject("pay_ptotocol_select_state").optInt("value");
                        putPreference(AppConfig2.payProtocolSelectState, payProtocolSelectState);
                        String pay_ptotocol_channel = jsonObject.getJSONObject("pay_ptotocol_channel").toString();
                        putPreference(AppConfig2.payProtocolChannel, pay_ptotocol_channel);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("livevoice")) {//录音转写方案
                    try {
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject = new JSONObject(config_value);
                        // The value array is stored before platform_config is read, so JSON
                        // lacking platform_config still updates livevoiceList but leaves
                        // livevoicePlatformConfig unchanged.
                        String valueJson = jsonObject.getJSONArray("value").toString();
                        putPreference(AppConfig2.livevoiceList, valueJson);
                        String platform_configJson = jsonObject.getJSONObject("platform_config").toString();
                        putPreference(AppConfig2.livevoicePlatformConfig, platform_configJson);
                        jsonObject.getJSONArray("value").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("voicelangsupport")) {//转写支持语言
                    try {
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject = new JSONObject(config_value);
                        // Stores the value array of supported languages as compact JSON text; a
                        // value that is not an array leaves the old list.
                        String valueJson = jsonObject.getJSONArray("value").toString();
                        putPreference(AppConfig2.voicelangsupportList, valueJson);
                        jsonObject.getJSONArray("value").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }
                } else if (commonListBean.getConfig_key().equals("translatenew")) {//多语言翻译方案
                    try {
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject = new JSONObject(config_value);
                        // The three sections are read and stored in this order. A missing
                        // img_translate leaves the voice and same entries updated, while a missing
                        // voice_translate updates none of them.
                        JSONObject voiceTranslateObj = jsonObject.getJSONObject("voice_translate");
                        putPreference(AppConfig2.voiceTranslate, voiceTranslateObj.toString());

                        JSONObject voiceSametranslateObj = jsonObject.getJSONObject("same_translate");
                        putPreference(AppConfig2.sameTranslate, voiceSametranslateObj.toString());

                        JSONObject imgtranslateObj = jsonObject.getJSONObject("img_translate");
                        putPreference(AppConfig2.imgTranslate, imgtranslateObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }
                } else if (commonListBean.getConfig_key().equals("voicetotext")) {//离线转写录音时长
                    try {
                        String config_value = commonListBean.getConfig_value();
                        JSONObject jsonObject = new JSONObject(config_value);
                        // The offline_transcription_duration section must exist; without a numeric
                        // value it stores 0.
                        int offlineTranscriptionDuration = jsonObject.getJSONObject("offline_transcription_duration").optInt("value");
                        putPreference(AppConfig2.offlineTranscriptionDuration, offlineTranscriptionDuration);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("cm_config")) {
                    try {
                        String config_value = commonListBean.getConfig_value();
                        // Parsing and re-serializing means only text that is a JSON object gets
                        // stored, and it is stored in compact form.
                        JSONObject jsonObject = new JSONObject(config_value);
                        putPreference(AppConfig2.cmConfig, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                } else if (commonListBean.getConfig_key().equals("report")) {//上报开关
                    try {
                        String config_value = commonListBean.getConfig_value();
                        // Stored as the raw text, with no parsing, so any string, including an
                        // empty one, replaces the old value.
                        putPreference(AppConfig2.report, config_value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }

                }
            }
            // These fallbacks run only if the loop finished; an exception caught by the outer
            // catch below skips them.
            if (!isExistVoicetextMaxtime) {
                putPreference(AppConfig2.voicetextMaxtime, 18000);
            }
            if (!isExistShowPaychannel) {
                putPreference(AppConfig2.showPayChannel, "1,2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    // Folders of the app's files; every path ends with "/". Public ones (export) are under the
    // shared Music/Pictures/Download folders, the rest under the app's own folder.
    public final static String APP_DIR_NAME = "asr";
    /**
     * Static finals are computed once, when AppConfig2 is first initialized, which any call into
     * this class triggers, so these paths stay fixed for the life of the process. Each absolute
     * path is a storage directory followed by APP_DIR_NAME and a slash.
     */
    public final static String BASE_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME + "/";
    /**
     * Built from the shared Music directory rather than from BASE_DIR, so music files sit outside
     * the app folder at the storage root.
     */
    public final static String MUSIC_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + APP_DIR_NAME + "/";
    /**
     * A relative label rather than a full path: DIRECTORY_MUSIC is the folder name "Music", so
     * this reads "Music/asr/".
     */
    public final static String MUSIC_DISPLAY_PATH = Environment.DIRECTORY_MUSIC + "/" + APP_DIR_NAME + "/";
    /**
     * The export folder lies under BASE_DIR, inside the app folder at the storage root, and
     * EXPORT_DIR_LABEL is its matching relative label for display.
     */
    public final static String EXPORT_DIR = BASE_DIR + "export/";
    public final static String EXPORT_DIR_LABEL = APP_DIR_NAME + "/export/";
    /**
     * Text exports go one level below EXPORT_DIR.
     */
    public final static String EXPROT_TEXT = EXPORT_DIR + "text/";
    /**
     * Downloads, DCIM and pictures each use an app-named folder inside the matching shared
     * directory.
     */
    public final static String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + APP_DIR_NAME + "/";
    public final static String DCIM_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + APP_DIR_NAME + "/";
    public final static String PIC_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + APP_DIR_NAME + "/";
    /**
     * Log and HTTP cache folders stay under BASE_DIR, with the cache one level deeper.
     */
    public final static String LOG_DIR = BASE_DIR + "log/";
    public final static String HTTP_CACHE_DIR = BASE_DIR + "cache/http/";

    /** Same as getPreference. */
    public static Object get(String key, Object defValue) {
        return getPreference(key, defValue);
    }

    /** Same as getPreference. */
    public static Object getValue(String key, Object defValue) {
        return getPreference(key, defValue);
    }

    /** Same as putPreference. */
    public static void put(String key, Object value) {
        putPreference(key, value);
    }

    /**
     * The int is boxed to Integer, so putPreference stores it with putInt, and it must be read
     * back with an Integer default.
     */
    public static void putInt(String key, int value) {
        putPreference(key, value);
    }

    /**
     * A null string matches no type in putPreference, so nothing is stored and any existing value
     * remains.
     */
    public static void putString(String key, String value) {
        putPreference(key, value);
    }

    /**
     * Forwards to putPreference unchanged, with the same type rules.
     */
    public static void putSetting(String key, Object value) {
        putPreference(key, value);
    }

    /**
     * Forwards to putPreference unchanged, with the same type rules.
     */
    public static void putValue(String key, Object value) {
        putPreference(key, value);
    }

    /**
     * Forwards to putPreference unchanged, with the same type rules.
     */
    public static void record(String key, Object value) {
        putPreference(key, value);
    }

    /** Removes the given keys from the preferences file. */
    public static void remove(String... keys) {
        // All keys are removed in one edit that is applied once. Keys that are not stored have no
        // effect, and a call with no keys applies an empty edit.
        SharedPreferences.Editor editor = AppContext.getContext()
                .getSharedPreferences(spCommonName, Context.MODE_PRIVATE).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** Removes the temporary recording state (tmp_record_* keys). */
    public static void clearTempRecord() {
        remove("tmp_record_id", "tmp_record_format", "tmp_record_path", "tmp_record_samplerate",
                "tmp_record_channels");
    }

    /**
     * Clears only the temporary recording keys; every other stored setting stays.
     */
    public static void reset() {
        clearTempRecord();
    }

    /** The temporary recording state only (the user's data is cleared by Analytics.clear). */
    public static void clear() {
        clearTempRecord();
    }

    /**
     * Forwards to applyCommonConfigList, so its null, empty and fallback rules apply unchanged.
     */
    public static void saveCommonList(List<CommonListBean> configList) {
        applyCommonConfigList(configList);
    }

    /**
     * Forwards to saveCustomerService, so only the customer_service text is taken from the bean,
     * and only when it is non-empty.
     */
    public static void saveConfigDemand(ConfigDemandBean configDemandBean) {
        saveCustomerService(configDemandBean);
    }

    public static void doNothing() {

    }
}
