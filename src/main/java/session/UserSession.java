package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.Analytics;
import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import core.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user and the server's switches, read from the stored user detail (Analytics)
 * and the stored remote config (AppConfig2). Every VIP answer comes from the stored membership:
 * a lifetime flag of 1 or an end time (seconds) still in the future, and only for a signed-in
 * user; nothing is granted by default.
 */
public class UserSession {

    public static final String DEFAULT_FOLDER_NAME = "默认文件夹";
    public static final String KEY_CUR_FOLDER_ID = "cur_folder_id";
    public static final String KEY_CUR_FOLDER_NAME = "cur_folder_name";
    public static final String KEY_SAVE_FOLDER_ID = "save_folder_id";
    public static final String KEY_SAVE_FOLDER_NAME = "save_folder_name";
    public static final String KEY_SHARE_COUNT = "share_count";
    public static final String KEY_PENDING_UPLOAD = "pending_upload";

    /** Extensions the player and the converters take. */
    private static final List<String> SUPPORTED_FORMATS = Arrays.asList(
            "mp3", "wav", "m4a", "aac", "amr", "flac", "ogg", "wma", "opus", "3gp", "mp4");
    /** Extensions Android's MediaPlayer decodes itself. */
    private static final List<String> MEDIA_PLAYER_FORMATS = Arrays.asList(
            "mp3", "wav", "m4a", "aac", "flac", "ogg");
    /** Extensions the waveform editor's SoundFile reads directly. */
    private static final List<String> SOUND_FILE_FORMATS = Arrays.asList(
            "mp3", "wav", "m4a", "aac", "amr", "3gp");
    /** Extensions the transcription server takes as they are. */
    private static final List<String> UPLOAD_FORMATS = Arrays.asList("mp3", "wav", "m4a", "aac");

    // ---- account ----

    /** Stores the user detail the server returned; every answer below reads it. */
    public static void save(cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean detail) {
        Analytics.saveUserDetail(detail);
    }

