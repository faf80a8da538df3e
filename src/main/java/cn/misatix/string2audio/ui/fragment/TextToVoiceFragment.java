/*
 * Runs a text-to-speech editing screen. The user types or imports text, marks pauses and polyphone
 * readings as bracketed tags, previews a short synthesized clip and then synthesizes the whole
 * text into a saved order. Tags live in orderParams as SsmlTagBean lists, each holding a raw
 * offset into the tag-free text and start and end offsets into the displayed text; the text
 * watcher, setContentPreserveCursor and computeRawOffset keep these offsets in step. Synthesis is
 * a chain of presenter requests whose results come back through the view callbacks, where
 * listenMode and generateMode pick the branch. Media imports are uploaded to OSS, turned into a
 * transcription order and polled until text arrives.
 */
package cn.misatix.string2audio.ui.fragment;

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
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tts.KeyboardHeightWatcher;
import app.tts.SsmlTextUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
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
import cn.misatix.string2audio.ui.activity.AnchorListZxhActivity;
import cn.misatix.string2audio.ui.activity.BgmusicListActivity;
import cn.misatix.string2audio.ui.activity.CopyWritingListActivity;
import cn.misatix.string2audio.ui.activity.DocumentActivity;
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

import app.base.BaseFragment;
import analytics.MapUtils;
import app.analytics.ErrorMessages;
import app.config.AppConfig2;
import app.config.Analytics;
import app.config.AnalyticsHelper;
import app.contract3.TtsPreviewContract;
import app.dialog2.ConfirmDialog;
import presenter.TextToVoicePresenter;
import app.util.ActivityFinishHelper;
import app.util.AppInfoUtils;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.FileTextReader;
import app.util.FileUtils2;
import app.util.ListUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import app.util.TimeFormatUtils2;
import app.util.ToastUtils;
import app.util.ToastUtils2;
import core.AppContext;
import session.UserSession;
import com.cytatec.videototext.record.asr.R;
import popup.MergeHintPop;
import popup.PlayPop;
import popup.ProgressPop;
import bus.EventBus;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the preview view for the presenter and as the one click listener for the toolbar,
 * mood, anchor, preview and submit views. Its presenter results arrive in the show* callbacks
 * below.
 */
public class TextToVoiceFragment extends BaseFragment<TextToVoicePresenter> implements TtsPreviewContract.TtsPreviewView, View.OnClickListener {

    /**
     * The currently selected anchor. bindAnchorInfo and the mood popup read it, and its id goes
     * into createOrder and saveOrder.
     */
    public AnchorBean anchor;
    /**
     * Non-null while an existing order is being edited. loadData, onMerge and onOrderSaved branch
     * on it, and onOrderSaved sets it back to null.
     */
    public TextToVoiceOrderBean orderBean;
    public LinearLayout moodLayout;
    public TextView nameText, moodText, descText;
    public LinearLayout moreAnchorLayout;
    public ImageView headerImage, vipImage, tryUseImage;
    public LinearLayout emptyHintLayout;
    public EditText contentEdit;
    /**
     * Replaced on every startPlayback, after the previous instance is stopped and released. Many
     * paths test it for null before pausing.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The tag-free editor text, captured before a preview or a synthesis. buildSsml, the character
     * charges and the display rebuilds after playback all use it.
     */
    public String content = "";
    public String selectedText;      //选中的内容
    public RecyclerView anchorRecyclerView;
    public LinearLayout clearLayout, polyphoneLayout, insertStopLayout, voiceSettingLayout, backgroundVoiceLayout;
    public LinearLayout clearLayoutAlt, polyphoneLayoutAlt, insertStopLayoutAlt;
    public LinearLayout copyWritingLayout, copyLayout, floatLayout, bottomLayout;
    public LinearLayout bottomLayout2;
    public TextView submitText, wordCountText, totalCountText;
    public TextView tryUseText;
    public LinearLayout tryUseLayout;
    public LottieAnimationView playingAnimation;
    public NestedScrollView scrollView;
    public String anchorName = "";
    public PlayPop loadingDialog2;
    public VipHitDialog vipHitDialog;
    public ErrorHitDialog errorDialog, lengthErrorDialog;
    public ProgressPop playingDialog;
    public ConfirmDialog confirmDialog;
    /**
     * Set from the anchor's first mood in bindAnchorInfo or from the mood popup. moodCode goes to
     * synthesize, and moodId goes to the order calls.
     */
    public String moodCode, moodId;
    /**
     * The title of the order and the base name of the cached mp3 and "-merge" files.
     */
    public String outputTitle;
    /**
     * The id of the order that saveOrder writes to. It is set from an edited order or from the
     * result of createOrder.
     */
    public String orderId;
    public VoiceSettingPop voiceSettingPop;
    public MoodSelectPop moodSelectPop;
    public ConfirmDialog clearConfirmDialog;
    public BaseActivity hostActivity;
    public Fragment parentFragment;
    /**
     * Holds the voice settings, the background music, the delays and both tag lists. loadData and
     * editOrder always leave it non-null, and its JSON is saved with the order.
     */
    public OrderParamsBean orderParams;
    public InsertStopPop insertStopPop;
    public MergeHintPop modeSelectPop;
    public ImportTextPop importTextPop;
    /**
     * mediaDuration is the whole-second length of an imported media file, which showText compares
     * against the import limit.
     */
    public int selectedIndex, mediaDuration;
    public ConfirmDialog exitConfirmDialog;
    public LinearLayout tryUseBLayout;
    public ShortVideoPop shortVideoPop;
    public RealTimeInputPop realTimeInputPop;
    /**
     * While this is false, deletions move only the shown offsets of later tags and leave their raw
     * offsets alone. Deleting "]" sets it to false, and deleting "[" sets it back to true.
     */
    public boolean syncTags = true;
    /**
     * The limit on the SSML length at submit time. loadData replaces it from the single_max_char
     * preference, whose default is 1000.
     */
    public int maxCharCount = 1000;
    /**
     * The text last written by setContentPreserveCursor or by loadData. It is not updated on each
     * keystroke, and the watcher reads the deleted character from it.
     */
    public String originalContent;
    public TextWatcher contentWatcher;
    public String language = "cn";
    // 匹配文本中的 [xxx] 标签
    public String tagPattern = "(\\[(.*?)])";

    /**
     * 界面传参
     */
    public static final String KEY_DATA = "key_for_data";
    public static final String KEY_ANCHOR = "key_for_anchor";
    public static final String KEY_CONTENT = "key_for_content";
    public static final String KEY_FROM = "key_for_from";

