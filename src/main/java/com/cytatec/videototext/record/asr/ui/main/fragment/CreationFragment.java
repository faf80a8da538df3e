/*
 * Drives a text-to-speech editing screen. The editor shows plain text with inline "[...]" markers
 * for pauses and pinyin readings, while orderParams keeps the matching tags with offsets into both
 * the tag-free and the shown text. Preview and generation both ask the presenter for a token;
 * showTextToken then sends SSML synthesis, showName optionally merges background music, and the
 * audio is either played or uploaded. Imported media goes through an STS account, an OSS upload, a
 * cloud record and a text order polled every two seconds until its text is inserted. Presenter
 * callbacks arrive in the View2 methods and share fields such as content, operationMode,
 * generateMode and audioPath.
 */
package com.cytatec.videototext.record.asr.ui.main.fragment;

import analytics.MapUtils;
import app.analytics.ErrorMessages;
import core.AppContext;
import app.base.BaseFragment;
import bus.EventBus;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.config.Analytics;
import app.config.AnalyticsHelper;
import app.config.AppConfig2;
import app.contract2.TtsOrderContract;
import app.dialog2.ConfirmDialog;
import app.dialog2.InputDialog;
import io.reactivex.ObservableSource;
import permission.PermissionDialog;
import permission.PermissionHelper;
import popup.MergeHintPop;
import popup.PlayPop;
import popup.ProgressPop;
import app.presenter2.TtsPresenter;
import app.tts.KeyboardHeightWatcher;
import app.tts.SsmlTextUtils;
import session.UserSession;
import app.util.ActivityFinishHelper;
import app.util.AppInfoUtils;
import app.util.AudioDurationUtils2;
import app.util.DateUtils;
import app.util.FileNameUtils;
import app.util.FileTextReader;
import app.util.FileUtils2;
import app.util.ListUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;
import app.util.TimeFormatUtils2;
import app.util.ToastUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.MoodBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.OrderParamsBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextToVoiceOrderEditEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.BgmusicListActivity;
import cn.misatix.string2audio.ui.activity.CopyWritingListActivity;
import cn.misatix.string2audio.ui.activity.DuoYinZiActivity;
import cn.misatix.string2audio.ui.activity.ImportHttpActivity;
import cn.misatix.string2audio.ui.adapter.TextToVoiceDefaultAnchorAdapter;
import cn.misatix.string2audio.ui.ocr.picsacn.PicScanNewActivity;
import cn.misatix.string2audio.ui.ocr.takepicture.PicTakePictureActivity;
import cn.misatix.string2audio.ui.pop.ImportTextPop;
import cn.misatix.string2audio.ui.pop.InsertStopPop;
import cn.misatix.string2audio.ui.pop.MoodSelectPop;
import cn.misatix.string2audio.ui.pop.RealTimeInputPop;
import cn.misatix.string2audio.ui.pop.ShortVideoPop;
import cn.misatix.string2audio.ui.pop.VoiceSettingPop;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.other.activity.AnchorListTtaActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.misatix.importfile.activity.SelectFileNewActivity;
import com.misatix.importfile.activity.SelectTextActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import razerdp.basepopup.BasePopupWindow;

public class CreationFragment extends BaseFragment<TtsPresenter> implements View.OnClickListener, TtsOrderContract.View2 {

    /**
     * Bundle keys: buildAnchorArgs stores the anchor, starting text and source type under
     * KEY_ANCHOR, KEY_CONTENT and KEY_FROM, and buildOrderArgs stores an order under KEY_DATA.
     */
    public static final String KEY_ANCHOR  = "key_for_anchor";
    public static final String KEY_CONTENT = "key_for_content";
    public static final String KEY_DATA    = "key_for_data";
    public static final String KEY_FROM    = "key_for_from";
    public static final int FROM_DEFAULT = 1;

    // 布局控件
    public RelativeLayout  containerLayout;
    /**
     * View fields are assigned by findViewById in initViews and stay null until it runs, so no
     * method that touches them may be called earlier.
     */
    public LinearLayout    titleLayout;
    public TextView        titleText;
    public TextView        importTxtText;
    public TextView        multiPersonDubText;
    public TextView        dubOrderListText;
    public LinearLayout    bottomLayout;
    public LinearLayout    anchorLayout;

    public RecyclerView anchorRecycler;
    public LinearLayout moreAnchorLayout;
    public LinearLayout moodLayout;
    public ImageView    moodIcon;
    public TextView     moodText;
    public TextView     bgMusicNameText;
    public LinearLayout copyWritingLayout;
    public LinearLayout voiceSettingLayout;
    public LinearLayout backgroundVoiceLayout;

    /**
     * The ll_clear1, ll_duoyinzi1 and ll_insert_stop1 views share their onClick cases with
     * ll_clear, ll_duoyinzi and ll_insert_stop, so both rows behave the same.
     */
    public LinearLayout floatLayout;
    public LinearLayout clearLayoutTop;
    public LinearLayout polyphoneLayoutTop;
    public LinearLayout insertStopLayoutTop;

    public LinearLayout submitButton;

    /**
     * tryUseIcon, playingAnimation and tryUseText together show the preview button's state.
     * afterTextChanged, resetAudioState, resetEditor and onPreviewCompleted restore the idle form,
     * with the icon shown and the animation gone.
     */
    public LinearLayout tryUseLayout;
    public ImageView    tryUseIcon;
    public LottieAnimationView playingAnimation;
    public TextView     tryUseText;
    public TextView     submitTextView;
    public RelativeLayout contentLayout;
    public NestedScrollView scrollView;
    public EditText    contentEdit;
    public LinearLayout copyLayout;
    public LinearLayout clearLayout;
    public LinearLayout polyphoneLayout;
    public LinearLayout insertStopLayout;
    public LinearLayout tryUseLayoutB;
    /**
     * charCountText shows the editor length including any "[...]" markers. totalCharCountText
     * shows "/" plus maxChars and is set once in loadData.
     */
    public TextView     charCountText;
    public TextView     totalCharCountText;
    public LinearLayout emptyHintLayout;

    // 实例变量 (非控件)
    public TtsTokenBean           ttsToken;
    /**
     * Assigned in loadData from getActivity(). Popups, dialogs and analytics calls made afterwards
     * use it as their context.
     */
    public BaseActivity           activity;
    public Fragment               parentFragment;
    public int                    sourceType;

    /**
     * Current anchor, replaced in showAnchorInfo. applyAnchorMood, onGenerate and showPrompt
     * dereference it directly, so an anchor must have been loaded or passed in before they run.
     */
    public AnchorBean anchor;
    /**
     * Backing list of the horizontal anchor row. showAnchorList and showMoreAnchors refill it and
     * mark the first entry checked, and bindAnchorClick moves the check mark.
     */
    public List<AnchorBean> anchorList;
    public TextToVoiceDefaultAnchorAdapter anchorAdapter;
    /**
     * Non-null while an existing order is being edited. It changes how loadData, applyAnchorMood,
     * onGenerate and showEmpty behave, and resetEditor and showEmpty set it back to null.
     */
    public TextToVoiceOrderBean textToVoiceOrder;

    /**
     * Popups and dialogs are built on first use and kept for reuse. The exceptions are
     * insertStopPopup and realTimeInputPopup, which are rebuilt on every opening, and
     * playbackWaitDialog, which onPreviewCompleted drops.
     */
    public ImportTextPop importPopup;
    public ProgressPop   playbackWaitDialog;
    public WebviewPop    webviewPopup;
    public PlayPop       loadingDialog;
    public VipHitDialog vipHitDialog;
    public ErrorHitDialog   errorDialog;
    public ErrorHitDialog   lengthErrorDialog;
    public ConfirmDialog    clearConfirmDialog;
    public PermissionDialog permissionDialog;
    public RealTimeInputPop  realTimeInputPopup;
    public ShortVideoPop     shortVideoPopup;
    public TextWatcher       contentWatcher;
    public InsertStopPop     insertStopPopup;
    public InputDialog       renameDialog;
    public VoiceSettingPop   voiceSettingPopup;
    public MergeHintPop      ttsOptionDialog;
    public MoodSelectPop     moodPopup;
    public ConfirmDialog     exitConfirmDialog;
    public ConfirmDialog     confirmDialog;

    /**
     * Tag-free text of the editor. It goes stale while the user types and is refreshed through
     * getRealContent before preview, generation, mood, anchor, pause and polyphone actions.
     * Synthesis and text rebuilding read this field.
     */
    public String content = "";
    public String title;
    /**
     * Vendor codes for the voice and its mood, sent with every synthesis request. applyAnchorMood
     * fills both, and the mood selector replaces the mood code.
     */
    public String thirdAnchorCode;
    public String thirdMoodCode;
    /**
     * Analytics value reported when the go-VIP button of the VIP dialog is tapped. Callers that
     * want a specific value set it just before showVipDialog; otherwise the last value set is
     * reported.
     */
    public String paymentSource;
    /**
     * Name of the checked anchor in the row, sent with the generation success event in showEmpty.
     */
    public String anchorName = "";
    /**
     * Editor text as it was before the latest change. beforeTextChanged refreshes it, and the
     * deletion path of the watcher reads the removed character from it.
     */
    public String contentSnapshot;

    /**
     * generateMode is copied from the mode argument of showTextToken. showName and showOrderNo
     * read it to choose between playing the audio (0) and starting the upload (1).
     */
    public int     generateMode   = 0;   // 0: 试听  1: 合成
    /**
     * operationMode decides how showTextToken cuts the preview segment and how onPreparedPlay
     * highlights it. The ll_try_use button replays cached audio only while it is still 1.
     */
    public int     operationMode  = 0;   // 1: 全文试听  2: 从光标处试听  3: 试听选中内容
    /**
     * Text sent for a preview. It holds at most 100 characters and is cut again to the token's
     * character allowance; for cursor and selection modes its markers are stripped. Its length is
     * reported as usage and sizes the highlight.
     */
    public String  segmentText    = "";
    /**
     * Shown-text index where a cursor or selection preview starts. showTextToken stores it before
     * converting it to a tag-free offset.
     */
    public int     cursorStartCache;
    /**
     * Selection bounds and text captured when the selection menu's preview action is tapped.
     * showTextToken and onPreparedPlay read them for operationMode 3.
     */
    public int     selectionStart;
    public int     selectionEnd;
    public String  selectedText;
    /**
     * Upper bound on the length of the built SSML for generation. loadData replaces the default of
     * 1000 with the single_max_char preference.
     */
    public int     maxChars       = 1000;
    /**
     * True when the cached audio no longer matches the text or settings. Edits and setting changes
     * set it, and showName clears it once new audio exists.
     */
    public boolean audioOutdated  = true;
    public String  languageCode   = "cn";

    /**
     * Seven mood label backgrounds, picked by mood position modulo 7, so the mood at position 9
     * gets the third one.
     */
    public int[] moodBackgroundIds = {
            R.drawable.shape_bg_mood1, R.drawable.shape_bg_mood2,
            R.drawable.shape_bg_mood3, R.drawable.shape_bg_mood4,
            R.drawable.shape_bg_mood5, R.drawable.shape_bg_mood6,
            R.drawable.shape_bg_mood7
    };

    /**
     * Facts about an imported media file, gathered in showUrl and sent with the cloud record in
     * uploadAndConvert.
     */
    public int fileDuration;
    /**
     * Path of the latest synthesized or merged audio. preparePlayer plays it, showPrompt measures
     * it and showEmpty renames it.
     */
    public String audioPath;
    /**
     * Id of the selected mood, sent with new and updated orders.
     */
    public String moodId;
    /**
     * Id of the order being edited or just created, as a string. showPrompt updates the order
     * under this id, and it is cleared after success or reset.
     */
    public String textToVoiceOrderId;
    /**
     * Target file for synthesis: the TTS directory plus an encoded new id with an .mp3 suffix.
     * showTextToken builds a new one for each generation.
     */
    public String outputPath = PathUtils.getTtsDir() + AuthCode.encode(
            ToastUtils2.newId()) + ".mp3";
    public long   fileSize;
    public String fileExtension;
    public String fileNameWithoutExt;
    public String fileSizeText;
    public String promptSource;
    /**
     * Id of the speech-to-text order created from an upload; the polling in
     * showVoiceTextOrderDetail reads it.
     */
    public String voiceTextOrderId;
    /**
     * File name taken from the edited order's existing audio URL. When it is set, generation
     * writes to that name in the TTS directory instead of a new one.
     */
    public String voiceUrl;
    /**
     * Last chosen pause length in seconds, preset in the next pause dialog. The dialog stores it
     * on the tag in milliseconds.
     */
    public float    insertStopSeconds  = 0.5f;
    /**
     * The single preview player. preparePlayer stops and releases the old one before building a
     * new one, and onDestroy releases the last.
     */
    public MediaPlayer        player;
    /**
     * Pause and pinyin tag lists plus voice settings and background music. showPrompt stores them
     * as JSON, and loadData and applyOrder restore them from the order's content_formate.
     */
    public OrderParamsBean    orderParams;
    /**
     * STS account from the latest showStsAccount callback; showEmpty builds the renamed file name
     * from its base URL.
     */
    public GetStsAccountBean  stsAccount;