    public static String getUserId() {
        return text(Analytics.USER_ID, "");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getNickname() {
        return text("nickname", "");
    }

    public static String getAvatar() {
        return text("iocn_url", "");
    }

    public static String getAvatarUrl() {
        return getAvatar();
    }

    // ---- membership ----

    private static boolean membership(String liftKey, String endKey) {
        if (!isLogin()) {
            return false;
        }
        if (number(liftKey, 0) == 1) {
            return true;
        }
        return number(endKey, 0) * 1000L > System.currentTimeMillis();
    }

    /** The app's membership (lifetime flag is_all_lift_bvip, end time bvip_end_time). */
    public static boolean isVip() {
        return membership("is_all_lift_bvip", "bvip_end_time");
    }

    public static boolean isPermanentVip() {
        return isLogin() && number("is_all_lift_bvip", 0) == 1;
    }

    /** Any active membership: the app's, the transcription one (vip) or the super one (svip). */
    public static boolean hasVipRights() {
        return isVip() || membership("is_all_lift_vip", "vip_end_time")
                || membership("is_all_lift_svip", "svip_end_time");
    }

    public static boolean isAdFreeUser() {
        return hasVipRights();
    }

    /** Accounts the server marks special (is_special_account = 1 in the user detail). */
    public static boolean isSpecialAccount() {
        return isLogin() && number("is_special_account", 0) == 1;
    }

    /** Transcription seconds left to the user (voicetext_time_surplus of the user detail). */
    public static int getRemainingDuration() {
        return isLogin() ? (int) number("voicetext_time_surplus", 0) : 0;
    }

    /** Longest audio (seconds) a transcription order takes (remote voicetext_maxtime). */
    public static int getMaxDuration() {
        return (int) number(AppConfig2.voicetextMaxtime, 18000);
    }

    /** Cloud storage left to the user, in bytes (cloud_space_surplus of the user detail). */
    public static long getCloudRemainSpace() {
        return isLogin() ? number("cloud_space_surplus", 0) : 0L;
    }

    public static boolean hasEnoughCloudSpace(long size) {
        return size <= getCloudRemainSpace();
    }

    /** Total size of the files of the list that are not in the cloud yet. */
    public static long getUnuploadedSize(List<AudioFileBean> files) {
        long total = 0;
        if (files == null) {
            return 0;
        }
        for (AudioFileBean bean : files) {
            if (bean != null && TextUtils.isEmpty(bean.getFileCloudUrl())) {
                total += bean.getFileSize();
            }
        }
        return total;
    }

    public static void clearPendingUpload() {
        AppConfig2.remove(KEY_PENDING_UPLOAD);
    }

    /** Goods types the user may buy (remote goods_type_ranknum, e.g. "2,4"). */
    public static List<String> getPurchasableTypes() {
        return new ArrayList<>(Arrays.asList(getComboKeys()));
    }

    /** Tab keys of the purchase page, in the remote order. */
    public static String[] getComboKeys() {
        String value = text(AppConfig2.goodsTypeRanknum, "2,4");
        if (TextUtils.isEmpty(value)) {
            value = "2,4";
        }
        String[] keys = value.split(",");
        for (int i = 0; i < keys.length; i++) {
            keys[i] = keys[i].trim();
        }
        return keys;
    }

    /**
     * Pay channels switched on by the remote show_pay_channel list ("1,2"): [0] WeChat (1),
     * [1] WeChat H5 (3), [2] Alipay (2), [3] Alipay H5 (4), [4] WeChat mini program (5),
     * [5] Alipay scan (6).
     */
    public static Boolean[] getPayChannels() {
        List<String> on = Arrays.asList(text(AppConfig2.showPayChannel, "1,2").split(","));
        String[] codes = {"1", "3", "2", "4", "5", "6"};
        Boolean[] channels = new Boolean[codes.length];
        for (int i = 0; i < codes.length; i++) {
            channels[i] = on.contains(codes[i]);
        }
        return channels;
    }

    public static boolean isPayEnabled() {
        for (Boolean channel : getPayChannels()) {
            if (channel) {
                return true;
            }
        }
        return false;
    }

    /** No pay channel is switched on, so membership cannot be bought. */
    public static boolean isVipDisabled() {
        return !isPayEnabled();
    }

    // ---- remote switches ----

    /** Store review build (remote check_mode matches this channel and version). */
    public static boolean isAuditMode() {
        return number(AppConfig2.checkMode, 0) == 1;
    }

    public static boolean isLimitedMode() {
        return isAuditMode();
    }

    public static boolean isAdHiddenByChannel() {
        return isAuditMode();
    }

    public static boolean isAdSwitchOff() {
        return !flag(AppConfig2.personalAdOn);
    }

    /** The rating reward (experience membership) is closed for this channel (praise_close). */
    public static boolean isExperienceDisabled() {
        return number(AppConfig2.praiseClose, 0) == 1;
    }

    /** The experience membership was already given (try_five_start = 2 after the reward). */
    public static boolean hasReceivedExperience() {
        return number("try_five_start", 0) == 2 || number("is_receive_experience", 0) == 1;
    }

    public static boolean isShowAppeal() {
        return flag(AppConfig2.appealOn);
    }

    public static boolean isShowRefund() {
        return flag(AppConfig2.refoundOn);
    }

    public static String getAppealTitle() {
        return text(AppConfig2.appealTitle, "");
    }

    public static String getRefundTitle() {
        return text(AppConfig2.refoundTitle, "");
    }

    /** Appeal and refund need an account and are hidden in review builds. */
    public static boolean isHideServiceItems() {
        return isAuditMode() || !isLogin();
    }

    public static String getShareTitle(String defValue) {
        String value = text(AppConfig2.shareTitle, "");
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    public static String getShareDesc(String defValue) {
        String value = text(AppConfig2.shareDes, "");
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /** URL import is switched off by the remote url_import_text_fn_status or in review builds. */
    public static boolean isUrlImportHidden() {
        return isAuditMode() || number(AppConfig2.urlImportTextFnStatus, 1) != 1;
    }

    /** Transcription switched off remotely (is_close_voicetext = 1) or in review builds. */
    public static boolean isSwitchHidden() {
        return isAuditMode() || "1".equals(text(AppConfig2.isCloseVoicetext, "0"));
    }

    public static boolean isSwitchTextHidden() {
        return isSwitchHidden();
    }

    /** Languages other than Mandarin need no membership (remote fn_json_lang = 2). */
    public static boolean isLanguageFree() {
        return number(AppConfig2.fnJsonLang, 2) != 1;
    }

    public static boolean hasLangPrivilege() {
        return isLanguageFree() || hasVipRights();
    }

    /** Transcription orders are placed as high-precision (type 2) for members. */
    public static boolean isHighAccuracyMode() {
        return hasVipRights();
    }

    public static boolean isDetailMode() {
        return isHighAccuracyMode();
    }

    /** A cut file may be transcribed on trial (is_try_switch_text = 1 in the user detail). */
    public static boolean isTrySwitchTextOfCutFile() {
        return number("is_try_switch_text", 0) == 1;
    }

    /** The server converts uploaded audio itself (remote is_app_switchrvoiceformat = 1). */
    public static boolean isSkipFormatConvert() {
        return "1".equals(text(AppConfig2.isServerDisposeFileOfSwitch, "1"));
    }

    public static boolean skipAudioCheck() {
        return isSkipFormatConvert();
    }

    // ---- sharing ----

    /** Sharing and downloading of cloud files are member features. */
    public static boolean isShareFree() {
        return false;
    }

    public static boolean isDownloadFree() {
        return false;
    }

    public static boolean canShare() {
        return hasVipRights() || isShareFree();
    }

    public static void recordShare() {
        AppConfig2.putPreference(KEY_SHARE_COUNT, (int) number(KEY_SHARE_COUNT, 0) + 1);
    }

    public static void onShareDone() {
        recordShare();
    }

    public static void onShareFinished() {
        recordShare();
    }

    // ---- folders and player ----

    public static long getCurrentFolderId() {
        return number(KEY_CUR_FOLDER_ID, 0);
    }

    public static String getCurrentFolderName() {
        return text(KEY_CUR_FOLDER_NAME, DEFAULT_FOLDER_NAME);
    }

    public static long getSaveFolderId() {
        return number(KEY_SAVE_FOLDER_ID, 0);
    }

    /** Folder new files go to. */
    public static long getFolderId() {
        return getSaveFolderId();
    }

    public static String getFolderName() {
        return text(KEY_SAVE_FOLDER_NAME, DEFAULT_FOLDER_NAME);
    }

    public static long getSwitchFolderId() {
        return getSaveFolderId();
    }

    public static String getSwitchFolderName() {
        return getFolderName();
    }

    /** Recording file format, with its dot (".mp3"). */
    public static String getRecordFormat() {
        return text(AppConfig2.recordFormat, ".mp3");
    }

    /** Player speed code ("050", "075", "100", "125", ...). */
    public static String getPlaySpeed() {
        return text(AppConfig2.playSpeed, "100");
    }

    // ---- audio formats ----

    private static String ext(String extOrPath) {
        if (extOrPath == null) {
            return "";
        }
        String e = extOrPath;
        int dot = e.lastIndexOf('.');
        if (dot >= 0) {
            e = e.substring(dot + 1);
        }
        return e.trim().toLowerCase(Locale.ROOT);
    }

    public static boolean isSupportedFormat(String ext) {
        return SUPPORTED_FORMATS.contains(ext(ext));
    }

    public static boolean isSupportedExt(String ext) {
        return isSupportedFormat(ext);
    }

    public static boolean isSupportedAudioFormat(String ext) {
        return isSupportedFormat(ext);
    }

    public static boolean isSupportedEditFormat(String ext) {
        return isSupportedFormat(ext);
    }

    public static boolean isSplitSupported(String ext) {
        return isSupportedFormat(ext);
    }

    public static boolean isMediaPlayerFormat(String ext) {
        return MEDIA_PLAYER_FORMATS.contains(ext(ext));
    }

    public static boolean isSpecialFormat(String ext) {
        return SOUND_FILE_FORMATS.contains(ext(ext));
    }

    /** -1: the file is missing or empty; 0: it must be converted first; 1: it can go as it is. */
    public static int checkAudio(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return -1;
        }
        return UPLOAD_FORMATS.contains(ext(path)) ? 1 : 0;
    }

    public static int checkAudioFile(String path) {
        return checkAudio(path);
    }

    /** Files with a server transcription order open the order's detail page. */
    public static boolean useNewDetailPage(AudioFileBean bean) {
        if (bean == null) {
            return false;
        }
        String orderId = String.valueOf(bean.getSwitchTextOrderId());
        return !TextUtils.isEmpty(orderId) && !"0".equals(orderId) && !"null".equals(orderId);
    }

    public static boolean isNewOrder(AudioFileBean bean) {
        return useNewDetailPage(bean);
    }

    // ---- editor prompt ----

    public static final String KEY_EDIT_PROMPT_SHOWN = "edit_prompt_shown";
    public static final String KEY_EDIT_PROMPT_ENABLED = "edit_prompt_enabled";

    public static boolean isPromptShown() {
        return flag(KEY_EDIT_PROMPT_SHOWN);
    }

    public static boolean isPromptEnabled() {
        Object v = raw(KEY_EDIT_PROMPT_ENABLED);
        return v == null || flag(KEY_EDIT_PROMPT_ENABLED);
    }

    /** Marks the editor's first-use prompt as shown (the screen itself shows it). */
    public static void showPrompt() {
        AppConfig2.putPreference(KEY_EDIT_PROMPT_SHOWN, true);
    }

    // ---- storage permission (the editor asks for it) ----

    public static boolean isGranted() {
        return permission.PermissionHelper.hasStoragePermission();
    }

    /** Ask again unless the user refused it before (is_refuse_write_permission). */
    public static boolean shouldRequest() {
        return !flag(AppConfig2.isRefuseWritePermission);
    }

    /** Opens the system page where the storage permission is given. */
    public static void request() {
        permission.PermissionHelper.openStorageSettings(AppContext.getContext());
    }

    // ---- return from background ----

    public static final String KEY_RESUME_DISABLED = "resume_handling_disabled";
    private static long suppressUntil;

    /** Switched off while the user is not signed in or in review builds. */
    public static boolean isResumeHandlingDisabled() {
        return !isLogin() || isAuditMode() || flag(KEY_RESUME_DISABLED);
    }

    /** Suppressed for a while after a screen that leaves the app on purpose (pay, share). */
    public static boolean isResumeHandlingSuppressed() {
        return System.currentTimeMillis() < suppressUntil;
    }

    public static void suppressResumeHandling(long millis) {
        suppressUntil = System.currentTimeMillis() + millis;
    }

    /** After a long stay in the background the user's data is refreshed. */
    public static void handleReturnFromBackground() {
        bus.EventBus.getDefault().post(
                new cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent());
    }

    // ---- stored values, read whatever type they were written with ----

    private static Object raw(String key) {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(AppConfig2.spCommonName, Context.MODE_PRIVATE);
        return sp.getAll().get(key);
    }

    private static long number(String key, long defValue) {
        Object v = raw(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    private static String text(String key, String defValue) {
        Object v = raw(key);
        return v == null ? defValue : String.valueOf(v);
    }

    private static boolean flag(String key) {
        Object v = raw(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() == 1;
        }
        if (v instanceof String) {
            return "1".equals(v) || "true".equalsIgnoreCase((String) v);
        }
        return false;
    }
}
