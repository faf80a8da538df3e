/*
 * Edits text for speech synthesis. The edit box shows the plain text with bracketed labels for
 * inserted pauses and polyphone readings, while orderParams keeps those tags with an offset in the
 * plain text (selection) and a start and end in the displayed text (showSelection,
 * showEndSelection). The TextWatcher shifts both offsets on every user edit, setContentKeepCursor
 * rebuilds the displayed text with the watcher detached, and removeStaleTags drops tags whose
 * label no longer sits where it was recorded. A preview or a submit refreshes contentText and asks
 * the presenter for a token, and showTextToken turns the text and tags into SSML for synthesize;
 * showNotice, optionally merging background music before showPreviewText, then plays the result or
 * uploads it so showTtsText can save it as an order. Imports append text to the box, and video
 * import uploads the file to OSS, registers it, creates an extraction order and polls it every two
 * seconds until it finishes or fails.
 */
package cn.misatix.string2audio.ui.fragment;

import analytics.MapUtils;
import app.analytics.ErrorMessages;
import androidx.annotation.Nullable;
import core.AppContext;
import app.base.BaseFragment;
import bus.EventBus;
import app.config.Analytics;
import app.config.AnalyticsHelper;
import app.config.AppConfig2;
import app.contract3.TtsPreviewContract;
import app.dialog2.ConfirmDialog;
import popup.MergeHintPop;
import popup.PlayPop;
import popup.ProgressPop;
import presenter.TextToVoicePresenter;
import com.cytatec.videototext.record.asr.R;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import session.UserSession;
import app.tts.KeyboardHeightWatcher;
import app.tts.SsmlTextUtils;
import app.util.ActivityFinishHelper;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.FileTextReader;
import app.util.FileUtils2;
import app.util.ListUtils;
import app.util.ToastUtils2;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import app.util.TimeFormatUtils2;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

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
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.Audio2TextV1Event;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.OrderParamsBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextToVoiceOrderEditEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.AnchorListActivity;
import cn.misatix.string2audio.ui.activity.BgmusicListActivity;
import cn.misatix.string2audio.ui.activity.CopyWritingListActivity;
import cn.misatix.string2audio.ui.activity.DocumentActivity;
import cn.misatix.string2audio.ui.activity.DuoYinZiActivity;
import cn.misatix.string2audio.ui.activity.ImportHttpActivity;
import cn.misatix.string2audio.ui.activity.TextToVoiceActivity;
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本转语音 - 配音编辑Fragment
 */
public class TextToVoiceZbFragment extends BaseFragment<TextToVoicePresenter> implements TtsPreviewContract.TtsPreviewView, View.OnClickListener {
    /**
     * The selected voice. bindAnchorInfo shows its name, intro and avatar and takes its first
     * mood, and orders are saved with its id, so it must be set before a submit or a save.
     */
    public AnchorBean anchor;
    public BaseActivity activity;
    /**
     * Non-null while an existing order is being edited. loadData and applyOrderBean fill the
     * editor from it, onSynthesize reuses orderId instead of creating an order unless the id is
     * -110, and onOrderSaved clears it.
     */
    public TextToVoiceOrderBean orderBean;
    public int fromType;
    /**
     * 传递数据的key
     */
    public static final String KEY_CONTENT = "key_for_content";
    public static final String KEY_ANCHOR = "key_for_anchor";
    public static final String KEY_DATA = "key_for_data";
    public static final String KEY_FROM = "key_for_from";

    public int savedSelectionStart;

    /**
     * Holds the displayed text with labels included; getRealContent strips the labels to get the
     * plain text.
     */
    public EditText contentEdit;

    public TextView submitText, tryUseText, desText, moodText, nameText, numText, totalNumText;
    public LottieAnimationView playingAnimation;
    /**
     * Plain text without labels. Most actions reload it with getRealContent before use, and the
     * SSML, the preview slice and the saved order are all built from it.
     */
    public String contentText = "";
    /**
     * moodCode goes to synthesize and moodId into new orders; both come from the anchor's first
     * mood or from the mood popup. orderId is the string id of the order being edited, or the id
     * handed to showTokenText.
     */
    public String moodId, moodCode, orderId, outputTitle;
    public ImageView headerImage, vipImage, tryUseIcon;
    public LinearLayout moreAnchorLayout, emptyHitLayout, clearLayout, clear1Layout, duoyinziLayout, duoyinzi1Layout;
    public LinearLayout insertStopLayout, insertStop1Layout, tryUseLayout, tryUseBLayout, copyWritingLayout, voiceSettingLayout, backgroundVoiceLayout, floatLayout, bottomLayout, bottom1Layout, bottom2Layout;

    public VipHitDialog vipHitDialog;
    public String dialogSource;
    /**
     * Copied from the token status in showTextToken, and read by showNotice and showPreviewText to
     * choose between playing and uploading.
     */
    public int dubMode = 0; // 0 试听 1 合成
    /**
     * Set before the token request. showTextToken reads it to cut playText, and onPlayerPrepared
     * reads it to choose which part of the text to highlight.
     */
    public int playMode = 0; // 1 从头试听 2 从光标处试听 3 试听选中内容
    /**
     * Text sent for the current preview. Its length is reported through updateUsedChars and sets
     * how much text is highlighted while it plays.
     */
    public String playText = "";
    /**
     * Read from the single_max_char preference in loadData. A submit compares it with the length
     * of the SSML string, markup included, not with the plain text.
     */
    public int maxChars = 1000;
    /**
     * Voice settings, background music and both tag lists. It is stored as JSON in the order's
     * content_formate and read back from there when editing. Most tag code expects both lists to
     * be non-null.
     */
    public OrderParamsBean orderParams;
    public MoodSelectPop moodSelectPop;
    public VoiceSettingPop voiceSettingPop;
    public MergeHintPop submitConfirmDialog;
    public InsertStopPop insertStopPop;
    public ImportTextPop importPop;
    public ConfirmDialog clearDialog;
    public ConfirmDialog exitDialog;
    public ConfirmDialog spareDialog;
    public ErrorHitDialog errorDialog;
    public ErrorHitDialog charLimitDialog;
    public RealTimeInputPop realTimeInputPop;
    public ShortVideoPop shortVideoPop;
    public ProgressPop waitPop;

    /**
     * fileSize through durationSeconds are filled by showText for the picked file and read later
     * by addVoiceCloudFromFile, so that upload path relies on showText having run first.
     */
    public long fileSize;
    public String fileExtension;
    public String fileName;
    public String audioDuration;
    public int durationSeconds;

    public NestedScrollView scrollView;

    /**
     * Matches one bracketed label, shortest first, so "[0.5s]ab[x]" yields two matches rather than
     * one spanning both.
     */
    public String TAG_REGEX = "(\\[(.*?)])";

    public PlayPop loadingDialog3;

    /**
     * Set by every edit and every settings change, and cleared in showNotice once new audio
     * exists. The play button reuses the cached audio only while this is false, and the back
     * button asks before leaving while it is true.
     */
    public boolean previewDirty = true;
    /**
     * Path of the last synthesized file, replaced by the merged file when background music is
     * mixed in. preparePlayer plays it, and showTtsText reads its duration and size.
     */
    public String audioPath;
    public MediaPlayer mediaPlayer;
    public TextWatcher textWatcher;
    public TtsTokenBean ttsToken;

    /**
     * Carried across deletion callbacks. Backspacing through a label from its right end deletes
     * "]" first, which sets this false, so none of the label's characters shift the plain-text
     * offsets. Deleting "[" sets it true again, and from the next deletion on, plain characters
     * shift tags once more.
     */
    public boolean tagClosed = true; // 删除字符时是否处于 [ ] 标签之外
    /**
     * Displayed text just before the current change. The deletion path of onTextChanged reads it
     * to see which characters were removed.
     */
    public String originalContent;
    /**
     * Set when the "试听本句" action is chosen. These hold the selected text with labels removed and
     * the selection bounds in displayed offsets, and preview mode 3 uses them.
     */
    public String selectedText;
    public int selectionStart;
    public int selectionEnd;
    /**
     * Extraction order being polled; showVoiceTextOrderDetail reads it when it schedules the next
     * query.
     */
    public String voiceTextOrderId;
    public String languageCode = "cn";

    public TextToVoiceZbFragment() {
    }