    /**
     * Matches one "[...]" marker at a time, stopping at the first closing bracket, so "[a]b[c]"
     * yields two matches rather than one.
     */
    public String regex = "(\\[(.*?)])";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_creation;
    }

    public void initListener() {
    }

    /**
     * Binds views and wires the anchor row, click routing, the edit watcher, keyboard handling and
     * the selection menu. It sets no text or tags; loadData supplies those.
     */
    @Override
    public void initViews(View view) {
        StatusBarUtils.setLightColor(getActivity(), getActivity().getWindow(),
                R.color.color_f8f8fa, R.color.color_f8f8fa);
        super.initViews(view);

        containerLayout        = view.findViewById(R.id.ll_container);
        titleLayout            = view.findViewById(R.id.li_title);
        titleText              = view.findViewById(R.id.tv_name);
        importTxtText          = view.findViewById(R.id.tv_import_txt);
        multiPersonDubText     = view.findViewById(R.id.tv_multi_person_dub);
        dubOrderListText       = view.findViewById(R.id.tv_dub_order_list);
        bottomLayout           = view.findViewById(R.id.ll_bottom);
        anchorLayout           = view.findViewById(R.id.ll_alchor);
        anchorRecycler         = view.findViewById(R.id.rv_list);
        moreAnchorLayout       = view.findViewById(R.id.ll_more_anchor);
        moodLayout             = view.findViewById(R.id.ll_mood);
        moodText               = view.findViewById(R.id.tv_mood);
        moodIcon               = view.findViewById(R.id.iv_mood);
        bgMusicNameText        = view.findViewById(R.id.tv_music_name);
        copyWritingLayout      = view.findViewById(R.id.ll_copy_writing);
        voiceSettingLayout     = view.findViewById(R.id.ll_voice_setting);
        backgroundVoiceLayout  = view.findViewById(R.id.ll_background_voice);
        floatLayout            = view.findViewById(R.id.ll_float);
        clearLayoutTop         = view.findViewById(R.id.ll_clear1);
        polyphoneLayoutTop     = view.findViewById(R.id.ll_duoyinzi1);
        insertStopLayoutTop    = view.findViewById(R.id.ll_insert_stop1);
        submitButton           = view.findViewById(R.id.ll_bottom2);
        tryUseLayout           = view.findViewById(R.id.ll_try_use);
        tryUseIcon             = view.findViewById(R.id.iv_try_use);
        playingAnimation       = view.findViewById(R.id.lottie_playing);
        tryUseText             = view.findViewById(R.id.tv_try_use);
        submitTextView         = view.findViewById(R.id.tv_submit);
        contentLayout          = view.findViewById(R.id.ll_content);
        scrollView             = view.findViewById(R.id.scrollview);
        contentEdit            = view.findViewById(R.id.et_content);
        copyLayout             = view.findViewById(R.id.ll_copy);
        clearLayout            = view.findViewById(R.id.ll_clear);
        polyphoneLayout        = view.findViewById(R.id.ll_duoyinzi);
        insertStopLayout       = view.findViewById(R.id.ll_insert_stop);
        tryUseLayoutB          = view.findViewById(R.id.ll_try_use_b);
        charCountText          = view.findViewById(R.id.tv_num);
        totalCharCountText     = view.findViewById(R.id.tv_total_num);
        emptyHintLayout        = view.findViewById(R.id.ll_empty_hit);
        // The scroll view takes no focus of its own. On each touch the listener calls
        // requestFocusFromTouch and returns false, so the touch is not consumed and scrolling and
        // the editor still receive it.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(false);
        scrollView.setFocusableInTouchMode(false);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        });
        // === RecyclerView 布局管理器 ===
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                activity);
        layoutManager.setOrientation(
                LinearLayoutManager.HORIZONTAL);
        anchorRecycler.setLayoutManager(layoutManager);

        // === 初始化 anchor 列表 ===
        anchorList = new ArrayList<>();
        anchorAdapter = new TextToVoiceDefaultAnchorAdapter();
        anchorRecycler.setAdapter(anchorAdapter);

        // === 添加点击监听 ===
        titleText.setOnClickListener(this);
        moodLayout.setOnClickListener(this);
        importTxtText.setOnClickListener(this);
        moreAnchorLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        clearLayoutTop.setOnClickListener(this);
        polyphoneLayout.setOnClickListener(this);
        polyphoneLayoutTop.setOnClickListener(this);
        insertStopLayout.setOnClickListener(this);
        insertStopLayoutTop.setOnClickListener(this);
        copyWritingLayout.setOnClickListener(this);
        voiceSettingLayout.setOnClickListener(this);
        backgroundVoiceLayout.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
        tryUseLayout.setOnClickListener(this);
        tryUseLayoutB.setOnClickListener(this);
        submitTextView.setOnClickListener(this);

        // === 编辑框文本变化监听 ===
        contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int startIndex, int beforeCount, int afterCount) {
                // Captured before the edit, so the deleted character can still be read afterwards.
                contentSnapshot = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int startIndex, int beforeCount, int afterCount) {
                // Empty text dims clear, polyphone, pause and cursor-preview to 45% alpha and
                // makes them unclickable; non-empty text restores full alpha and clicks. The empty
                // hint stays hidden in both cases.
                if (charSequence.length() == 0) {
                    emptyHintLayout.setVisibility(View.GONE);
                    clearLayout.setAlpha(0.45f);
                    polyphoneLayout.setAlpha(0.45f);
                    insertStopLayout.setAlpha(0.45f);
                    tryUseLayoutB.setAlpha(0.45f);
                    clearLayout.setClickable(false);
                    polyphoneLayout.setClickable(false);
                    insertStopLayout.setClickable(false);
                    tryUseLayoutB.setClickable(false);
                } else {
                    emptyHintLayout.setVisibility(View.GONE);
                    clearLayout.setAlpha(1f);
                    polyphoneLayout.setAlpha(1f);
                    insertStopLayout.setAlpha(1f);
                    tryUseLayoutB.setAlpha(1f);
                    clearLayout.setClickable(true);
                    polyphoneLayout.setClickable(true);
                    insertStopLayout.setClickable(true);
                    tryUseLayoutB.setClickable(true);
                }

                new StringBuilder().append("start:").append(startIndex);
                new StringBuilder().append("before:").append(beforeCount);
                new StringBuilder().append("count:").append(afterCount);

                // Each change re-sorts both lists by tag-free offset, the same order that
                // collectTags returns.
                if (orderParams != null && orderParams.listBreakTime != null) {
                    sortTagsBySelection(orderParams.listBreakTime);
                }
                if (orderParams != null && orderParams.listMuliteVoice != null) {
                    sortTagsBySelection(orderParams.listMuliteVoice);
                }

                // A zero afterCount counts as a deletion. Every tag at or after startIndex then
                // moves back by beforeCount positions.
                if (afterCount == 0) { // 删除操作
                    // The deleted character is read from contentSnapshot, so the snapshot must be
                    // at least startIndex + 1 long. contentSnapshot is refreshed in
                    // beforeTextChanged, setContentText, loadData and applyOrder.
                    if (content != null && contentSnapshot != null
                            && startIndex < contentSnapshot.length()
                            && orderParams != null
                            && orderParams.listBreakTime != null
                            && orderParams.listMuliteVoice != null) {

                        // The deleted shown range runs from startIndex to startIndex +
                        // beforeCount. countTagCharsIn measures how much of it lay inside markers,
                        // using offsets from before the shift. Deleting 5 characters at 10, 3 of
                        // them marker text, gives 2: tag-free selections then move back by 2 while
                        // shown offsets move back by 5.
                        int removedChars = beforeCount - countTagCharsIn(startIndex, startIndex + beforeCount);
                        // Show offsets are positions of the "[...]" text in the editor. Any tag at
                        // or past the deletion point moves back by the deleted count.
                        for (SsmlTagBean tag : orderParams.listBreakTime) {
                            if (tag.getShowSelection() >= startIndex) {
                                tag.setShowSelection(tag.getShowSelection() - beforeCount);
                                tag.setShowEndSelection(tag.getShowEndSelection() - beforeCount);
                            }
                        }
                        for (SsmlTagBean tag : orderParams.listMuliteVoice) {
                            if (tag.getShowSelection() >= startIndex) {
                                tag.setShowSelection(tag.getShowSelection() - beforeCount);
                                tag.setShowEndSelection(tag.getShowEndSelection() - beforeCount);
                            }
                        }

                        String deletedChar = contentSnapshot.substring(startIndex, startIndex + 1);
                        new StringBuilder().append("删除charSequence:").append(deletedChar);
                        new StringBuilder().append("content.indexOf(delchar):").append(content.indexOf(deletedChar));

                        // Characters deleted from inside a "[...]" tag do not move selections;
                        // only tag-free characters do. Show offsets move for every character.
                        if (removedChars > 0) {
                            for (SsmlTagBean tag : orderParams.listBreakTime) {
                                if (tag.getShowSelection() >= startIndex) {
                                    tag.setSelection(tag.getSelection() - removedChars);
                                }
                            }
                            for (SsmlTagBean tag : orderParams.listMuliteVoice) {
                                if (tag.getShowSelection() >= startIndex) {
                                    tag.setSelection(tag.getSelection() - removedChars);
                                }
                            }
                        }
                    }
                } else { // 添加操作
                    // Inserting or replacing shifts all three offsets of each tag at or after the
                    // insertion point by the net change, afterCount minus beforeCount. Typing 3
                    // characters at index 5 moves a tag shown at 8 to 11.
                    if (orderParams != null && orderParams.listBreakTime != null) {
                        for (SsmlTagBean tag : orderParams.listBreakTime) {
                            if (tag.getShowSelection() >= startIndex) {
                                tag.setSelection(tag.getSelection() + (afterCount - beforeCount));
                                tag.setShowSelection(tag.getShowSelection() + (afterCount - beforeCount));
                                tag.setShowEndSelection(tag.getShowEndSelection() + (afterCount - beforeCount));
                            }
                        }
                    }
                    if (orderParams != null && orderParams.listMuliteVoice != null) {
                        for (SsmlTagBean tag : orderParams.listMuliteVoice) {
                            if (tag.getShowSelection() >= startIndex) {
                                tag.setSelection(tag.getSelection() + (afterCount - beforeCount));
                                tag.setShowSelection(tag.getShowSelection() + (afterCount - beforeCount));
                                tag.setShowEndSelection(tag.getShowEndSelection() + (afterCount - beforeCount));
                            }
                        }
                    }
                }

                // The count includes marker text such as "[0.5s]", so it can exceed the tag-free
                // length.
                charCountText.setText("" + charSequence.length());
            }

            // Runs after every user edit. Playback pauses and the cached audio is marked stale, so
            // the next full-text preview synthesizes again instead of replaying.
            @Override
            public void afterTextChanged(Editable s) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                audioOutdated = true;
                tryUseIcon.setVisibility(View.VISIBLE);
                playingAnimation.setVisibility(View.GONE);
                tryUseText.setText("试听");
            }
        };
            // Focusing the editor hides the empty hint.
            contentEdit.addTextChangedListener(contentWatcher);
            contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        emptyHintLayout.setVisibility(View.GONE);
                    }
                }
            });

            // 设置键盘高低变化监听
            KeyboardHeightWatcher.attachListener(getActivity(), new KeyboardHeightWatcher.SoftKeyboardListener() {
                @Override
                public void onKeyboardShown(int height) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    // 键盘显示时滚动到光标位置
                    contentEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToCursor();
                        }
                    }, 100);
                }

                @Override
                public void onKeyboardHidden(int height) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    emptyHintLayout.setVisibility(View.GONE);
                }
            });


            // Adds one action to the selection toolbar that previews just the selected text.
            // onPrepareActionMode returns false, which tells the framework the menu was not
            // changed.
            contentEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    menu.add("试听本句").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Items are matched by title, so this title must stay equal to the one added
                    // in onCreateActionMode.
                    if (item.getTitle().equals("试听本句")) {
                        selectionStart = contentEdit.getSelectionStart();
                        selectionEnd = contentEdit.getSelectionEnd();
                        new StringBuilder().append(selectionStart).append("==").append(selectionEnd);

                        // A bound of -1 or an empty selection skips the preview, but the menu
                        // still closes.
                        if (selectionStart != -1 && selectionEnd != -1 && selectionStart != selectionEnd) {
                            // 获取选中的文本
                            selectedText = contentEdit.getText().toString().substring(selectionStart, selectionEnd);
                            AnalyticsHelper.onEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "试听");
                            // The checks follow the same order as the ll_try_use button: login,
                            // VIP-only anchor, then non-empty tag-free text. These early returns
                            // leave the menu open and report the item as unhandled.
                            if (!UserSession.isLogin()) {
                                ActivityFinishHelper.goLogin(getActivity());
                                return false;
                            }
                            if (anchor != null && anchor.getIs_vip_use() == 1 && !UserSession.isVip()) {
                                showVipDialog("会员专享主播",false,true,"该主播为会员专享主播，开通\n会员可使用全部配音主播");
                                return false;
                            }
                            content = getRealContent();
                            // Drops tags whose markers were edited away, so synthesis does not use
                            // stale offsets.
                            removeInvalidTags();
                            if (TextUtils.isEmpty(content)) {
                                showToast("请先输入文字内容");
                                return false;
                            }
                            if (player != null && player.isPlaying()) {
                                player.pause();
                            }
                            operationMode = 3;
                            // The token arrives in showTextToken with mode 0, which reads
                            // operationMode 3 and the saved selection.
                            presenter.getTtsToken(0);
                        }

                        mode.finish();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

            });

    }


    /**
     * Two starting states. An order set before this runs restores its content, title, settings and
     * tags; otherwise blank settings are used with the passed anchor or a default anchor list.
     * Both paths end by reading the character limit and binding anchor clicks.
     */
    @Override
    public void loadData() {
        // activity is assigned here, and every popup constructor and analytics call later in this
        // class uses it.
        activity = (BaseActivity) getActivity();
        parentFragment = getParentFragment();
        MobclickAgent.onEvent(activity, "Zhtj_AiDubpage");

        bgMusicNameText.setSelected(true);

        if (textToVoiceOrder != null) {
            textToVoiceOrderId = "" + textToVoiceOrder.getId();
            // The anchor detail comes back through showAnchorInfo.
            presenter.loadAnchorDetail(textToVoiceOrder.getAnchor_id());
            content = textToVoiceOrder.getContent();

            // Holds the raw content for now; setContentText below replaces it with the shown text.
            contentSnapshot = textToVoiceOrder.getContent();
            if (TextUtils.isEmpty(content)) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }
            title = textToVoiceOrder.getTitle();
            titleText.setText(title);
            try {
                // content_formate holds the OrderParamsBean JSON written by showPrompt, and a
                // background volume above 25 is reset to 5. If parsing throws, or yields null and
                // the volume read throws, the catch prints it and orderParams keeps its earlier
                // value; a null one is replaced with a new bean below.
                orderParams = new Gson().fromJson(
                        textToVoiceOrder.getContent_formate(),
                        OrderParamsBean.class);
                if (orderParams.getBgmusicVolume() > 25) {
                    orderParams.setBgmusicVolume(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderParams == null) {
                orderParams = new OrderParamsBean();
            }
            // buildPlainShowText puts the "[...]" markers back into the tag-free content.
            // setContentText swaps the result in with the watcher detached, so the restored
            // offsets are not shifted.
            setContentText(SsmlTextUtils.buildPlainShowText(content, collectTags()));
            // Enables the editing actions by hand, because the watcher that normally does so was
            // bypassed.
            emptyHintLayout.setVisibility(View.GONE);
            clearLayout.setAlpha(1f);
            polyphoneLayout.setAlpha(1f);
            insertStopLayout.setAlpha(1f);
            tryUseLayoutB.setAlpha(1f);
            clearLayout.setClickable(true);
            polyphoneLayout.setClickable(true);
            insertStopLayout.setClickable(true);
            tryUseLayoutB.setClickable(true);
            charCountText.setText("" + contentEdit.getText().toString().length());
        } else {
            // New dubbing: blank settings, and either the passed anchor or a default anchor list.
            orderParams = new OrderParamsBean();
            if (anchor == null) {
                // With no stored default anchor, the list is requested with mode 2 and an empty id
                // string; otherwise with mode 1 and the stored ids.
                if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
                    presenter.loadAnchorListByIds(2,"");
                } else {
                    presenter.loadAnchorListByIds(1, JumpActyUtil.GetDefaultAnchor());
                }
            } else {
                applyAnchorMood();
            }
            // This setText passes through the watcher, whose beforeTextChanged leaves
            // contentSnapshot holding the old text, so the snapshot is reset to the new text right
            // after.
            contentEdit.setText(content);

            contentSnapshot = content;
            if (TextUtils.isEmpty(contentSnapshot)) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }

            // The default title is a fixed prefix plus the current time formatted by
            // TimeFormatUtils2.
            title = "配音-" + TimeFormatUtils2.formatDate(
                    System.currentTimeMillis());
            titleText.setText(title);
        }

        // The stored preference is cast to Integer, with 1000 as the fallback.
        maxChars = (Integer) AppConfig2.getPreference(
                "single_max_char", 1000);
        totalCharCountText.setText("/" + maxChars + "字");
        bindAnchorClick();
    }



    /**
     * Only the child view ll_more_anchor reacts. That anchor becomes the single checked item, the
     * row is redrawn, the player is paused whenever one exists, playing or not, and the anchor
     * detail is fetched, which ends in showAnchorInfo.
     */
    public final void bindAnchorClick() {
        anchorAdapter.setOnItemChildClickListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter,
                                                  @NonNull View view,
                                                  int position) {
                        if (view.getId() == R.id.ll_more_anchor) {
                            for (AnchorBean b : anchorList) {
                                b.setIs_check(false);
                            }
                            anchorList.get(position).setIs_check(true);
                            adapter.replaceData(anchorList);
                            anchorName = anchorList.get(position).getName();
                            if (player != null) {
                                pausePlayback();
                            }
                            presenter.loadAnchorDetail(anchorList.get(position).getId());
                        }
                    }
                });
    }

    /**
     * Offers a full-text preview or generation. Preview sets operationMode 1 and requests a mode 0
     * token. Generation adds a new order when none is being edited or the edited order's id is
     * -110; otherwise showTitle requests a mode 1 token for the existing order id.
     */
    public final void showTtsOptions() {
        if (ttsOptionDialog == null) {
            ttsOptionDialog = new MergeHintPop(activity);
        }
        ttsOptionDialog.setListener(new MergeHintPop.MergeListener() {
            @Override
            public void onTryListen() {
                operationMode = 1;
                presenter.getTtsToken(0);
            }

            @Override
            public void onGenerate() {
                if (textToVoiceOrder == null) {
                    new StringBuilder().append("====").append(title);
                    presenter.addTtsOrder(title, content,
                            "" + anchor.getId(), moodId, 1, "");
                } else {
                    if (textToVoiceOrder.getId() == -110) {
                        presenter.addTtsOrder(title, content,
                                "" + anchor.getId(), moodId, 1, "");
                    } else {
                        showTitle(textToVoiceOrderId);
                    }
                }
            }
        });
        ttsOptionDialog.showDialog();
    }

    /**
     * Collections.sort is stable, so tags with equal selections keep their list order; in
     * collectTags output this puts breaks ahead of pinyin tags.
     */
    public final void sortTagsBySelection(List<SsmlTagBean> tags) {
        Collections.sort(tags, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean e1, SsmlTagBean e2) {
                return Integer.compare(e1.getSelection(), e2.getSelection());
            }
        });
    }

    /**
     * Adds up the overlap between the range from start to end and each tag's shown range. A tag
     * shown from 4 to 10 and a deletion from 8 to 12 overlap on 8 to 10, which adds 2; ranges that
     * only touch add nothing.
     */
    private int countTagCharsIn(int start, int end) {
        int count = 0;
        for (SsmlTagBean t : collectTags()) {
            int from = Math.max(start, t.getShowSelection());
            int to = Math.min(end, t.getShowEndSelection());
            if (to > from) {
                count += to - from;
            }
        }
        return count;
    }

    /**
     * Replaces the shown text without firing the watcher, so tag offsets stay as they are. The
     * cursor keeps its index, clamped to the new length: a cursor at 30 in a new 20-character text
     * ends at 20. The snapshot and the count are reset to match.
     */
    public final void setContentText(CharSequence displayText) {
        int index = contentEdit.getSelectionStart();
        contentEdit.removeTextChangedListener(contentWatcher);
        contentEdit.setText(displayText);
        contentSnapshot = displayText.toString();
        contentEdit.setSelection(index >= displayText.length() ? displayText.length() : index);
        charCountText.setText("" + displayText.length());
        contentEdit.addTextChangedListener(contentWatcher);
    }

    /**
     * Shows the empty hint only when the editor has no text.
     */
    public void updateEmptyHint() {
        if (contentEdit.getText().toString().equals("")) {
            emptyHintLayout.setVisibility(View.VISIBLE);
        } else {
            emptyHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the editor to a blank new dubbing with the given title: no order, no tags, no
     * background music, speed 1, volume 0.5, pitch 0, background volume 5 and zero delays.
     * orderParams must already exist; anchor and mood are kept.
     */
    public final void resetEditor(String text) {
        if (textToVoiceOrder != null) {
            textToVoiceOrder = null;
        }
        content = "";
        contentEdit.setText("");
        orderParams.listMuliteVoice.clear();
        orderParams.listBreakTime.clear();
        orderParams.bgmusicPath = "";
        orderParams.speed = 1;
        orderParams.volume = 0.5f;
        orderParams.pitch = 0;
        orderParams.bgmusicVolume = 5;
        orderParams.bgmusicDelay = 0;
        orderParams.txtDelay = 0;
        charCountText.setText("0");
        bgMusicNameText.setText("背景音乐");
        emptyHintLayout.setVisibility(View.VISIBLE);
        titleText.setText(text);
        voiceTextOrderId = "";
        textToVoiceOrderId = "";
        voiceUrl = "";
        tryUseIcon.setVisibility(View.VISIBLE);
        playingAnimation.setVisibility(View.GONE);
        tryUseText.setText("试听");
    }

    /**
     * Pauses a playing preview before the import choices appear.
     */
    public void onImportTextClick() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        showImportPopup();
        AnalyticsHelper.onEvent(activity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "导入文案");
    }

    /**
     * Unlike pausePlayback, does nothing when no player exists or it is already paused.
     */
    public void pausePlaybackIfPlaying() {
        if (player != null && player.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Import sources are gated differently. Camera, link and picture go straight through; text,
     * SRT and audio need all-files access on Android 11 and later; video, short video, live speech
     * and audio also need login and VIP. showSubmit and showPreview handle the same view ids that
     * reach presenter.onClick here.
     */
    public final void showImportPopup() {
        if (importPopup == null) {
            importPopup = new ImportTextPop(activity);
        }
        importPopup.showUpdataUserInfoEvent();
        importPopup.setListener(new ImportTextPop.ImportListener() {
            @Override
            public void onCamera(View v) {
                presenter.checkCameraAndPick(v);
            }

            @Override
            public void onHttpUrl(View v) {
                Intent i = new Intent(activity,
                        ImportHttpActivity.class);
                // Request code 50; onActivityResult inserts the returned msg text at the cursor.
                startActivityForResult(i, 50);
                importPopup.dismiss();
            }

            @Override
            public void onTxtWord(View v) {
                // On Android 11 and later without all-files access, the permission dialog opens
                // the system settings, and the source must then be tapped again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionHelper.hasAllFilesPermission()) {
                        presenter.onClick(v);
                    } else {
                        initClickDialog(v);
                    }
                } else {
                    presenter.onClick(v);
                }
            }

            @Override
            public void onVideoUrl(View v) {
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.goLogin(activity);
                    importPopup.dismiss();
                    return;
                }
                // A non-VIP user sees the VIP dialog while the import popup stays open.
                if (!UserSession.isVip()) {
                    showVipDialog("视频提取文字", false, true,
                            "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }
                importPopup.dismiss();
                showShortVideoPop();
            }

            @Override
            public void onSrt(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionHelper.hasAllFilesPermission()) {
                        presenter.onClick(v);
                    } else {
                        initClickDialog(v);
                    }
                } else {
                    presenter.onClick(v);
                }
            }

            @Override
            public void onRealtime(View v) {
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.goLogin(activity);
                    importPopup.dismiss();
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipDialog("语音输入文字", false, true,
                            "会员专享导入方式，把实时说\n话的语音变成文字输入");
                    return;
                }
                importPopup.dismiss();
                showRealTimeInput();
            }

            @Override
            public void onWx(View v) {
                importPopup.dismiss();
            }

            @Override
            public void onAudio(View v) {
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.goLogin(activity);
                    importPopup.dismiss();
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipDialog("音频提取文字", false, true,
                            "会员专享导入方式，将音频转写\n成文字后提取，准确度更高");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionHelper.hasAllFilesPermission()) {
                        presenter.onClick(v);
                    } else {
                        initClickDialog(v);
                    }
                } else {
                    presenter.onClick(v);
                }
            }

            @Override
            public void onVideo(View v) {
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.goLogin(activity);
                    importPopup.dismiss();
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipDialog("视频提取文字", false, true,
                            "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }
                presenter.onClick(v);
            }

            @Override
            public void onPic(View v) {
                presenter.onClick(v);
            }
        });
        importPopup.showPopupWindow();
    }


    /**
     * Reuses one dialog and rewrites its texts on each call. The second argument sets the submit
     * button's visibility and the third the hint's. Only go-VIP acts: it opens the VIP page and
     * reports paymentSource, so callers set that field first when they want a specific source.
     */
    public final void showVipDialog(String title, boolean showClose, boolean showGoVip, String hint) {
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(activity);
        }
        vipHitDialog.setContent(title);
        vipHitDialog.setSubmitVisible(showClose);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setHitText(hint);
        vipHitDialog.setHitVisible(showGoVip);
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onSubmit() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onZdl() {
            }

            @Override
            public void onGoVip() {
                ActivityFinishHelper.goVip(activity);
                MobclickAgent.onEventObject(activity, "Um_Event_VipClick",
                        MapUtils.stringMap("Um_Key_SourceEnterBuyPage",
                                paymentSource));
            }
        });
        vipHitDialog.show();
    }

    /**
     * Text returned by the short-video popup goes through showNotice and is inserted at the
     * cursor.
     */
    public final void showShortVideoPop() {
        if (shortVideoPopup == null) {
            shortVideoPopup = new ShortVideoPop(activity);
        }
        shortVideoPopup.setResultCallback(text -> onShortVideoText(text));
        shortVideoPopup.showPopupWindow();
    }

    private void onShortVideoText(String text) {
        showNotice(text);
    }

    /**
     * Once login is confirmed, media types 1 and 4 both convert the first chosen file; other types
     * and an empty result do nothing.
     */
    private void onVideoSelected(int mediaType, ArrayList<AlbumFile> files) {
        if (!UserSession.isLogin()) {
            showToast(
                    getString(R.string.toast_login));
            ActivityFinishHelper.goLogin(activity);
            return;
        }
        if (!ListUtils.isEmpty(files)) {
            new Bundle();
            if (mediaType == 1) {
                presenter.startVideoConversion(
                        files.get(0).getPath());
            } else if (mediaType == 4) {
                presenter.startVideoConversion(
                        files.get(0).getPath());
            }
        }
    }

    /**
     * One image, camera allowed, three columns; a cancel goes to ignoreMessage, which does
     * nothing.
     */
    public final void openImagePicker() {
        Album.image(this)
                .multipleChoice().selectCount(1)
                .camera(true)
                .columnCount(3)
                .onResult(files -> onImageSelected(files))
                .onCancel(msg -> ignoreMessage(msg))
                .start();
    }

    /**
     * The chosen path is passed to PicScanNewActivity with key_from 1; an empty result shows a
     * toast.
     */
    private void onImageSelected(ArrayList<AlbumFile> files) {
        if (ListUtils.isEmpty(files)) {
            showToast("图片异常");
        } else {
            String path = files.get(0).getPath();
            Bundle b = new Bundle();
            b.putInt("key_from", 1);
            b.putString("key_path_data", path);
            startActivityWithBundle(
                    PicScanNewActivity.class, b);
        }
    }

    public static void ignoreMessage(String message) {
    }

    /**
     * Opens the system page where this package is granted all-files access.
     */
    private void openAllFilesPermission() {
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse(
                "package:" + getActivity()
                        .getPackageName()));
        startActivity(intent);
    }

    /**
     * One dialog is built with the all-files tip, and its button opens the settings page. The
     * clicked view is not used.
     */
    @Override
    public void initClickDialog(View view) {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(
                    getActivity(), PermissionHelper.getAllFilesTip());
        }
        permissionDialog.setOnDialogClickListener(() -> openAllFilesPermission());
        permissionDialog.showDialog();
    }

    /**
     * Playback has ended. The idle preview button returns, the wait dialog is closed and dropped
     * so the next one is new, and plain shown text replaces the highlighted version from
     * onPreparedPlay.
     */
    private void onPreviewCompleted(MediaPlayer mp) {
        tryUseText.setText("试听");
        tryUseIcon.setVisibility(View.VISIBLE);
        tryUseIcon.setImageResource(
                R.mipmap.ic_dub_create_st);
        playingAnimation.setVisibility(View.GONE);
        if (playbackWaitDialog != null) {
            playbackWaitDialog.dismissDialog();
            playbackWaitDialog = null;
        }
        setContentText(
                SsmlTextUtils.buildPlainShowText(content,
                        collectTags()));
    }

    /**
     * Every presenter call in this class depends on this having run.
     */
    @Override
    public void initData() {
        presenter = new TtsPresenter();
    }

    /**
     * Needs a non-null player; the button then shows the paused text with the icon.
     */
    public final void pausePlayback() {
        player.pause();
        tryUseIcon.setVisibility(View.VISIBLE);
        playingAnimation.setVisibility(View.GONE);
        tryUseText.setText("暂停中");
    }

    /**
     * Shown for cursor and selection previews; cancelling pauses the player if it is still
     * playing.
     */
    public final void showPlaybackWaitDialog() {
        if (playbackWaitDialog == null) {
            playbackWaitDialog = new ProgressPop(getActivity());
        }
        playbackWaitDialog.setCancelListener(
                new ProgressPop.CancelListener() {
                    @Override
                    public void cancel() {
                        if (player != null && player
                                .isPlaying()) {
                            player.pause();
                        }
                    }
                });
        playbackWaitDialog.showDialog();
    }

    /**
     * The cloud record exists, and its voice id starts the text order.
     */
    public void onVoiceIdReceived(String voiceId) {
        createTextOrder(voiceId);
    }

    /**
     * Resets to a fresh, time-titled dubbing only when the editor is empty; otherwise the current
     * text and tags stay.
     */
    @Override
    public void dismissDialog() {
        if (contentEdit != null && contentEdit.getText().toString().equals("")) {
            title = "配音-" + TimeFormatUtils2.formatDate(
                    System.currentTimeMillis());
            resetEditor(title);
        }
    }

    /**
     * Confirming empties the text and both tag lists and hides the keyboard. Unlike resetEditor,
     * it keeps the title, order, voice settings and background music.
     */
    public final void showClearConfirm() {
        if (clearConfirmDialog == null) {
            clearConfirmDialog = new ConfirmDialog(
                    activity,
                    "您确定要清空所有文字内容吗？", "取消",
                    "确定");
        }
        clearConfirmDialog.setRightBtnColor(
                getResources().getColor(R.color.bg_red_F94765));
        clearConfirmDialog.setOnDialogClickListener(
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void leftBtn() {
                        clearConfirmDialog.dismissDialog();
                    }

                    @Override
                    public void rightBtn() {
                        clearConfirmDialog.dismissDialog();
                        content = "";
                        contentEdit.setText("");
                        orderParams.listMuliteVoice.clear();
                        orderParams.listBreakTime.clear();
                        charCountText.setText("0");
                        emptyHintLayout.setVisibility(View.VISIBLE);
                        activity.hideSoftInput(clearLayout);
                    }
                });
        clearConfirmDialog.showDialog();
    }

    public final void showExitConfirm() {
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new ConfirmDialog(
                    activity,
                    "配音还未试听或保存,是否退出?", "取消",
                    "确定");
        }
        exitConfirmDialog.setOnDialogClickListener(
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void leftBtn() {
                        exitConfirmDialog.dismissDialog();
                    }

                    @Override
                    public void rightBtn() {
                        exitConfirmDialog.dismissDialog();
                    }
                });
        exitConfirmDialog.showDialog();
    }

    /**
     * When shown again: light status bar, refreshed empty hint, a pause if something plays while
     * text is present, and a time-based title if the title is blank. When hidden: dark status bar
     * and a pause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.setLightColor(getActivity(), getActivity().getWindow(), R.color.color_f8f8fa, R.color.color_f8f8fa);
            if (contentEdit.getText().toString().equals("")) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            } else {
                emptyHintLayout.setVisibility(View.GONE);
                if (player != null && player.isPlaying()) {
                    pausePlayback();
                }
            }
            if (titleText.getText().toString().equals("")) {
                title = "配音-" + TimeFormatUtils2.formatDate(
                        System.currentTimeMillis());
                titleText.setText(title);
            }
        } else {
            StatusBarUtils.setDarkColor(getActivity(), getActivity().getWindow(), R.color.bg_ztl, R.color.bg_ztl);
            pausePlaybackIfPlaying();
        }
    }

    /**
     * Dispatches on view id. The ll_txt_word check stands apart from the chain below but shares no
     * id with it, so at most one branch acts per call. Import branches close the import popup
     * before opening their picker.
     */
    @Override
    public void showSubmit(View v) {
        if (v.getId() == R.id.ll_txt_word) {
            BasePopupWindow window = importPopup;
            if (window != null) {
                window.dismiss();
            }
            Intent intent = new Intent(
                    getActivity(),
                    SelectTextActivity.class);
            // UiType carries this class's simple name; showVoiceInfo and showCopyWriting accept a
            // result only when the same name comes back.
            intent.putExtra("UiType",
                    getClass().getSimpleName());
            startActivity(intent);
        }
        if (v.getId() == R.id.ll_import_pic) {
            BasePopupWindow window = importPopup;
            if (window != null) {
                window.dismiss();
            }
            openImagePicker();
        } else if (v.getId() == R.id.ll_import_video) {
            BasePopupWindow window = importPopup;
            if (window != null) {
                window.dismiss();
            }
            openVideoPicker(1);
        } else if (v.getId() == R.id.ll_import_audio) {
            BasePopupWindow window = importPopup;
            if (window != null) {
                window.dismiss();
            }
            Bundle b = new Bundle();
            b.putInt("key_from_type", 8);
            startActivityWithBundle(
                    SelectFileNewActivity.class,
                    b);
        } else if (v.getId() == R.id.ll_srt) {
            BasePopupWindow window = importPopup;
            if (window != null) {
                window.dismiss();
            }
            Intent intent = new Intent(
                    getActivity(),
                    SelectTextActivity.class);
            intent.putExtra("UiType",
                    getClass().getSimpleName());
            intent.putExtra("SrtType",
                    getClass().getSimpleName());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_submit) {
            MobclickAgent.onEvent(activity,
                    "Zhtj_AiDubpage_Generate_Click");
            AnalyticsHelper.onEvent(activity,
                    "Um_Event_Click_TextDubPage",
                    "Um_Key_Function", "立即合成");
            // The generation checks run in this order: login, non-empty tag-free text, VIP, then
            // SSML length. The limit applies to the built SSML string rather than to content.
            if (!UserSession.isLogin()) {
                ActivityFinishHelper.goLogin(activity);
                return;
            }
            content = getRealContent();
            removeInvalidTags();
            if (TextUtils.isEmpty(content)) {
                showToast("请先输入文字内容");
                return;
            }
            if (!UserSession.isVip()) {
                paymentSource = "引导弹窗_文字转语音_立即合成配音";
                showVipDialog("文字转语音无限制", false, true,
                        "该功能为会员专享功能，开通\n会员合成语音无次数限制");
                return;
            }
            String ssml = SsmlTextUtils.buildSsml(content,
                    collectTags(),
                    orderParams.txtDelay,
                    orderParams.bgmusicDelay);
            if (ssml.length() > maxChars) {
                showCharLimitError();
                return;
            }
            // Passing every check opens the choice between preview and generation.
            showTtsOptions();
        }
    }

    /**
     * Inserts only text addressed to this class by simple name; results for other screens are
     * ignored.
     */
    @Override
    public void showVoiceInfo(String text, String from) {
        if (!TextUtils.isEmpty(from)
                && from.equals(getClass()
                .getSimpleName())) {
            insertTextAtCursor(text);
        }
    }

    /**
     * Accepted copy text is inserted at the cursor, and content is refreshed from the editor.
     */
    @Override
    public void showCopyWriting(CopyWritingBean bean, String from) {
        if (!TextUtils.isEmpty(from) && from.equals(getClass().getSimpleName())) {
            insertTextAtCursor(bean.getContent());
            content = getRealContent();
        }
    }

    /**
     * Token callback for both preview (mode 0) and generation (mode 1). A null token ends in a VIP
     * dialog or an error, as does a zero allowance in preview; otherwise the text goes to
     * synthesizeSsmlAudio. Any exception hides the loading popup and is printed.
     */
    @Override
    public void showTextToken(TtsTokenBean token, int mode) {
        try {
            generateMode = mode;
            if (token == null) {
                // Null token: a non-VIP previewing gets the preview-limit dialog, a VIP gets error
                // 1000, and a non-VIP generating gets the VIP offer.
                if (generateMode == 0
                        && !UserSession.isVip()) {
                    paymentSource = "引导弹窗_文字转语音_试听次数已用完 ";
                    showVipDialog("试听次数上限", false, true,
                            "已达到试听次数上限，开通会员\n后试听无限制");
                } else if (UserSession.isVip()) {
                    showSynthesisError("错误码：1000");
                } else {
                    showVipDialog("配音无限制", false, true,
                            "该功能为会员专享功能，开通\n会员合成语音无次数限制");
                }
                hideLoading();
                return;
            }
            ttsToken = token;
            // Both branches re-read the title from the title view, so a rename since loadData is
            // picked up.
            if (textToVoiceOrder == null) {
                title = titleText.getText().toString();
                new StringBuilder().append("outputPath0:").append(title);
                titleText.setText(title);
            } else {
                title = titleText.getText().toString();
                titleText.setText(title);
                new StringBuilder().append("outputPath00:").append(title);
            }
            // One sorted snapshot of all tags is used for this request.
            List<SsmlTagBean> tags = collectTags();
            if (mode == 0) {
                int cursorForPlayback;

                // Full text: the first 100 tag-free characters from offset 0, so a 250-character
                // text previews characters 0 to 99.
                if (operationMode == 1) {
                    cursorStartCache = 0;
                    segmentText = content.substring(0,
                            content.length() <= 100
                                    ? content.length() : 100);
                    cursorForPlayback = 0;
                } else if (operationMode == 2) {
                    String editorContent = contentEdit.getText().toString();
                    cursorStartCache = contentEdit.getSelectionStart();
                    int len = contentEdit.length();
                    cursorForPlayback = countTagLengthBefore(cursorStartCache);
                    if (cursorStartCache < len) {
                        int end = cursorStartCache + 100;
                        if (end <= len) {
                            len = end;
                        }
                        int safe = len > editorContent.length()
                                ? editorContent.length() : len;
                        segmentText = editorContent.subSequence(
                                cursorStartCache, safe).toString();
                        if (segmentText.equals("")) {
                            segmentText = editorContent.substring(0,
                                    editorContent.length() <= 100
                                            ? editorContent.length() : 100);
                        }
                    } else {
                        segmentText = editorContent.substring(0,
                                editorContent.length() <= 100
                                        ? editorContent.length() : 100);
                    }
                    segmentText = stripTags(segmentText);
                } else if (operationMode == 3) {
                    cursorStartCache = selectionStart;
                    cursorForPlayback = countTagLengthBefore(cursorStartCache);
                    if (selectedText.length() > 100) {
                        segmentText = selectedText.substring(0, 100);
                    } else {
                        segmentText = selectedText;
                    }
                    segmentText = stripTags(segmentText);
                } else {
                    // Any other operationMode starts at offset 0 and reuses the previous
                    // segmentText.
                    cursorForPlayback = 0;
                }

                // A zero allowance blocks preview: a VIP gets an error and others get the
                // preview-limit dialog.
                if (token.getEnable_use_char_num_max() == 0) {
                    if (UserSession.isVip()) {
                        showSynthesisError("错误码: Vip触发最大限制");
                    } else {
                        paymentSource = "引导弹窗_文字转语音_试听次数已用完 ";
                        showVipDialog("试听次数上限", false, true,
                                "已达到试听次数上限，开通会员\n后试听无限制");
                    }
                    hideLoading();
                    return;
                }
                // The segment is cut to the token's allowance, so a 100-character segment with an
                // allowance of 60 keeps 60.
                if (segmentText.length()
                        > token.getEnable_use_char_num_max()) {
                    segmentText = segmentText.substring(0,
                            token.getEnable_use_char_num_max());
                }
                // The button is reset to idle here; onPreparedPlay switches it once the new audio
                // is ready.
                tryUseIcon.setVisibility(View.VISIBLE);
                playingAnimation.setVisibility(View.GONE);
                tryUseText.setText("试听");
                presenter.synthesizeSsmlAudio(
                        ttsToken.getTexttovoice_url(),
                        outputPath,
                        segmentText,
                        cursorForPlayback,
                        tags,
                        ttsToken.getAppkey(),
                        ttsToken.getSignature(),
                        ttsToken.getTimestamp(),
                        thirdAnchorCode,
                        thirdMoodCode,
                        orderParams.speed,
                        orderParams.volume,
                        orderParams.pitch,
                        orderParams.txtDelay,
                        orderParams.bgmusicDelay);
            } else if (mode == 1) {
                // Generation sends the whole tag-free content. If it is longer than the allowance,
                // a VIP with zero allowance gets an error, other cases get the length dialog, and
                // nothing is synthesized.
                if (content.length()
                        > token.getEnable_use_char_num_max()) {
                    if (UserSession.isVip()
                            && token.getEnable_use_char_num_max() == 0) {
                        showSynthesisError("错误码: Vip触发最大限制");
                    } else {
                        showCharLimitError();
                    }
                } else {
                    // A new order gets a fresh file name, while an edited order that has audio
                    // reuses its existing file name.
                    if (TextUtils.isEmpty(voiceUrl)) {
                        outputPath = PathUtils.getTtsDir()
                                + AuthCode.encode(ToastUtils2.newId())
                                + ".mp3";
                    } else {
                        outputPath = PathUtils.getTtsDir() + voiceUrl;
                    }
                    new StringBuilder().append("y_outpath=").append(outputPath);
                    presenter.synthesizeSsmlAudio(
                            ttsToken.getTexttovoice_url(),
                            outputPath,
                            content,
                            0,
                            tags,
                            ttsToken.getAppkey(),
                            ttsToken.getSignature(),
                            ttsToken.getTimestamp(),
                            thirdAnchorCode,
                            thirdMoodCode,
                            orderParams.speed,
                            orderParams.volume,
                            orderParams.pitch,
                            orderParams.txtDelay,
                            orderParams.bgmusicDelay);
                }
            }
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Removes every "[...]" marker from the given text, so "ab[0.5s]cd" becomes "abcd". The
     * matcher runs over the original text, while each replace removes all copies of a marker at
     * once.
     */
    public final String stripTags(String content) {
        String text = content;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while (m.find()) {
            String str = m.group();
            new StringBuilder().append("打印:").append(str);
            text = text.replace(str, "");
        }
        new StringBuilder().append("getRealContent：").append(text);
        return text;
    }

    // 把去掉标签后的位置换算成带 "[...]" 标签显示文本中的位置
    public final int countTagLengthBefore(int sc) {
        String content = getRealContent();
        List<SsmlTagBean> tags = collectTags();
        int size = sc;
        char[] characters = content.toCharArray();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < characters.length; i++) {
            char c = characters[i];
            for (SsmlTagBean t : tags) {
                if (t.getSelection() == i
                        && result.length() < sc) {
                    // Milliseconds become seconds by float division, so 500 prints as "[0.5s]" and
                    // 1500 as "[1.5s]", the same marker removeInvalidTags looks for.
                    if (t.getBreaktime() != 0) {
                        String b = "["
                                + t.getBreaktime()
                                / 1000.0f + "s]";
                        result.append(b);
                        size -= b.length();
                    }
                    if (t.getPinyin() != null) {
                        String p = "["
                                + t.getPinyin() + "]";
                        result.append(p);
                        size -= p.length();
                    }
                }
            }
            result.append(c);
        }
        return size;
    }

    /**
     * Arguments for opening this fragment with an anchor, starting text and source type.
     */
    public static Bundle buildAnchorArgs(int srcType,
            AnchorBean anchor, String cnt) {
        Bundle b = new Bundle();
        b.putSerializable(KEY_ANCHOR, anchor);
        b.putString(KEY_CONTENT, cnt);
        b.putInt(KEY_FROM, srcType);
        return b;
    }

    public final void scrollToCursor() {
        float editTextY = contentEdit.getY();

        int cursorIndex = contentEdit.getSelectionStart();

        // 光标所在行的底部坐标
        int cursorBottom = getCursorLineBottom(contentEdit, cursorIndex);

        // The target scroll puts the cursor line's bottom 100 px above the scroll view's bottom:
        // EditText top plus line bottom, minus the view height, plus 100. With top 50, line bottom
        // 900 and height 600 the target is 450.
        int scrooly = (int) (editTextY + cursorBottom) - scrollView.getHeight() + 100;

        new StringBuilder().append("index:").append(cursorIndex);
        new StringBuilder().append("scrooly:").append(scrooly);
        new StringBuilder().append("tvContent.getScrollY():").append(scrollView.getScrollY());

        // Scrolls forward only when the target lies beyond the current scroll.
        if (cursorIndex != -1 && scrooly > 0 && scrooly > scrollView.getScrollY()) {
            scrollView.scrollTo(0, scrooly);
        }

        new StringBuilder().append("scrooly:").append(scrooly);
        new StringBuilder().append("scrollViewShow.getScrollY():").append(scrollView.getScrollY());

        // When the current scroll is more than a view height past the target, the cursor line is
        // far above the visible area, and the scroll moves to the target minus the EditText
        // height.
        if (cursorIndex != -1 && scrooly > 0 && scrollView.getScrollY() - scrooly > scrollView.getHeight()) {
            int scroll =  scrooly - contentEdit.getHeight();
            scrollView.scrollTo(0, scroll);
        }
        // A negative target means the cursor line fits within the first screen, so the view
        // returns to the top.
        if (scrooly < 0) {
            scrollView.scrollTo(0, 0);
        }
    }

    // 获取当前光标所在行的底部坐标
    public final int getCursorLineBottom(TextView textView, int cursorIndex) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            Rect rect = new Rect();
            int line = layout.getLineForOffset(cursorIndex);
            layout.getLineBounds(line, rect);
            int bottom = rect.bottom;
            layout.getPrimaryHorizontal(cursorIndex);
            layout.getSecondaryHorizontal(cursorIndex);
            return bottom;
        }
        return 1;
    }

    /**
     * Inserts at the cursor with the watcher attached and moves the cursor past the new text; null
     * does nothing.
     */
    public void insertTextPlain(String s) {
        if (s != null) {
            int index = contentEdit.getSelectionStart();
            Editable editable = contentEdit.getText();
            editable.insert(index, s);
            contentEdit.setText(editable);
            contentEdit.setSelection(index + s.length());
        }
    }

    /**
     * Loads the anchor's detail, which ends in showAnchorInfo; null is ignored.
     */
    public void selectAnchor(AnchorBean a) {
        if (a != null) {
            presenter.loadAnchorDetail(a.getId());
        }
    }

    /**
     * Starts polling the new speech-to-text order, without hiding the loading popup on error.
     */
    public void onOrderCreated(String orderId) {
        voiceTextOrderId = orderId;
        fetchTextOrderDetail(orderId, "", false);
    }

    /**
     * The first non-null input wins. An anchor reloads the anchor list and is selected; an order
     * refreshes the list and is applied; otherwise non-empty deep-link text is inserted at the
     * cursor.
     */
    @Override
    public void showOrderDetail(AnchorBean anchor, TextToVoiceOrderBean order, String deepLinkText) {
        if (anchor != null) {
            new Gson().toJson(anchor);
            if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
                presenter.loadAnchorListByIds(2,"");
            } else {
                presenter.loadAnchorListByIds(1, JumpActyUtil.GetDefaultAnchor());
            }
            selectAnchor(anchor);
        } else if (order != null) {
            new Gson().toJson(order);
            presenter.loadAnchorListUpdate(1, JumpActyUtil.GetDefaultAnchor());
            applyOrder(order);
        } else if (!TextUtils.isEmpty(deepLinkText)) {
            insertTextPlain(deepLinkText);
        }
    }

    /**
     * A non-null list must hold at least one entry, since the first is checked and its detail
     * loaded. With no stored default anchor, each id is passed to DefaultAnchor_df in list order.
     */
    @Override
    public void showAnchorList(List<AnchorBean> datas) {
        new StringBuilder().append("data=").append(new Gson().toJson(datas));
        new StringBuilder().append("3333data=").append(new Gson().toJson(datas));
        if (datas != null) {
            anchorList.clear();
            anchorList.addAll(datas);
            anchorList.get(0).setIs_check(true);
            anchorName = anchorList.get(0).getName();
            anchorAdapter.replaceData(datas);
            presenter.loadAnchorDetail(
                    datas.get(0).getId());
        }

        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
            if (anchorList.size() > 0) {
                for (int i=0;i<anchorList.size();i++) {
                    JumpActyUtil.DefaultAnchor_df("" + anchorList.get(i).getId());
                }
            }
        }

    }

    /**
     * Stores the anchor, picks its mood codes, marks the audio stale without rebuilding the text,
     * and gives an existing mood popup the new moods.
     */
    @Override
    public void showAnchorInfo(AnchorBean anchor) {
        new StringBuilder().append("Detail_data=").append(new Gson().toJson(anchor));
        new StringBuilder().append("55555Detail_data=").append(new Gson().toJson(anchor));
        this.anchor = anchor;
        applyAnchorMood();
        resetAudioState(false);
        if (moodPopup != null) {
            moodPopup.setMoods(this.anchor.getMood());
        }
    }

    /**
     * Does the same restore as loadData's order branch, plus: vendor type "2" loads that order's
     * anchor and other types load the default anchors; voiceUrl keeps the audio file name; and the
     * background music name shows only if the file still exists locally. vendor_type must not be
     * null here.
     */
    public void applyOrder(TextToVoiceOrderBean order) {
        if (order != null) {
            textToVoiceOrder = order;
            textToVoiceOrderId =
                    "" + textToVoiceOrder.getId();
            textToVoiceOrder.getVendor_type();
            if (textToVoiceOrder.getVendor_type()
                    .equals("2")) {
                presenter.loadAnchorDetail(textToVoiceOrder.getAnchor_id());
            } else if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
                presenter.loadAnchorListByIds(2,"");
            } else {
                presenter.loadAnchorListByIds(1, JumpActyUtil.GetDefaultAnchor());
            }
            content = textToVoiceOrder.getContent();
            if (!TextUtils.isEmpty(
                    order.getVoice_url())) {
                voiceUrl = DateUtils.getFileName(
                        order.getVoice_url());
            }
            contentSnapshot = textToVoiceOrder.getContent();
            if (TextUtils.isEmpty(content)) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }
            title = textToVoiceOrder.getTitle();
            titleText.setText(title);
            try {
                orderParams = new Gson().fromJson(
                        textToVoiceOrder.getContent_formate(),
                        OrderParamsBean.class);
                if (orderParams.getBgmusicVolume() > 25) {
                    orderParams.setBgmusicVolume(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderParams == null) {
                orderParams = new OrderParamsBean();
            }
            if (orderParams != null && orderParams
                    .getBgmusicPath() != null
                    && FileUtils.isFileExists(new File(orderParams.getBgmusicPath()))) {
                if (!TextUtils.isEmpty(
                        new File(orderParams
                                .getBgmusicPath())
                                .getName())) {
                    bgMusicNameText
                            .setText(new File(
                                    orderParams.getBgmusicPath())
                                    .getName());
                } else {
                    bgMusicNameText
                            .setText("背景音乐");
                }
            } else {
                bgMusicNameText.setText("背景音乐");
            }
            // The mood label is set after 200 ms, the same delay applyAnchorMood uses.
            containerLayout.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(
                                    textToVoiceOrder
                                            .getAnchor_mood_name())) {
                                moodIcon.setVisibility(View.VISIBLE);
                                moodText.setVisibility(View.GONE);
                            } else {
                                moodIcon.setVisibility(View.GONE);
                                moodText.setVisibility(View.VISIBLE);
                                moodText.setText(
                                        textToVoiceOrder
                                                .getAnchor_mood_name());
                            }
                        }
                    }, 200);
            setContentText(
                    SsmlTextUtils.buildPlainShowText(content,
                            collectTags()));
            emptyHintLayout.setVisibility(View.GONE);
            clearLayout.setAlpha(1f);
            polyphoneLayout.setAlpha(1f);
            insertStopLayout.setAlpha(1f);
            tryUseLayoutB.setAlpha(1f);
            clearLayout.setClickable(true);
            polyphoneLayout.setClickable(true);
            insertStopLayout.setClickable(true);
            tryUseLayoutB.setClickable(true);
            charCountText.setText("" + contentEdit.getText()
                    .toString()
                    .length());
        }
    }

    /**
     * One video, no camera, three columns; the result goes to onVideoSelected with the given media
     * type.
     */
    public final void openVideoPicker(int mediaType) {
        Album.video(this).singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(files -> onVideoSelected(mediaType, files))
                .start();
    }

    /**
     * Gathers the file's size, extension, name, size text and duration, then either rejects it or
     * starts the upload. With the default limit of 600, a duration of 700 is rejected.
     */
    @Override
    public void showUrl(String path) {
        fileSize = new File(path).length();
        fileExtension = FileNameUtils.getExtension(path);
        fileNameWithoutExt = FileNameUtils.getNameWithoutExtension(
                new File(path).getName());
        fileSizeText = String.valueOf(AudioDurationUtils2.getMediaSize(path));
        fileDuration = AudioDurationUtils2.getDuration(path);
        int maxTime = (Integer) AppConfig2.getPreference(
                "import_media_max_time", 600);
        new StringBuilder().append("maxTime=").append(maxTime);
        if (fileDuration > maxTime) {
            showDurationError(path);
        } else {
            fetchStsAndUpload(path);
        }
    }

    /**
     * Generation has finished. The audio file is renamed, background music is cleared, the host
     * switches to tab 3 and the editor is reset. An edited order is also dropped with an edit
     * event posted, and id -110 additionally stores the edit_example_audio flag. The host must be
     * MainActivity.
     */
    @Override
    public void showEmpty() {
        MobclickAgent.onEventObject(getActivity(), "Um_Event_Generate_success", MapUtils.objectMap("Um_Key_Anchor", anchorName));
        voiceUrl = "";
        try {
            // The new name is the AuthCode-encoded base URL joined with the uploaded path. Without
            // stsAccount the exception is printed and the file keeps its name.
            String name = AuthCode.encode(stsAccount.getRes_base_url() + promptSource);
            renameFile(audioPath, name + ".mp3");
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        if (orderParams != null && orderParams.getBgmusicPath() != null) {
            orderParams.setBgmusicPath("");
            bgMusicNameText.setText("背景音乐");
        }
        textToVoiceOrderId = "";
        if (textToVoiceOrder == null) {
            ((MainActivity) getActivity()).performTabClick(3);
            showToast("合成成功");
            contentEdit.setText("");
            resetEditor("");
        } else {
            if (textToVoiceOrder.getId() == -110) {
                Analytics.put(
                        "edit_example_audio",
                        Boolean.TRUE);
            }
            textToVoiceOrder = null;
            EventBus.getDefault().post(new TextToVoiceOrderEditEvent());
            showToast("合成成功");
            ((MainActivity) getActivity()).performTabClick(3);
            contentEdit.setText("");
            resetEditor("");
        }
    }

    /**
     * Renames within the same directory; returns false when the file is missing or renameTo fails.
     */
    public boolean renameFile(String path, String newName) {
        File file = new File(path);
        if (!file.exists()) {
            System.err.println("原文件不存在。");
            return false;
        }
        if (file.renameTo(new File(file.getParent(), newName))) {
            return true;
        }
        return false;
    }

    /**
     * Kept so that showEmpty can build the renamed file name.
     */
    @Override
    public void showStsAccount(
            GetStsAccountBean stsAccount) {
        this.stsAccount = stsAccount;
    }

    /**
     * The uploaded audio URL has arrived. The order is updated with title, content, settings JSON,
     * anchor, mood, URL, format mp3, duration (0 when unreadable) and file size, so anchor must be
     * set.
     */
    @Override
    public void showPrompt(String url) {
        new StringBuilder().append(promptSource).append("============audioPath:").append(audioPath);
        promptSource = url;
        int duration;
        try {
            duration = AudioDurationUtils2.getDuration(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        presenter.updateTtsOrder(textToVoiceOrderId,
                title, content,
                new Gson().toJson(orderParams),
                "" + anchor.getId(), moodId,
                promptSource, "mp3", "" + duration,
                "" + FileUtils2.getSize(audioPath), "");
    }

    /**
     * Background music was chosen: a blank name shows the default label, the audio is marked stale
     * and the shown text is rebuilt.
     */
    @Override
    public void showResult(String bgmusicPath, String name) {
        if (TextUtils.isEmpty(name)) {
            bgMusicNameText.setText("背景音乐");
        } else {
            bgMusicNameText.setText(name);
        }
        orderParams.bgmusicPath = bgmusicPath;
        resetAudioState(true);
    }

    /**
     * Continues generation for an existing order with a mode 1 token request, answered in
     * showTextToken.
     */
    @Override
    public void showTitle(String orderId) {
        textToVoiceOrderId = orderId;
        presenter.getTtsToken(1);
    }

    /**
     * Like showAnchorList but without loading the first anchor's detail, so the current anchor and
     * its moods stay. A non-null list must not be empty.
     */
    @Override
    public void showMoreAnchors(
            List<AnchorBean> data) {
        new StringBuilder().append("cxbj=").append(new Gson().toJson(data));
        if (data != null) {
            anchorList.clear();
            anchorList.addAll(data);
            anchorList.get(0).setIs_check(true);
            anchorName = anchorList.get(0).getName();
            anchorAdapter.replaceData(data);
        }

        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
            if (anchorList.size() > 0) {
                for (int i=0;i<anchorList.size();i++) {
                    JumpActyUtil.DefaultAnchor_df("" + anchorList.get(i).getId());
                }
            }
        }
    }

    /**
     * Takes the anchor's vendor code and, when it has moods, defaults to the first. An edited
     * order whose mood name matches one of them selects that mood and shows its label with
     * background j mod 7; otherwise the plain icon shows. With no moods, the mood fields keep
     * their earlier values and a toast appears after 200 ms.
     */
    public final void applyAnchorMood() {
        thirdAnchorCode = anchor.getThird_anchor_code();
        if (!ListUtils.isEmpty(anchor.getMood())) {
            thirdMoodCode = anchor.getMood().get(0).getThird_code();
            moodId = "" + anchor.getMood().get(0).getId();
        }
        if (!ListUtils.isEmpty(anchor.getMood())
                && textToVoiceOrder != null
                && textToVoiceOrder
                .getAnchor_mood_name() != null) {
            for (int j = 0; j < anchor
                    .getMood().size(); j++) {
                MoodBean mood = anchor.getMood()
                        .get(j);
                final int moodIndex = j;
                mood.getName();
                if (mood.getName()
                        .equals(textToVoiceOrder
                                .getAnchor_mood_name())) {
                    mood.getName();
                    thirdMoodCode = mood.getThird_code();
                    moodId = "" + mood.getId();
                    moodIcon.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    moodIcon.setVisibility(View.GONE);
                                    moodText.setVisibility(View.VISIBLE);
                                    moodText.setBackgroundResource(moodBackgroundIds[moodIndex % 7]);
                                    moodText.setText(mood.getName());
                                }
                            }, 200);
                    // Returning here skips the fallback to the first mood below.
                    return;
                }
            }
            thirdMoodCode = anchor.getMood().get(0).getThird_code();
            moodId = "" + anchor.getMood().get(0).getId();
            moodIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moodIcon.setVisibility(View.VISIBLE);
                    moodText.setVisibility(View.GONE);
                }
            }, 200);
        } else if (!ListUtils.isEmpty(anchor.getMood())) {
            thirdMoodCode = anchor.getMood().get(0).getThird_code();
            moodId = "" + anchor.getMood().get(0).getId();
            moodIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moodIcon.setVisibility(View.VISIBLE);
                    moodText.setVisibility(View.GONE);
                }
            }, 200);
        } else {
            moodIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moodIcon.setVisibility(View.VISIBLE);
                    moodText.setVisibility(View.GONE);
                    showToast("该主播没有情绪可供选择");
                }
            }, 200);
        }

    }

    /**
     * Camera import opens PicTakePictureActivity with key_take_form 1.
     */
    @Override
    public void showPreview(View v) {
        if (v.getId() == R.id.ll_import_camera) {
            BasePopupWindow window = importPopup;
            if (window != null) {
                window.dismiss();
            }
            Bundle b = new Bundle();
            b.putInt("key_take_form", 1);
            startActivityWithBundle(
                    PicTakePictureActivity.class, b);
        }
    }

    /**
     * Arguments for opening this fragment on an existing order.
     */
    public static Bundle buildOrderArgs(TextToVoiceOrderBean order) {
        Bundle b = new Bundle();
        b.putSerializable(KEY_DATA, order);
        return b;
    }

    /**
     * The popup opens with the current settings; confirming writes all six back into orderParams
     * and marks the audio stale.
     */
    public final void showVoiceSettings() {
        if (voiceSettingPopup == null) {
            voiceSettingPopup = new VoiceSettingPop(activity);
        }
        voiceSettingPopup.setVoiceName(orderParams.bgmusicPath);
        voiceSettingPopup.restoreSettings(orderParams.volume,
                orderParams.speed, orderParams.pitch,
                orderParams.bgmusicVolume,
                orderParams.bgmusicDelay,
                orderParams.txtDelay);
        voiceSettingPopup.setOnConfirmListener(
                new VoiceSettingPop.OnVoiceSettingConfirmListener() {
                    @Override
                    public void onVoiceSettingConfirmed(float volume, float speed,
                            float pitch, float bgVolume, int bgDelay, int syncTimer) {
                        orderParams.volume = volume;
                        orderParams.speed = speed;
                        orderParams.pitch = pitch;
                        orderParams.bgmusicVolume = bgVolume;
                        orderParams.bgmusicDelay = bgDelay;
                        orderParams.txtDelay = syncTimer;
                        resetAudioState(true);
                    }
                });
        voiceSettingPopup.showPopupWindow();
    }

    /**
     * Builds a new popup on each call, preset to the last duration. The chosen pause becomes a
     * break tag at the cursor's tag-free offset, stored in milliseconds (0.5 s gives 500), and
     * replaces a break already at that offset.
     */
    public final void showInsertStopDialog() {
        if (insertStopPopup != null) {
            insertStopPopup = null;
        }
        insertStopPopup = new InsertStopPop(
                activity);
        insertStopPopup.updateDuration(
                insertStopSeconds);
        insertStopPopup.setCallback(
                new InsertStopPop.DurationCallback() {
                    @Override
                    public void onDurationSelected(
                            float duration) {
                        insertStopSeconds = duration;
                        SsmlTagBean bean
                                = new SsmlTagBean();
                        // The cursor is a shown index; countTagLengthBefore turns it into a
                        // tag-free offset.
                        bean.setSelection(
                                countTagLengthBefore(
                                        contentEdit
                                                .getSelectionStart()));
                        bean.setBreaktime(
                                (long) (duration * 1000));
                        // Stores the character after the pause. At the end of the text substring
                        // throws, the catch prints it and str stays unset.
                        try {
                            bean.setStr(getRealContent()
                                    .substring(bean
                                                    .getSelection(),
                                            bean.getSelection()
                                                    + 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The last break found at the same offset is removed, so repeated pauses
                        // at one spot replace each other instead of stacking.
                        SsmlTagBean ex = null;
                        for (SsmlTagBean b : orderParams
                                .listBreakTime) {
                            if (b.getSelection()
                                    == bean.getSelection()) {
                                ex = b;
                            }
                        }
                        if (ex != null) {
                            orderParams.listBreakTime.remove(
                                    ex);
                        }
                        orderParams.listBreakTime.add(
                                bean);
                        // Rebuilds the text from content, which onClick refreshed before opening
                        // the dialog, so the new marker appears.
                        refreshContentKeepCursor();
                        resetAudioState(true);
                    }
                });
        insertStopPopup.showPopupWindow();
    }

    /**
     * Each call builds a new player and stops and releases the previous one. Completion restores
     * the try button and clears the highlighting.
     */
    public final void preparePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }

        // Audio plays on the music stream.
        player = new MediaPlayer();
        player.setAudioStreamType(
                AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        onPreviewCompleted(mp);
                    }
                });
        // Only an IOException from setDataSource is caught; playback starts later in
        // onPreparedPlay.
        try {
            player.reset();
            player.setDataSource(audioPath);
            player.prepareAsync();
            player.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(
                                MediaPlayer mp) {
                            onPreparedPlay(mp);
                        }
                    });
        } catch (IOException e) {
            showToast("播放文件异常");
        }
    }

    /**
     * Highlights what is playing: the segment from 0 for full text, with the playing animation;
     * from the cursor for mode 2; the selection range for mode 3. Modes 2 and 3 leave the button
     * idle. The cursor then moves to 0.
     */
    private void onPreparedPlay(MediaPlayer mp) {
        if (operationMode == 1) {
            tryUseText.setText("试听中");
            tryUseIcon.setVisibility(View.GONE);
            playingAnimation.setVisibility(View.VISIBLE);
            setContentText(SsmlTextUtils.buildLimitedShowText(
                    content, collectTags(),
                    segmentText.length(), 0));
        } else if (operationMode == 2) {
            tryUseText.setText("试听");
            tryUseIcon.setVisibility(View.VISIBLE);
            playingAnimation.setVisibility(View.GONE);
            setContentText(SsmlTextUtils.buildLimitedShowText(
                    content, collectTags(),
                    segmentText.length(),
                    contentEdit.getSelectionStart()));
        } else if (operationMode == 3) {
            tryUseText.setText("试听");
            tryUseIcon.setVisibility(View.VISIBLE);
            playingAnimation.setVisibility(View.GONE);
            setContentText(SsmlTextUtils.buildRangeShowText(content,
                    collectTags(),
                    segmentText.length(),
                    selectionStart, selectionEnd));
        }
        player.start();
        contentEdit.setSelection(0);
    }

    /**
     * Pauses, marks the audio stale and shows the idle button. With resetText, the shown text is
     * also rebuilt from the editor's tag-free text and the current tags.
     */
    public final void resetAudioState(boolean resetText) {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        audioOutdated = true;
        if (resetText) {
            setContentText(SsmlTextUtils.buildPlainShowText(
                    getRealContent(),
                    collectTags()));
        }
        tryUseIcon.setVisibility(View.VISIBLE);
        playingAnimation.setVisibility(View.GONE);
        tryUseText.setText("试听");
    }

    /**
     * One web popup, reloaded with the given URL on each call.
     */
    public final void openWebviewPop(String url) {
        if (webviewPopup == null) {
            webviewPopup = new WebviewPop(
                    getActivity(), url);
        }
        webviewPopup.setwebView(url, getActivity());
        webviewPopup.showPopupWindow();
    }

    /**
     * The limit comes from the same preference as in showUrl and is multiplied by 1000 for
     * formatDuration.
     */
    public final void showDurationError(String path) {
        showToast("导入失败，导入视频时长不能超过" + TimeFormatUtils.formatDuration(
                ((Integer) AppConfig2.getPreference("import_media_max_time", Integer.valueOf(600))).intValue() * 1000, 5));
    }

    /**
     * First step of a media import: an STS account is fetched and then checkVipAndUpload runs. A
     * failure only closes the loading popup.
     */
    public void fetchStsAndUpload(String path) {
        showHint("正在上传视频\n请稍后...");
        new CompositeDisposable().add(
                DataManager.getInstance()
                        .getStsAccount()
                        .compose(RxSchedulers.ioMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<GetStsAccountBean>(
                                null) {
                            @Override
                            public void onError(Throwable ex) {
                                super.onError(ex);
                                hideLoading();
                            }

                            @Override
                            public void onNext(GetStsAccountBean result) {
                                checkVipAndUpload(result,
                                        path);
                            }
                        }));
    }

    /**
     * Non-VIP users get an error toast and the purchase screen instead of an upload.
     */
    public void checkVipAndUpload(
            GetStsAccountBean stsAccount,
            String path) {
        if (!UserSession.isVip()) {
            ErrorMessages.showErrorToast(
                    -888001);
            JumpActyUtil.startComboActivity(
                    activity, "4", "2");
            return;
        }
        uploadAudio(stsAccount, path);
    }

    /**
     * Length dialog for text beyond the allowed characters; the loading popup is closed first.
     */
    public final void showCharLimitError() {
        hideLoading();
        if (lengthErrorDialog == null) {
            lengthErrorDialog = new ErrorHitDialog(
                    activity);
        }
        lengthErrorDialog.setContent("合成字数超出最大限制!");
        lengthErrorDialog.setMsg("请删减或分段合成");
        lengthErrorDialog.show();
    }

    /**
     * Reports the failure to analytics, then shows one reused error dialog. Its contact action
     * saves a screenshot of the tapped view and opens the service page.
     */
    public final void showSynthesisError(String msg) {
        hideLoading();
        MobclickAgent.onEventObject(getActivity(), "Um_Event_Generate_Error",
                MapUtils.mapOf("Um_Key_Type", "合成配音",
                        "Um_Key_FailureReason", msg));
        if (errorDialog == null) {
            errorDialog = new ErrorHitDialog(
                    (BaseActivity) getActivity());
        }
        errorDialog.setKfVisible(true);
        errorDialog.setContent("语音合成失败");
        errorDialog.setMsg(msg);
        errorDialog.setErrorMsg("当前的语音合成任务出了一些状况，请稍后再重新尝试，或者截图后联系客服处理。");
        errorDialog.setListener(
                new ErrorHitDialog.SubmitListener() {
                    @Override
                    public void onSave() {
                    }

                    @Override
                    public void onkf(View v) {
                        saveViewScreenshot(v);
                        openWebviewPop(ToastUtils2.getServiceUrl());
                        errorDialog.dismiss();
                    }
                });
        errorDialog.show();
    }

    /**
     * A presenter error code, shown in the synthesis error dialog.
     */
    @Override
    public void showTag(String code) {
        hideLoading();
        showSynthesisError("错误码：" + code);
    }

    /**
     * Closes the loading popup opened by showHint, on the presenter's failure paths and after an
     * order update.
     */
    @Override
    public void dismissHint() {
        hideLoading();
    }

    /**
     * Closes the shared loading popup if one was ever made.
     */
    @Override
    public void hideLoading() {
        PlayPop pop = loadingDialog;
        if (pop != null) {
            pop.dismissDialog();
        }
    }

    /**
     * Runs uploadToOss on the IO scheduler. Double emissions are progress and the String is the
     * remote path, both handled in handleUploadResult, while errors go to handleUploadError.
     */
    public void uploadAudio(
            GetStsAccountBean sts,
            String path) {
        showHint("正在上传视频\n请稍后...");
        new CompositeDisposable().add(
                io.reactivex.Observable.create(emitter -> uploadToOss(path, sts, emitter))
                        .compose(RxSchedulers.ioMain())
                        .subscribe(result -> handleUploadResult(path, result),
                                throwable -> handleUploadError(throwable)));
    }

    /**
     * Builds a client from the STS credentials and uploads the file as file_dir plus a new id with
     * the same extension, so "a.mp4" becomes file_dir + id + ".mp4". putObject blocks until done;
     * then the remote path is emitted and the stream completes. Exceptions reach the observer's
     * error path.
     */
    public static void uploadToOss(
            String filePath,
            GetStsAccountBean accountBean,
            io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        String ext = FileNameUtils.getExtension(
                filePath);
        String filename = ToastUtils2.newId()
                + "." + ext;
        String remotePath = accountBean.getFile_dir()
                + filename;
        OSSClient oss = new OSSClient(
                AppContext.getContext(),
                accountBean.getEndpoint(),
                Oss.getOSSCredentialProvider(
                        accountBean.getAccesskey(),
                        accountBean.getAccesskeysecret(),
                        accountBean.getSecuritytoken()),
                Oss.getClientConfiguration());
        PutObjectRequest req = new PutObjectRequest(
                accountBean.getBucketname(),
                remotePath, filePath);
        req.setProgressCallback((request, offset, total) ->
                publishUploadProgress(emitter, request, offset, total));
        oss.putObject(req);
        emitter.onNext(remotePath);
        emitter.onComplete();
    }

    /**
     * Emits the uploaded fraction, so 512 of 2048 bytes gives 0.25. A negative offset counts as 0
     * and a total below 1 is replaced by 100.
     */
    public static void publishUploadProgress(
            io.reactivex.ObservableEmitter<Object> emitter,
            PutObjectRequest request,
            long offset, long total) {
        emitter.onNext((double) (offset < 0L
                ? 0L : offset)
                / (total < 1L ? 100L : total));
    }

    /**
     * A String result means the upload finished and conversion starts. Progress values cause no UI
     * change, and any other type shows an error toast.
     */
    private void handleUploadResult(String path, Object result) throws Exception {
        if (result instanceof String) {
            hideLoading();
            uploadAndConvert(path, (String) result);
        } else if (result instanceof Double) {
            ((Double) result).doubleValue();
        } else {
            ErrorMessages.showErrorToast(-999999);
        }
    }

    /**
     * On upload failure the loading popup closes and the message is shown.
     */
    private void handleUploadError(Throwable ex) throws Exception {
        ex.printStackTrace();
        hideLoading();
        ToastUtils.show("执行失败:" + ex.getMessage());
    }

    /**
     * Refreshes the media info, then registers the uploaded file in the cloud with type "2", the
     * default folder, the name without extension, size, duration, extension and size text.
     */
    public void uploadAndConvert(String path,
            String remoteUrl) {
        AudioDurationUtils2.loadInfo(path);
        createVoiceCloud("2",
                "默认文件夹",
                FileNameUtils.getNameWithoutExtension(
                        FileNameUtils.getFileName(
                                path)),
                "" + fileSize,
                "" + fileDuration,
                fileExtension, fileSizeText,
                remoteUrl);
    }

    /**
     * Cloud record for the uploaded file. Its voice id starts the text order through
     * onVoiceIdReceived, while errors close the loading popup.
     */
    public void createVoiceCloud(
            String fileType,
            String folderName,
            String fileName, String size,
            String duration, String ext,
            String desc,
            String remoteUrl) {
        showHint("正在提取文字\n马上就好...");

        new CompositeDisposable().add(
                DataManager.getInstance()
                        .voiceCloudAdd(fileType,
                                folderName, fileName, size,
                                duration, ext, desc,
                                remoteUrl, 4)
                        .compose(RxSchedulers.ioMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(
                                new ApiObserver<VoiceCloudAddBean>(
                                        null) {
                                    @Override
                                    public void onNext(VoiceCloudAddBean result) {
                                        onVoiceIdReceived(
                                                result.getVoice_id());
                                    }

                                    @Override
                                    public void onError(Throwable ex) {
                                        super.onError(ex);
                                        hideLoading();
                                    }
                                }));
    }

    /**
     * Creates the speech-to-text order and, in the same chain, reloads the user details. The
     * chain's result is the user detail, so the order id travels in ref. On success the details
     * are saved, an update event is posted and polling starts.
     */
    public void createTextOrder(String voiceId) {
        showHint("正在提取文字\n马上就好...");

        AtomicReference<String> ref =
                new AtomicReference<>("");

        new CompositeDisposable().add(
                DataManager.getInstance()
                        .voiceTextOrderAdd(voiceId, 2)
                        .compose(RxSchedulers.handleResult())
                        .flatMap(result -> fetchUserDetailAfterOrder(ref, result))
                        .compose(RxSchedulers.ioMain())
                        .subscribeWith(
                                new ApiObserver<UserDetailBean>(null) {
                                    @Override
                                    public void onNext(
                                            UserDetailBean detail) {
                                        dismissLoadingDialog();
                                        Analytics.saveUserDetail(
                                                detail);
                                        EventBus.getDefault().post(new UpdataUserInfoEvent());
                                        onOrderCreated(
                                                ref.get());
                                    }

                                    @Override
                                    public void onError(
                                            Throwable ex) {
                                        super.onError(ex);
                                        hideLoading();
                                        showToast(
                                                ex.getMessage());
                                    }
                                }));
    }

    /**
     * Saves the order id into ref before the chain switches to the user detail request.
     */
    public static ObservableSource<UserDetailBean> fetchUserDetailAfterOrder(
            AtomicReference<String> ref,
            VoiceTextOrderAddBean result)
            throws Exception {
        ref.set(result.getVoice_text_order_id());
        return DataManager.getInstance()
                .userDetail()
                .compose(RxSchedulers.handleResult());
    }

    /**
     * Fetches the order state and hands it to showVoiceTextOrderDetail. hide matters only on
     * error, and both callers here pass false, so the loading popup stays until status 4 or 5.
     */
    public void fetchTextOrderDetail(
            String orderId, String voiceId,
            boolean hide) {
        new StringBuilder().append("voicetextorder_id:").append(orderId);
        showHint("正在提取文字\n马上就好...");
        new CompositeDisposable().add(
                DataManager.getInstance()
                        .voiceTextOrderDetail(voiceId,
                                orderId)
                        .compose(RxSchedulers.ioMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(
                                new ApiObserver<VoiceTextOrderDetailBean>(
                                        null) {
                                    @Override
                                    public void onNext(VoiceTextOrderDetailBean result) {
                                        showVoiceTextOrderDetail(
                                                result, hide);
                                    }

                                    @Override
                                    public void onError(Throwable ex) {
                                        super.onError(ex);
                                        if (hide) {
                                            hideLoading();
                                        }
                                    }
                                }));
    }

    /**
     * Status 4 parses the sentence JSON and inserts the joined text, and status 5 reports failure.
     * Any other status polls again after 2 seconds with voiceTextOrderId, for as long as neither
     * status arrives.
     */
    public final void showVoiceTextOrderDetail(
            VoiceTextOrderDetailBean detail,
            boolean hide) {
        if (detail.getStatus() == 4) {
            hideLoading();
            List<OrderRealTimeTextBean> list = new Gson().fromJson(detail.getThird_voicetext_content_detail(),
                    new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
            new Gson().toJson(list);
            showNotice(joinSentences(list));
        } else if (detail.getStatus() == 5) {
            hideLoading();
            showToast("提取文字失败");
        } else {
            charCountText.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            fetchTextOrderDetail(
                                    voiceTextOrderId,
                                    "", false);
                        }
                    }, 2000);
        }
    }

    public final String joinSentences(
            List<OrderRealTimeTextBean> data) {
        // A finished order whose detail is empty or missing parses to null and joins to "".
        if (data == null) {
            return "";
        }
        // Sentences are joined with no separator.
        StringBuilder sb = new StringBuilder();
        for (OrderRealTimeTextBean s : data) {
            sb.append(s.getSentences());
        }
        return sb.toString();
    }

    /**
     * Shared insertion point for imported text. It returns without inserting when
     * isFastClickWithin(1000) is true; otherwise it inserts and refreshes content from the editor.
     */
    @Override
    public void showNotice(String text) {
        if (isFastClickWithin(1000)) {
            return;
        }
        insertTextAtCursor(text);
        content = getRealContent();
    }

    /**
     * Inserts text at the cursor with the watcher off and shifts by hand every tag at or past the
     * insertion point. Inserting 4 characters at tag-free 10 moves a tag at 12 to 16, and its
     * shown offsets move by 4 as well. Blank text only shows a toast.
     */
    public final void insertTextAtCursor(String text) {
        if (!TextUtils.isEmpty(text)) {
            audioOutdated = true;
            contentEdit.removeTextChangedListener(contentWatcher);
            int pos = contentEdit.getSelectionStart();
            new StringBuilder().append("setInsert").append(pos).append("--").append(text);
            // Setting the plain string again drops earlier colour spans, so only the newest
            // insertion is blue; an editor that was empty gets no colour.
            contentEdit.setText(contentEdit.getText()
                    .toString());
            contentEdit.setSelection(pos);
            Editable editable =
                    contentEdit.getText();
            String cur = contentEdit.getText()
                    .toString();
            editable.insert(pos, text);
            if (!cur.equals("")) {
                SpannableString s =
                        new SpannableString(text);
                ForegroundColorSpan span =
                        new ForegroundColorSpan(
                                Color.parseColor(
                                        "#4983C6"));
                s.setSpan(span, 0, text.length(),
                        Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.replace(pos,
                        text.length() + pos, s);
            }
            contentEdit.setText(editable);
            contentEdit.setSelection(
                    text.length() + pos);
            // pos is a shown index; the comparison uses the tag-free offset from
            // countTagLengthBefore, computed on the text after insertion.
            int tagPos =
                    countTagLengthBefore(pos);
            for (SsmlTagBean tb : orderParams
                    .listBreakTime) {
                new StringBuilder().append("tagBean.getSelection():").append(tb.getSelection());
                if (tb.getSelection() >= tagPos) {
                    tb.setSelection(tb.getSelection()
                            + text.length());
                    tb.setShowSelection(
                            tb.getShowSelection()
                                    + text.length());
                    tb.setShowEndSelection(
                            tb.getShowEndSelection()
                                    + text.length());
                }
            }
            for (SsmlTagBean tb : orderParams
                    .listMuliteVoice) {
                new StringBuilder().append("tagBean.getSelection():").append(tb.getSelection());
                if (tb.getSelection() >= tagPos) {
                    tb.setSelection(tb.getSelection()
                            + text.length());
                    tb.setShowSelection(
                            tb.getShowSelection()
                                    + text.length());
                    tb.setShowEndSelection(
                            tb.getShowEndSelection()
                                    + text.length());
                }
            }
            new StringBuilder().append("orderParams.listBreakTime.size():").append(orderParams.listBreakTime.size());
            new StringBuilder().append("orderParams.listMuliteVoice.size():").append(orderParams.listMuliteVoice.size());

            contentEdit.addTextChangedListener(
                    contentWatcher);
            // The watcher was off, so the action states and the count are updated here the same
            // way it would update them.
            if (contentEdit.getText()
                    .toString()
                    .length() == 0) {
                emptyHintLayout.setVisibility(View.GONE);
                clearLayout.setAlpha(0.45f);
                polyphoneLayout.setAlpha(0.45f);
                insertStopLayout.setAlpha(0.45f);
                tryUseLayoutB.setAlpha(0.45f);
                clearLayout.setClickable(false);
                polyphoneLayout.setClickable(false);
                insertStopLayout.setClickable(false);
                tryUseLayoutB.setClickable(false);
            } else {
                emptyHintLayout.setVisibility(View.GONE);
                clearLayout.setAlpha(1f);
                polyphoneLayout.setAlpha(1f);
                insertStopLayout.setAlpha(1f);
                tryUseLayoutB.setAlpha(1f);
                clearLayout.setClickable(true);
                polyphoneLayout.setClickable(true);
                insertStopLayout.setClickable(true);
                tryUseLayoutB.setClickable(true);
            }
            charCountText.setText("" + contentEdit.getText()
                    .toString()
                    .length());
            return;
        }
        showToast("未提取到有效文字");
    }

    /**
     * Rebuilds the shown text from content and the current tags, then puts the cursor back at its
     * old index.
     */
    public final void refreshContentKeepCursor() {
        int index = contentEdit.getSelectionStart();
        setContentText(SsmlTextUtils.buildPlainShowText(content,
                collectTags()));
        contentEdit.setSelection(index);
    }

    /**
     * Gives the same result as getRealContent: the editor text with its markers removed.
     */
    public final String getContentWithoutTags() {
        String new_content = contentEdit.getText()
                .toString();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(new_content);
        while (m.find()) {
            String str = m.group();
            new StringBuilder().append("打印:").append(str);
            new_content = new_content.replace(str, "");
        }
        return new_content;
    }

    /**
     * Pinyin tags from the polyphone screen replace the current list as a whole; the audio is
     * marked stale and the text rebuilt with the new markers.
     */
    @Override
    public void showSsmlTags(
            List<SsmlTagBean> tags) {
        orderParams.listMuliteVoice.clear();
        orderParams.listMuliteVoice.addAll(tags);
        resetAudioState(true);
        refreshContentKeepCursor();
    }

    // 去掉在编辑框中已经找不到对应 "[...]" 文本的标签
    public void removeInvalidTags() {
        try {
            String editorText =
                    contentEdit.getText().toString();
            List<SsmlTagBean> removeList = new ArrayList<>();
            for (SsmlTagBean tt : orderParams
                    .listBreakTime) {
                // A break stays only if its shown range lies inside the text and holds exactly its
                // marker: a 500 ms break needs "[0.5s]" between showSelection and
                // showEndSelection.
                String tag = "["
                        + tt.getBreaktime() / 1000.0f
                        + "s]";
                if (tt.getShowSelection() <= editorText.length()
                        && tt.getShowSelection() >= 0
                        && tt.getShowEndSelection() <= editorText.length()
                        && tt.getShowEndSelection() >= 0) {
                    if (!tag.equals(editorText.substring(
                            tt.getShowSelection(),
                            tt.getShowEndSelection()))) {
                        removeList.add(tt);
                    }
                } else {
                    removeList.add(tt);
                }
            }
            orderParams.listBreakTime.removeAll(
                    removeList);
            removeList.clear();
            for (SsmlTagBean tt : orderParams
                    .listMuliteVoice) {
                // Pinyin tags are checked the same way against "[" plus the pinyin plus "]".
                String tag = "[" + tt.getPinyin() + "]";
                if (tt.getShowSelection() <= editorText.length()
                        && tt.getShowSelection() >= 0
                        && tt.getShowEndSelection() <= editorText.length()
                        && tt.getShowEndSelection() >= 0) {
                    if (!tag.equals(editorText.substring(
                            tt.getShowSelection(),
                            tt.getShowEndSelection()))) {
                        removeList.add(tt);
                    }
                } else {
                    removeList.add(tt);
                }
            }
            orderParams.listMuliteVoice.removeAll(
                    removeList);
        } catch (Exception exception) {
            // A start after an end makes substring throw; the catch prints it, and removals not
            // yet applied are skipped.
            exception.printStackTrace();
        }
    }

    /**
     * A new list of all breaks followed by all pinyin tags, sorted by tag-free offset; the stable
     * sort keeps a break ahead of a pinyin tag at the same offset.
     */
    public final List<SsmlTagBean> collectTags() {
        List<SsmlTagBean> out = new ArrayList<>();
        out.addAll(orderParams.listBreakTime);
        out.addAll(orderParams.listMuliteVoice);
        sortTagsBySelection(out);
        return out;
    }

    /**
     * Draws the view into a bitmap of the same size; the view must have a non-zero size or
     * createBitmap throws.
     */
    public final Bitmap captureView(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * Saves the PNG as screenshot.png under Pictures/Screenshots through MediaStore; an
     * IOException shows a failure toast.
     */
    public final void saveBitmapToGallery(
            Bitmap bmp) {
        ContentResolver resolver = getActivity()
                .getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns
                        .DISPLAY_NAME,
                "screenshot.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE,
                "image/png");
        values.put(
                MediaStore.Images.Media
                        .RELATIVE_PATH,
                Environment
                        .DIRECTORY_PICTURES
                        + "/Screenshots");
        Uri uri = resolver.insert(
                MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI,
                values);
        try {
            OutputStream fos = resolver
                    .openOutputStream(uri);
            bmp.compress(
                    Bitmap.CompressFormat.PNG,
                    100, fos);
            if (fos != null) {
                fos.close();
            }
            showToast("截图已保存至相册");
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存截图失败");
        }
    }

    public final void saveViewScreenshot(View v) {
        saveBitmapToGallery(captureView(v));
    }

    /**
     * The popup is built once with the moods of the anchor at that time, and showAnchorInfo
     * updates it later. Position 0 shows the plain icon and others a label with background pos mod
     * 7; each choice marks the audio stale and rebuilds the text.
     */
    public final void showMoodSelector() {
        if (moodPopup == null) {
            moodPopup = new MoodSelectPop(activity);
            moodPopup.setMoods(
                    anchor.getMood());
        }
        moodPopup.setListener(new MoodSelectPop.MoodSelectListener() {
            @Override
            public void onSubmit(MoodBean mood,
                    int pos, int[] bgIds) {
                moodId = "" + mood.getId();
                thirdMoodCode = mood.getThird_code();
                if (pos == 0) {
                    moodIcon
                            .setVisibility(View.VISIBLE);
                    moodText.setVisibility(View.GONE);
                } else {
                    moodIcon
                            .setVisibility(View.GONE);
                    moodText.setVisibility(View.VISIBLE);
                    moodText.setText(mood.getName());
                    moodText.setBackgroundResource(
                            bgIds[pos % 7]);
                }
                resetAudioState(true);
            }

            @Override
            public void onSelectionChanged() {
                // Changing the highlighted mood pauses a playing preview.
                if (player != null
                        && player.isPlaying()) {
                    pausePlayback();
                }
            }
        });
        moodPopup.showPopupWindow();
    }

    /**
     * Pre-filled with the current title, cursor at the end; input that is blank after trimming is
     * rejected with a toast.
     */
    public final void showRenameDialog() {
        if (renameDialog == null) {
            renameDialog = new InputDialog(
                    activity, "重命名", null, null);
        }
        renameDialog.getInput()
                .setText(titleText.getText()
                        .toString());
        renameDialog.getInput().setSelection(
                renameDialog.getInput()
                        .getText().length());
        renameDialog.setOnDialogClickListener(
                new InputDialog
                        .InputDialogListener() {
                    @Override
                    public void leftBtn() {
                        renameDialog.dismissDialog();
                    }

                    @Override
                    public void rightBtn() {
                        String inputVal =
                                renameDialog.getInput()
                                        .getTrimmedString();
                        if (TextUtils.isEmpty(inputVal)) {
                            showToast("输入不能为空");
                            return;
                        }
                        title = inputVal;
                        titleText.setText(title);
                        renameDialog.dismissDialog();
                    }
                });
        renameDialog.showDialog();
    }

    /**
     * Builds a new popup on each call; recognized speech goes through showNotice to the cursor.
     */
    public final void showRealTimeInput() {
        if (realTimeInputPopup != null) {
            realTimeInputPopup = null;
        }
        realTimeInputPopup =
                new RealTimeInputPop(activity);
        realTimeInputPopup.reset();
        realTimeInputPopup.setResultListener(text -> onRecognitionResult(text));
        realTimeInputPopup.showPopupWindow();
    }

    private void onRecognitionResult(
            String text) {
        showNotice(text);
    }

    /**
     * One shared loading popup. Its message changes even while it is shown, so chained steps such
     * as upload and text extraction reuse it.
     */
    @Override
    public void showHint(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new PlayPop(
                    getActivity());
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isDialogShowing()) {
            loadingDialog.showDialog();
        }
    }

    /**
     * Merged-audio callback. Mode 0 plays the file, reports the segment length and shows the wait
     * dialog for cursor and selection previews; mode 1 reports the content length and requests the
     * STS account for upload. Other modes do nothing.
     */
    @Override
    public void showOrderNo(String path) {
        audioPath = path;
        if (generateMode != 0) {
            if (generateMode == 1) {
                presenter.reportTextUsage(content.length());
                presenter.getStsAccount(path);
            }
        } else {
            preparePlayer();
            hideLoading();
            presenter.reportTextUsage(segmentText.length());
            if (operationMode == 2 || operationMode == 3) {
                showPlaybackWaitDialog();
            }
        }
    }

    /**
     * Synthesized audio is ready, so the cached file counts as current. With no background music
     * or a background volume of 0 the audio is used as is. Otherwise it is merged into a new file
     * in the merge dir and handled in showOrderNo.
     */
    @Override
    public void showName(String path) {
        audioPath = path;
        audioOutdated = false;
        new StringBuilder().append("outputPath:").append(path).append(":").append(FileUtils2.isFileExists(path));
        // A volume of 0 skips merging even when a music path is set.
        if (TextUtils.isEmpty(
                orderParams.bgmusicPath)
                || orderParams.bgmusicVolume == 0) {
            if (generateMode == 0) {
                preparePlayer();
                hideLoading();
                presenter.reportTextUsage(
                        segmentText.length());
                if (operationMode == 2
                        || operationMode == 3) {
                    showPlaybackWaitDialog();
                }
            } else if (generateMode == 1) {
                new StringBuilder().append("合成音频0:==").append(path);
                presenter.getStsAccount(path);
                presenter.reportTextUsage(content.length());
            }
        } else {
            String inOut = PathUtils.getMergeDir()
                    + AuthCode.encode(
                    ToastUtils2.newId()) + ".mp3";
            // A missing music file stops the flow and leaves the audio marked stale.
            if (FileUtils2.isFileExists(
                    orderParams.bgmusicPath)) {
                presenter.startAudioMerge(inOut,
                        audioPath,
                        orderParams.bgmusicPath,
                        orderParams.bgmusicVolume);
            } else {
                hideLoading();
                showToast("背景音乐已过期，请重新选择");
                audioOutdated = true;
            }
        }
    }

    /**
     * Source of content: the editor text with every "[...]" marker removed.
     */
    public final String getRealContent() {
        String new_content = contentEdit.getText()
                .toString();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(new_content);
        while (m.find()) {
            String str = m.group();
            new StringBuilder().append("打印:").append(str);
            new_content = new_content.replace(str, "");
        }
        new StringBuilder().append("getRealContent：").append(new_content);
        return new_content;
    }

    @Override
    public void showLogoutView() {
        super.showLogoutView();
        hideLoading();
        ActivityFinishHelper.goLogin(activity);
    }

    /**
     * Request 1001 reads a txt or word file, from a file path or a content URI converted with
     * UriUtils, and inserts it at the cursor. Requests 50 and 500 insert the msg extra, and 501
     * loads the detail of the chosen anchor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("resultCode=").append(resultCode).append("===requestCode=").append(requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Uri uri = data.getData();
            if ("file".equals(uri.getScheme().toLowerCase())) {
                String filePath = uri.getPath();
                String ext = FileNameUtils.getExtension(filePath);
                // Only the extensions txt and word pass; others show a toast.
                if (ext.equals("txt") || ext.equals("word")) {
                    String txt = FileTextReader.readText(new File(filePath));
                    int index = contentEdit.getSelectionStart();
                    Editable editable = contentEdit.getText();
                    editable.insert(index, txt);
                    contentEdit.setText(editable);
                    contentEdit.setSelection(index + txt.length());
                } else {
                    showToast("请选择txt文件");
                }
            } else {
                File file = UriUtils.uri2File(uri);
                String ext = FileNameUtils.getExtension(uri.getPath());
                if (file != null && (ext.equals("txt") || ext.equals("word"))) {
                    String txt = FileTextReader.readText(file);
                    int index = contentEdit.getSelectionStart();
                    Editable editable = contentEdit.getText();
                    editable.insert(index, txt);
                    contentEdit.setText(editable);
                    contentEdit.setSelection(index + txt.length());
                } else {
                    showToast("请选择txt文件");
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 50) {
            String httpTxt = data.getStringExtra("msg");
            int index = contentEdit.getSelectionStart();
            Editable editable = contentEdit.getText();
            editable.insert(index, httpTxt);
            contentEdit.setText(editable);
            contentEdit.setSelection(index + httpTxt.length());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            String t = data.getStringExtra("msg");
            int index = contentEdit.getSelectionStart();
            Editable editable = contentEdit.getText();
            editable.insert(index, t);
            contentEdit.setText(editable);
            contentEdit.setSelection(index + t.length());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 501) {
            AnchorBean newAnchor = (AnchorBean) data.getSerializableExtra("bean");
            new Gson().toJson(newAnchor);
            if (newAnchor != null) {
                presenter.loadAnchorDetail(newAnchor.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_background_voice:
                startActivityOf(BgmusicListActivity.class);
                break;
            case R.id.ll_clear:
            case R.id.ll_clear1:
                showClearConfirm();
                AnalyticsHelper.onEvent(activity,
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "清空");
                break;
            case R.id.ll_container:
                activity.hideSoftInput(contentEdit);
                break;
            case R.id.ll_copy:
                String txt = AppInfoUtils.getClipboardText(activity);
                if (!TextUtils.isEmpty(txt)) {
                    int cursorIndex = contentEdit.getSelectionEnd();
                    contentEdit.getEditableText().insert(cursorIndex, txt);
                }
                break;
            case R.id.ll_copy_writing:
                startActivityWithBundle(
                        CopyWritingListActivity.class,
                        CopyWritingListActivity
                                .buildUiBundle(0,
                                        getClass().getSimpleName()));
                AnalyticsHelper.onEvent(activity,
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "文案素材");
                break;
            case R.id.ll_duoyinzi:
            case R.id.ll_duoyinzi1:
                // content and tags are refreshed first, so the polyphone screen gets the current
                // text and only the pinyin tags that still match.
                content = getRealContent();
                removeInvalidTags();
                startActivityWithBundle(DuoYinZiActivity.class,
                        DuoYinZiActivity.buildArguments(content,
                                orderParams.listMuliteVoice));
                resetAudioState(true);
                AnalyticsHelper.onEvent(activity,
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "多音字");
                break;
            case R.id.ll_insert_stop:
            case R.id.ll_insert_stop1:
                // content is refreshed first because the pause dialog rebuilds the shown text from
                // it.
                content = getRealContent();
                showInsertStopDialog();
                AnalyticsHelper.onEvent(activity,
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "停顿");
                break;
            case R.id.ll_mood:
                content = getRealContent();
                removeInvalidTags();
                // The mood selector opens only when a loaded anchor has a mood list.
                if (anchor != null && anchor.getMood() != null) {
                    showMoodSelector();
                }
                AnalyticsHelper.onEvent(activity,
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "更换情绪");
                break;
            case R.id.ll_more_anchor:
                content = getRealContent();
                removeInvalidTags();
                startActivityOf(AnchorListTtaActivity.class);
                AnalyticsHelper.onEvent(activity,
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "更多主播");
                break;
            case R.id.ll_try_use:
                AnalyticsHelper.onEvent(activity,
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "试听");
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.goLogin(activity);
                    return;
                }
                // 会员专享主播需开通会员
                if (anchor != null && anchor.getIs_vip_use() == 1 && !UserSession.isVip()) {
                    showVipDialog(
                            "会员专享主播",
                            false, true,
                            "该主播为会员专享主播，开通\n会员可使用全部配音主播");
                    return;
                }
                content = getRealContent();
                removeInvalidTags();
                if (TextUtils.isEmpty(content)) {
                    showToast("请先输入文字内容");
                    return;
                }
                // 已有可用的全文试听音频时直接播放/暂停，否则重新请求合成
                if (TextUtils.isEmpty(audioPath)
                        || audioOutdated
                        || operationMode != 1) {
                    operationMode = 1;
                    presenter.getTtsToken(0);
                    return;
                }
                // At this point the cached audio is current and came from a full-text preview, so
                // the button toggles the existing player.
                operationMode = 1;
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    pausePlayback();
                } else {
                    player.start();
                    tryUseIcon.setVisibility(View.GONE);
                    playingAnimation.setVisibility(View.VISIBLE);
                    tryUseText.setText("试听中");
                    // operationMode is 1 here, so the first branch is the one taken.
                    if (operationMode == 1) {
                        setContentText(SsmlTextUtils.buildLimitedShowText(
                                content, collectTags(),
                                segmentText.length(), 0));
                    } else if (operationMode == 2) {
                        setContentText(SsmlTextUtils.buildLimitedShowText(
                                content, collectTags(),
                                segmentText.length(),
                                contentEdit.getSelectionStart()));
                    }
                }
                break;
            case R.id.ll_try_use_b:
                AnalyticsHelper.onEvent(getActivity(),
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "试听");
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.goLogin(getActivity());
                    return;
                }
                if (anchor != null && anchor.getIs_vip_use() == 1 && !UserSession.isVip()) {
                    showVipDialog(
                            "会员专享主播",
                            false, true,
                            "该主播为会员专享主播，开通\n会员可使用全部配音主播");
                    return;
                }
                content = getRealContent();
                removeInvalidTags();
                if (TextUtils.isEmpty(content)) {
                    showToast("请先输入文字内容");
                    return;
                }
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                // Cursor preview requests new audio on every tap.
                operationMode = 2;
                presenter.getTtsToken(0);
                break;
            case R.id.ll_voice_setting:
                showVoiceSettings();
                AnalyticsHelper.onEvent(activity,
                        "Um_Event_Click_TextDubPage",
                        "Um_Key_Function", "声音设置");
                break;
            case R.id.tv_import_txt:
                onImportTextClick();
                break;
            case R.id.tv_name:
                showRenameDialog();
                break;
            case R.id.tv_submit:
                // showSubmit holds the checks for this view id.
                presenter.onClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the empty hint on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (contentEdit.getText()
                .toString()
                .equals("")) {
            emptyHintLayout.setVisibility(View.VISIBLE);
        } else {
            emptyHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses when leaving whenever a player exists, even if it is already paused, and shows the
     * paused text.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            pausePlayback();
        }
    }

    /**
     * Releases the player and clears the field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

}