    /**
     * Packs an order to edit under KEY_DATA.
     */
    public static Bundle newOrderBundle(TextToVoiceOrderBean orderBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, orderBean);
        return bundle;
    }

    /**
     * Packs the source code, the anchor and the starting text under their three keys.
     */
    public static Bundle newAnchorBundle(int from, AnchorBean anchor, String content) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ANCHOR, anchor);
        bundle.putString(KEY_CONTENT, content);
        bundle.putInt(KEY_FROM, from);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_create_f;
    }

    @Override
    public void initData() {
        // Keeps an existing presenter and creates one only when none is set yet.
        if (presenter == null) {
            presenter = new TextToVoicePresenter();
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        headerImage = view.findViewById(R.id.iv_header);
        vipImage = view.findViewById(R.id.iv_vip);
        nameText = view.findViewById(R.id.tv_name);
        moodText = view.findViewById(R.id.tv_mood);
        moodLayout = view.findViewById(R.id.ll_mood);
        descText = view.findViewById(R.id.tv_des);
        moreAnchorLayout = view.findViewById(R.id.ll_more_anchor);
        contentEdit = view.findViewById(R.id.et_content);
        emptyHintLayout = view.findViewById(R.id.ll_empty_hit);
        clearLayout = view.findViewById(R.id.ll_clear);
        clearLayoutAlt = view.findViewById(R.id.ll_clear1);
        polyphoneLayout = view.findViewById(R.id.ll_duoyinzi);
        polyphoneLayoutAlt = view.findViewById(R.id.ll_duoyinzi1);
        insertStopLayout = view.findViewById(R.id.ll_insert_stop);
        insertStopLayoutAlt = view.findViewById(R.id.ll_insert_stop1);
        wordCountText = view.findViewById(R.id.tv_num);
        totalCountText = view.findViewById(R.id.tv_total_num);
        copyWritingLayout = view.findViewById(R.id.ll_copy_writing);
        copyLayout = view.findViewById(R.id.ll_copy);
        voiceSettingLayout = view.findViewById(R.id.ll_voice_setting);
        backgroundVoiceLayout = view.findViewById(R.id.ll_background_voice);
        floatLayout = view.findViewById(R.id.ll_float);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        bottomLayout2 = view.findViewById(R.id.ll_bottom2);
        tryUseLayout = view.findViewById(R.id.ll_try_use);
        tryUseBLayout = view.findViewById(R.id.ll_try_use_b);
        tryUseBLayout.setOnClickListener(this);
        submitText = view.findViewById(R.id.tv_submit);
        tryUseText = view.findViewById(R.id.tv_try_use);
        tryUseImage = view.findViewById(R.id.iv_try_use);
        playingAnimation = view.findViewById(R.id.lottie_playing);
        scrollView = view.findViewById(R.id.scrollview);
        // The scroll view takes focus before its children and is not focusable itself. Each touch
        // calls requestFocusFromTouch and returns false, so normal scrolling still receives the
        // event.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(false);
        scrollView.setFocusableInTouchMode(false);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // 主播列表
        anchorRecyclerView = view.findViewById(R.id.rv_list);
        // A horizontal strip of anchors. showAnchors fills anchorList and the adapter, and
        // setupAnchorAdapterClick handles selection.
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        anchorRecyclerView.setLayoutManager(layoutManager);
        anchorList = new ArrayList<>();
        anchorAdapter = new TextToVoiceDefaultAnchorAdapter();
        anchorRecyclerView.setAdapter(anchorAdapter);
        moodLayout.setOnClickListener(this);
        moreAnchorLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        clearLayoutAlt.setOnClickListener(this);
        polyphoneLayout.setOnClickListener(this);
        polyphoneLayoutAlt.setOnClickListener(this);
        insertStopLayout.setOnClickListener(this);
        insertStopLayoutAlt.setOnClickListener(this);
        copyWritingLayout.setOnClickListener(this);
        voiceSettingLayout.setOnClickListener(this);
        backgroundVoiceLayout.setOnClickListener(this);
        view.findViewById(R.id.ll_container).setOnClickListener(this);
        tryUseLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        // Every edit in contentEdit passes through here, except text set by
        // setContentPreserveCursor, which detaches this watcher first so that its own rebuilds do
        // not shift tag offsets.
        contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit makes the current preview audio stale. Playback pauses, needsRegenerate
                // forces a new synthesis on the next preview, and the preview button returns to
                // its idle look.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                needsRegenerate = true;
                tryUseImage.setVisibility(View.VISIBLE);
                playingAnimation.setVisibility(View.GONE);
                tryUseText.setText("试听");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text dims the clear, polyphone, pause and cursor-preview buttons to 45%
                // and makes them unclickable; non-empty text restores them. The empty hint is
                // hidden in both cases.
                if (s.length() == 0) {
                    emptyHintLayout.setVisibility(View.GONE);
                    clearLayout.setAlpha(0.45f);
                    polyphoneLayout.setAlpha(0.45f);
                    insertStopLayout.setAlpha(0.45f);
                    tryUseBLayout.setAlpha(0.45f);
                    clearLayout.setClickable(false);
                    polyphoneLayout.setClickable(false);
                    insertStopLayout.setClickable(false);
                    tryUseBLayout.setClickable(false);
                } else {
                    emptyHintLayout.setVisibility(View.GONE);
                    clearLayout.setAlpha(1f);
                    polyphoneLayout.setAlpha(1f);
                    insertStopLayout.setAlpha(1f);
                    tryUseBLayout.setAlpha(1f);
                    clearLayout.setClickable(true);
                    polyphoneLayout.setClickable(true);
                    insertStopLayout.setClickable(true);
                    tryUseBLayout.setClickable(true);
                }
                new StringBuilder().append("start:").append(start);
                new StringBuilder().append("before:").append(before);
                new StringBuilder().append("count:").append(count);
                // Both tag lists are re-sorted by raw offset on every change, before any offsets
                // are shifted.
                if (orderParams != null && orderParams.listBreakTime != null) {
                    sortTags(orderParams.listBreakTime);
                }
                if (orderParams != null && orderParams.listMuliteVoice != null) {
                    sortTags(orderParams.listMuliteVoice);
                }
                // When count is 0 the change is a pure deletion of before characters at start. The
                // block runs only when content, originalContent and both lists exist and start
                // lies inside originalContent.
                if (count == 0) {
                    if (content != null && originalContent != null && start < originalContent.length() && orderParams != null && orderParams.listBreakTime != null && orderParams.listMuliteVoice != null) {
                        // Each tag whose shown start is at or after start moves its shown start
                        // and end back by before. For example, deleting one character at shown
                        // offset 3 moves a tag spanning shown 5 to 11 to 4 to 10.
                        for (SsmlTagBean tempSsmlTagBean : orderParams.listBreakTime) {
                            if (tempSsmlTagBean.getShowSelection() >= start) {
                                tempSsmlTagBean.setShowSelection(tempSsmlTagBean.getShowSelection() - before);
                                tempSsmlTagBean.setShowEndSelection(tempSsmlTagBean.getShowEndSelection() - before);
                            }
                        }
                        for (SsmlTagBean tempSsmlTagBean : orderParams.listMuliteVoice) {
                            if (tempSsmlTagBean.getShowSelection() >= start) {
                                tempSsmlTagBean.setShowSelection(tempSsmlTagBean.getShowSelection() - before);
                                tempSsmlTagBean.setShowEndSelection(tempSsmlTagBean.getShowEndSelection() - before);
                            }
                        }
                        // The deleted character is taken from originalContent, so a deletion of
                        // several characters is judged by its first character only. If
                        // originalContent is older than the editor text, the character may not
                        // match.
                        String delchar = originalContent.substring(start, start + 1);
                        new StringBuilder().append("删除charSequence:").append(delchar);
                        new StringBuilder().append("content.indexOf(delchar):").append(content.indexOf(delchar));
                        // 删除标签内的字符时不移动标签对应的原文位置
                        if (delchar.equals("]")) {
                            syncTags = false;
                        }
                        // Raw offsets follow only when real text was deleted. Backspacing through
                        // "[0.5s]" one character at a time works like this: "]" clears syncTags,
                        // the next four deletions leave raw offsets alone, and "[" also leaves
                        // them alone before it sets syncTags back to true.
                        if (syncTags) {
                            for (SsmlTagBean tempSsmlTagBean : orderParams.listBreakTime) {
                                if (tempSsmlTagBean.getShowSelection() >= start) {
                                    tempSsmlTagBean.setSelection(tempSsmlTagBean.getSelection() - before);
                                }
                            }
                            for (SsmlTagBean tempSsmlTagBean : orderParams.listMuliteVoice) {
                                if (tempSsmlTagBean.getShowSelection() >= start) {
                                    tempSsmlTagBean.setSelection(tempSsmlTagBean.getSelection() - before);
                                }
                            }
                        }
                        if (delchar.equals("[")) {
                            syncTags = true;
                        }
                    }
                } else {
                    // Here count characters replaced before characters at start. Every tag at or
                    // after start moves by count - before in raw, shown and shown-end offsets.
                    // Example: typing two characters at shown offset 3 moves a tag at shown 5,
                    // end 11, raw 4 to shown 7, end 13, raw 6.
                    if (orderParams != null && orderParams.listBreakTime != null) {
                        for (SsmlTagBean tempSsmlTagBean : orderParams.listBreakTime) {
                            if (tempSsmlTagBean.getShowSelection() >= start) {
                                tempSsmlTagBean.setSelection(tempSsmlTagBean.getSelection() + count - before);
                                tempSsmlTagBean.setShowSelection(tempSsmlTagBean.getShowSelection() + count - before);
                                tempSsmlTagBean.setShowEndSelection(tempSsmlTagBean.getShowEndSelection() + count - before);
                            }
                        }
                    }
                    if (orderParams != null && orderParams.listMuliteVoice != null) {
                        for (SsmlTagBean tempSsmlTagBean : orderParams.listMuliteVoice) {
                            if (tempSsmlTagBean.getShowSelection() >= start) {
                                tempSsmlTagBean.setSelection(tempSsmlTagBean.getSelection() + count - before);
                                tempSsmlTagBean.setShowSelection(tempSsmlTagBean.getShowSelection() + count - before);
                                tempSsmlTagBean.setShowEndSelection(tempSsmlTagBean.getShowEndSelection() + count - before);
                            }
                        }
                    }
                }
                // The counter shows the displayed length, so tag text such as "[0.5s]" is counted
                // too.
                wordCountText.setText("" + s.length());
            }
        };
        contentEdit.addTextChangedListener(contentWatcher);
        // Gaining focus only hides the empty hint; losing focus does not bring it back.
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emptyHintLayout.setVisibility(View.GONE);
                }
            }
        });

        // When the keyboard opens, the bottom toolbar appears and scrollToCursor is posted 100 ms
        // later, so it measures the editor after the keyboard change. Closing the keyboard hides
        // both the toolbar and the empty hint.
        KeyboardHeightWatcher.attachListener(getActivity(), new KeyboardHeightWatcher.SoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                bottomLayout.setVisibility(View.VISIBLE);
                contentEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToCursor();
                    }
                }, 100L);
            }

            @Override
            public void onKeyboardHidden(int height) {
                bottomLayout.setVisibility(View.GONE);
                emptyHintLayout.setVisibility(View.GONE);
            }
        });
        //定制化SelectionActionModeCallback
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
                // The item is matched by its title. A non-empty selection is stored and checked
                // for login and content, and then a token is requested with listenMode 3, which
                // showTextToken turns into synthText. The menu closes whether or not text was
                // selected.
                if (item.getTitle().equals("试听本句")) {
                    selectionStart = contentEdit.getSelectionStart();
                    selectionEnd = contentEdit.getSelectionEnd();
                    new StringBuilder().append(selectionStart).append("==").append(selectionEnd);
                    if (selectionStart != -1 && selectionEnd != -1 && selectionStart != selectionEnd) {
                        //获取选择的内容
                        selectedText = contentEdit.getText().toString().substring(selectionStart, selectionEnd);
                        AnalyticsHelper.onEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "试听");

                        if (!UserSession.isLoggedIn()) {
                            ActivityFinishHelper.goLogin(getActivity());
                            return false;
                        }
                        content = getCleanContent();
                        stripInvalidTags();
                        if (TextUtils.isEmpty(content)) {
                            showToast("请先输入文字内容");
                            return false;
                        }
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        listenMode = 3;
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
     * Mirrors the adapter data. The item click handler toggles is_check on it and hands it back to
     * the adapter.
     */
    public List<AnchorBean> anchorList;
    public TextToVoiceDefaultAnchorAdapter anchorAdapter;


    /**
     * Receives the detail returned for a getAnchorDetail request. A new anchor means a new voice,
     * so the preview is reset, and a mood popup that was already built gets the new anchor's
     * moods.
     */
    @Override
    public void showAnchor(AnchorBean anchor) {
        this.anchor = anchor;
        bindAnchorInfo();
        resetPreview();
        if (moodSelectPop != null) {
            moodSelectPop.setMoods(this.anchor.getMood());
        }
    }

    /**
     * The first anchor is marked checked and its detail is requested, which leads to showAnchor.
     * When no default anchor is stored yet, each listed id is passed to DefaultAnchor_df in list
     * order.
     */
    @Override
    public void showAnchors(List<AnchorBean> anchors) {
        new Gson().toJson(anchors);
        if (anchors != null) {
            anchorList.clear();
            anchorList.addAll(anchors);
            anchorList.get(0).setIs_check(true);
            anchorName = anchorList.get(0).getName();
            anchorAdapter.replaceData(anchors);
            presenter.getAnchorDetail(anchors.get(0).getId());
        }
        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor()) && anchorList.size() > 0) {
            for (int i = 0; i < anchorList.size(); i++) {
                JumpActyUtil.DefaultAnchor_df("" + anchorList.get(i).getId());
            }
        }
    }

    /**
     * A logged-out result closes the loading popup and opens the login screen.
     */
    @Override
    public void showLogoutView() {
        super.showLogoutView();
        hideLoading();
        ActivityFinishHelper.goLogin(hostActivity);
    }

    /**
     * Shows the shared loading popup with message s. The popup is created once and is not shown
     * again while it is already visible; hideLoading dismisses it.
     */
    @Override
    public void showVoiceName(String s) {
        if (loadingDialog2 == null) {
            loadingDialog2 = new PlayPop(getActivity());
        }
        loadingDialog2.setMessage(s);
        if (!loadingDialog2.isShowingDialog()) {
            loadingDialog2.showDialog();
        }
    }

    /**
     * The last step of a full synthesis. It saves the order with the tag-free content, orderParams
     * as JSON, the anchor and mood ids, s, the format mp3, the duration in whole seconds (0 when
     * it cannot be read) and the size of audioPath.
     */
    @Override
    public void showTtsText(String s) {
        new StringBuilder().append("audioPath:").append(audioPath).append(FileUtils2.exists(audioPath));
        int duration;
        try {
            duration = AudioDurationUtils2.getDurationSeconds(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        presenter.saveOrder(orderId, outputTitle, content, new Gson().toJson(orderParams), "" + anchor.getId(), moodId, s, "mp3", "" + duration, "" + FileUtils2.getSize(audioPath), "");
    }

    /**
     * Stores the returned path as the background music and invalidates the preview, so the next
     * preview is mixed with it.
     */
    @Override
    public void showSaveResult(String savedUrl) {
        orderParams.bgmusicPath = savedUrl;
        resetPreview();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog2 != null) {
            loadingDialog2.dismissDialog();
        }
    }

    /**
     * Handles the merged file the same way as the no-music branch of showNotice. Mode 0 plays it
     * and charges synthText.length(); mode 1 charges the whole content length and requests an STS
     * account for the file. Unlike showNotice, mode 0 here shows no playing dialog.
     */
    @Override
    public void showPreviewText(String mergedPath) {
        audioPath = mergedPath;
        if (generateMode == 0) {
            startPlayback();
            hideLoading();
            presenter.updateUsedChars(synthText.length());
        } else if (generateMode == 1) {
            presenter.updateUsedChars(content.length());
            presenter.getStsAccount(mergedPath);
        }
    }

    /**
     * Appends the chosen copywriting on a new line when text already exists, then refreshes
     * content and redraws the display with tags.
     */
    @Override
    public void showCopyWriting(CopyWritingBean bean) {
        contentEdit.append(TextUtils.isEmpty(getCleanContent()) ? bean.getContent() : "\n" + bean.getContent());
        content = getCleanContent();
        resetPreview();
    }

    /**
     * Starts a full synthesis (token mode 1) for an order id. onMerge calls it directly for an
     * existing order, and a newly created order id is handed in here.
     */
    @Override
    public void showTokenText(String createdOrderId) {
        orderId = createdOrderId;
        presenter.getTtsToken(1);
    }

    /**
     * Replaces the polyphone tags as a whole and redraws the display with them while keeping the
     * cursor.
     */
    @Override
    public void showSsmlTags(List<SsmlTagBean> tags) {
        orderParams.listMuliteVoice.clear();
        orderParams.listMuliteVoice.addAll(tags);
        resetPreview();
        reapplyTagsKeepCursor();
    }

    /**
     * Reports a failure code from the presenter in the synthesis error dialog.
     */
    @Override
    public void showTextContent(String code) {
        hideLoading();
        showGenerateError("错误码：" + code);
    }

    /**
     * The central synthesis step after a token request. Mode 0 synthesizes a slice for preview and
     * mode 1 synthesizes all of content. Both write to cacheDir/outputTitle.mp3 and pass the
     * buildSsml output with the token's key, signature and timestamp, and any exception hides
     * loading and is swallowed.
     */
    @Override
    public void showTextToken(TtsTokenBean bean, int mode) {
        try {
            // A missing token means no allowance. A non-VIP preview gets the VIP prompt; every
            // other case gets error code 1000.
            if (bean == null) {
                if (generateMode == 0 && !UserSession.isVip()) {
                    vipDialogSource = "引导弹窗_文字转语音_试听次数已用完 ";
                    showVipHitDialog("配音无限制", false, true, "免费试听次数已用完\n开通会员无限制使用");
                } else {
                    showGenerateError("错误码：1000");
                }
                hideLoading();
                return;
            }
            tokenBean = bean;

            // The output file name comes from the order title, or from the current time for a new
            // dub. The same name is reused for the merge file in showNotice.
            if (orderBean == null) {
                outputTitle = "配音-" + TimeFormatUtils2.formatDateTime(System.currentTimeMillis());
                new StringBuilder().append("outputPath0:").append(outputTitle);
            } else {
                outputTitle = orderBean.getTitle();
                new StringBuilder().append("outputPath00:").append(outputTitle);
            }
            String outputPath = hostActivity.getCacheDir().getPath() + File.separator + outputTitle + ".mp3";
            // Stored so that showNotice and showPreviewText know whether to play the file or
            // upload it.
            generateMode = mode;
            List<SsmlTagBean> listTag = getTagsForSynthesis();
            if (mode == 0) {
                // listenMode 1 previews from the start, at most 100 characters. For example, 250
                // characters of content give content[0, 100).
                if (listenMode == 1) {
                    if (content.length() <= 100) {
                        synthText = content.substring(0, content.length());
                    } else {
                        synthText = content.substring(0, 100);
                    }
                } else if (listenMode == 2) {
                    // listenMode 2 starts at the cursor, converted to a raw offset. For example,
                    // with 250 characters of content and the cursor at shown offset 40 after one
                    // six-character tag, the raw offset is 34 and synthText is content[34, 134). A
                    // cursor at or past the end falls back to the first 100 characters.
                    selectionOffset = contentEdit.getSelectionStart();
                    int rawOffset = computeRawOffset(selectionOffset);
                    int showlen = content.length();
                    if (rawOffset < showlen) {
                        int endIndex = rawOffset + 100;
                        if (endIndex <= showlen) {
                            synthText = content.subSequence(rawOffset, endIndex).toString();
                        } else {
                            synthText = content.subSequence(rawOffset, showlen).toString();
                        }
                        //如果说此时的synthText为空，则默认从头计算
                        if (synthText.equals("")) {
                            if (content.length() <= 100) {
                                synthText = content.substring(0, content.length());
                            } else {
                                synthText = content.substring(0, 100);
                            }
                        }
                    } else {
                        if (content.length() <= 100) {
                            synthText = content.substring(0, content.length());
                        } else {
                            synthText = content.substring(0, 100);
                        }
                    }
                } else if (listenMode == 3) {
                    // listenMode 3 previews the stored selection, cut to 100 characters. The
                    // offset recorded is the shown selection start.
                    this.selectionOffset = selectionStart;
                    if (selectedText.length() > 100) {
                        synthText = selectedText.substring(0, 100);
                    } else {
                        synthText = selectedText;
                    }
                }
                // With no characters left, a VIP gets an error and a non-VIP gets the VIP prompt;
                // nothing is synthesized.
                if (bean.getEnable_use_char_num() == 0) {
                    if (UserSession.isVip()) {
                        showGenerateError("错误码: Vip触发最大限制");
                    } else {
                        vipDialogSource = "引导弹窗_文字转语音_试听次数已用完 ";
                        showVipHitDialog("配音无限制", false, true, "免费试听次数已用完\n开通会员无限制使用");
                    }
                    hideLoading();
                    return;
                }
                // The slice is cut to the remaining allowance. For example, a 100-character slice
                // with 40 characters allowed keeps the first 40.
                if (synthText.length() > bean.getEnable_use_char_num()) {
                    synthText = synthText.substring(0, bean.getEnable_use_char_num());
                }
                presenter.synthesize(hostActivity, outputPath, SsmlTextUtils.buildSsml(synthText, listTag, orderParams.txtDelay, orderParams.bgmusicDelay), tokenBean.getAppkey(), tokenBean.getSignature(), tokenBean.getTimestamp(), moodCode, orderParams.speed, orderParams.volume, orderParams.pitch);
            } else if (mode == 1) {
                // A full synthesis is not truncated. Content longer than the allowance stops with
                // the VIP-limit error when a VIP has 0 left, and otherwise with the length dialog.
                if (content.length() > bean.getEnable_use_char_num()) {
                    if (UserSession.isVip() && bean.getEnable_use_char_num() == 0) {
                        showGenerateError("错误码: Vip触发最大限制");
                    } else {
                        showLengthExceeded();
                    }
                    return;
                }
                presenter.synthesize(hostActivity, outputPath, SsmlTextUtils.buildSsml(content, listTag, orderParams.txtDelay, orderParams.bgmusicDelay), tokenBean.getAppkey(), tokenBean.getSignature(), tokenBean.getTimestamp(), moodCode, orderParams.speed, orderParams.volume, orderParams.pitch);
            }
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * The formatted duration of the imported media from getDuration, sent with the cloud record.
     */
    public String duration;

    /**
     * Handles an extracted media path. It records size, extension, base name and both durations,
     * rejects media longer than import_media_max_time seconds (600 by default), and otherwise
     * starts the upload chain.
     */
    @Override
    public void showText(String filePath) {
        File file = new File(filePath);
        fileSize = file.length();
        fileExtension = FileNameUtils.getExtension(filePath);
        fileName = FileNameUtils.getNameWithoutExtension(new File(filePath).getName());
        duration = String.valueOf(AudioDurationUtils2.getDuration(filePath));
        mediaDuration = AudioDurationUtils2.getDurationSeconds(filePath);

        int mediaMaxTime = (Integer) AppConfig2.getPreference("import_media_max_time", 600);
        if (mediaDuration > mediaMaxTime) {
            showImportTooLong(filePath);
            return;
        }
        requestStsAccount(filePath);
    }

    /**
     * These describe the last imported media file and are filled in showText for uploadAndSubmit.
     */
    public String fileExtension;
    public long fileSize;
    public String fileName;

    /**
     * The limit preference is in seconds and is multiplied by 1000 for formatDuration, so 600
     * becomes 600000 ms.
     */
    public final void showImportTooLong(String filePath) {
        showToast("导入失败，导入视频时长不能超过" + TimeFormatUtils.formatDuration(
                ((Integer) AppConfig2.getPreference("import_media_max_time", 600)) * 1000, 5));
    }

    /**
     * Appends text on a new line when the editor already holds tag-free text, then refreshes
     * content. The transcription, realtime input and short video imports all end here.
     */
    @Override
    public void showSaveHint(String msg) {
        contentEdit.append(TextUtils.isEmpty(getCleanContent()) ? msg : "\n" + msg);
        content = getCleanContent();
    }

    /**
     * Appends source with the same newline rule as showSaveHint, but does not refresh content.
     */
    @Override
    public void showErrorToast(String source) {
        contentEdit.append(TextUtils.isEmpty(getCleanContent()) ? source : "\n" + source);
    }

    /**
     * Receives the synthesized file. With a background music path and a non-zero volume the file
     * is merged first and handling continues in showPreviewText; a missing music file stops and
     * leaves needsRegenerate true. Without music, mode 0 plays and charges synthText, and mode 1
     * uploads and charges the whole content.
     */
    @Override
    public void showNotice(String outputPath) {
        audioPath = outputPath;
        needsRegenerate = false;
        new StringBuilder().append("outputPath:").append(outputPath).append(":").append(FileUtils2.exists(outputPath));
        if (!TextUtils.isEmpty(orderParams.bgmusicPath) && orderParams.bgmusicVolume != 0) {
            // The merged output sits next to the synthesized file, with "-merge" appended to
            // outputTitle.
            String mergePath = hostActivity.getCacheDir().getPath() + File.separator + outputTitle + "-merge" + "." + "mp3";
            if (FileUtils2.exists(orderParams.bgmusicPath)) {
                presenter.mergeBackgroundMusic(mergePath, audioPath, orderParams.bgmusicPath, orderParams.bgmusicVolume);
            } else {
                hideLoading();
                showToast("背景音乐已过期，请重新选择");
                needsRegenerate = true;
            }
        } else {
            if (generateMode == 0) {
                startPlayback();
                hideLoading();
                presenter.updateUsedChars(synthText.length());
                // The playing dialog, whose cancel pauses playback, appears only for cursor and
                // selection previews.
                if (listenMode == 2 || listenMode == 3) {
                    showPlayingDialog();
                }
            } else if (generateMode == 1) {
                new StringBuilder().append("合成音频0:==").append(outputPath);
                presenter.getStsAccount(outputPath);
                presenter.updateUsedChars(content.length());
            }
        }
    }

    public int selectionStart; // 记录选择的位置
    public int selectionEnd;
    public int selectionOffset; //选择的是第几个字符
    /**
     * 0 for a preview clip and 1 for a full synthesis. It is set in showTextToken and read by the
     * later callbacks.
     */
    public int generateMode = 0;
    /**
     * Chooses the preview slice: 1 from the start, 2 from the cursor and 3 the selection; it is 0
     * before any preview. It also chooses how onPreviewPrepared draws the text.
     */
    public int listenMode = 0;

    public boolean needsRegenerate = true;         // 为true时需要重新合成试听音频
    public String audioPath;                         // 声音路径
    /**
     * The text actually sent for the last preview. Its length is what gets charged and what bounds
     * the highlighted range during playback.
     */
    public String synthText = "";
    public TtsTokenBean tokenBean;

    /**
     * The analytics source sent when the user leaves the VIP prompt for the VIP page.
     */
    public String vipDialogSource;


    /**
     * Stores the transcription order id for the polling loop and makes the first poll.
     */
    public void onOrderIdReady(String voiceTextOrderId) {
        pollingOrderId = voiceTextOrderId;
        pollOrderDetail(voiceTextOrderId, "", false);
    }

    /**
     * Fetches temporary OSS credentials for an imported media file. Success continues in
     * onStsAccountReady, and failure hides loading.
     */
    public void requestStsAccount(String filePath) {
        showVoiceName("正在上传视频\n请稍后...");
        final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().getStsAccount()
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onNext(GetStsAccountBean bean) {
                        onStsAccountReady(bean, filePath);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                    }
                }));
    }


    /**
     * Only VIP users may upload. Others get an error toast and the combo page, and the loading
     * popup stays as it is.
     */
    public void onStsAccountReady(GetStsAccountBean getStsAccountBean, String filePath) {
        if (!UserSession.isVip()) {
            ErrorMessages.showErrorToast(-888001);
            JumpActyUtil.startComboActivity(hostActivity, "4", "2");
            return;
        }
        startUpload(getStsAccountBean, filePath);
    }

    /**
     * Runs uploadToOss on the io scheduler and receives its emissions on the main thread: Double
     * progress values and finally the String object key, both dispatched by onUploadResult.
     */
    public void startUpload(GetStsAccountBean bean, String filePath) {
        showVoiceName("正在上传视频\n请稍后...");
        new CompositeDisposable().add(Observable.create(emitter -> uploadToOss(filePath, bean, emitter))
                .compose(RxSchedulers.ioMain())
                .subscribe(result -> onUploadResult(filePath, result), e -> onUploadError(e)));
    }

    /**
     * Uploads filePath to the bucket under the account's file_dir, as a generated name plus the
     * original extension. Any exception thrown here goes to the subscriber's error path, which is
     * onUploadError.
     */
    private static void uploadToOss(String filePath, GetStsAccountBean bean, ObservableEmitter emitter) throws Exception {
        String extension = FileNameUtils.getExtension(filePath);
        String objectName = ToastUtils2.generate() + "." + extension;
        String objectKey = bean.getFile_dir() + objectName;
        OSSClient client = new OSSClient(AppContext.get(), bean.getEndpoint(),
                Oss.getOSSCredentialProvider(bean.getAccesskey(), bean.getAccesskeysecret(), bean.getSecuritytoken()),
                Oss.getClientConfiguration());
        PutObjectRequest request = new PutObjectRequest(bean.getBucketname(), objectKey, filePath);
        // 上传进度以 Double 发出，完成后发出对象路径
        request.setProgressCallback((putRequest, currentSize, totalSize) ->
                emitter.onNext((double) (currentSize < 0L ? 0L : currentSize) / (totalSize < 1L ? 100L : totalSize)));
        // putObject blocks until the upload finishes, so the key is emitted only after the file is
        // stored.
        client.putObject(request);
        emitter.onNext(objectKey);
        emitter.onComplete();
    }

    /**
     * Registers the uploaded object as a cloud file of type 2 in the named folder, using the size,
     * seconds, extension and duration text recorded in showText.
     */
    public void uploadAndSubmit(String filePath, String objectKey) {
        AudioDurationUtils2.readMediaInfo(filePath);
        addVoiceCloud("2", "默认文件夹", FileNameUtils.getNameWithoutExtension(FileNameUtils.getFileName(filePath)),
                "" + fileSize, "" + mediaDuration, fileExtension, duration, objectKey);
    }

    /**
     * Creates the cloud record; its voice id goes on to addVoiceTextOrder.
     */
    public void addVoiceCloud(String fileType, String folderName, String title, String size, String seconds,
                              String format, String durationText, String objectKey) {
        showVoiceName("正在提取文字\n马上就好...");
        new CompositeDisposable().add(DataManager.getInstance()
                .voiceCloudAdd(fileType, folderName, title, size, seconds, format, durationText, objectKey, 4)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceCloudAddBean>(null) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                    }

                    @Override
                    public void onNext(VoiceCloudAddBean bean) {
                        onVoiceCloudAdded(bean.getVoice_id());
                    }
                }));
    }

    public void onVoiceCloudAdded(String voiceId) {
        addVoiceTextOrder(voiceId);
    }

    /**
     * Creates a transcription order and then chains a user detail fetch. The order id travels
     * across the flatMap in orderIdRef, because the chain's result is the user detail. On success
     * the stored user detail is updated, UpdataUserInfoEvent is posted and polling starts.
     */
    public void addVoiceTextOrder(String voiceId) {
        showVoiceName("正在提取文字\n马上就好...");
        AtomicReference<String> orderIdRef = new AtomicReference<>("");
        new CompositeDisposable().add(DataManager.getInstance().voiceTextOrderAdd(voiceId, 2)
                .compose(RxSchedulers.handleResult())
                .flatMap(bean -> {
                    orderIdRef.set(bean.getVoice_text_order_id());
                    return DataManager.getInstance().userDetail().compose(RxSchedulers.handleResult());
                })
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onNext(UserDetailBean bean) {
                        dismissLoadingDialog();
                        Analytics.saveUserDetail(bean);
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                        onOrderIdReady(orderIdRef.get());
                    }
                }));
    }

    /**
     * The order id reused by every delayed retry in showVoiceTextOrderDetail.
     */
    public String pollingOrderId;

    /**
     * Pauses any playing preview before the import menu opens over the screen.
     */
    public void onImportClicked() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        showImportTextPop();
        AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "导入文案");
    }


    /**
     * The ids are passed to voiceTextOrderDetail in swapped order. Every call here puts the order
     * id in the first parameter and "" in the second. Errors always hide loading.
     */
    public void pollOrderDetail(String voicetextorder_id, String voicetextorder_id2, boolean showLoading) {
        new StringBuilder().append("voicetextorder_id:").append(voicetextorder_id);
        showVoiceName("正在提取文字\n马上就好...");
        final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().voiceTextOrderDetail(voicetextorder_id2, voicetextorder_id)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceTextOrderDetailBean>(null) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean data) {
                        showVoiceTextOrderDetail(data, showLoading);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                    }
                }));
    }

    public final void showVoiceTextOrderDetail(VoiceTextOrderDetailBean data, boolean showLoading) {
        // Status 4 means the text is ready: the sentences are joined without separators and
        // appended to the editor. Status 5 means extraction failed. Any other status polls again
        // after 2000 ms using pollingOrderId, and this repeats until 4 or 5 arrives.
        if (data.getStatus() == 4) {
            hideLoading();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
            }.getType();
            // The detail field holds a JSON array of sentence objects, parsed into
            // OrderRealTimeTextBean items.
            List<OrderRealTimeTextBean> realTimeTexts = gson.fromJson(data.getThird_voicetext_content_detail(), type);
            gson.toJson(realTimeTexts);
            showSaveHint(joinSentences(realTimeTexts));
        } else if (data.getStatus() == 5) {
            hideLoading();
            showToast("提取文字失败");
        } else {
            // The retry is posted through wordCountText and reads pollingOrderId, so a newer order
            // id set in between is the one that gets polled.
            wordCountText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pollOrderDetail(pollingOrderId, "", false);
                }
            }, 2000L);
        }
    }

    public final String joinSentences(List<OrderRealTimeTextBean> realTimeTexts) {
        // A finished order whose detail is empty or missing parses to null and joins to "".
        if (realTimeTexts == null) {
            return "";
        }
        // For example, sentences "Hello." and "World." join to "Hello.World.", with no space
        // added.
        StringBuilder result = new StringBuilder();
        for (OrderRealTimeTextBean bean : realTimeTexts) {
            result.append(bean.getSentences());
        }
        return result.toString();
    }

    /**
     * Runs after the views exist. With orderBean, the order's content, title and tag JSON are
     * restored and the display is rebuilt with tags. Without it, a fresh parameter set is made and
     * either the default anchors are requested or the passed anchor is bound.
     */
    @Override
    public void loadData() {
        hostActivity = (BaseActivity) getActivity();
        parentFragment = getParentFragment();
        MobclickAgent.onEvent(hostActivity, "Zhtj_AiDubpage");

        if (orderBean != null) {
            // 订单记录
            orderId = "" + orderBean.getId();
            presenter.getAnchorDetail(orderBean.getAnchor_id());
            content = orderBean.getContent();
            originalContent = orderBean.getContent();
            if (TextUtils.isEmpty(content)) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = orderBean.getTitle();
            try {
                // content_formate is parsed into OrderParamsBean, and a parse failure or null
                // result leaves a fresh bean. A stored background volume above 25 is reset to 5;
                // for example, 40 becomes 5.
                orderParams = new Gson().fromJson(orderBean.getContent_formate(), OrderParamsBean.class);
                if (orderParams.getBgmusicVolume() > 25) {
                    orderParams.setBgmusicVolume(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderParams == null) {
                orderParams = new OrderParamsBean();
            }
            // The rebuild runs with the watcher detached, so the stored tag offsets are kept as
            // loaded and originalContent becomes the displayed text.
            setContentPreserveCursor(SsmlTextUtils.buildPlainShowText(content, getTagsForSynthesis()));
            emptyHintLayout.setVisibility(View.GONE);
            clearLayout.setAlpha(1f);
            polyphoneLayout.setAlpha(1f);
            insertStopLayout.setAlpha(1f);
            tryUseBLayout.setAlpha(1f);
            clearLayout.setClickable(true);
            polyphoneLayout.setClickable(true);
            insertStopLayout.setClickable(true);
            tryUseBLayout.setClickable(true);
            wordCountText.setText("" + contentEdit.getText().toString().length());
        } else {
            orderParams = new OrderParamsBean();
            if (anchor == null) {
                presenter.getDefaultAnchors();
            } else {
                bindAnchorInfo();
            }
            // Unlike the order branch, this setText passes through contentWatcher, which updates
            // the counter and the button states.
            contentEdit.setText(content);
            originalContent = content;
            if (TextUtils.isEmpty(originalContent)) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = "配音-" + TimeFormatUtils2.formatDateTime(System.currentTimeMillis());
        }
        // The preference is read on every loadData, and the total label shows it as "/N".
        maxCharCount = (Integer) AppConfig2.getPreference("single_max_char", 1000);
        totalCountText.setText("/" + maxCharCount + "字");
        setupAnchorAdapterClick();
    }

    /**
     * Repeats the order branch of loadData for an order that arrives after loading. It does not
     * change tryUseBLayout's alpha or clickability.
     */
    public void editOrder(TextToVoiceOrderBean order) {
        if (order != null) {
            orderBean = order;
            orderId = "" + orderBean.getId();
            presenter.getAnchorDetail(orderBean.getAnchor_id());
            content = orderBean.getContent();
            originalContent = orderBean.getContent();
            if (TextUtils.isEmpty(content)) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = orderBean.getTitle();
            try {
                orderParams = new Gson().fromJson(orderBean.getContent_formate(), OrderParamsBean.class);
                if (orderParams.getBgmusicVolume() > 25) {
                    orderParams.setBgmusicVolume(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderParams == null) {
                orderParams = new OrderParamsBean();
            }
            setContentPreserveCursor(SsmlTextUtils.buildPlainShowText(content, getTagsForSynthesis()));
            emptyHintLayout.setVisibility(View.GONE);
            clearLayout.setAlpha(1f);
            polyphoneLayout.setAlpha(1f);
            insertStopLayout.setAlpha(1f);
            clearLayout.setClickable(true);
            polyphoneLayout.setClickable(true);
            insertStopLayout.setClickable(true);
            wordCountText.setText("" + contentEdit.getText().toString().length());
        }
    }

    /**
     * Only requests the detail; the actual switch happens in showAnchor.
     */
    public void selectAnchor(AnchorBean bean) {
        if (bean != null) {
            presenter.getAnchorDetail(bean.getId());
        }
    }

    /**
     * Appends on a new line only when tag-free text already exists, so empty input gets no leading
     * newline.
     */
    public void appendText(String text) {
        if (text != null) {
            contentEdit.append(!TextUtils.isEmpty(getCleanContent()) ? "\n" + text : text);
        }
    }

    public void refreshEmptyHint() {
        if (contentEdit.getText().toString().equals("")) {
            emptyHintLayout.setVisibility(View.VISIBLE);
        } else {
            emptyHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Single selection within the strip. It clears every is_check flag, checks position i, pauses
     * a player if one exists and loads that anchor's detail. Only clicks on the child
     * ll_more_anchor inside an item count.
     */
    public final void setupAnchorAdapterClick() {
        anchorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.ll_more_anchor) {
                    for (AnchorBean bean : anchorList) {
                        bean.setIs_check(false);
                    }
                    anchorList.get(i).setIs_check(true);
                    baseQuickAdapter.replaceData(anchorList);
                    anchorName = anchorList.get(i).getName();
                    if (mediaPlayer != null) {
                        stopPlayback();
                    }
                    presenter.getAnchorDetail(anchorList.get(i).getId());
                }
            }
        });
    }

    /**
     * The anchor's first mood becomes the default. With no moods a toast appears and the previous
     * moodCode and moodId stay in place.
     */
    public final void bindAnchorInfo() {
        nameText.setText(anchor.getName());
        descText.setText(anchor.getIntr());
        Glide.with(this).load(anchor.getAvatar_url()).circleCrop().into(headerImage); // 加载头像
        if (!ListUtils.isEmpty(anchor.getMood())) {
            moodCode = anchor.getMood().get(0).getThird_code();
            moodId = "" + anchor.getMood().get(0).getId();
        } else {
            showToast("该主播没有情绪可供选择");
        }
    }

    /**
     * Request 1001 appends a picked txt or word file; 50 and 500 append the msg extra, where 50 is
     * the URL import started in onHttpUrl; 501 loads the chosen anchor. Each matched branch reads
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("resultCode=").append(resultCode).append("===requestCode=").append(requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Uri uri = data.getData();
            // file URIs give a path directly. Other schemes are converted with UriUtils.uri2File,
            // and their extension is taken from the URI path.
            if ("file".equals(uri.getScheme().toLowerCase())) {
                String path = uri.getPath();
                String extension = FileNameUtils.getExtension(path);
                if (!extension.equals("txt") && !extension.equals("word")) {
                    showToast("请选择txt文件");
                } else {
                    String text = FileTextReader.read(new File(path));
                    contentEdit.append(!TextUtils.isEmpty(getCleanContent()) ? "\n" + text : text);
                }
            } else {
                File file = UriUtils.uri2File(uri);
                String extension = FileNameUtils.getExtension(uri.getPath());
                file.getPath();
                if (!extension.equals("txt") && !extension.equals("word")) {
                    showToast("请选择txt文件");
                } else {
                    String text = FileTextReader.read(file);
                    contentEdit.append(!TextUtils.isEmpty(getCleanContent()) ? "\n" + text : text);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 50) {
            String msg = data.getStringExtra("msg");
            contentEdit.append(!TextUtils.isEmpty(getCleanContent()) ? "\n" + msg : msg);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            String msg = data.getStringExtra("msg");
            contentEdit.append(!TextUtils.isEmpty(getCleanContent()) ? "\n" + msg : msg);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 501) {
            AnchorBean anchorBean = (AnchorBean) data.getSerializableExtra("bean");
            new Gson().toJson(anchorBean);
            if (anchorBean != null) {
                presenter.getAnchorDetail(anchorBean.getId());
            }
        }
    }

    /**
     * When the fragment is shown again the empty hint is refreshed and a playing preview is
     * paused. When it is hidden, playback is paused as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (contentEdit.getText().toString().equals("")) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            } else {
                emptyHintLayout.setVisibility(View.GONE);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
            }
        } else {
            pauseIfPlaying();
        }
    }

    /**
     * The anchor list is requested on every resume: type 2 with no id when no default anchor is
     * stored, otherwise type 1 with the stored id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (contentEdit.getText().toString().equals("")) {
            emptyHintLayout.setVisibility(View.VISIBLE);
        } else {
            emptyHintLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
            presenter.getAnchorList(2, "");
        } else {
            new StringBuilder().append("2222==").append(JumpActyUtil.GetDefaultAnchor());
            presenter.getAnchorList(1, JumpActyUtil.GetDefaultAnchor());
        }
    }

    /**
     * Pauses through stopPlayback whenever a player exists, so the preview button reads paused
     * afterwards.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            stopPlayback();
        }
    }

    /**
     * Called after the order is saved. It switches the parent DubTabFragment to tab 2, and for an
     * edited order it also clears orderBean and posts TextToVoiceOrderEditEvent; editing the order
     * with id -110 sets the edit_example_audio flag.
     */
    @Override
    public void onOrderSaved() {
        MobclickAgent.onEventObject(getActivity(), "Um_Event_Generate_success", MapUtils.singletonMap("Um_Key_Anchor", anchorName));
        if (orderBean == null) {
            if (parentFragment != null && parentFragment instanceof DubTabFragment) {
                ((DubTabFragment) parentFragment).selectTab(2);
            }
        } else {
            if (orderBean.getId() == -110) {
                Analytics.put("edit_example_audio", Boolean.TRUE);
            }
            orderBean = null;
            // 编辑合成完成
            EventBus.getInstance().post(new TextToVoiceOrderEditEvent());

            if (parentFragment != null && parentFragment instanceof DubTabFragment) {
                ((DubTabFragment) parentFragment).selectTab(2);
            }
        }
    }

    /**
     * Builds the popup once and refills it from orderParams each time. Confirming writes all six
     * values back and invalidates the preview.
     */
    public final void showVoiceSettings() {
        if (voiceSettingPop == null) {
            voiceSettingPop = new VoiceSettingPop(hostActivity);
        }
        voiceSettingPop.setVoiceName(orderParams.bgmusicPath);
        voiceSettingPop.restoreSettings(orderParams.volume, orderParams.speed, orderParams.pitch, orderParams.bgmusicVolume, orderParams.bgmusicDelay, orderParams.txtDelay);
        voiceSettingPop.setOnConfirmListener(new VoiceSettingPop.OnVoiceSettingConfirmListener() {
            @Override
            public void onVoiceSettingConfirmed(float volume, float speed, float pitch, float bgmusicVolume, int bgmusicDelay, int textDelay) {
                orderParams.volume = volume;
                orderParams.speed = speed;
                orderParams.pitch = pitch;
                orderParams.bgmusicVolume = bgmusicVolume;
                orderParams.bgmusicDelay = bgmusicDelay;
                orderParams.txtDelay = textDelay;
                resetPreview();
            }
        });
        voiceSettingPop.showPopupWindow();
    }

    /**
     * Moods are set only when the popup is first built; showAnchor updates them afterwards.
     * Changing a selection pauses playback, and submitting stores the mood and resets the preview.
     */
    public final void showMoodSelectPop() {
        if (moodSelectPop == null) {
            moodSelectPop = new MoodSelectPop(hostActivity);
            moodSelectPop.setMoods(anchor.getMood());
        }
        moodSelectPop.setListener(new MoodSelectPop.MoodSelectListener() {
            @Override
            public void onSelectionChanged() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
            }

            @Override
            public void onSubmit(MoodBean bean, int moodIndex, int[] moodBackgrounds) {
                moodCode = bean.getThird_code();
                moodId = "" + bean.getId();
                resetPreview();
            }
        });
        moodSelectPop.showPopupWindow();
    }

    /**
     * Inserts a pause at the cursor. The tag's raw offset comes from computeRawOffset, and its
     * duration is converted from seconds to milliseconds, so 0.5 becomes 500.
     */
    public final void showInsertStopPop() {
        if (insertStopPop == null) {
            insertStopPop = new InsertStopPop(hostActivity);
        }
        insertStopPop.setCallback(new InsertStopPop.DurationCallback() {
            @Override
            public void onDurationSelected(float currentDuration) {
                SsmlTagBean stopBean = new SsmlTagBean();
                stopBean.setSelection(computeRawOffset(contentEdit.getSelectionStart()));
                stopBean.setBreaktime((long) (currentDuration * 1000.0F));
                try {
                    // str records the character at the raw offset. At the end of the text
                    // substring throws, the exception is swallowed and str stays unset.
                    stopBean.setStr(getCleanContent().substring(stopBean.getSelection(), stopBean.getSelection() + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SsmlTagBean tempBean = null;
                // At most one pause is kept per raw offset. The last existing match is removed
                // before the new tag is added.
                for (SsmlTagBean t : orderParams.listBreakTime) {
                    if (t.getSelection() == stopBean.getSelection()) {
                        tempBean = t;
                    }
                }
                if (tempBean != null) {
                    orderParams.listBreakTime.remove(tempBean);
                }
                orderParams.listBreakTime.add(stopBean);
                reapplyTagsKeepCursor();
                resetPreview();
            }
        });
        insertStopPop.showPopupWindow();
    }

    /**
     * Clearing also drops both tag lists and resets content and the counter. The keyboard is
     * hidden afterwards.
     */
    public final void showClearConfirm() {
        if (clearConfirmDialog == null) {
            clearConfirmDialog = new ConfirmDialog(hostActivity, "您确定要清空所有文字内容吗？", "取消", "确定");
        }
        clearConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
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
                wordCountText.setText("0");
                emptyHintLayout.setVisibility(View.VISIBLE);
                hostActivity.hideSoftInput(clearLayout);
            }
        });
        clearConfirmDialog.showDialog();
    }

    /**
     * Realtime speech, audio and video imports require login and VIP. The document, camera,
     * picture and URL imports do not. Audio import posts Audio2TextV1Event(8) rather than opening
     * a screen here, and the popup is dismissed before it is shown so that it reopens fresh.
     */
    public final void showImportTextPop() {
        if (importTextPop == null) {
            importTextPop = new ImportTextPop(hostActivity);
        }
        importTextPop.setListener(new ImportTextPop.ImportListener() {
            @Override
            public void onRealtime(View view) {
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.goLogin(hostActivity);
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("语音输入文字", false, true, "会员专享导入方式，把实时说\n话的语音变成文字输入");
                    return;
                }
                importTextPop.dismiss();
                showRealTimeInputPop();
            }

            @Override
            public void onAudio(View view) {
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.goLogin(hostActivity);
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("音频提取文字", false, true, "会员专享导入方式，将音频转写\n成文字后提取，准确度更高");
                    return;
                }
                importTextPop.dismiss();
                EventBus.getInstance().post(new Audio2TextV1Event(8));
            }

            @Override
            public void onTxtWord(View view) {
                Intent intent = new Intent(hostActivity, DocumentActivity.class);
                startActivity(intent);
                importTextPop.dismiss();
            }

            @Override
            public void onCamera(View view) {
                importTextPop.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("key_take_form", 1);
                startActivityWithBundle(PicTakePictureActivity.class, bundle);
            }

            @Override
            public void onPic(View view) {
                importTextPop.dismiss();
                openImagePicker();
            }

            @Override
            public void onHttpUrl(View view) {
                Intent intent = new Intent(hostActivity, ImportHttpActivity.class);
                startActivityForResult(intent, 50);
                importTextPop.dismiss();
            }

            @Override
            public void onVideoUrl(View view) {
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.goLogin(hostActivity);
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("视频提取文字", false, true, "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }
                importTextPop.dismiss();
                showShortVideoPopup();
            }

            @Override
            public void onVideo(View view) {
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.goLogin(hostActivity);
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("视频提取文字", false, true, "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }
                importTextPop.dismiss();
                openVideoPicker(1);
            }

            @Override
            public void onWx(View view) {
            }

            @Override
            public void onSrt(View view) {
            }
        });
        importTextPop.dismiss();
        importTextPop.showPopupWindow();
    }

    /**
     * Canceling the dialog only pauses playback. onPreviewCompleted dismisses the dialog and drops
     * it.
     */
    public final void showPlayingDialog() {
        if (playingDialog == null) {
            playingDialog = new ProgressPop(getActivity());
        }
        playingDialog.setCancelListener(new ProgressPop.CancelListener() {
            @Override
            public void cancel() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        });
        playingDialog.showDialog();
    }

    /**
     * Hides loading, logs the failure code to analytics and shows one reused error dialog with the
     * customer-service option turned on.
     */
    public final void showGenerateError(String failsErrorCode) {
        hideLoading();
        MobclickAgent.onEventObject(getActivity(), "Um_Event_Generate_Error", MapUtils.toMap("Um_Key_Type", "合成配音", "Um_Key_FailureReason", failsErrorCode));

        if (errorDialog == null) {
            errorDialog = new ErrorHitDialog((BaseActivity) getActivity());
        }
        errorDialog.setKfVisible(true);
        errorDialog.setContent("语音合成失败");
        errorDialog.setMsg(failsErrorCode);
        errorDialog.setErrorMsg("当前的语音合成任务出了一些状况，请稍后再重新尝试，或者截图后联系客服处理。");
        errorDialog.show();
    }

    public final void showLengthExceeded() {
        hideLoading();
        if (lengthErrorDialog == null) {
            lengthErrorDialog = new ErrorHitDialog(hostActivity);
        }
        lengthErrorDialog.setContent("合成字数超出最大限制!");
        lengthErrorDialog.setMsg("请删减或分段合成");
        lengthErrorDialog.show();
    }

    /**
     * Reuses one dialog and resets its texts and listener on every call. Only the go-VIP action
     * does anything: it opens the VIP page and logs vipDialogSource.
     */
    public final void showVipHitDialog(String content1, boolean isSubmitVisible, boolean isHitVisible, String hitString) {
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(hostActivity);
        }
        vipHitDialog.setContent(content1);
        vipHitDialog.setSubmitVisible(isSubmitVisible);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setHitText(hitString);
        vipHitDialog.setHitVisible(isHitVisible);
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onSubmit() {

            }

            @Override
            public void onGoVip() {
                ActivityFinishHelper.goVip(hostActivity);
                MobclickAgent.onEventObject(hostActivity, "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", vipDialogSource));
            }

            @Override
            public void onZdl() {

            }

            @Override
            public void onClose() {

            }
        });
        vipHitDialog.show();
    }

    /**
     * Text returned by the popup is appended through showSaveHint.
     */
    public final void showShortVideoPopup() {
        if (shortVideoPop == null) {
            shortVideoPop = new ShortVideoPop(hostActivity);
        }
        shortVideoPop.setResultCallback(text -> onShortVideoText(text));
        shortVideoPop.showPopupWindow();
    }

    /**
     * Both buttons only dismiss the dialog.
     */
    public final void showExitConfirm() {
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new ConfirmDialog(hostActivity, "配音还未试听或保存,是否退出?", "取消", "确定");
        }
        exitConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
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
     * Picks one image with the camera allowed and hands its path to PicScanNewActivity with
     * key_from 1.
     */
    public final void openImagePicker() {
        Album.image(this)
                .multipleChoice()
                .selectCount(1)
                .camera(true)
                .columnCount(3)
                .onResult(result -> onImagePicked(result))
                .onCancel(result -> {
                    // 当用户取消了
                })
                .start();
    }

    private void onImagePicked(ArrayList<AlbumFile> albumFiles) {
        if (ListUtils.isEmpty(albumFiles)) {
            showToast("图片异常");
            return;
        }
        String path = albumFiles.get(0).getPath();
        Bundle bundle = new Bundle();
        bundle.putInt("key_from", 1);
        bundle.putString("key_path_data", path);
        startActivityWithBundle(PicScanNewActivity.class, bundle);
    }

    /**
     * Source 1 and source 4 both extract audio from the picked video; other source values do
     * nothing.
     */
    public final void openVideoPicker(final int source) {
        Album.video(this)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(result -> onVideoPicked(source, result))
                .start();
    }

    private void onVideoPicked(int source, ArrayList<AlbumFile> albumFiles) {
        if (!UserSession.isLoggedIn()) {
            showToast(getString(com.cytatec.videototext.record.asr.R.string.toast_login));
            ActivityFinishHelper.goLogin(hostActivity);
            return;
        }
        if (ListUtils.isEmpty(albumFiles)) {
            return;
        }
        new Bundle();
        if (source == 1) {
            presenter.extractAudio(albumFiles.get(0).getPath());
        } else if (source == 4) {
            presenter.extractAudio(albumFiles.get(0).getPath());
        }
    }

    // 把带标签的显示文本中的位置换算为去掉标签后的文本位置
    public final int computeRawOffset(int uiOffset) {
        String base = getCleanContent();
        List<SsmlTagBean> tags = getTagsForSynthesis();
        char[] chars = base.toCharArray();
        StringBuilder composed = new StringBuilder();
        // For example, with clean text "abcdef" and a 500 ms pause at raw 2, the display reads
        // "ab[0.5s]cdef". Shown offset 9, after "c", walks past the tag while composed is 2
        // characters long, subtracts 6 and returns 3. Shown offset 2 returns 2.
        int index = uiOffset;
        for (int idx = 0; idx < chars.length; idx++) {
            char ch = chars[idx];
            for (SsmlTagBean tag : tags) {
                // A tag counts while the composed text is still shorter than uiOffset when the tag
                // is reached. A tag whose raw offset is past the last character is never reached.
                if (tag.getSelection() == idx && composed.length() < uiOffset) {
                    if (tag.getBreaktime() != 0) {
                        String dis = "[" + (tag.getBreaktime() / 1000f) + "s]";
                        composed.append(dis);
                        index -= dis.length();
                    }
                    if (tag.getPinyin() != null) {
                        String dis = "[" + tag.getPinyin() + "]";
                        composed.append(dis);
                        index -= dis.length();
                    }
                }
            }
            composed.append(ch);
        }
        return index;
    }

    /**
     * Builds a new list holding pauses first and polyphones second, then sorts it by raw offset;
     * the two source lists are not reordered.
     */
    public final List<SsmlTagBean> getTagsForSynthesis() {
        List<SsmlTagBean> tags = new ArrayList<>();
        tags.addAll(orderParams.listBreakTime);
        tags.addAll(orderParams.listMuliteVoice);
        sortTags(tags);
        return tags;
    }

    /**
     * Sorts in place, ascending by raw selection. Tags with the same raw selection compare as equal.
     */
    public final void sortTags(List<SsmlTagBean> tags) {
        // Collections.sort is stable, so a pause and a polyphone at the same raw offset keep the
        // pause-first order.
        Collections.sort(tags, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean first, SsmlTagBean second) {
                return Integer.compare(first.getSelection(), second.getSelection());
            }
        });
    }

    // 去掉显示文本中已被改动或越界的停顿、多音字标签
    public void stripInvalidTags() {
        try {
            String text = contentEdit.getText().toString();
            List<SsmlTagBean> invalidTags = new ArrayList<>();
            // A pause tag survives only if its shown range lies within the text and holds exactly
            // "[" + seconds + "s]"; for example, breaktime 500 needs "[0.5s]". A polyphone tag
            // needs "[" + pinyin + "]". An exception ends the check, keeping whatever removals
            // were already made.
            for (SsmlTagBean bean : orderParams.listBreakTime) {
                String tag = "[" + bean.getBreaktime() / 1000.0F + "s]";
                if (bean.getShowSelection() <= text.length() && bean.getShowSelection() >= 0
                        && bean.getShowEndSelection() <= text.length() && bean.getShowEndSelection() >= 0) {
                    if (!tag.equals(text.substring(bean.getShowSelection(), bean.getShowEndSelection()))) {
                        invalidTags.add(bean);
                    }
                } else {
                    invalidTags.add(bean);
                }
            }
            orderParams.listBreakTime.removeAll(invalidTags);
            invalidTags.clear();
            for (SsmlTagBean bean : orderParams.listMuliteVoice) {
                String tag = "[" + bean.getPinyin() + "]";
                if (bean.getShowSelection() <= text.length() && bean.getShowSelection() >= 0
                        && bean.getShowEndSelection() <= text.length() && bean.getShowEndSelection() >= 0) {
                    if (!tag.equals(text.substring(bean.getShowSelection(), bean.getShowEndSelection()))) {
                        invalidTags.add(bean);
                    }
                } else {
                    invalidTags.add(bean);
                }
            }
            orderParams.listMuliteVoice.removeAll(invalidTags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every "[...]" span that tagPattern matches, including brackets the user typed. Each
     * match is removed everywhere with replace. For example, "ab[0.5s]cd[x]" becomes "abcd".
     */
    public final String getTextWithoutTags() {
        String text = contentEdit.getText().toString();
        Matcher matcher = Pattern.compile(tagPattern).matcher(text);
        while (matcher.find()) {
            String tag = matcher.group();
            new StringBuilder().append("打印:").append(tag);
            text = text.replace(tag, "");
        }
        return text;
    }

    /**
     * Performs the same stripping as getTextWithoutTags. This is the version the rest of the
     * screen calls to get the tag-free text.
     */
    public final String getCleanContent() {
        String text = contentEdit.getText().toString();
        Matcher matcher = Pattern.compile(tagPattern).matcher(text);
        while (matcher.find()) {
            String tag = matcher.group();
            new StringBuilder().append("打印:").append(tag);
            text = text.replace(tag, "");
        }
        new StringBuilder().append("getRealContent：").append(text);
        return text;
    }

    /**
     * Returns the pixel bottom of the line holding offset, or 1 when the view has no layout yet.
     */
    public final int getLineBottom(TextView view, int offset) {
        Layout layout = view.getLayout();
        if (layout != null) {
            Rect rect = new Rect();
            layout.getLineBounds(layout.getLineForOffset(offset), rect);
            int bottom = rect.bottom;
            layout.getPrimaryHorizontal(offset);
            layout.getSecondaryHorizontal(offset);
            return bottom;
        }
        return 1;
    }

    public final void scrollToCursor() {
        float editY = contentEdit.getY();
        int cursor = contentEdit.getSelectionStart();
        new StringBuilder().append("index:").append(cursor);
        int scrollY = (int) (editY + getLineBottom(contentEdit, cursor)) - scrollView.getHeight() + 100;
        new StringBuilder().append("scrooly:").append(scrollY);
        new StringBuilder().append("tvContent.getScrollY():").append(scrollView.getScrollY());
        if (cursor != -1 && scrollY > 0 && scrollY > scrollView.getScrollY()) {
            scrollView.scrollTo(0, scrollY);
        }
        new StringBuilder().append("scrooly:").append(scrollY);
        new StringBuilder().append("scrollViewShow.getScrollY():").append(scrollView.getScrollY());
        // When the current scroll is more than one viewport below the target, the view jumps back
        // to the target minus the editor height. A negative target scrolls to the top.
        if (cursor != -1 && scrollY > 0 && scrollView.getScrollY() - scrollY > scrollView.getHeight()) {
            int target = scrollY - contentEdit.getHeight();
            scrollView.scrollTo(0, target);
        }
        if (scrollY < 0) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Each call releases the old player and builds a new one. Preparation is asynchronous, and
     * onPreviewPrepared starts playback. A failure to set the data source shows a toast and leaves
     * the new player unprepared.
     */
    public final void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this::onPreviewCompleted);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this::onPreviewPrepared);
        } catch (IOException e) {
            showToast("播放文件异常");
            return;
        }
    }

    /**
     * Restores the idle preview button, dismisses and drops the playing dialog, and redraws the
     * plain tagged text in place of the playback rendering.
     */
    private void onPreviewCompleted(MediaPlayer stoppedPlayer) {
        tryUseText.setText("试听");
        tryUseImage.setVisibility(View.VISIBLE);
        tryUseImage.setImageResource(R.mipmap.ic_dub_create_st);
        playingAnimation.setVisibility(View.GONE);
        if (playingDialog != null) {
            playingDialog.dismissDialog();
            playingDialog = null;
        }
        List<SsmlTagBean> ssmlTagList = getTagsForSynthesis();
        setContentPreserveCursor(SsmlTextUtils.buildPlainShowText(content, ssmlTagList));
    }

    /**
     * Redraws the editor for the current listenMode before starting: from the start for 1, from
     * the cursor for 2, and over the stored selection for 3. The length of synthText bounds the
     * range. The cursor then moves to 0.
     */
    private void onPreviewPrepared(MediaPlayer preparedPlayer) {
        List<SsmlTagBean> listTag = getTagsForSynthesis();
        if (listenMode == 1) {
            tryUseText.setText("试听中");
            tryUseImage.setVisibility(View.GONE);
            playingAnimation.setVisibility(View.VISIBLE);
            setContentPreserveCursor(SsmlTextUtils.buildLimitedShowText(content, listTag, synthText.length(), 0));
        } else if (listenMode == 2) {
            setContentPreserveCursor(SsmlTextUtils.buildLimitedShowText(content, listTag, synthText.length(), contentEdit.getSelectionStart()));
        } else if (listenMode == 3) {
            setContentPreserveCursor(SsmlTextUtils.buildRangeShowText(content, listTag, synthText.length(), selectionStart, selectionEnd));
        }
        mediaPlayer.start();
        contentEdit.setSelection(0);
    }

    /**
     * Replaces the editor text with the watcher detached, so tag offsets are not shifted by a
     * rebuild. It records the text as originalContent and clamps the old cursor; for example,
     * cursor 50 on a 30-character display becomes 30.
     */
    public final void setContentPreserveCursor(CharSequence display) {
        int cursor = contentEdit.getSelectionStart();
        contentEdit.removeTextChangedListener(contentWatcher);
        contentEdit.setText(display);
        originalContent = display.toString();
        contentEdit.addTextChangedListener(contentWatcher);
        contentEdit.setSelection(cursor >= display.length() ? display.length() : cursor);
        wordCountText.setText("" + display.length());
    }

    /**
     * Rebuilds the display from content and the tags, then puts back the cursor taken before the
     * rebuild, without the clamp that setContentPreserveCursor applies.
     */
    public final void reapplyTagsKeepCursor() {
        int cursor = contentEdit.getSelectionStart();
        List<SsmlTagBean> tags = getTagsForSynthesis();
        setContentPreserveCursor(SsmlTextUtils.buildPlainShowText(content, tags));
        contentEdit.setSelection(cursor);
    }

    /**
     * Invalidates the current preview: it pauses playback, forces a new synthesis, rebuilds the
     * display from the editor's tag-free text and the tags, and resets the preview button.
     */
    public final void resetPreview() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        needsRegenerate = true;
        setContentPreserveCursor(SsmlTextUtils.buildPlainShowText(getCleanContent(), getTagsForSynthesis()));
        tryUseImage.setVisibility(View.VISIBLE);
        playingAnimation.setVisibility(View.GONE);
        tryUseText.setText("试听");
    }

    /**
     * A String result is the object key and starts cloud registration. A Double is an upload
     * progress value with no further use. Any other value shows the generic error.
     */
    private void onUploadResult(String filePath, Object result) throws Exception {
        if (result instanceof String) {
            hideLoading();
            uploadAndSubmit(filePath, (String) result);
        } else if (result instanceof Double) {
            double progress = (double) result;
        } else {
            ErrorMessages.showErrorToast(-999999);
        }
    }

    /**
     * After a failure the loading dialog is hidden and the failure toast is shown.
     */
    private void onUploadError(Throwable e) throws Exception {
        e.printStackTrace();
        hideLoading();
        ToastUtils.show("执行失败:" + e.getMessage());
    }

    /**
     * Pauses only when a player exists and is playing, which avoids the null player that
     * stopPlayback cannot handle.
     */
    public void pauseIfPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
        }
    }

    /**
     * The popup is reset on every open, and its recognized text is appended through showSaveHint.
     */
    public final void showRealTimeInputPop() {
        if (realTimeInputPop == null) {
            realTimeInputPop = new RealTimeInputPop(hostActivity);
        }
        realTimeInputPop.reset();
        realTimeInputPop.setResultListener(text -> onRealTimeTextInput(text));
        realTimeInputPop.showPopupWindow();
    }

    private void onRealTimeTextInput(String text) {
        showSaveHint(text);
    }

    private void onShortVideoText(String text) {
        showSaveHint(text);
    }

    /**
     * Needs a non-null mediaPlayer; every caller checks this first. It pauses rather than stops,
     * so a later start resumes from the same position.
     */
    public final void stopPlayback() {
        mediaPlayer.pause();
        tryUseImage.setVisibility(View.VISIBLE);
        playingAnimation.setVisibility(View.GONE);
        tryUseText.setText("暂停中");
    }

    @Override
    public void onClick(View v) {
        // The mood, anchor, polyphone and pause paths capture the tag-free content first; the
        // mood, anchor and polyphone paths also drop invalid tags, so the next screen sees
        // consistent offsets.
        if (v.getId() == R.id.ll_mood) {
            // 情绪
            this.content = getCleanContent();
            stripInvalidTags();
            showMoodSelectPop();
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "更换情绪");
        } else if (v.getId() == R.id.ll_more_anchor) {
            this.content = getCleanContent();
            stripInvalidTags();
            startActivityOf(AnchorListZxhActivity.class);
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "更多主播");

        } else if (v.getId() == R.id.ll_clear || v.getId() == R.id.ll_clear1) {
            showClearConfirm();
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "清空");
        } else if (v.getId() == R.id.ll_duoyinzi || v.getId() == R.id.ll_duoyinzi1) {
            // 多音字
            this.content = getCleanContent();
            stripInvalidTags();
            // The polyphone screen receives content and the current polyphone list. resetPreview
            // runs right after the screen is launched, not when it returns.
            startActivityWithBundle(DuoYinZiActivity.class, DuoYinZiActivity.buildArguments(content, orderParams.listMuliteVoice));
            resetPreview();
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "多音字");
        } else if (v.getId() == R.id.ll_insert_stop || v.getId() == R.id.ll_insert_stop1) {
            // 插入停顿
            this.content = getCleanContent();
            showInsertStopPop();
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "停顿");
        } else if (v.getId() == R.id.ll_copy_writing) {
            startActivityOf(CopyWritingListActivity.class);
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "文案素材");
        } else if (v.getId() == R.id.ll_copy) {
            //将复制的内容显示在选择的位置
            String pasteText = AppInfoUtils.getClipboardText(hostActivity);
            if (!TextUtils.isEmpty(pasteText)) {
                int index = contentEdit.getSelectionEnd();//获取光标所在位置
                Editable edit = contentEdit.getEditableText();//获取EditText的文字
                edit.insert(index, pasteText);//光标所在位置插入文字
            }
        } else if (v.getId() == R.id.ll_voice_setting) {
            showVoiceSettings();
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "声音设置");
        } else if (v.getId() == R.id.ll_background_voice) {
            // 背景音乐
            startActivityOf(BgmusicListActivity.class);
        } else if (v.getId() == R.id.ll_try_use) {
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "试听");
            if (!UserSession.isLoggedIn()) {
                ActivityFinishHelper.goLogin(hostActivity);
                return;
            }
            content = getCleanContent();
            stripInvalidTags();
            if (TextUtils.isEmpty(content)) {
                showToast("请先输入文字内容");
                return;
            }
            // Replays the existing clip only when audio exists, no edit or setting change happened
            // since, and the last preview was from the start. A tap pauses a playing clip or
            // resumes a paused one and redraws the limited range.
            if (!TextUtils.isEmpty(audioPath) && !needsRegenerate && listenMode == 1) {
                listenMode = 1;
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    stopPlayback();
                } else {
                    mediaPlayer.start();
                    tryUseImage.setVisibility(View.GONE);
                    playingAnimation.setVisibility(View.VISIBLE);
                    tryUseText.setText("试听中");
                    if (listenMode == 1) {
                        setContentPreserveCursor(SsmlTextUtils.buildLimitedShowText(content, getTagsForSynthesis(), synthText.length(), 0));
                    } else if (listenMode == 2) {
                        setContentPreserveCursor(SsmlTextUtils.buildLimitedShowText(content, getTagsForSynthesis(), synthText.length(), contentEdit.getSelectionStart()));
                    }
                }
            } else {
                // Otherwise a new preview from the start is requested.
                listenMode = 1;
                presenter.getTtsToken(0);
            }
        } else if (v.getId() == R.id.ll_try_use_b) {
            AnalyticsHelper.onEvent(getActivity(), "Um_Event_Click_TextDubPage", "Um_Key_Function", "试听");
            if (!UserSession.isLoggedIn()) {
                ActivityFinishHelper.goLogin(getActivity());
                return;
            }
            content = getCleanContent();
            stripInvalidTags();
            if (TextUtils.isEmpty(content)) {
                showToast("请先输入文字内容");
                return;
            }
            // A cursor preview always synthesizes again, even when a clip exists.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            listenMode = 2;
            presenter.getTtsToken(0);
        } else if (v.getId() == R.id.tv_submit) {
            MobclickAgent.onEvent(hostActivity, "Zhtj_AiDubpage_Generate_Click");
            AnalyticsHelper.onEvent(hostActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "立即合成");
            if (!UserSession.isLoggedIn()) {
                ActivityFinishHelper.goLogin(hostActivity);
                return;
            }
            content = getCleanContent();
            stripInvalidTags();
            if (TextUtils.isEmpty(content)) {
                showToast("请先输入文字内容");
                return;
            }
            if (!UserSession.isVip()) {
                vipDialogSource = "引导弹窗_文字转语音_立即合成配音";
                showVipHitDialog("文字转语音无限制", false, true, "该功能为会员专享功能，开通\n会员合成语音无次数限制");
                return;
            }
            // The limit applies to the SSML string built with the tags and delays, not to the
            // visible text, so markup counts toward maxCharCount.
            String realContent = SsmlTextUtils.buildSsml(content, getTagsForSynthesis(), orderParams.txtDelay, orderParams.bgmusicDelay);
            if (realContent.length() > maxCharCount) {
                showLengthExceeded();
                return;
            }
            showModeSelectPop();
        } else if (v.getId() == R.id.ll_container) {
            hostActivity.hideSoftInput(contentEdit);
        }
    }

    /**
     * Offers a preview from the start or a full synthesis. A new order, or the order with id -110,
     * is created first; any other edited order goes straight to showTokenText with its existing
     * id.
     */
    public final void showModeSelectPop() {
        if (modeSelectPop == null) {
            modeSelectPop = new MergeHintPop(hostActivity);
        }
        modeSelectPop.setListener(new MergeHintPop.MergeListener() {
            @Override
            public void onPreview() {
                listenMode = 1;
                presenter.getTtsToken(0);
            }

            @Override
            public void onMerge() {
                if (orderBean == null) {
                    // 发表任务
                    presenter.createOrder(outputTitle, content, "" + anchor.getId(), moodId, 1, "");
                } else if (orderBean.getId() == -110) {
                    presenter.createOrder(outputTitle, content, "" + anchor.getId(), moodId, 1, "");
                } else {
                    // 编辑合成任务
                    showTokenText(orderId);
                }
            }
        });
        modeSelectPop.showDialog();
    }


}