    /**
     * readIntentArgs reads these keys from the host activity's intent extras, so this bundle takes
     * effect only when it is placed there.
     */
    public static Bundle buildArguments(int from, AnchorBean anchorBean, String content) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ANCHOR, anchorBean);
        bundle.putString(KEY_CONTENT, content);
        bundle.putInt(KEY_FROM, from);
        return bundle;
    }

    /**
     * Carries only the order. With no anchor or content key, readIntentArgs leaves anchor null,
     * and loadData then loads the anchor from the order's anchor_id.
     */
    public static Bundle buildEditArguments(TextToVoiceOrderBean itemData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, itemData);
        return bundle;
    }

    /**
     * Sets up the editor from the intent. When editing an order, it loads the anchor, the text and
     * the saved params and shows the text with labels rebuilt from the tags. Otherwise it starts
     * with default params, loads the anchor list when no anchor was passed, and names the output
     * after the current time. The character limit is read in both cases.
     */
    @Override
    public void loadData() {
        readIntentArgs();
        activity = (BaseActivity) getActivity();
        //进入配音
        MobclickAgent.onEvent(getActivity(), "Zhtj_AiDubpage");
        //编辑已有订单
        if (orderBean != null) {
            orderId = orderBean.getId() + "";
            presenter.getAnchorDetail(orderBean.getAnchor_id());
            contentText = orderBean.getContent();
            originalContent = orderBean.getContent();
            if (TextUtils.isEmpty(contentText)) {
                emptyHitLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = orderBean.getTitle();

            try {
                // A content_formate that is not valid JSON lands in the catch, and a null one
                // leaves orderParams null; both cases end with the default bean created below.
                OrderParamsBean orderParamsBean = new Gson().fromJson(orderBean.getContent_formate(), OrderParamsBean.class);
                orderParams = orderParamsBean;
                // Saved background volumes above 25 are reset to 5: 40 becomes 5, while 25 stays
                // 25.
                if (orderParams.getBgmusicVolume() > 25) {
                    orderParams.setBgmusicVolume(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (orderParams == null) {
                OrderParamsBean orderParamsBean = new OrderParamsBean();
                orderParams = orderParamsBean;
            }

            // Goes through setContentKeepCursor so the watcher does not treat loading the text as
            // an edit and shift the tags.
            setContentKeepCursor(SsmlTextUtils.buildPlainShowText(contentText, collectSsmlTags()));
            emptyHitLayout.setVisibility(View.GONE);
            clearLayout.setAlpha(1);
            duoyinziLayout.setAlpha(1);
            insertStopLayout.setAlpha(1);
            clearLayout.setClickable(true);
            duoyinziLayout.setClickable(true);
            insertStopLayout.setClickable(true);
            numText.setText(contentEdit.getText().toString().length() + "");
        } else {
            OrderParamsBean orderParamsBean = new OrderParamsBean();
            orderParams = orderParamsBean;
            if (anchor == null) {
                presenter.getAnchorList();
            } else {
                bindAnchorInfo();
            }
            // Unlike the edit branch, this setText passes through the watcher.
            contentEdit.setText(contentText);
            originalContent = contentText;
            if (TextUtils.isEmpty(contentText)) {
                emptyHitLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = "配音-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
        }
        // The limit shown as "/N字" comes from single_max_char, with 1000 when the preference is
        // missing.
        maxChars = (int) AppConfig2.getPreference("single_max_char", 1000);
        totalNumText.setText("/" + maxChars + "字");
    }

    /**
     * Hides the loading dialog and sends the user to the login page.
     */
    @Override
    public void showLogoutView() {
        super.showLogoutView();
        hideLoading();
        ActivityFinishHelper.toLogin(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_create;
    }

    /**
     * Creates the presenter here when the base class has not already set one.
     */
    @Override
    public void initData() {
        if (presenter == null) {
            presenter = new TextToVoicePresenter();
        }
    }

    /**
     * Binds views and click listeners, installs the TextWatcher that keeps tag offsets in step
     * with edits, shows the bottom bar while the soft keyboard is open, and adds the "试听本句" action
     * for selected text.
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        headerImage = view.findViewById(R.id.iv_header);
        vipImage = view.findViewById(R.id.iv_vip);
        nameText = view.findViewById(R.id.tv_name);
        moodText = view.findViewById(R.id.tv_mood);
        desText = view.findViewById(R.id.tv_des);
        moreAnchorLayout = view.findViewById(R.id.ll_more_anchor);
        contentEdit = view.findViewById(R.id.et_content);
        emptyHitLayout = view.findViewById(R.id.ll_empty_hit);
        clearLayout = view.findViewById(R.id.ll_clear);
        clear1Layout = view.findViewById(R.id.ll_clear1);
        duoyinziLayout = view.findViewById(R.id.ll_duoyinzi);
        duoyinzi1Layout = view.findViewById(R.id.ll_duoyinzi1);
        insertStopLayout = view.findViewById(R.id.ll_insert_stop);
        insertStop1Layout = view.findViewById(R.id.ll_insert_stop1);
        numText = view.findViewById(R.id.tv_num);
        totalNumText = view.findViewById(R.id.tv_total_num);
        copyWritingLayout = view.findViewById(R.id.ll_copy_writing);
        voiceSettingLayout = view.findViewById(R.id.ll_voice_setting);
        backgroundVoiceLayout = view.findViewById(R.id.ll_background_voice);

        floatLayout = view.findViewById(R.id.ll_float);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        bottom1Layout = view.findViewById(R.id.ll_bottom1);
        bottom2Layout = view.findViewById(R.id.ll_bottom2);
        tryUseLayout = view.findViewById(R.id.ll_try_use);
        submitText = view.findViewById(R.id.tv_submit);
        tryUseText = view.findViewById(R.id.tv_try_use);
        tryUseIcon = view.findViewById(R.id.iv_try_use);
        playingAnimation = view.findViewById(R.id.lottie_playing);
        scrollView = view.findViewById(R.id.scrollview);
        tryUseBLayout = view.findViewById(R.id.ll_try_use_b);
        tryUseBLayout.setOnClickListener(this);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(false);
        scrollView.setFocusableInTouchMode(false);
        // Each touch first asks for focus through the scroll view. Returning false passes the
        // touch on to normal handling, so scrolling and editing still work.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        moodText.setOnClickListener(this);
        moreAnchorLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        clear1Layout.setOnClickListener(this);
        duoyinziLayout.setOnClickListener(this);
        duoyinzi1Layout.setOnClickListener(this);
        insertStopLayout.setOnClickListener(this);
        insertStop1Layout.setOnClickListener(this);
        copyWritingLayout.setOnClickListener(this);
        voiceSettingLayout.setOnClickListener(this);
        backgroundVoiceLayout.setOnClickListener(this);
        view.findViewById(R.id.ll_container).setOnClickListener(this);
        tryUseLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);

        // Only user edits and appends reach this watcher. setContentKeepCursor removes it around
        // its own setText, so rebuilt text neither shifts tags nor marks the preview stale.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Kept for the deletion path below, which needs the characters that are about to
                // be removed.
                originalContent = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box dims the clear, polyphone, pause and cursor-preview buttons to 45%
                // and disables them, and any text enables them again. The empty hint is hidden in
                // both cases.
                if (("" + s).length() == 0) {
                    emptyHitLayout.setVisibility(View.GONE);
                    clearLayout.setAlpha(0.45f);
                    duoyinziLayout.setAlpha(0.45f);
                    insertStopLayout.setAlpha(0.45f);
                    tryUseBLayout.setAlpha(0.45f);
                    clearLayout.setClickable(false);
                    duoyinziLayout.setClickable(false);
                    insertStopLayout.setClickable(false);
                    tryUseBLayout.setClickable(false);
                } else {
                    emptyHitLayout.setVisibility(View.GONE);
                    clearLayout.setAlpha(1f);
                    duoyinziLayout.setAlpha(1f);
                    insertStopLayout.setAlpha(1f);
                    tryUseBLayout.setAlpha(1f);
                    clearLayout.setClickable(true);
                    duoyinziLayout.setClickable(true);
                    insertStopLayout.setClickable(true);
                    tryUseBLayout.setClickable(true);
                }
                // Sorted by plain offset before shifting, so both lists stay ordered.
                if (orderParams != null && orderParams.listBreakTime != null) {
                    sortSsmlTags(orderParams.listBreakTime);
                }
                if (orderParams != null && orderParams.listMuliteVoice != null) {
                    sortSsmlTags(orderParams.listMuliteVoice);
                }

                // Deletion path. before characters were removed at start. Tags at or after start
                // move left by before in the displayed text (showSelection and showEndSelection).
                // Their plain-text selection moves by the removed plain characters only when the
                // first deleted character lies outside a [..] label.
                if (count == 0) {    //文本删除时触发
                    if (contentText != null && originalContent != null) {

                        // originalContent is the displayed text just before this change, set by
                        // beforeTextChanged as well as setContentKeepCursor and loadData.
                        // The start bound keeps substring(start, start + 1) in range. The block is
                        // skipped unless both tag lists exist.
                        if (start < originalContent.length() && orderParams != null && orderParams.listBreakTime != null && orderParams.listMuliteVoice != null) {
                            // Display offsets move by before, which counts every removed
                            // character, labels included.
                            for (SsmlTagBean ssmlTagBean : orderParams.listBreakTime) {
                                if (ssmlTagBean.getShowSelection() >= start) {
                                    ssmlTagBean.setShowSelection(ssmlTagBean.getShowSelection() - before);
                                    ssmlTagBean.setShowEndSelection(ssmlTagBean.getShowEndSelection() - before);
                                }
                            }
                            for (SsmlTagBean ssmlTagBean : orderParams.listMuliteVoice) {
                                if (ssmlTagBean.getShowSelection() >= start) {
                                    ssmlTagBean.setShowSelection(ssmlTagBean.getShowSelection() - before);
                                    ssmlTagBean.setShowEndSelection(ssmlTagBean.getShowEndSelection() - before);
                                }
                            }
                            // delchar is the first removed character, and delCount is the number
                            // of plain characters removed. Example: deleting the selection
                            // "ab[0.5s]" gives before 8 and delCount 2, so later tags move 8 in
                            // the displayed text and 2 in the plain text.
                            String delchar = originalContent.substring(start, start + 1);
                            int delCount = originalContent.substring(start, start + before).replaceAll(TAG_REGEX, "").length();
                            // A deletion that starts at "]" means the cursor was just to the right
                            // of a label.
                            if (delchar.equals("]")) {
                                tagClosed = false;
                            }
                            if (tagClosed) {//删除的是正文字符，正文位置随之前移
                                if (orderParams != null && orderParams.listBreakTime != null) {
                                    for (SsmlTagBean ssmlTagBean : orderParams.listBreakTime) {
                                        if (ssmlTagBean.getShowSelection() >= start) {
                                            ssmlTagBean.setSelection(ssmlTagBean.getSelection() - delCount);
                                        }
                                    }
                                }
                                if (orderParams != null && orderParams.listMuliteVoice != null) {
                                    for (SsmlTagBean ssmlTagBean : orderParams.listMuliteVoice) {
                                        if (ssmlTagBean.getShowSelection() >= start) {
                                            ssmlTagBean.setSelection(ssmlTagBean.getSelection() - delCount);
                                        }
                                    }
                                }
                            }
                            if (delchar.equals("[")) {
                                tagClosed = true;
                            }
                        }

                    }
                } else {
                    // Insertion path. Tags at or after start move right by the net change,
                    // count minus before, in both coordinate systems. For example, pasting 3
                    // characters before a tag at show 10, plain 4 gives show 13, plain 7.
                    if (orderParams != null && orderParams.listBreakTime != null) {
                        // Replacing a selection of before characters with count new ones arrives
                        // as one call, so the shift is the difference: replacing 2 characters with
                        // 5 moves later tags 3 to the right.
                        for (SsmlTagBean ssmlTagBean : orderParams.listBreakTime) {
                            if (ssmlTagBean.getShowSelection() >= start) {
                                ssmlTagBean.setSelection(ssmlTagBean.getSelection() + (count - before));
                                ssmlTagBean.setShowSelection(ssmlTagBean.getShowSelection() + (count - before));
                                ssmlTagBean.setShowEndSelection(ssmlTagBean.getShowEndSelection() + (count - before));
                            }
                        }
                    }

                    if (orderParams != null && orderParams.listMuliteVoice != null) {
                        for (SsmlTagBean ssmlTagBean : orderParams.listMuliteVoice) {
                            if (ssmlTagBean.getShowSelection() >= start) {
                                ssmlTagBean.setSelection(ssmlTagBean.getSelection() + (count - before));
                                ssmlTagBean.setShowSelection(ssmlTagBean.getShowSelection() + (count - before));
                                ssmlTagBean.setShowEndSelection(ssmlTagBean.getShowEndSelection() + (count - before));
                            }
                        }
                    }
                }
                // Shows the displayed length with labels included, so a label such as "[0.5s]"
                // counts as 6 characters.
                numText.setText(s.length() + "");
            }

            // Any edit leaves the cached audio out of date, so playback pauses, previewDirty is
            // set and the play button goes back to "试听".
            @Override
            public void afterTextChanged(Editable s) {
                //内容变化后需要重新合成试听
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                previewDirty = true;

                tryUseIcon.setVisibility(View.VISIBLE);
                playingAnimation.setVisibility(View.GONE);
                tryUseText.setText("试听");
            }
        };
        contentEdit.addTextChangedListener(textWatcher);
        // Hides the empty hint when the box gains focus.
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emptyHitLayout.setVisibility(View.GONE);
                }
            }
        });

        // The bottom bar is visible only while the soft keyboard is open. Scrolling to the cursor
        // waits 100 ms before it measures the cursor line.
        KeyboardHeightWatcher.attachListener(getActivity(), new KeyboardHeightWatcher.SoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                bottomLayout.setVisibility(View.VISIBLE); // 键盘已经弹出，显示底部视图
                contentEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToCursor();
                    }
                }, 100);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                bottomLayout.setVisibility(View.GONE); // 键盘已经隐藏，隐藏底部视图
            }
        });
        // 选中文字时添加“试听本句”选项
        contentEdit.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            // SHOW_AS_ACTION_ALWAYS keeps the item in the action bar rather than the overflow
            // menu.
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
                menu.add("试听本句").setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, android.view.MenuItem item) {
                // Previews only the current selection. The plain text is refreshed, stale tags are
                // pruned, playback pauses and a preview token is requested with playMode 3.
                // Without a login it goes to the login page and returns false; an empty selection
                // just closes the action mode.
                if (item.getTitle().equals("试听本句")) {
                    // These offsets are in the displayed text, labels included; the previewed
                    // text leaves the labels out.
                    selectionStart = contentEdit.getSelectionStart();
                    selectionEnd = contentEdit.getSelectionEnd();
                    if (selectionStart != -1 && selectionEnd != -1 && selectionStart != selectionEnd) {
                        // Labels are removed from the selected text, so selecting "ab[0.5s]c"
                        // previews "abc".
                        selectedText = contentEdit.getText().toString().substring(selectionStart, selectionEnd).replaceAll(TAG_REGEX, "");
                        AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "试听");
                        if (!UserSession.isLogin()) {
                            ActivityFinishHelper.toLogin(getActivity());
                            return false;
                        }
                        contentText = getRealContent();
                        removeStaleTags();
                        if (TextUtils.isEmpty(contentText)) {
                            showToast("请先输入文字内容");
                            return false;
                        }
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        playMode = 3;
                        // Status 0 is the preview case in showTextToken, where playMode 3 takes
                        // playText from selectedText.
                        presenter.getTtsToken(0);
                    }
                    // 关闭选择模式
                    mode.finish();
                    return true;
                }
                return false;
            }

            // Returning false tells the framework the menu was not changed.
            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
            }
        });
    }

    /**
     * 让试听按钮恢复到初始状态，并重建带标签的显示文本，
     * 使 previewDirty=true，点试听时就会重新合成。
     */
    public final void refreshPreview() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        previewDirty = true;

        // The text is rebuilt from the box with labels stripped, so labels return only for tags
        // still in the lists, placed from their plain offsets.
        setContentKeepCursor(SsmlTextUtils.buildPlainShowText(
                getRealContent(), collectSsmlTags()
        ));
        tryUseIcon.setVisibility(View.VISIBLE);
        playingAnimation.setVisibility(View.GONE);
        tryUseText.setText("试听");
    }

    /**
     * 情绪选择弹窗：用户确认后更新 moodCode/moodId 并刷新预览。
     * 弹窗复用，仅在首次调用时创建。
     */
    public final void showMoodSelect() {

        // Moods are filled only when the popup is first created, and showAnchor updates them when
        // the anchor changes. anchor must be non-null by the first call.
        if (moodSelectPop == null) {
            moodSelectPop = new MoodSelectPop(getActivity());
            moodSelectPop.setMoods(anchor.getMood());
        }
        // The listener is set again on every call because the popup is kept between calls.
        // Confirming a mood stores it and marks the preview stale, and changing the selection
        // pauses playback.
        moodSelectPop.setListener(new MoodSelectPop.MoodSelectListener() {
            @Override
            public void onSubmit(MoodBean moodBean, int status, int[] indexList) {
                moodCode = moodBean.getThird_code();
                moodId = moodBean.getId() + "";
                refreshPreview();
            }

            @Override
            public void onSelectionChanged() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausePlayback();
                }
            }
        });
        moodSelectPop.showPopupWindow();
    }

    /**
     * 合并停顿（listBreakTime）和多音字（listMuliteVoice）两类标签，按正文位置排序。
     */
    public final List<SsmlTagBean> collectSsmlTags() {
        // Builds a new list, so sorting it leaves the stored lists in their own order. Both stored
        // lists must be non-null.
        List<SsmlTagBean> listTag = new ArrayList<>();
        listTag.addAll(orderParams.listBreakTime);
        listTag.addAll(orderParams.listMuliteVoice);
        sortSsmlTags(listTag);
        return listTag;
    }

    /**
     * Runs with the token for one synthesis. A null token means no quota: a non-VIP preview gets
     * the VIP prompt, and anything else gets error 1000. Status 0 previews at most 100 characters
     * chosen by playMode, cut to the remaining character budget. Status 1 synthesizes the whole
     * plain text if it fits the budget. Output goes to "<outputTitle>.mp3" in the cache directory,
     * and any exception hides the loading dialog.
     */
    @Override
    public void showTextToken(TtsTokenBean itemData, int status) {
        try {
            if (itemData == null) {
                if (dubMode == 0 && !UserSession.isVip()) {
                    dialogSource = "引导弹窗_文字转语音_试听次数已用完 ";
                    showVipHint("免费试听次数已用完\n开通会员无限制使用", false, "");
                } else {
                    showErrorDialog("错误码：1000");
                }
                return;
            }
            ttsToken = itemData;
            // A fresh order is titled again with the current time on each synthesis, while an
            // edited order keeps its title, so the cache file name follows it.
            if (orderBean == null) {
                outputTitle = "配音-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
            } else {
                outputTitle = orderBean.getTitle();
            }
            String outputPath = activity.getCacheDir().getPath() +
                    File.separator + outputTitle + ".mp3";
            // dubMode is stored before branching because showNotice and showPreviewText use it to
            // choose between playing the preview and uploading.
            dubMode = status;
            List<SsmlTagBean> listTag = collectSsmlTags();
            // Where the previewed text starts in contentText, for the tags' places in its SSML.
            int previewStart = 0;
            switch (status) {
                case 0://试听
                    if (playMode == 1) {
                        // Mode 1 previews from the start: a 250-character text gives characters 0
                        // to 99, and a 60-character text gives all 60.
                        playText = contentText.substring(0, contentText.length() > 100 ? 100 : contentText.length());
                    } else if (playMode == 2) {
                        // Mode 2 starts at the edit box cursor and takes up to 100 characters.
                        // Example: cursor 180 in a 250-character box gives endIndex 280, clamped
                        // to 250, so 70 characters. The cursor is an offset in the displayed text,
                        // labels included, so it is converted to a contentText offset first.
                        savedSelectionStart = contentEdit.getSelectionStart();
                        int rawOffset = calcTagAdjustedIndex(savedSelectionStart);
                        int textLength = contentText.length(); // 获取文本长度
                        if (rawOffset < textLength) {
                            int endIndex = rawOffset + 100; // 计算结束索引
                            endIndex = endIndex <= textLength ? endIndex : textLength; // 确保 endIndex 不超过文本长度
                            playText = contentText.subSequence(rawOffset, endIndex).toString();
                            previewStart = rawOffset;
                            if (playText.equals("")) {
                                playText = contentText.substring(0, contentText.length() > 100 ? 100 : contentText.length());
                            }
                        } else {
                            playText = contentText.substring(0, contentText.length() > 100 ? 100 : contentText.length());
                        }
                    } else if (playMode == 3) {
                        // Mode 3 uses the selection saved by the action item. previewStart is the
                        // selection start converted to a plain offset, which places tags inside
                        // the selection correctly in the SSML.
                        savedSelectionStart = selectionStart;
                        previewStart = calcTagAdjustedIndex(selectionStart);
                        if (selectedText.length() > 100) {
                            playText = selectedText.substring(0, 100);
                        } else {
                            playText = selectedText;
                        }
                    }
                    // A budget of zero stops the preview: VIP users see the limit error, and
                    // others see the VIP prompt.
                    if (itemData.getEnable_use_char_num() == 0) {
                        if (UserSession.isVip()) {
                            showErrorDialog("错误码: Vip触发最大限制");
                        } else {
                            dialogSource = "引导弹窗_文字转语音_试听次数已用完 ";
                            showVipHint("免费试听次数已用完\n开通会员无限制使用", false, "");
                        }
                        return;
                    }
                    // A budget smaller than the preview shortens it: 100 characters with 30 left
                    // gives the first 30.
                    if (playText.length() > itemData.getEnable_use_char_num()) {
                        playText = playText.substring(0, itemData.getEnable_use_char_num());
                    }
                    presenter.synthesize(activity, outputPath, SsmlTextUtils.buildSsml(playText, listTag, previewStart, orderParams.txtDelay, orderParams.bgmusicDelay), ttsToken.getAppkey(), ttsToken.getSignature(), ttsToken.getTimestamp(), moodCode, orderParams.speed, orderParams.volume, orderParams.pitch);
                    break;
                case 1://合成全文
                    // The whole text must fit the budget. With 500 characters left, an
                    // 800-character text shows the limit dialog, or the VIP limit error when a VIP
                    // user has none left.
                    if (contentText.length() > itemData.getEnable_use_char_num()) {
                        if (UserSession.isVip() && itemData.getEnable_use_char_num() == 0) {
                            showErrorDialog("错误码: Vip触发最大限制");
                        } else {
                            showCharLimitError();
                        }
                    } else {
                        presenter.synthesize(activity, outputPath, SsmlTextUtils.buildSsml(contentText, listTag, orderParams.txtDelay, orderParams.bgmusicDelay), ttsToken.getAppkey(), ttsToken.getSignature(), ttsToken.getTimestamp(), moodCode, orderParams.speed, orderParams.volume, orderParams.pitch);
                    }
                    break;
            }
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    // 对标签按正文位置升序排序
    public final void sortSsmlTags(List<SsmlTagBean> ssmlTagBeans) {
        // Collections.sort is stable, so tags at the same plain offset keep their relative order.
        Collections.sort(ssmlTagBeans, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean o1, SsmlTagBean o2) {
                return Integer.compare(o1.getSelection(), o2.getSelection());
            }
        });
    }

    /**
     * 音频上传完成后保存订单
     */
    @Override
    public void showTtsText(String path) {
        // A duration that cannot be read is saved as 0.
        int duration = 0;
        try {
            duration = AudioDurationUtils2.getDurationSeconds(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        // Saves the order with the path passed in, the local file's duration and size, and
        // orderParams as JSON; anchor must be non-null here.
        presenter.saveTextToVoiceOrder(orderId, outputTitle, contentText, new Gson().toJson(orderParams), anchor.getId() + "", moodId, path, "mp3", duration + "", "" + FileUtils2.getFileSize(audioPath), "");
    }

    /**
     * Stores the chosen background music path and marks the preview stale.
     */
    @Override
    public void showSaveResult(String msg) {
        //背景音乐选择结果
        orderParams.bgmusicPath = msg;
        refreshPreview();
    }

    // 去掉 [..] 标签后的正文
    public final String getRealContent() {
        // Each matched label is removed with replace, which also removes every identical label.
        // The matcher keeps scanning the original string, so the result has all labels gone:
        // "[0.5s]a[0.5s]b" gives "ab".
        String text = contentEdit.getText().toString();
        Pattern regex = Pattern.compile(TAG_REGEX);
        Matcher matcher = regex.matcher(text);
        while (matcher.find()) {
            String noteTag = matcher.group();
            text = text.replace(noteTag, "");
        }
        return text;
    }

    /**
     * Returns the same result as getRealContent.
     */
    public final String getContentWithoutTags() {
        String text = contentEdit.getText().toString();
        Pattern regex = Pattern.compile(TAG_REGEX);
        Matcher matcher = regex.matcher(text);
        while (matcher.find()) {
            String noteTag = matcher.group();
            text = text.replace(noteTag, "");
        }
        return text;
    }

    /**
     * Registers an uploaded file in cloud storage with its metadata and category 4 while showing
     * the extraction message. On success, the new voice id goes to onVoiceCreated, which starts
     * text extraction; on failure, the loading dialog is hidden.
     */
    public void addVoiceCloud(String operator_sys, String category, String filename, String size, String length, String ext, String duration, String third_voicetext_content) {
        showVoiceName("正在提取文字\n马上就好...");
        new io.reactivex.disposables.CompositeDisposable().add(DataManager.getInstance()
                .voiceCloudAdd(operator_sys, category, filename, size, length, ext, duration, third_voicetext_content, 4)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceCloudAddBean>(null) {
                    @Override
                    public void onNext(VoiceCloudAddBean itemData) {
                        onVoiceCreated(itemData.getVoice_id());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                })
        );
    }

    /**
     * Requests the anchor's detail; the result arrives through showAnchor.
     */
    public void loadAnchor(int anchorId) {
        presenter.getAnchorDetail(anchorId);
    }

    /**
     * 删除编辑框中已不存在或位置不符的停顿、多音字标签
     */
    public void removeStaleTags() {
        // A tag is kept only if its displayed range lies inside the text and holds exactly its
        // label. Pauses are compared with "[" + milliseconds/1000 + "s]", so 1500 ms must read
        // "[1.5s]" and 1000 ms "[1.0s]"; polyphones are compared with "[" + pinyin + "]". Tags to
        // drop are collected first and removed after each loop, so neither list changes while it
        // is iterated. An exception is printed and can leave tags unpruned.
        try {
            String text = contentEdit.getText().toString();
            List<SsmlTagBean> del = new ArrayList<>();
            for (SsmlTagBean ssmlTagBean : orderParams.listBreakTime) {
                String noteTag = "[" + ssmlTagBean.getBreaktime() / 1000f + "s]";
                //位置越界，直接删除这条数据
                if (ssmlTagBean.getShowSelection() > text.length() || ssmlTagBean.getShowSelection() < 0 || ssmlTagBean.getShowEndSelection() > text.length() || ssmlTagBean.getShowEndSelection() < 0) {
                    del.add(ssmlTagBean);
                } else {
                    String tagSymbol = text.substring(ssmlTagBean.getShowSelection(), ssmlTagBean.getShowEndSelection());
                    if (!noteTag.equals(tagSymbol)) {
                        del.add(ssmlTagBean);
                    }
                }
            }
            orderParams.listBreakTime.removeAll(del);
            del.clear();
            for (SsmlTagBean ssmlTagBean : orderParams.listMuliteVoice) {
                String noteTag = "[" + ssmlTagBean.getPinyin() + "]";
                //位置越界，直接删除这条数据
                if (ssmlTagBean.getShowSelection() > text.length() || ssmlTagBean.getShowSelection() < 0 || ssmlTagBean.getShowEndSelection() > text.length() || ssmlTagBean.getShowEndSelection() < 0) {
                    del.add(ssmlTagBean);
                } else {
                    String tagSymbol = text.substring(ssmlTagBean.getShowSelection(), ssmlTagBean.getShowEndSelection());

                    if (!noteTag.equals(tagSymbol)) {
                        del.add(ssmlTagBean);
                    }
                }
            }
            orderParams.listMuliteVoice.removeAll(del);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenates the sentences with no separator.
     */
    public final String joinSentences(List<OrderRealTimeTextBean> orderRealTimeTextBeans) {
        // A finished order whose detail is empty or missing parses to null and joins to "".
        if (orderRealTimeTextBeans == null) {
            return "";
        }
        StringBuilder sentences = new StringBuilder();

        for (OrderRealTimeTextBean orderRealTimeTextBean : orderRealTimeTextBeans) {
            sentences.append(orderRealTimeTextBean.getSentences());
        }
        return sentences.toString();
    }

    /**
     * 查询文字提取订单详情
     *
     * @param voicetextOrderId 文字提取订单id
     * @param showLoading      passed on to showVoiceTextOrderDetail; errors always hide loading
     */
    public void fetchVoiceTextDetail(String voicetextOrderId, String orderId, boolean showLoading) {
        // Shows the extraction message and queries the extraction order. Each answer goes to
        // showVoiceTextOrderDetail, which may schedule the next query. The two ids reach
        // voiceTextOrderDetail in the reverse order of this method's parameters.
        showVoiceName("正在提取文字\n马上就好...");
        new io.reactivex.disposables.CompositeDisposable().add(DataManager.getInstance()
                .voiceTextOrderDetail(orderId, voicetextOrderId)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceTextOrderDetailBean>(null) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean voiceTextOrderVoiceTextDetailBean) {
                        showVoiceTextOrderDetail(voiceTextOrderVoiceTextDetailBean, showLoading);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                })
        );
    }

    /**
     * Stores the order id and requests a token with status 1, which showTextToken treats as full
     * synthesis.
     */
    @Override
    public void showTokenText(String itemData) {
        orderId = itemData;
        presenter.getTtsToken(1);
    }

    /**
     * Takes the first anchor in the list and loads its detail.
     */
    @Override
    public void showAnchors(List<AnchorBean> itemData) {
        presenter.getAnchorDetail(itemData.get(0).getId());
    }

    /**
     * A new anchor resets the default mood, marks the preview stale and updates the mood popup if
     * it exists.
     */
    @Override
    public void showAnchor(AnchorBean itemData) {
        anchor = itemData;
        bindAnchorInfo();
        //更换主播也刷新一次
        refreshPreview();
        if (moodSelectPop != null) {
            moodSelectPop.setMoods(anchor.getMood());
        }
    }

    /**
     * 插入停顿弹窗：在光标位置插入选定时长的停顿标签。
     * 弹窗复用，仅首次调用时创建。
     */
    public final void showInsertStopPop() {
        if (insertStopPop == null) {
            insertStopPop = new InsertStopPop(getActivity());
        }
        // The callback is replaced on each call. It converts the cursor to a plain offset, stores
        // the duration in milliseconds (0.5 s becomes 500), records the plain character after it,
        // and replaces any pause already at that offset, so one offset holds at most one pause.
        insertStopPop.setCallback(new InsertStopPop.DurationCallback() {
            @Override
            public void onDurationSelected(float duration) {
                SsmlTagBean ssmlTag = new SsmlTagBean();
                ssmlTag.setSelection(calcTagAdjustedIndex(contentEdit.getSelectionStart()));
                ssmlTag.setBreaktime((long) (duration * 1000));
                try {
                    // At the end of the text there is no following character, so substring throws,
                    // the exception is printed and str stays unset.
                    ssmlTag.setStr(getRealContent().substring(ssmlTag.getSelection(), ssmlTag.getSelection() + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SsmlTagBean ssmlTagRemove = null;
                for (SsmlTagBean ssmlTagBean : orderParams.listBreakTime) {
                    if (ssmlTagBean.getSelection() == ssmlTag.getSelection()) {
                        ssmlTagRemove = ssmlTagBean;
                    }
                }
                if (ssmlTagRemove != null) {
                    orderParams.listBreakTime.remove(ssmlTagRemove);
                }
                orderParams.listBreakTime.add(ssmlTag);
                // Rebuilds the labels from contentText, which onClick refreshed before opening the
                // popup; refreshPreview then rebuilds again from the box and marks the preview
                // stale.
                refreshTextKeepCursor();
                refreshPreview();
            }
        });
        insertStopPop.showPopupWindow();
    }

    /**
     * Replaces all polyphone tags with the given list and rebuilds the displayed text with labels.
     */
    @Override
    public void showSsmlTags(List<SsmlTagBean> itemData) {
        orderParams.listMuliteVoice.clear();
        orderParams.listMuliteVoice.addAll(itemData);
        refreshPreview();
        refreshTextKeepCursor();
    }

    /**
     * Appends text to the box, on a new line when the box already has content. The append passes
     * through the watcher, and contentText is refreshed afterwards.
     */
    @Override
    public void showSaveHint(String msg) {
        if (TextUtils.isEmpty(getRealContent())) {
            contentEdit.append(msg);
        } else {
            contentEdit.append("\n" + msg);
        }
        contentText = getRealContent();
    }

    /**
     * Reads from the host activity's intent extras, not from fragment arguments. Nothing changes
     * when there are no extras, and missing keys leave null values or 0.
     */
    public final void readIntentArgs() {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            anchor = (AnchorBean) bundle.getSerializable(KEY_ANCHOR);
            contentText = bundle.getString(KEY_CONTENT);
            orderBean = (TextToVoiceOrderBean) bundle.getSerializable(KEY_DATA);
            fromType = bundle.getInt(KEY_FROM, 0);
        }
    }

    /**
     * 把编辑框中的光标位置（包含标签文本）换算为去掉标签后的正文位置。
     */
    public final int calcTagAdjustedIndex(int index) {
        // Converts a displayed offset to a plain one by walking the plain text and subtracting the
        // length of each label that comes before the offset. Example: plain "abcd" with a 500 ms
        // pause at 2 displays as "ab[0.5s]cd"; index 9, after "c", subtracts 6 and gives 3, while
        // index 2, before the label, gives 2. A tag with both a pause and a pinyin counts both
        // labels.
        String currentText = getRealContent();
        List<SsmlTagBean> listTag = collectSsmlTags();
        char[] cs = currentText.toCharArray();
        StringBuilder letters = new StringBuilder();
        int adjustedIndex = index;
        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];
            for (SsmlTagBean s : listTag) {
                // letters rebuilds the displayed text so far, and a label counts only while that
                // rebuilt text is still shorter than index.
                if (s.getSelection() == i && letters.length() < index) {
                    if (s.getBreaktime() != 0) {
                        String noteTag = "[" + s.getBreaktime() / 1000f + "s]";
                        letters.append(noteTag);
                        adjustedIndex = adjustedIndex - noteTag.length();
                    }
                    if (s.getPinyin() != null) {
                        String noteTag = "[" + s.getPinyin() + "]";
                        letters.append(noteTag);
                        adjustedIndex = adjustedIndex - noteTag.length();
                    }
                }
            }
            letters.append(c);
        }
        return adjustedIndex;
    }

    /**
     * 重建编辑框中带标签的文本，并还原光标位置。
     */
    public final void refreshTextKeepCursor() {
        // setContentKeepCursor already clamps the cursor, and the saved position is set again
        // afterwards, so it must still fall inside the rebuilt text.
        int cursorPosition = contentEdit.getSelectionStart();

        setContentKeepCursor(SsmlTextUtils.buildPlainShowText(
                contentText, collectSsmlTags()
        ));
        contentEdit.setSelection(cursorPosition);
    }

    /**
     * Dispatches clicks by view id. Actions that rely on tags first reload contentText and prune
     * stale tags, and preview and submit also require a login and non-empty text.
     */
    @Override
    public void onClick(View v) {
        // Leaving with an out-of-date preview asks for confirmation first.
        if (v.getId() == R.id.iv_navigation_bar_left) {
            //返回键
            if (previewDirty) {
                confirmExit();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.tv_navigation_bar_right) {
            //导入文案，先暂停音频
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            showImportPop();
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "导入文案");
        } else if (v.getId() == R.id.tv_mood) {
            //情绪切换
            contentText = getRealContent();
            removeStaleTags();
            showMoodSelect();
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "更换情绪");
        } else if (v.getId() == R.id.ll_more_anchor) {
            //更多主播
            contentText = getRealContent();
            removeStaleTags();
            startActivityOf(AnchorListActivity.class);
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "更多主播");
        } else if (v.getId() == R.id.ll_clear || v.getId() == R.id.ll_clear1) {
            //清空文本
            confirmClearText();
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "清空");
        } else if (v.getId() == R.id.ll_duoyinzi || v.getId() == R.id.ll_duoyinzi1) {
            //多音字
            contentText = getRealContent();
            removeStaleTags();
            // Opens the polyphone screen with the plain text and the current polyphone list, whose
            // offsets refer to that text.
            startActivityWithBundle(DuoYinZiActivity.class, DuoYinZiActivity.buildArguments(contentText, orderParams.listMuliteVoice));
            refreshPreview();
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "多音字");
        } else if (v.getId() == R.id.ll_insert_stop || v.getId() == R.id.ll_insert_stop1) {
            //插入停顿
            contentText = getRealContent();
            showInsertStopPop();
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "停顿");
        } else if (v.getId() == R.id.ll_copy_writing) {
            //文案素材
            startActivityOf(CopyWritingListActivity.class);
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "文案素材");
        } else if (v.getId() == R.id.ll_voice_setting) {
            //声音设置
            showVoiceSettingPop();
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "声音设置");
        } else if (v.getId() == R.id.ll_background_voice) {
            //背景音乐
            startActivityOf(BgmusicListActivity.class);
        } else if (v.getId() == R.id.ll_try_use) {
            //试听
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "试听");
            if (!UserSession.isLogin()) {
                ActivityFinishHelper.toLogin(getActivity());
                return;
            }

            contentText = getRealContent();
            removeStaleTags();
            if (TextUtils.isEmpty(contentText)) {
                showToast("请先输入文字内容");
                return;
            }
            // New audio is synthesized when there is none, when it is out of date, or when it came
            // from a cursor or selection preview. Otherwise the button toggles the existing
            // full-text preview between pause and play and highlights the previewed start.
            if (TextUtils.isEmpty(audioPath) || previewDirty || playMode != 1) {
                //重新合成试听音频
                playMode = 1;
                presenter.getTtsToken(0);
            } else {
                playMode = 1;
                if (mediaPlayer == null) return;
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    mediaPlayer.start();
                    tryUseIcon.setVisibility(View.GONE);
                    playingAnimation.setVisibility(View.VISIBLE);
                    tryUseText.setText("试听中");
                    if (playMode == 1) {
                        setContentKeepCursor(SsmlTextUtils.buildLimitedShowText(
                                contentText, collectSsmlTags(), playText.length(), 0
                        ));
                    } else if (playMode == 2) {
                        setContentKeepCursor(SsmlTextUtils.buildLimitedShowText(
                                contentText, collectSsmlTags(), playText.length(), contentEdit.getSelectionStart()
                        ));
                    }
                }
            }


        } else if (v.getId() == R.id.ll_try_use_b) {
            //从光标处试听
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "试听");
            if (!UserSession.isLogin()) {
                ActivityFinishHelper.toLogin(getActivity());
                return;
            }

            contentText = getRealContent();
            removeStaleTags();
            if (TextUtils.isEmpty(contentText)) {
                showToast("请先输入文字内容");
                return;
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            playMode = 2;
            presenter.getTtsToken(0);
        } else if (v.getId() == R.id.tv_submit) {
            //立即合成
            MobclickAgent.onEvent(getActivity(), "Zhtj_AiDubpage_Generate_Click");
            AnalyticsHelper.logEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "立即合成");

            if (!UserSession.isLogin()) {
                ActivityFinishHelper.toLogin(getActivity());
                return;
            }

            contentText = getRealContent();
            removeStaleTags();
            if (TextUtils.isEmpty(contentText)) {
                showToast("请先输入文字内容");
                return;
            }
            // Full synthesis is for VIP users only. For them, the SSML length, markup included,
            // must not exceed maxChars: with maxChars at 1000, an SSML string of 1100 characters
            // shows the limit dialog even when the plain text is shorter.
            if (!UserSession.isVip()) {
                dialogSource = "引导弹窗_文字转语音_立即合成配音";
                showVipHint("文字转语音无限制", true, "该功能为会员专享功能，开通\n会员合成语音无次数限制");
            } else {
                String ssml = SsmlTextUtils.buildSsml(contentText, collectSsmlTags(), orderParams.txtDelay, orderParams.bgmusicDelay);
                if (ssml.length() > maxChars) {
                    showCharLimitError();
                } else {
                    showSubmitConfirm();
                }
            }

        } else if (v.getId() == R.id.ll_container) {
            // Tapping the container hides the keyboard.
            KeyboardUtils.hideSoftInput(contentEdit);

        }
    }

    /**
     * Appends text brought back by pickers. Request 1001 reads a picked file whose extension is
     * "txt" or "word", resolving non-file URIs through UriUtils. Requests 50 (ImportHttpActivity)
     * and 500 carry the text in the "msg" extra. New text goes on a new line when the box already
     * has content.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Uri uri = data.getData();
            String scheme = uri.getScheme().toLowerCase();
            String path = null;
            if ("file".equals(scheme)) {
                path = uri.getPath();
                String suffix = FileNameUtils.getExtension(path);
                if (suffix.equals("txt") || suffix.equals("word")) {
                    String text = FileTextReader.read(new File(path));

                    if (TextUtils.isEmpty(getRealContent())) {
                        contentEdit.append(text);
                    } else {
                        contentEdit.append("\n" + text);
                    }
                } else {
                    showToast("请选择txt文件");
                }
            } else {
                File file = UriUtils.uri2File(uri);
                String suffix = FileNameUtils.getExtension(uri.getPath());
                path = file.getPath();
                if (suffix.equals("txt") || suffix.equals("word")) {
                    String text = FileTextReader.read(file);
                    if (TextUtils.isEmpty(getRealContent())) {
                        contentEdit.append(text);
                    } else {
                        contentEdit.append("\n" + text);
                    }
                } else {
                    showToast("请选择txt文件");
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 50) {
            // The text is appended through the watcher, but contentText is left for the next
            // action to reload.
            String doc_text = data.getStringExtra("msg");
            if (TextUtils.isEmpty(getRealContent())) {
                contentEdit.append(doc_text);
            } else {
                contentEdit.append("\n" + doc_text);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            String doc_text = data.getStringExtra("msg");
            if (TextUtils.isEmpty(getRealContent())) {
                contentEdit.append(doc_text);
            } else {
                contentEdit.append("\n" + doc_text);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the current settings in the popup and, on confirm, writes them back to orderParams and
     * marks the preview stale. The listener is replaced on each call.
     */
    public final void showVoiceSettingPop() {
        if (voiceSettingPop == null) {
            voiceSettingPop = new VoiceSettingPop(getActivity());
        }
        voiceSettingPop.setVoiceName(orderParams.bgmusicPath);
        voiceSettingPop.restoreSettings(orderParams.volume, orderParams.speed, orderParams.pitch, orderParams.bgmusicVolume, orderParams.bgmusicDelay, orderParams.txtDelay);
        voiceSettingPop.setOnConfirmListener(new VoiceSettingPop.OnVoiceSettingConfirmListener() {
            @Override
            public void onVoiceSettingConfirmed(float volume, float speech, float tone, float bgVolume, int bgStartTime, int voiceStartTime) {
                orderParams.volume = volume;
                orderParams.speed = speech;
                orderParams.pitch = tone;

                orderParams.bgmusicVolume = bgVolume;
                orderParams.bgmusicDelay = bgStartTime;
                orderParams.txtDelay = voiceStartTime;
                refreshPreview();
            }
        });
        voiceSettingPop.showPopupWindow();
    }

    /**
     * Appends a copywriting text, on a new line when content exists, then refreshes contentText
     * and rebuilds the labels.
     */
    @Override
    public void showCopyWriting(CopyWritingBean itemData) {
        contentEdit.append(TextUtils.isEmpty(getRealContent()) ? itemData.getContent() : "\n" + itemData.getContent());
        contentText = getRealContent();
        refreshPreview();
    }

    /**
     * Receives the path of the synthesized voice. With background music at a non-zero volume whose
     * file still exists, it merges the two. A missing music file stops with a toast and leaves the
     * preview out of date. Without music, a preview plays at once and its length is reported,
     * while a full synthesis is uploaded and its whole length is reported.
     */
    @Override
    public void showNotice(String msg) {
        audioPath = msg;
        previewDirty = false;

        // With background music at non-zero volume, the voice is merged first and the flow
        // continues in showPreviewText.
        if (!TextUtils.isEmpty(orderParams.bgmusicPath) && orderParams.bgmusicVolume != 0) {
            // The merged file is written next to the voice file with a "-merge" suffix.
            String outputPath = activity.getCacheDir().getPath() + File.separator + outputTitle + "-merge.mp3";
            //先判断背景音乐是否存在
            if (!FileUtils2.exists(orderParams.bgmusicPath)) {
                hideLoading();
                showToast("背景音乐已过期，请重新选择");
                previewDirty = true;
                return;
            }
            presenter.mergeBgMusic(outputPath, audioPath,
                    orderParams.bgmusicPath,
                    orderParams.bgmusicVolume);

        } else {
            switch (dubMode) {
                case 0://试听
                    preparePlayer();
                    hideLoading();
                    presenter.updateUsedChars(playText.length());
                    if (playMode == 2 || playMode == 3) {
                        // Cursor and selection previews also show a popup that pauses playback
                        // when cancelled.
                        showCancelablePop();
                    }
                    break;
                case 1://合成：上传音频
                    presenter.getStsAccount(msg);
                    presenter.updateUsedChars(contentText.length());
                    break;
            }

        }

    }

    /**
     * 背景音乐合并完成
     */
    @Override
    public void showPreviewText(String path) {
        // Same as the no-music branch of showNotice, for the merged file, except that no
        // cancelable popup is shown.
        audioPath = path;
        switch (dubMode) {
            case 0://试听
                preparePlayer();
                hideLoading();
                presenter.updateUsedChars(playText.length());
                break;
            case 1://合成：上传音频
                presenter.updateUsedChars(contentText.length());
                presenter.getStsAccount(path);
                break;
        }
    }

    /**
     * 重建编辑框文字并尽量保持光标不跳动。
     *
     * @param text 带标签的显示文本。
     */
    public final void setContentKeepCursor(CharSequence text) {
        int cursorPosition = contentEdit.getSelectionStart();//得到光标所在位置
        // Rebuilding with the watcher removed leaves tag offsets and previewDirty untouched.
        // originalContent is synced so the next deletion compares against the new text. The old
        // cursor is clamped: 50 in a rebuilt text of 40 characters becomes 40.
        contentEdit.removeTextChangedListener(textWatcher);
        contentEdit.setText(text);
        originalContent = text.toString();
        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.setSelection(cursorPosition >= text.length() ? text.length() : cursorPosition);//设置光标位置
        numText.setText(text.length() + "");
    }

    /**
     * Appends text on a new line when the box has content; unlike showSaveHint, it leaves
     * contentText as it was.
     */
    public void appendText(String content) {
        if (TextUtils.isEmpty(getRealContent())) {
            contentEdit.append(content);
        } else {
            contentEdit.append("\n" + content);
        }
    }

    /**
     * Pauses playback when the fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 页面隐藏时暂停播放
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pausePlayback();
            }
        }
    }

    /**
     * pausePlayback runs whenever a player exists, so the play button reads "暂停中" on return even
     * if nothing was playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            pausePlayback();
        }
    }

    /**
     * 合成确认弹窗：可选择先试听或直接合成。
     */
    public final void showSubmitConfirm() {
        // The popup is reused, and its listener is set again on each call. Previewing runs a
        // full-text preview. Synthesizing creates an order when nothing is being edited or the
        // edited order has id -110; otherwise it reuses orderId and goes straight to the token
        // request.
        if (submitConfirmDialog == null) {
            submitConfirmDialog = new MergeHintPop(activity);
        }

        submitConfirmDialog.setListener(new MergeHintPop.PopListener() {
            @Override
            public void onTryListen() {
                playMode = 1;
                presenter.getTtsToken(0);
            }

            @Override
            public void onSynthesize() {
                if (orderBean == null) {
                    presenter.addTextToVoiceOrder(outputTitle, contentText, anchor.getId() + "", moodId, 1, "");
                } else if (orderBean.getId() == -110) {
                    presenter.addTextToVoiceOrder(outputTitle, contentText, anchor.getId() + "", moodId, 1, "");
                } else {
                    showTokenText(orderId);
                }
            }
        });
        submitConfirmDialog.showPop();
    }

    /**
     * 合成成功，切换到作品页
     */
    @Override
    public void onOrderSaved() {
        // The analytics event carries the anchor name currently shown on screen.
        MobclickAgent.onEventObject(getActivity(), "Um_Event_Generate_success", MapUtils.singletonMap("Um_Key_Anchor", nameText.getText().toString()));

        // The host must be TextToVoiceActivity, and tab 2 is selected and styled. When editing,
        // orderBean is cleared so the next synthesis creates a new order, and an edit event is
        // posted; an order with id -110 also sets the edit_example_audio flag.
        if (orderBean == null) {
            ((TextToVoiceActivity) getActivity()).switchTab(2);
            ((TextToVoiceActivity) getActivity()).updateTabStyle(2);
        } else {
            if (orderBean.getId() == -110) {
                Analytics.putValue("edit_example_audio", true);
            }
            orderBean = null;
            EventBus.getDefault().post(new TextToVoiceOrderEditEvent());
            ((TextToVoiceActivity) getActivity()).switchTab(2);
            ((TextToVoiceActivity) getActivity()).updateTabStyle(2);
        }
    }

    /**
     * Appends the given text to the box, on a new line when it already has content.
     */
    @Override
    public void showErrorToast(String msg) {
        if (TextUtils.isEmpty(getRealContent())) {
            contentEdit.append(msg);
        } else {
            contentEdit.append("\n" + msg);
        }
    }

    /**
     * Shows the synthesis error dialog with the given code.
     */
    @Override
    public void showTextContent(String code) {
        hideLoading();
        showErrorDialog("错误码：" + code);
    }

    /**
     * Logs the failure with its reason and shows the reused error dialog with the support option
     * visible.
     */
    public final void showErrorDialog(String msg) {
        hideLoading();
        MobclickAgent.onEventObject(getActivity(), "Um_Event_Generate_Error", MapUtils.toMap("Um_Key_Type", "合成配音", "Um_Key_FailureReason", msg));

        if (errorDialog == null) {
            errorDialog = new ErrorHitDialog(activity);
        }
        errorDialog.setKfVisible(true);
        errorDialog.setContent("语音合成失败");
        errorDialog.setMsg(msg);
        errorDialog.setErrorMsg("当前的语音合成任务出了一些状况，请稍后再重新尝试，或者截图后联系客服处理。");
        errorDialog.show();
    }

    /**
     * Shown when the text exceeds the character budget or maxChars; the dialog is reused.
     */
    public final void showCharLimitError() {
        hideLoading();
        if (charLimitDialog == null) {
            charLimitDialog = new ErrorHitDialog(activity);
        }
        charLimitDialog.setContent("合成字数超出最大限制!");
        charLimitDialog.setMsg("请删减或分段合成");
        charLimitDialog.show();
    }

    /**
     * 显示带文字的加载框
     */
    @Override
    public void showVoiceName(String name) {
        // One loading popup is reused for every message; when it is already showing, a call only
        // changes its text.
        if (loadingDialog3 == null) {
            loadingDialog3 = new PlayPop(activity);
        }
        loadingDialog3.setMessage(name);
        if (!loadingDialog3.isShowingPop())
            loadingDialog3.showPop();
    }

    /**
     * 音频云端保存成功，提取文本
     */
    public void onVoiceCreated(String voice_id) {
        submitTextExtract(voice_id);
    }

    /**
     * 编辑订单时初始化正文、标签和配音参数
     */
    public void applyOrderBean(TextToVoiceOrderBean itemData) {
        // Same as the edit branch of loadData, but it also enables the cursor-preview button. If
        // content_formate fails to parse, orderParams keeps whatever it held before; if it parses
        // to null, defaults are used. A null order takes the new-text branch with the current
        // anchor and contentText.
        orderBean = itemData;
        OrderParamsBean orderParamsBean;
        if (orderBean != null) {
            orderId = orderBean.getId() + "";
            presenter.getAnchorDetail(orderBean.getAnchor_id());
            contentText = orderBean.getContent();
            originalContent = orderBean.getContent();
            if (TextUtils.isEmpty(contentText)) {
                emptyHitLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = orderBean.getTitle();

            try {
                orderParamsBean = new Gson().fromJson(orderBean.getContent_formate(), OrderParamsBean.class);
                orderParams = orderParamsBean;
                if (orderParams.getBgmusicVolume() > 25) {
                    orderParams.setBgmusicVolume(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (orderParams == null) {
                orderParamsBean = new OrderParamsBean();
                orderParams = orderParamsBean;
            }

            setContentKeepCursor(SsmlTextUtils.buildPlainShowText(contentText, collectSsmlTags()));
            emptyHitLayout.setVisibility(View.GONE);
            clearLayout.setAlpha(1);
            duoyinziLayout.setAlpha(1);
            insertStopLayout.setAlpha(1);
            tryUseBLayout.setAlpha(1);
            clearLayout.setClickable(true);
            duoyinziLayout.setClickable(true);
            insertStopLayout.setClickable(true);
            tryUseBLayout.setClickable(true);
            numText.setText(contentEdit.getText().toString().length() + "");
        } else {
            orderParamsBean = new OrderParamsBean();
            orderParams = orderParamsBean;
            if (anchor == null) {
                presenter.getAnchorList();
            } else {
                bindAnchorInfo();
            }
            contentEdit.setText(contentText);
            originalContent = contentText;
            if (TextUtils.isEmpty(contentText)) {
                emptyHitLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = "配音-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());

        }
    }

    /**
     * Stores the new extraction order id in orderIdRef as a side effect, because the stream
     * continues with the user detail and onNext still needs the id.
     */
    public static ObservableSource<UserDetailBean> saveOrderIdAndLoadUser(AtomicReference<String> orderIdRef, VoiceTextOrderAddBean itemData) throws Exception {
        orderIdRef.set(itemData.getVoice_text_order_id());
        return DataManager.getInstance()
                .userDetail()
                .compose(RxSchedulers.handleResult());
    }

    /**
     * Creates an extraction order of type 2 for the voice, then loads the user's detail. On
     * success, the detail is saved and announced, and polling starts with the stored order id.
     * Errors hide the loading dialog and show the message.
     */
    public void submitTextExtract(String voicetextOrderId) {
        showVoiceName("正在提取文字\n马上就好...");
        AtomicReference<String> orderIdRef = new AtomicReference<>("");
        new io.reactivex.disposables.CompositeDisposable().add(DataManager.getInstance()
                .voiceTextOrderAdd(voicetextOrderId, 2)
                .compose(RxSchedulers.handleResult())
                .flatMap(itemData -> saveOrderIdAndLoadUser(orderIdRef, itemData))
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean itemData) {
                        dismissLoadingDialog();
                        Analytics.saveUserDetail(itemData);
                        EventBus.getDefault().post(new UpdataUserInfoEvent());
                        onOrderCreated(orderIdRef.get());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showToast(e.getMessage());
                    }
                })
        );
    }

    /**
     * Remembers the order for later polls and makes the first query.
     */
    public void onOrderCreated(String voicetextOrderId) {
        voiceTextOrderId = voicetextOrderId;
        // A failed detail query hides the loading dialog.
        fetchVoiceTextDetail(voicetextOrderId, "", false);
    }

    /**
     * Pauses playback and opens the import popup, like the import button in onClick.
     */
    public void onImportButtonClick() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        showImportPop();
        AnalyticsHelper.logEvent(activity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "导入文案");
    }

    public final void showVoiceTextOrderDetail(VoiceTextOrderDetailBean itemData, boolean showLoading) {
        // Status 4 parses the sentence list from JSON and appends the joined text. Status 5
        // reports failure. Any other status queries again after 2000 ms, so polling continues
        // until 4 or 5 arrives or a query fails.
        if (itemData.getStatus() == 4) {
            // 提取完成
            hideLoading();
            List<OrderRealTimeTextBean> list = new Gson().fromJson(itemData.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
            }.getType());

            new Gson().toJson(list);
            showSaveHint(joinSentences(list));
        } else if (itemData.getStatus() == 5) {
            // 提取文字失败
            hideLoading();
            showToast("提取文字失败");
        } else {
            // 仍在处理中，2秒后再次查询
            numText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchVoiceTextDetail(voiceTextOrderId, "", false);
                }
            }, 2000);
        }
    }

    /**
     * Shows the anchor and selects its first mood as the default. An anchor without moods keeps
     * the previous mood values and shows a toast.
     */
    public final void bindAnchorInfo() {
        nameText.setText(anchor.getName());
        desText.setText(anchor.getIntr());

        Glide.with(getActivity())
                .load(anchor.getAvatar_url())
                .circleCrop()
                .into(headerImage);
        if (!ListUtils.isEmpty(anchor.getMood())) {
            moodCode = anchor.getMood().get(0).getThird_code();
            moodId = anchor.getMood().get(0).getId() + "";
        } else {
            showToast("该主播没有情绪可供选择");
        }
    }

    /**
     * Hides loading and shows the reused VIP dialog. Only the go-VIP action does anything: it
     * opens the VIP page and logs dialogSource as the entry source.
     */
    public final void showVipHint(String hintTitle, boolean hitVisible, String hitContent) {
        hideLoading();
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(activity);
        }
        vipHitDialog.setContent(hintTitle);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setHitVisible(hitVisible);
        vipHitDialog.setHitText(hitContent);
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onZdl() {
            }

            @Override
            public void onGoVip() {
                ActivityFinishHelper.toVip(getActivity());
                MobclickAgent.onEventObject(getActivity(), "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", dialogSource));

            }

            @Override
            public void onClose() {
            }

            @Override
            public void onSubmit() {
            }
        });

        vipHitDialog.show();
    }

    /**
     * 从光标处或选中内容试听时显示的弹窗，取消时暂停播放
     */
    public final void showCancelablePop() {
        // The popup is reused until playback completes, when onTryUseComplete dismisses it and
        // drops the reference.
        if (waitPop == null) {
            waitPop = new ProgressPop(getActivity());
        }
        waitPop.setCancelListener(new ProgressPop.CancelListener() {
            @Override
            public void cancel() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        });
        waitPop.showPop();
    }

    /**
     * The limit from import_media_max_time is in seconds and is passed as milliseconds, so 600
     * becomes 600000.
     */
    public final void showImportTooLong(String filePath) {
        showToast("导入失败，导入视频时长不能超过" + TimeFormatUtils.formatDuration((int) AppConfig2.getPreference("import_media_max_time", 600) * 1000, 5));
    }

    /**
     * Records the size, extension, name and duration of the file for the later cloud registration,
     * then uploads it unless it is longer than import_media_max_time seconds. For example, a 700 s
     * file against a 600 s limit stops with a toast.
     */
    @Override
    public void showText(String filePath) {
        fileSize = new File(filePath).length();
        fileExtension = FileNameUtils.getExtension(filePath);
        fileName = FileNameUtils.getNameWithoutExtension(new File(filePath).getName());
        audioDuration = String.valueOf(AudioDurationUtils2.getDuration(filePath));
        durationSeconds = AudioDurationUtils2.getDurationSeconds(filePath);
        int mediaMaxTime = (int) AppConfig2.getPreference("import_media_max_time", 600);
        if (durationSeconds > mediaMaxTime) {
            showImportTooLong(filePath);
        } else {
            requestStsAccount(filePath);
        }
    }

    /**
     * Dismisses the shared loading popup if it was created.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog3 != null)
            loadingDialog3.dismissPop();
    }

    /**
     * Fetches temporary OSS credentials and passes them with the file to startUploadIfVip; errors
     * hide the loading dialog.
     */
    public void requestStsAccount(String filePath) {
        showVoiceName("正在上传视频\n请稍后...");
        new io.reactivex.disposables.CompositeDisposable().add(DataManager.getInstance()
                .getStsAccount()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onNext(GetStsAccountBean itemData) {
                        startUploadIfVip(itemData, filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }
                })
        );
    }

    /**
     * Non-VIP users get an error toast and the purchase page instead of the upload.
     */
    public void startUploadIfVip(final GetStsAccountBean itemData, String itemPath) {
        if (!UserSession.isVip()) {
            ErrorMessages.showErrorToast(-888001);
            JumpActyUtil.startComboActivity((BaseActivity) getActivity(), "4", "2");
            return;
        }
        startOssUpload(itemData, itemPath);
    }

    public void startOssUpload(GetStsAccountBean itemData, String itemPath) {
        showVoiceName("正在上传视频\n请稍后...");
        // The observable emits Double progress values and then the object key as a String, and
        // onUploadResult tells them apart by type.
        new io.reactivex.disposables.CompositeDisposable().add(Observable.create(emitter -> uploadToOss(itemPath, itemData, emitter))
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> onUploadResult(itemPath, result), e -> onUploadError(e)));
    }

    /**
     * Emits progress as a fraction: 250 of 1000 bytes gives 0.25. A negative current size counts
     * as 0, and a total below 1 is replaced by 100.
     */
    public static void emitUploadProgress(ObservableEmitter<Object> emitter, PutObjectRequest request, long currentSize, long totalSize) {
        emitter.onNext((double) (currentSize < 0L ? 0L : currentSize) / (totalSize < 1L ? 100L : totalSize));
    }

    /**
     * 上传文件到阿里云OSS，先发出上传进度，完成后发出对象路径
     */
    public static void uploadToOss(String path, GetStsAccountBean itemData, ObservableEmitter<Object> emitter) throws Exception {
        // Builds the object key from the account's directory, a new name and the file's extension.
        String ext = FileNameUtils.getExtension(path);
        String objectName = ToastUtils2.newName() + "." + ext;
        String objectKey = itemData.getFile_dir() + objectName;
        OSSClient client = new OSSClient(AppContext.get(), itemData.getEndpoint(),
                Oss.getOSSCredentialProvider(itemData.getAccesskey(), itemData.getAccesskeysecret(), itemData.getSecuritytoken()),
                Oss.getClientConfiguration());
        PutObjectRequest request = new PutObjectRequest(itemData.getBucketname(), objectKey, path);
        request.setProgressCallback((progressRequest, currentSize, totalSize) -> emitUploadProgress(emitter, progressRequest, currentSize, totalSize));
        // putObject returns only when the upload ends, so the key is emitted after it. An
        // exception thrown here reaches onUploadError through Observable.create.
        client.putObject(request);
        emitter.onNext(objectKey);
        emitter.onComplete();
    }

    /**
     * A String result is the finished upload's key and leads to cloud registration. Double
     * progress values are ignored, and anything else shows error -999999.
     */
    private void onUploadResult(String path, Object result) throws Exception {
        if (result instanceof String) {
            hideLoading();
            addVoiceCloudFromFile(path, (String) result);
        } else if (result instanceof Double) {
            // 上传进度
            ((Double) result).doubleValue();
        } else {
            ErrorMessages.showErrorToast(-999999);
        }
    }

    /**
     * Prints the error, hides loading and shows the message.
     */
    private void onUploadError(Throwable e) throws Exception {
        e.printStackTrace();
        hideLoading();
        ToastUtils.show("执行失败:" + e.getMessage());
    }

    /**
     * Registers the upload using the metadata that showText stored for this file; result is the
     * OSS object key, stored as the content reference.
     */
    public void addVoiceCloudFromFile(String filePath, String result) {
        AudioDurationUtils2.readDuration(filePath);

        String operator_sys = "2";
        String category = "默认文件夹";
        String filename = FileNameUtils.getNameWithoutExtension(FileNameUtils.getFileName(filePath));
        String size = fileSize + "";
        String length = durationSeconds + "";
        String ext = fileExtension;
        String duration = audioDuration;
        String third_voicetext_content = result;
        addVoiceCloud(operator_sys, category, filename, size, length, ext, duration, third_voicetext_content);
    }

    /**
     * Opens the picture scanner for the first picked image, or shows a toast when none was picked.
     */
    private void onImagePicked(ArrayList<AlbumFile> mAlbumFiles) {
        if (!ListUtils.isEmpty(mAlbumFiles)) {
            String path = mAlbumFiles.get(0).getPath();
            Bundle bundle = new Bundle();
            bundle.putInt("key_from", 1);
            bundle.putString("key_path_data", path);
            startActivityWithBundle(PicScanNewActivity.class, bundle);
        } else {
            showToast("图片异常");
        }
    }

    /**
     * Rebinds the import options on each call. Realtime speech, audio and video imports require a
     * login and VIP. URL import returns through onActivityResult with request 50. The popup is
     * dismissed first, so showing it starts fresh.
     */
    public final void showImportPop() {
        if (importPop == null) {
            importPop = new ImportTextPop(getActivity());
        }

        importPop.setListener(new ImportTextPop.ImportListener() {
            @Override
            public void onRealtime(View view) {
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(getActivity());
                    return;
                }

                if (!UserSession.isVip()) {
                    showVipHint("语音输入文字", true, "会员专享导入方式，把实时说\n话的语音变成文字输入");
                } else {
                    importPop.dismiss();
                    openRealTimeInput();
                }

            }

            @Override
            public void onAudio(View view) {
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(getActivity());
                    return;
                }

                if (!UserSession.isVip()) {
                    showVipHint("音频提取文字", true, "会员专享导入方式，将音频转写\n成文字后提取，准确度更高");
                } else {
                    importPop.dismiss();
                    EventBus.getDefault().post(new Audio2TextV1Event(8));
                }

            }

            @Override
            public void onTxtWord(View view) {
            }

            @Override
            public void onWx(View view) {
                Intent intent = new Intent(getActivity(), DocumentActivity.class);
                startActivity(intent);
                importPop.dismiss();
            }

            @Override
            public void onCamera(View view) {
                importPop.dismiss();

                Bundle bundle = new Bundle();
                bundle.putInt("key_take_form", 1);
                startActivityWithBundle(PicTakePictureActivity.class, bundle);
            }

            @Override
            public void onPic(View view) {
                importPop.dismiss();
                openImageAlbum();
            }

            @Override
            public void onHttpUrl(View view) {
                Intent intent = new Intent(getActivity(), ImportHttpActivity.class);
                startActivityForResult(intent, 50);
                importPop.dismiss();
            }

            @Override
            public void onSrt(View view) {
            }

            @Override
            public void onVideoUrl(View view) {
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(getActivity());
                    return;
                }

                if (!UserSession.isVip()) {
                    showVipHint("视频提取文字", true, "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                } else {
                    importPop.dismiss();
                    openShortVideoPop();
                }


            }

            @Override
            public void onVideo(View view) {
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(getActivity());
                    return;
                }

                if (!UserSession.isVip()) {
                    showVipHint("视频提取文字", true, "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                } else {
                    importPop.dismiss();
                    openVideoAlbum(1);
                }

            }
        });
        importPop.dismiss();
        importPop.showPopupWindow();
    }

    /**
     * Picks one image, with the camera allowed; the result goes to onImagePicked.
     */
    public final void openImageAlbum() {
        Album.image(getActivity())
                .multipleChoice()
                .selectCount(1)
                .camera(true)
                .columnCount(3)
                .onResult(this::onImagePicked)
                .onCancel(itemPath -> onImageCancel(itemPath))
                .start();
    }

    public static void onImageCancel(String itemPath) {

    }

    /**
     * Text from the video popup is appended through showSaveHint.
     */
    public final void openShortVideoPop() {
        if (shortVideoPop == null) {
            shortVideoPop = new ShortVideoPop(getActivity());
        }
        shortVideoPop.setResultCallback(this::appendShortVideoText);
        shortVideoPop.showPopupWindow();
    }

    public final void openRealTimeInput() {
        if (realTimeInputPop == null) {
            realTimeInputPop = new RealTimeInputPop(activity);
        }
        // reset clears the reused popup before it is shown again.
        realTimeInputPop.reset();
        realTimeInputPop.setResultListener(this::appendRealTimeText);
        realTimeInputPop.showPopupWindow();
    }

    /**
     * Picks one video, and type is passed on to onMediaPicked.
     */
    public final void openVideoAlbum(int type) {
        Album.video(getActivity())
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(result -> onMediaPicked(type, result))
                .start();
    }

    private void appendRealTimeText(String content) {
        showSaveHint(content);
    }

    private void appendShortVideoText(String content) {
        showSaveHint(content);
    }

    /**
     * Requires a login. Types 1 and 4 both hand the first picked file to presenter.extractAudio.
     */
    private void onMediaPicked(int type, ArrayList<AlbumFile> mAlbumFiles) {
        if (!UserSession.isLogin()) {
            showToast(getString(com.cytatec.videototext.record.asr.R.string.toast_login));
            ActivityFinishHelper.toLogin(getActivity());
            return;
        }

        if (!ListUtils.isEmpty(mAlbumFiles)) {
            Bundle bundle = new Bundle();
            if (type == 1) {
                String path = mAlbumFiles.get(0).getPath();
                presenter.extractAudio(path);
            } else if (type == 4) {
                String path = mAlbumFiles.get(0).getPath();
                presenter.extractAudio(path);
            }

        }
    }

    /**
     * Confirming finishes the activity, and cancelling only closes the dialog.
     */
    public final void confirmExit() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(getActivity(), "配音还未试听或保存,是否退出?", "取消", "确定");
        }
        exitDialog.setOnDialogClickListener(
                new ConfirmDialog.ButtonClickListener() {

                    @Override
                    public void leftBtn() {
                        exitDialog.closeDialog();
                    }

                    @Override
                    public void rightBtn() {
                        exitDialog.closeDialog();
                        getActivity().finish();
                    }
                }
        );
        exitDialog.showDialog();
    }

    /**
     * 清空编辑中的文本和全部标签
     */
    public final void confirmClearText() {
        // Confirming clears the box, both tag lists and the counter. setText runs through the
        // watcher before the lists are cleared, so the shifts it makes do not matter.
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(getActivity(), "您确定要清空所有文字内容吗？", "取消", "确定");
        }

        clearDialog.setOnDialogClickListener(
                new ConfirmDialog.ButtonClickListener() {

                    @Override
                    public void leftBtn() {
                        clearDialog.closeDialog();
                    }

                    @Override
                    public void rightBtn() {
                        clearDialog.closeDialog();
                        contentText = "";
                        contentEdit.setText("");
                        orderParams.listMuliteVoice.clear();
                        orderParams.listBreakTime.clear();
                        numText.setText("0");
                    }
                }
        );
        clearDialog.showDialog();
    }

    /**
     * Highlights the part being previewed: from the start in mode 1, from the cursor in mode 2, or
     * the selection in mode 3. It then starts playback and moves the cursor to 0. Only mode 1
     * switches the button to "试听中".
     */
    private void onPlayerPrepared(MediaPlayer mp) {
        if (playMode == 1) {
            tryUseText.setText("试听中");
            tryUseIcon.setVisibility(View.GONE);
            playingAnimation.setVisibility(View.VISIBLE);
            setContentKeepCursor(SsmlTextUtils.buildLimitedShowText(
                    contentText, collectSsmlTags(), playText.length(), 0
            ));
        } else if (playMode == 2) {
            setContentKeepCursor(SsmlTextUtils.buildLimitedShowText(
                    contentText, collectSsmlTags(), playText.length(), contentEdit.getSelectionStart()
            ));
        } else if (playMode == 3) {
            setContentKeepCursor(SsmlTextUtils.buildRangeShowText(
                    contentText, collectSsmlTags(), playText.length(), selectionStart, selectionEnd
            ));
        }
        mediaPlayer.start();
        contentEdit.setSelection(0);
    }

    /**
     * Requires a non-null player and shows the paused state on the button.
     */
    public final void pausePlayback() {
        mediaPlayer.pause();
        tryUseIcon.setVisibility(View.VISIBLE);
        playingAnimation.setVisibility(View.GONE);
        tryUseText.setText("暂停中");
    }

    /**
     * Resets the button, dismisses and forgets the cancelable popup, and rebuilds the text without
     * the highlight.
     */
    private void onTryUseComplete(MediaPlayer mp) {
        tryUseText.setText("试听");
        tryUseIcon.setVisibility(View.VISIBLE);
        tryUseIcon.setImageResource(R.drawable.ic_dub_create_st);
        playingAnimation.setVisibility(View.GONE);
        if (waitPop != null) {
            waitPop.dismissPop();
            waitPop = null;
        }
        setContentKeepCursor(SsmlTextUtils.buildPlainShowText(
                contentText, collectSsmlTags()
        ));
    }

    /**
     * 软键盘弹出后让光标所在行滚动到可见区域
     */
    public final void scrollToCursor() {
        // Scrolls so the cursor line sits 100 px above the viewport bottom. For example, with the
        // box at y 0, the line bottom at 1500 and a 1000 px viewport, scrollY is 600, applied only
        // when it is past the current scroll.
        float tvY = contentEdit.getY();
        int index = contentEdit.getSelectionStart();
        int scrollY = (int) (tvY + getCursorLineBottom(contentEdit, index)) - scrollView.getHeight() + 100;
        if (index != -1 && scrollY > 0 && scrollY > scrollView.getScrollY()) {
            scrollView.scrollTo(0, scrollY);
        }
        // When the current scroll is more than one viewport past the target, the view jumps back
        // to the target minus the box height.
        if (index != -1 && scrollY > 0 && (scrollView.getScrollY() - scrollY) > scrollView.getHeight()) {
            int newY = scrollY - contentEdit.getHeight();
            scrollView.scrollTo(0, newY);
        }
        // A negative target scrolls to the top.
        if (scrollY < 0) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Returns the bottom of the line holding the offset, in the text layout's coordinates. The
     * layout must exist, so the view must already be laid out.
     */
    public final int getCursorLineBottom(TextView tv, int index) {
        Layout layout = tv.getLayout();
        int line = layout.getLineForOffset(index);
        Rect bound = new Rect();
        layout.getLineBounds(line, bound);
        int y = bound.bottom;
        int primary = (int) layout.getPrimaryHorizontal(index);
        int secondary = (int) layout.getSecondaryHorizontal(index);
        return y;
    }

    /**
     * Releases any previous player and prepares a new one for audioPath. Playback starts in
     * onPlayerPrepared, completion resets the UI in onTryUseComplete, and a data source that
     * cannot be set shows a toast.
     */
    public final void preparePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this::onTryUseComplete);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this::onPlayerPrepared);
        } catch (IOException e) {
            showToast("播放文件异常");
        }
    }


}
