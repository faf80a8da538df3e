/*
 * Runs a multi-speaker text-to-speech editor: each DialogueItem in dialogues is one row with its
 * own text, anchor, mood and orderParams, which carry pause and polyphone tags and voice settings.
 * The RecyclerView shows the rows, and the adapter's text listener keeps the tag positions in step
 * with what the user types. Preview (operationType 0) and synthesis (1) work through the rows one
 * at a time: showTextToken builds SSML for the row at selectedIndex and asks the presenter to
 * synthesize it. showNotice then stores that row's file and either requests a token for the next
 * row or, after the last row, concatenates, mixes in background music, plays or uploads the
 * result. selectedIndex, operationType, playMode, tryUseCount and currentText are shared by all
 * these callbacks, so their order matters.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.AudioDurationUtils2;
import app.util.FileUtils2;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils2;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.tts.SsmlTextUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.MoodBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorInFoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.OrderParamsBean;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.adapter.MultiplePeopleAdapter;
import cn.misatix.string2audio.ui.pop.InsertStopPop;
import cn.misatix.string2audio.ui.pop.MoodSelectPop;
import cn.misatix.string2audio.ui.pop.MultiplePeopleMorePopup;
import cn.misatix.string2audio.ui.pop.VoiceSettingPop;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import analytics.MapUtils;

import session.UserSession;

import app.dialog2.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.tts2.TtsPresenter;

import app.contract3.TtsEditContract;

import com.cytatec.videototext.record.asr.R;

import app.model.DialogueItem;

import popup.MergeHintPop;
import popup.PlayPop;
import popup.ProgressPop;
import popup.SaveHintDialog;

import app.config.AppConfig2;

import bus.EventBus;

public class MultiplePeopleActivity extends BaseActivity<TtsPresenter> implements TtsEditContract.TtsEditView, View.OnClickListener {

    /**
     * Per-row character limit. It comes from AppConfig2 with a default of 500, is given to the
     * adapter, and is enforced by the text listener and by showCopyWriting.
     */
    public int maxCharCount;
    /**
     * Rows in screen order; list indexes match adapter positions. Every change here is followed by
     * adapter.replaceData(dialogues) so the list shows it.
     */
    public List<DialogueItem> dialogues = new ArrayList<>();
    public ImageView finishImage;
    public RecyclerView recyclerView;
    public LinearLayout baseLayout;
    public NestedScrollView scrollView;
    public TextView addDialogText;
    public TextView copyWritingText;
    public TextView voiceSettingText;
    public TextView bgMusicText;
    public LinearLayout tryUseLayout;
    public ImageView tryUseImage;
    public TextView tryUseText;
    public TextView submitText;
    public LottieAnimationView playingAnimation;
    public InsertStopPop insertStopPop;
    public MoodSelectPop moodSelectPop;
    public MultiplePeopleMorePopup morePopup;
    /**
     * Upper bound on the number of rows (default 12), checked before a new row is requested in
     * onClick.
     */
    public int maxDialogCount;
    /**
     * Limit on the summed SSML length of all rows at submit time; it is read from AppConfig2 with
     * a default of 1000.
     */
    public int maxSingleChar = 1000;
    /**
     * showTextToken also overwrites this with its voice argument, so it always matches the kind of
     * token request that ran last.
     */
    public int operationType = 0;//0：试听 1:合成
    /**
     * Only read while operationType is 0; synthesis ignores it.
     */
    public int playMode = 0;//1：试听全部 2：试听当前条目
    /**
     * Most recent token; its appkey, signature and timestamp go into each synthesizeSpeech call.
     */
    public TtsTokenBean tokenBean;
    /**
     * Set by showTokenText and sent with the order in showTtsText.
     */
    public String voiceId;
    /**
     * Row targeted by per-row actions, and also the cursor that walks the rows during full preview
     * and synthesis. Those flows reset it to 0 before starting.
     */
    public int selectedIndex;
    /**
     * Display title built from the current time. It is rebuilt before concatenation and on each
     * token reply, and it names the cache files and the order.
     */
    public String dubbingTitle;
    /**
     * The single player instance. playAudio replaces it and onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Plain characters already counted toward the 100-character budget of a full preview; the
     * value 100 means the budget is spent.
     */
    public int tryUseCount = 0;
    /**
     * Set while this class writes into an EditText itself, so the adapter's text listener skips
     * that change instead of shifting tags.
     */
    public boolean ignoreTextChange;
    /**
     * Row object chosen by the last row click or added last; the mood popup reads its mood list.
     */
    public DialogueItem currentItem;
    /**
     * Carries state across delete callbacks: it becomes false when a ']' is deleted and true again
     * when a '[' is deleted. While it is false, deleted characters do not move raw tag positions.
     */
    public boolean tagClosed = true;
    /**
     * Final audio file for submission; showTtsText reads its duration and size.
     */
    public String audioPath;
    public MergeHintPop mergeHintPop;
    public PlayPop playPop;
    public SaveHintDialog saveHintDialog;
    public VipHitDialog vipDialog;
    public ConfirmDialog deleteDialog;
    public ProgressPop progressPop;
    public ErrorHitDialog errorHitDialog;

    /**
     * 提取多音字、停顿标签
     */
    public String tagPattern = "(\\[(.*?)])";
    public ConfirmDialog clearDialog;
    public ErrorHitDialog maxLimitDialog;
    public VoiceSettingPop voiceSettingPop;
    /**
     * Plain text of the row currently being synthesized, possibly cut to the preview budget or to
     * the token's character allowance. onPlayerPrepared and reportTtsUsage use its length.
     */
    public String currentText;

    /**
     * When playback ends, dismisses the progress popup and redraws the rows from dialogues, which
     * replaces the preview styling set in onPlayerPrepared. Nothing happens if the popup is
     * already gone.
     */
    private void onPlayCompleted(MediaPlayer mp) {
        // 关闭进度Pop并刷新列表
        if (progressPop != null) {
            progressPop.dismiss();
            progressPop = null;
            adapter.replaceData(dialogues);
        }
    }

    /**
     * 准备完成：刷新试听中的文字显示后开始播放
     */
    private void onPlayerPrepared(MediaPlayer mp) {
        // Full preview: walks the rows that have audio and styles at most 100 plain characters in
        // total across them. A row that still fits is styled whole; the row that crosses the limit
        // gets only the remaining range. Example: plain rows of 60 and 70 characters style all 60
        // of the first and 40 of the second.
        if (playMode == 1) {
            int playedLength = 0;
            for (int i = 0; i < dialogues.size(); i++) {
                if (!TextUtils.isEmpty(dialogues.get(i).audioPath)) {
                    String text = stripTagMarkup(dialogues.get(i).text);
                    EditText editText = (EditText) adapter.getViewByPosition(i, R.id.et_msg);
                    // playedLength holds the plain characters styled so far, so this checks
                    // whether the whole row still fits under 100.
                    if (text.length() + playedLength <= 100) {
                        // Raised before setText so the listener does not treat the styled text as
                        // an edit. A posted task lowers it again 1000 ms later rather than right
                        // away.
                        ignoreTextChange = true;
                        editText.setText(SsmlTextUtils.buildLimitedShowText(stripTagMarkup(dialogues.get(i).text), collectSsmlTags(i), text.length(), 0));
                        playedLength += text.length();
                        baseLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ignoreTextChange = false;
                            }
                        }, 1000L);
                    } else {
                        ignoreTextChange = true;
                        // remain is the part of the 100-character budget left for this row, e.g.
                        // 100 - 60 = 40.
                        int remain = 100 - playedLength;
                        String part = text.substring(0, remain);
                        editText.setText(SsmlTextUtils.buildRangeShowText(stripTagMarkup(dialogues.get(i).text), collectSsmlTags(i), part.length(), 0, remain));
                        baseLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ignoreTextChange = false;
                            }
                        }, 1000L);
                    }
                }
            }
        } else if (playMode == 2) {
            // Single-row preview styles the first currentText.length() characters of the selected
            // row. showTextToken cut currentText to at most 100, so the styled span matches what
            // was synthesized.
            EditText editText = (EditText) adapter.getViewByPosition(selectedIndex, R.id.et_msg);
            CharSequence sequence = SsmlTextUtils.buildLimitedShowText(stripTagMarkup(dialogues.get(selectedIndex).text), collectSsmlTags(selectedIndex), currentText.length(), 0);
            ignoreTextChange = true;
            new StringBuilder().append(sequence.toString().length()).append("==").append(sequence.toString());
            editText.setText(sequence);
            baseLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ignoreTextChange = false;
                }
            }, 1000L);
            new StringBuilder().append("getSsmlTagList：").append(new Gson().toJson(collectSsmlTags(selectedIndex)));
        }
        // Playback starts only after the visible text has been styled.
        mediaPlayer.start();
    }

    /**
     * 对标签列表按位置 selection 从小到大排序
     */
    public final void sortTagsByPosition(List<SsmlTagBean> list) {
        // Ascending order by raw selection. Collections.sort is stable, so tags at the same
        // position keep their input order; in collectSsmlTags that puts pauses before polyphones
        // on a tie.
        Collections.sort(list, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean o1, SsmlTagBean o2) {
                if (o1.getSelection() > o2.getSelection()) {
                    return 1;
                }
                if (o1.getSelection() == o2.getSelection()) {
                    return 0;
                }
                return -1;
            }
        });
    }

    /**
     * Built in initRecyclerView with maxCharCount. Row views such as et_msg, tv_num and tv_qx are
     * reached through getViewByPosition.
     */
    public MultiplePeopleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multiple_people;
    }

    /**
     * Creates the presenter only if none exists yet.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new TtsPresenter();
        }
    }

    /**
     * Besides setting up the status bar, this binds the views. initRecyclerView uses recyclerView
     * bound here, so this step must run before initEventAndData.
     */
    @Override
    public void initToolbar() {
        StatusBarUtils.initStatusBar(this, getWindow());

        initView();
    }

    /**
     * Looks up the screen's views and registers this activity as click handler for the buttons
     * that onClick dispatches on.
     */
    public final void initView() {
        finishImage = findViewById(R.id.iv_finsh);
        finishImage.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_list);
        baseLayout = findViewById(R.id.ll_base);
        scrollView = findViewById(R.id.scroll_view);
        addDialogText = findViewById(R.id.tv_dhk);
        addDialogText.setOnClickListener(this);
        copyWritingText = findViewById(R.id.tv_wamb);
        copyWritingText.setOnClickListener(this);
        voiceSettingText = findViewById(R.id.tv_sysz);
        voiceSettingText.setOnClickListener(this);
        bgMusicText = findViewById(R.id.tv_bjyy);
        bgMusicText.setOnClickListener(this);

        tryUseLayout = findViewById(R.id.ll_try_use);
        tryUseLayout.setOnClickListener(this);
        tryUseImage = findViewById(R.id.iv_try_use);
        playingAnimation = findViewById(R.id.lottie_playing);
        tryUseText = findViewById(R.id.tv_try_use);
        submitText = findViewById(R.id.tv_submit);
        submitText.setOnClickListener(this);

    }

    @Override
    public void initEventAndData() {
        MobclickAgent.onEvent(this, "Zhtj_drpy");
        // Limits come from remote config, with 500, 12 and 1000 as defaults.
        maxCharCount = (int) AppConfig2.getValue("multi_person_dubbing_single_dialog_max_char", 500);
        maxDialogCount = (int) AppConfig2.getValue("multi_person_dubbing_dialog_max_num", 12);
        maxSingleChar = (int) AppConfig2.getValue("single_max_char", 1000);
        dubbingTitle = "多人配音-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
        //页面RecyclerView相关
        initRecyclerView();

        // The first row is not created here. The anchor request uses mode 2 with an empty id when
        // isDefaultAnchor() is empty, otherwise mode 1 with GetDefaultAnchor(), and
        // showAnchors/showAnchor add the row from the reply. onClick repeats this same pair for
        // "add row".
        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
            mPresenter.loadAnchorList(2, "");
        } else {
            mPresenter.loadAnchorList(1, JumpActyUtil.GetDefaultAnchor());
        }
    }

    /**
     * Wires the list: the adapter enforces maxCharCount per row, the child-click listener routes
     * per-row buttons, and the text listener keeps tag positions in sync with edits.
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiplePeopleAdapter(maxCharCount);
        recyclerView.setAdapter(adapter);
        // Every child click first makes the clicked row the only selected one and points
        // selectedIndex at it; only then does it dispatch on the clicked view's id, so each action
        // below works on this row.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The list is redrawn only when the selection actually changes; clicking inside
                // the already selected row skips replaceData.
                if (!dialogues.get(position).selected) {
                    for (DialogueItem item :
                            dialogues) {
                        item.selected = false;
                    }
                    dialogues.get(position).selected = true;
                    currentItem = dialogues.get(position);
                    MultiplePeopleActivity.this.adapter.replaceData(dialogues);
                }
                selectedIndex = position;

                // Opens the anchor list for this screen; showOrderPreview is what applies an
                // anchor to the row at selectedIndex.
                if (view.getId() == R.id.rl_user) {
                    //更换主播
                    MobclickAgent.onEventObject(MultiplePeopleActivity.this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "对话框_更换主播"));
                    Intent intent = new Intent(MultiplePeopleActivity.this, AnchorListTtaActivity.class);
                    intent.putExtra("uiType", "MultiplePeopleActivity");
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_st) {
                    //试听
                    MobclickAgent.onEventObject(MultiplePeopleActivity.this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "对话框_试听"));
                    // The preview mode is set before the login and empty-text checks, so it stays
                    // set even when those checks return early.
                    operationType = 0;
                    playMode = 2;
                    if (!UserSession.isLogin()) {
                        ActivityFinishHelper.goLogin(mActivity);
                        return;
                    }
                    if (TextUtils.isEmpty(dialogues.get(selectedIndex).text)) {
                        showToast("请先输入文字内容");
                        return;
                    }
                    // Argument 0 selects the preview branch in showTextToken.
                    mPresenter.loadTtsToken(0);
                } else if (view.getId() == R.id.tv_qx) {
                    //情绪选择
                    MobclickAgent.onEventObject(MultiplePeopleActivity.this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "对话框_情绪"));
                    showMoodSelectPop();
                } else if (view.getId() == R.id.iv_more) {
                    //更多
                    showMorePopupDialog();
                } else if (view.getId() == R.id.tv_clear) {
                    //清空
                    showClearDialog();
                } else if (view.getId() == R.id.tv_duoyinzi) {
                    //多音字
                    if (TextUtils.isEmpty(dialogues.get(selectedIndex).text)) {
                        showToast("请先输入文字内容");
                        return;
                    }
                    // Passes the row's text with all markup removed together with its current
                    // polyphone tags.
                    startActivity(DuoYinZiActivity.class, DuoYinZiActivity.buildArguments(getRealContentOfSelected(), dialogues.get(selectedIndex).orderParams.listMuliteVoice));
                } else if (view.getId() == R.id.tv_insert_stop) {
                    //插入停顿
                    if (TextUtils.isEmpty(dialogues.get(selectedIndex).text)) {
                        showToast("请先输入文字内容");
                        return;
                    }
                    showInsertStopDialog();

                }
            }
        });
        adapter.setTextChangeListener(new MultiplePeopleAdapter.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count, int position) {
                // Skips changes made by this class itself, such as preview styling or truncation.
                if (ignoreTextChange) {
                    return;
                }
                // The limit is checked on the display text, so tag markup counts toward it.
                // Pasting 520 characters with maxCharCount 500 keeps the first 500 and puts the
                // cursor at the end. This listener skips that setText through ignoreTextChange,
                // so it does not move tags.
                if (s.toString().length() > maxCharCount) {
                    showToast("输入框超过最大字符");
                    EditText editText = (EditText) adapter.getViewByPosition(position, R.id.et_msg);
                    ignoreTextChange = true;
                    // The cut is made on the display string, so a tag's markup can be split if it
                    // straddles the limit.
                    editText.setText(s.toString().subSequence(0, maxCharCount));
                    ignoreTextChange = false;
                    editText.setSelection(maxCharCount);
                    // The model keeps the truncated text, not the pasted one.
                    dialogues.get(position).text = editText.getText().toString();
                    //刷新字数显示
                    baseLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the truncating setText has been applied; e.g. the counter
                            // then reads "500/500字".
                            TextView textView = (TextView) adapter.getViewByPosition(position, R.id.tv_num);
                            textView.setText(editText.getText().toString().length() + "/" + maxCharCount + "字");
                            new StringBuilder().append(editText.getText().toString().length()).append("==");
                        }
                    });
                } else {
                    // The counter counts display characters, markup included: "你好[0.5s]" shows 8
                    // (2 characters plus the 6 of "[0.5s]").
                    TextView textView = (TextView) adapter.getViewByPosition(position, R.id.tv_num);
                    new StringBuilder().append(s.toString().length()).append("==");
                    textView.setText(s.toString().length() + "/" + maxCharCount + "字");

                    // The text before the edit is kept so the deleted characters can be read from
                    // it below.
                    String oldText = dialogues.get(position).text;
                    dialogues.get(position).text = s.toString();
                    if (dialogues.get(position).orderParams != null && dialogues.get(position).orderParams.listBreakTime != null) {
                        // Both tag lists are kept in raw-position order after every edit.
                        sortTagsByPosition(dialogues.get(position).orderParams.listBreakTime);
                    }
                    if (dialogues.get(position).orderParams != null && dialogues.get(position).orderParams.listMuliteVoice != null) {
                        sortTagsByPosition(dialogues.get(position).orderParams.listMuliteVoice);
                    }
                    // A count of zero is treated as a deletion. Each callback moves later tags
                    // back by before display positions.
                    if (count == 0) {
                        //删除字符，之后的标签位置前移
                        if (!TextUtils.isEmpty(dialogues.get(position).text) && start < dialogues.get(position).text.length()) {
                            // Tags move only when both lists exist and the deletion was not at the
                            // end of the new text; deleting the tail of the text leaves all tag
                            // positions unchanged.
                            if (dialogues.get(position).orderParams != null
                                    && dialogues.get(position).orderParams.listBreakTime != null && dialogues.get(position).orderParams.listMuliteVoice != null) {
                                // Display positions shift by the number of deleted characters.
                                // Example: deleting 2 characters at start 3 moves a tag at 7..13
                                // to 5..11.
                                for (SsmlTagBean ssmlTagBean : dialogues.get(position).orderParams.listBreakTime) {
                                    if (ssmlTagBean.getShowSelection() >= start) {
                                        ssmlTagBean.setShowSelection(ssmlTagBean.getShowSelection() - before);
                                        ssmlTagBean.setShowEndSelection(ssmlTagBean.getShowEndSelection() - before);
                                    }
                                }
                                for (SsmlTagBean ssmlTagBean : dialogues.get(position).orderParams.listMuliteVoice) {
                                    if (ssmlTagBean.getShowSelection() >= start) {
                                        ssmlTagBean.setShowSelection(ssmlTagBean.getShowSelection() - before);
                                        ssmlTagBean.setShowEndSelection(ssmlTagBean.getShowEndSelection() - before);
                                    }
                                }
                                // This reads the deleted characters from the text before the
                                // change, last one first, as a backspace removes them.
                                String deleted = oldText.substring(start, start + before);
                                // Each deleted plain character moves the raw position of later
                                // tags back by one, while bracket markup does not. Example:
                                // backspacing "a[0.5s]b" counts 'b', skips "]s5.0[" because
                                // tagClosed is false in between, then counts 'a', a raw shift of
                                // 2.
                                for (int i = deleted.length() - 1; i >= 0; i--) {
                                    String deletedChar = deleted.substring(i, i + 1);
                                    new StringBuilder().append("删除charSequence:").append(deletedChar);
                                    // tagClosed lives in a field, so a backspace that removes only
                                    // ']' leaves it false until a later callback deletes the
                                    // matching '['.
                                    if (deletedChar.equals("]")) {
                                        tagClosed = false;
                                    }
                                    if (tagClosed) {
                                        for (SsmlTagBean ssmlTagBean : dialogues.get(position).orderParams.listBreakTime) {
                                            if (ssmlTagBean.getShowSelection() >= start) {
                                                ssmlTagBean.setSelection(ssmlTagBean.getSelection() - 1);
                                            }
                                        }
                                        for (SsmlTagBean ssmlTagBean : dialogues.get(position).orderParams.listMuliteVoice) {
                                            if (ssmlTagBean.getShowSelection() >= start) {
                                                ssmlTagBean.setSelection(ssmlTagBean.getSelection() - 1);
                                            }
                                        }
                                    }
                                    if (deletedChar.equals("[")) {
                                        //标签已删完，恢复闭合
                                        tagClosed = true;
                                    }
                                }
                            }
                        }
                    } else {
                        //插入字符，之后的标签位置后移
                        if (dialogues.get(position).orderParams != null && dialogues.get(position).orderParams.listBreakTime != null) {
                            // Insertion or replacement: tags at or after start move by count -
                            // before in both raw and display positions. Replacing 1 character with
                            // 3 moves later tags by 2.
                            for (SsmlTagBean ssmlTagBean : dialogues.get(position).orderParams.listBreakTime) {
                                if (ssmlTagBean.getShowSelection() >= start) {
                                    ssmlTagBean.setSelection(ssmlTagBean.getSelection() + (count - before));
                                    ssmlTagBean.setShowSelection(ssmlTagBean.getShowSelection() + (count - before));
                                    ssmlTagBean.setShowEndSelection(ssmlTagBean.getShowEndSelection() + (count - before));
                                }
                            }
                        }
                        if (dialogues.get(position).orderParams != null && dialogues.get(position).orderParams.listMuliteVoice != null) {
                            for (SsmlTagBean ssmlTagBean : dialogues.get(position).orderParams.listMuliteVoice) {
                                if (ssmlTagBean.getShowSelection() >= start) {
                                    ssmlTagBean.setSelection(ssmlTagBean.getSelection() + (count - before));
                                    ssmlTagBean.setShowSelection(ssmlTagBean.getShowSelection() + (count - before));
                                    ssmlTagBean.setShowEndSelection(ssmlTagBean.getShowEndSelection() + (count - before));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 播放音频，准备完成后开始播放
     */
    public final void playAudio(String path) {
        // The previous player is released and replaced, so only one plays at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // STREAM_MUSIC routes playback through the media volume.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Completion closes the progress popup and redraws the rows.
        mediaPlayer.setOnCompletionListener(mp -> onPlayCompleted(mp));
        try {
            // 填充路径
            mediaPlayer.reset();
            // A null or empty path plays the selected row's stored audio, as single-row preview
            // does.
            if (!TextUtils.isEmpty(path)) {
                mediaPlayer.setDataSource(path);
            } else {
                mediaPlayer.setDataSource(dialogues.get(selectedIndex).audioPath);
            }
            // Preparation is asynchronous; playback itself begins in onPlayerPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> onPlayerPrepared(mp));
        } catch (IOException e) {
            showToast("播放文件异常");
            return;
        }
    }

    /**
     * Only the first anchor in the reply is used; its details are requested next. An empty or null
     * list just closes the loading dialog, so no row is added.
     */
    @Override
    public void showAnchors(List<AnchorBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            //加载主播详情
            mPresenter.loadAnchorDetail(beanList.get(0).getId());
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Adds a new selected row for the anchor, with all other rows deselected and the anchor's
     * first mood as default. That mood list must not be empty, or get(0) throws.
     */
    @Override
    public void showAnchor(AnchorBean anchorBean) {
        dismissLoadingDialog();
        if (anchorBean != null) {
            if (dialogues != null && dialogues.size() > 0) {
                for (DialogueItem dialogueItem : dialogues) {
                    dialogueItem.selected = false;
                }
            }
            DialogueItem dialogueItem = new DialogueItem();
            dialogueItem.text = "";
            dialogueItem.anchorId = anchorBean.getId();
            dialogueItem.moods = anchorBean.getMood();
            dialogueItem.moodId = anchorBean.getMood().get(0).getId() + "";
            dialogueItem.thirdCode = anchorBean.getMood().get(0).getThird_code();
            dialogueItem.avatarUrl = anchorBean.getAvatar_url();
            dialogueItem.anchorName = anchorBean.getName();
            dialogueItem.selected = true;
            dialogues.add(dialogueItem);
            selectedIndex = dialogues.size() - 1;
            currentItem = dialogueItem;
            adapter.replaceData(dialogues);
        }
        //新增对话框后滚动列表
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posted, so the scroll runs after this callback and the new row has been handed
                // to the adapter.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Only the PlayPop created in showVoiceName is dismissed here.
        if (playPop != null) {
            playPop.dismiss();
        }
    }

    @Override
    public void showOrderPreview(AnchorBean anchorInfo, TextToVoiceOrderBean orderBean, String level) {
        // Only anchorInfo is read. The selected row takes the new anchor, its mood resets to the
        // anchor's first mood, and its label goes back to the default text.
        if (anchorInfo != null) {
            TextView moodLabel = (TextView) adapter.getViewByPosition(selectedIndex, R.id.tv_qx);
            moodLabel.setText("情绪");
            dialogues.get(selectedIndex).moodId = anchorInfo.getMood().get(0).getId() + "";
            dialogues.get(selectedIndex).anchorId = anchorInfo.getId();
            dialogues.get(selectedIndex).thirdCode = anchorInfo.getMood().get(0).getThird_code();
            dialogues.get(selectedIndex).moods = anchorInfo.getMood();
            dialogues.get(selectedIndex).anchorName = anchorInfo.getName();
            dialogues.get(selectedIndex).avatarUrl = anchorInfo.getAvatar_url();
            adapter.replaceData(dialogues);
        }
    }

    @Override
    public void showSaveResult(String bgmusicPath) {
        // The same background music path is stored on every row.
        for (int i = 0; i < dialogues.size(); i++) {
            dialogues.get(i).orderParams.bgmusicPath = bgmusicPath;
        }
    }

    @Override
    public void showVoiceName(String voiceName) {
        // The popup is created once and reused. It is shown only when it is not already playing;
        // otherwise only its path changes.
        if (playPop == null) {
            playPop = new PlayPop(this);
        }
        playPop.setPath(voiceName);
        if (!playPop.isPlaying()) {
            playPop.showPopupWindow();
        }
    }

    /**
     * 移除与文本中展示位置不匹配的停顿、多音字标签
     */
    public void removeInvalidTags() {
        // Keeps a tag only when its display range lies inside the row text and holds exactly the
        // markup the tag would render: pauses as "[" + ms/1000f + "s]" (500 ms gives "[0.5s]",
        // 1000 gives "[1.0s]"), polyphones as "[" + pinyin + "]". Any exception stops the pass, so
        // later rows stay unchecked.
        try {
            for (int position = 0; position < dialogues.size(); position++) {
                String text = dialogues.get(position).text;
                List<SsmlTagBean> errorBreakTime = new ArrayList<>();
                for (SsmlTagBean ssmlTagBean : dialogues.get(position).orderParams.listBreakTime) {
                    String breaktime = "[" + ssmlTagBean.getBreaktime() / 1000f + "s]";
                    if (ssmlTagBean.getShowSelection() <= text.length() && ssmlTagBean.getShowSelection() >= 0 && ssmlTagBean.getShowEndSelection() <= text.length() && ssmlTagBean.getShowEndSelection() >= 0) {
                        if (!breaktime.equals(text.substring(ssmlTagBean.getShowSelection(), ssmlTagBean.getShowEndSelection()))) {
                            errorBreakTime.add(ssmlTagBean);
                        }
                    } else {
                        errorBreakTime.add(ssmlTagBean);
                    }
                }
                // Bad tags are gathered first and removed afterwards, because removing during the
                // for-each would break the iteration.
                dialogues.get(position).orderParams.listBreakTime.removeAll(errorBreakTime);

                errorBreakTime.clear();
                for (SsmlTagBean ssmlTagBean : dialogues.get(position).orderParams.listMuliteVoice) {
                    String breaktime = "[" + ssmlTagBean.getPinyin() + "]";
                    if (ssmlTagBean.getShowSelection() <= text.length() && ssmlTagBean.getShowSelection() >= 0 && ssmlTagBean.getShowEndSelection() <= text.length() && ssmlTagBean.getShowEndSelection() >= 0) {
                        if (!breaktime.equals(text.substring(ssmlTagBean.getShowSelection(), ssmlTagBean.getShowEndSelection()))) {
                            errorBreakTime.add(ssmlTagBean);
                        }
                    } else {
                        errorBreakTime.add(ssmlTagBean);
                    }
                }
                dialogues.get(position).orderParams.listMuliteVoice.removeAll(errorBreakTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTtsText(String outputPath) {
        // If the duration cannot be read, 0 is sent.
        int audioDuration = 0;
        try {
            audioDuration = AudioDurationUtils2.getDuration(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<OrderParamsBean> listParams = new ArrayList<>();
        List<AnchorInFoBean> listInFo = new ArrayList<>();
        for (int i = 0; i < dialogues.size(); i++) {
            // Each row's own orderParams object is filled with its plain content and anchor id
            // before it is serialized, so those fields stay set on the rows.
            OrderParamsBean orderParamsBean = dialogues.get(i).orderParams;
            orderParamsBean.content = stripTagMarkup(dialogues.get(i).text);
            orderParamsBean.anchor_id = dialogues.get(i).anchorId;
            listParams.add(orderParamsBean);
            AnchorInFoBean anchorInFoBean = new AnchorInFoBean();
            anchorInFoBean.anchor_id = dialogues.get(i).anchorId;
            anchorInFoBean.anchor_mood_id = dialogues.get(i).moodId;
            listInFo.add(anchorInFoBean);
        }
        // The order's main anchor and mood come from the first row, so at least one row must
        // exist.
        mPresenter.updateTtsOrder(voiceId, dubbingTitle, getContent(), new Gson().toJson(listParams), dialogues.get(0).anchorId + "", dialogues.get(0).moodId, outputPath, "mp3", audioDuration + "", FileUtils2.getFileSize(audioPath) + "", new Gson().toJson(listInFo));
    }

    @Override
    public void showSsmlTags(List<SsmlTagBean> list) {
        // The selected row's polyphone tags are replaced as a whole by the returned list.
        dialogues.get(selectedIndex).orderParams.listMuliteVoice.clear();
        dialogues.get(selectedIndex).orderParams.listMuliteVoice.addAll(list);
        // getRealContentOfSelected reads the old text and strips its markup before the text is
        // overwritten with freshly rendered markup.
        dialogues.get(selectedIndex).text = SsmlTextUtils.buildPlainShowText(getRealContentOfSelected(), collectSsmlTags(selectedIndex)).toString();
        adapter.replaceData(dialogues);
    }

    @Override
    public void onOrderSaved() {
        // Posts the tab switch to the bus, then goes to the main screen and closes this one.
        EventBus.getInstance().post(new TabEvent(3));
        ActivityFinishHelper.goMain(this);
        finish();
    }

    /**
     * 区分试听与合成，试听时区分试听全部还是只试听选中条目
     */
    @Override
    public void showPreviewText(String previewAudio) {
        // Single-row preview stores the file on both currentItem and the row, then plays the row's
        // audio; other previews play the given file directly. Synthesis keeps the file as
        // audioPath and continues with getStsAccount.
        switch (operationType) {
            case 0:
                if (playMode == 2) {//试听当前条目
                    currentItem.audioPath = previewAudio;
                    dialogues.get(selectedIndex).audioPath = previewAudio;
                    playAudio(null);
                    hideLoading();
                    showProgressPop();
                } else {
                    hideLoading();
                    showProgressPop();
                    playAudio(previewAudio);
                }
                break;
            case 1:
                audioPath = previewAudio;
                //合成
                mPresenter.getStsAccount(previewAudio);
                break;
        }

    }

    @Override
    public void showNotice(String outputPath) {
        new StringBuilder().append("list_position=").append(selectedIndex);

        // The synthesized file always belongs to the row at selectedIndex.
        dialogues.get(selectedIndex).audioPath = outputPath;
        new StringBuilder().append("outputPath:").append(outputPath).append(":").append(FileUtils2.isFileExists(outputPath));
        switch (operationType) {
            case 0://试听
                // Usage in preview is counted from currentText, which may already be cut to the
                // budget or to the allowance.
                mPresenter.reportTtsUsage(currentText.length());
                // Full preview goes through the rows until the 100-character budget is spent or
                // the last row is done.
                if (playMode == 1) {
                    new StringBuilder().append("try_user_num=").append(tryUseCount);
                    // ================= 试听 =================
                    if (tryUseCount != 100) {
                        // 继续合成下一条
                        if (selectedIndex + 1 < dialogues.size()) {
                            // Budget left and more rows: move to the next row and request another
                            // preview token. Example: rows of 40, 50 and 30 characters count 40,
                            // then 90, then the third is cut to 10 and tryUseCount becomes 100.
                            selectedIndex++;
                            mPresenter.loadTtsToken(0);
                        } else {
                            // 全部合成完成，收集试听文件播放
                            List<String> listResult = new ArrayList<>();
                            // Collects the files of the rows that were synthesized, in row order.
                            for (int i = 0; i < dialogues.size(); i++) {
                                if (!TextUtils.isEmpty(dialogues.get(i).audioPath)) {
                                    listResult.add(dialogues.get(i).audioPath);
                                }
                            }
                            new StringBuilder().append("需要拼接的音频：").append(new Gson().toJson(listResult));
                            // With one file, background music is mixed in only when its path is
                            // set and its volume is nonzero; otherwise the file plays directly.
                            // The music settings come from the row at selectedIndex, which by now
                            // is the last row processed.
                            if (listResult.size() == 1) {
                                if (!TextUtils.isEmpty(dialogues.get(selectedIndex).orderParams.bgmusicPath) && dialogues.get(selectedIndex).orderParams.bgmusicVolume != 0) {
                                    new StringBuilder().append("拼接音频结果需要去合成背景音乐：").append(outputPath);
                                    // The mixed result goes to "<title>-merge.mp3" in the cache
                                    // directory. A missing music file stops the flow with a toast.
                                    String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + "-merge.mp3";
                                    if (!FileUtils2.isFileExists(dialogues.get(selectedIndex).orderParams.bgmusicPath)) {
                                        hideLoading();
                                        showToast("背景音乐已过期，请重新选择");
                                        return;
                                    }
                                    mPresenter.startMixBackground(path, outputPath, dialogues.get(selectedIndex).orderParams.bgmusicPath, dialogues.get(selectedIndex).orderParams.bgmusicVolume);
                                } else {
                                    new StringBuilder().append("拼接音频结果直接播放：").append(outputPath);
                                    hideLoading();
                                    showProgressPop();
                                    playAudio(outputPath);
                                }
                            } else {
                                // Several files get a fresh timestamped title and are concatenated
                                // into "<title>.mp3" in the cache directory.
                                dubbingTitle = "多人配音-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
                                String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + ".mp3";
                                mPresenter.startConcat(listResult, path);
                            }
                        }
                    } else {
                        // 试听字数已达100 → 拼接
                        List<String> listResult = new ArrayList<>();
                        // Budget spent: rows after the one that crossed 100 are never synthesized,
                        // and their audioPath stays empty from the reset in onClick, so only
                        // earlier files are joined.
                        for (int i = 0; i < dialogues.size(); i++) {
                            if (!TextUtils.isEmpty(dialogues.get(i).audioPath)) {
                                listResult.add(dialogues.get(i).audioPath);
                            }
                        }
                        new StringBuilder().append("拼接结果：").append(new Gson().toJson(listResult));
                        if (listResult.size() == 1) {
                            if (!TextUtils.isEmpty(dialogues.get(selectedIndex).orderParams.bgmusicPath) && dialogues.get(selectedIndex).orderParams.bgmusicVolume != 0) {
                                new StringBuilder().append("拼接音频结果需要去合成背景音乐：").append(outputPath);
                                String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + "-merge.mp3";
                                if (!FileUtils2.isFileExists(dialogues.get(selectedIndex).orderParams.bgmusicPath)) {
                                    hideLoading();
                                    showToast("背景音乐已过期，请重新选择");
                                    return;
                                }
                                mPresenter.startMixBackground(path, outputPath, dialogues.get(selectedIndex).orderParams.bgmusicPath, dialogues.get(selectedIndex).orderParams.bgmusicVolume);
                            } else {
                                new StringBuilder().append("拼接音频结果直接播放：").append(outputPath);
                                hideLoading();
                                showProgressPop();
                                playAudio(outputPath);
                            }
                        } else {
                            dubbingTitle = "多人配音-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
                            String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + ".mp3";
                            mPresenter.startConcat(listResult, path);
                        }
                    }
                } else {//试听当前条目
                    // Single-row preview: mix in background music if it is configured for this
                    // row, otherwise play the row's stored file.
                    if (!TextUtils.isEmpty(dialogues.get(selectedIndex).orderParams.bgmusicPath) && dialogues.get(selectedIndex).orderParams.bgmusicVolume != 0) {
                        String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + "-merge.mp3";
                        if (!FileUtils2.isFileExists(dialogues.get(selectedIndex).orderParams.bgmusicPath)) {
                            hideLoading();
                            showToast("背景音乐已过期，请重新选择");
                            return;
                        }
                        mPresenter.startMixBackground(path, outputPath, dialogues.get(selectedIndex).orderParams.bgmusicPath, dialogues.get(selectedIndex).orderParams.bgmusicVolume);
                    } else {
                        playAudio(null);
                        hideLoading();
                        showProgressPop();
                    }
                }
                break;
            case 1:
                new StringBuilder().append("tts接口成功:==").append(outputPath);
                // Synthesis counts the row's stored text length, markup included.
                mPresenter.reportTtsUsage(dialogues.get(selectedIndex).text.length());
                // More rows left: move on and request a synthesis token for the next row.
                if (selectedIndex + 1 < dialogues.size()) {
                    selectedIndex++;
                    mPresenter.loadTtsToken(1);
                } else {
                    List<String> listResult = new ArrayList<>();
                    for (int i = 0; i < dialogues.size(); i++) {
                        if (!TextUtils.isEmpty(dialogues.get(i).audioPath)) {
                            listResult.add(dialogues.get(i).audioPath);
                        }
                    }
                    //可以开始拼接

                    if (listResult.size() == 1) {
                        // One file: mix in background music if configured, otherwise keep it as
                        // audioPath and continue with getStsAccount.
                        if (!TextUtils.isEmpty(dialogues.get(selectedIndex).orderParams.bgmusicPath) && dialogues.get(selectedIndex).orderParams.bgmusicVolume != 0) {
                            String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + "-merge.mp3";
                            if (!FileUtils2.isFileExists(dialogues.get(selectedIndex).orderParams.bgmusicPath)) {
                                hideLoading();
                                showToast("背景音乐已过期，请重新选择");
                                return;
                            }
                            mPresenter.startMixBackground(path, outputPath, dialogues.get(selectedIndex).orderParams.bgmusicPath, dialogues.get(selectedIndex).orderParams.bgmusicVolume);
                        } else {
                            audioPath = outputPath;
                            mPresenter.getStsAccount(outputPath);
                        }
                    } else {//本地拼接开始
                        // Several files are concatenated under a fresh timestamped title.
                        dubbingTitle = "多人配音-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
                        String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + ".mp3";
                        mPresenter.startConcat(listResult, path);
                    }
                }
                break;
        }
    }

    @Override
    public void showCopyWriting(CopyWritingBean copyWritingBean) {
        //首次替换，之后追加
        if (selectedIndex < dialogues.size()) {
            // The template text is appended as plain text; existing tag lists are left as they
            // are.
            if (TextUtils.isEmpty(dialogues.get(selectedIndex).text)) {
                dialogues.get(selectedIndex).text = copyWritingBean.getContent();
            } else {
                dialogues.get(selectedIndex).text = dialogues.get(selectedIndex).text + copyWritingBean.getContent();
            }
            //检验字数是否超过最大限制
            if (stripTagMarkup(dialogues.get(selectedIndex).text).length() > maxCharCount) {
                // The cut keeps maxCharCount plain characters and any markup just after them, so a
                // tag is not split. E.g. with a limit of 5, "ab[0.5s]cdefg" becomes "ab[0.5s]cde".
                dialogues.get(selectedIndex).text = dialogues.get(selectedIndex).text.substring(0, plainPrefixEnd(dialogues.get(selectedIndex).text, maxCharCount));
                showToast("超过最大字符数，已截取" + maxCharCount + "字");
            }
            adapter.replaceData(dialogues);

        } else {
            // Reached when selectedIndex points past the last row, for example when no rows exist.
            showToast("无效对话框，请选中对话框");
        }

    }

    @Override
    public void showSubmitError(String outputPath) {
        // Handles a ready file by mode: preview mixes or plays it, synthesis mixes or uploads it.
        // These are the same rules as the single-file branches of showNotice, with the music
        // settings taken from the row at selectedIndex.
        switch (operationType) {
            case 0:
                if (!TextUtils.isEmpty(dialogues.get(selectedIndex).orderParams.bgmusicPath) && dialogues.get(selectedIndex).orderParams.bgmusicVolume != 0) {
                    new StringBuilder().append("拼接音频结果需要去合成背景音乐：").append(outputPath);
                    String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + "-merge.mp3";
                    if (!FileUtils2.isFileExists(dialogues.get(selectedIndex).orderParams.bgmusicPath)) {
                        hideLoading();
                        showToast("背景音乐已过期，请重新选择");
                        return;
                    }
                    mPresenter.startMixBackground(path, outputPath, dialogues.get(selectedIndex).orderParams.bgmusicPath, dialogues.get(selectedIndex).orderParams.bgmusicVolume);
                } else {
                    new StringBuilder().append("拼接音频结果直接播放：").append(outputPath);
                    hideLoading();
                    showProgressPop();
                    playAudio(outputPath);
                }
                break;
            case 1:
                //合成
                if (!TextUtils.isEmpty(dialogues.get(selectedIndex).orderParams.bgmusicPath) && dialogues.get(selectedIndex).orderParams.bgmusicVolume != 0) {
                    String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + "-merge.mp3";
                    if (!FileUtils2.isFileExists(dialogues.get(selectedIndex).orderParams.bgmusicPath)) {
                        hideLoading();
                        showToast("背景音乐已过期，请重新选择");
                        return;
                    }
                    mPresenter.startMixBackground(path, outputPath, dialogues.get(selectedIndex).orderParams.bgmusicPath, dialogues.get(selectedIndex).orderParams.bgmusicVolume);
                } else {
                    audioPath = outputPath;
                    mPresenter.getStsAccount(outputPath);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are ignored before any dispatch.
        if (isFastRepeatClick()) return;
        if (view.getId() == R.id.iv_finsh) {
            if (hasContent()) {
                showSaveHitDialog();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.tv_dhk) {
            //新增对话框
            MobclickAgent.onEventObject(this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "新增对话框"));
            // A new row is only requested below maxDialogCount; the row itself is added by
            // showAnchor when the anchor reply arrives.
            if (dialogues.size() < maxDialogCount) {
                //调用接口增加
                showLoadingDialog();
                if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
                    mPresenter.loadAnchorList(2, "");
                } else {
                    mPresenter.loadAnchorList(1, JumpActyUtil.GetDefaultAnchor());
                }
            } else {
                showToast("新增对话框超过最大限制");
            }
        } else if (view.getId() == R.id.tv_wamb) {
            //文案模板
            MobclickAgent.onEventObject(this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "文案模板"));
            // Opens the template list; the chosen template is applied to the selected row by
            // showCopyWriting.
            startActivity(CopyWritingListActivity.class, CopyWritingListActivity.buildFromBundle(0));
        } else if (view.getId() == R.id.tv_sysz) {
            //声音设置
            MobclickAgent.onEventObject(this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "声音设置"));
            // Voice settings need a selected row, so nothing opens while the list is empty.
            if (dialogues != null && dialogues.size() > 0) {
                showVoiceSettingPop();
            }
        } else if (view.getId() == R.id.tv_bjyy) {
            //背景音乐
            MobclickAgent.onEventObject(this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "背景音乐"));
            startActivity(BgmusicListActivity.class);
        } else if (view.getId() == R.id.ll_try_use) {
            // ================= 试听 =================
            MobclickAgent.onEventObject(this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "试听"));
            operationType = 0;

            // Every row's audio path is cleared as the rows are checked, so rows before the first
            // empty one lose their file even when this returns early.
            if (dialogues != null && dialogues.size() > 0) {
                for (int i = 0; i < dialogues.size(); i++) {
                    DialogueItem item = dialogues.get(i);

                    // Clearing the paths keeps files from an earlier run out of the concatenation.
                    item.audioPath = "";

                    if (TextUtils.isEmpty(item.text)) {
                        showToast("请输入文字");
                        int position = i;
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                int[] locations = new int[2];
                                recyclerView.getChildAt(position).getLocationInWindow(locations);
                                // Centers the empty row in the scroll view: its window top plus
                                // half its height minus half the viewport. E.g. 1200 + 300/2 -
                                // 1600/2 = 550.
                                int y = locations[1] + recyclerView.getChildAt(position).getHeight() / 2 - scrollView.getHeight() / 2;
                                scrollView.smoothScrollTo(0, y);//滚动
                            }
                        });
                        return;
                    }
                }
                // Full preview starts at row 0 with an unused budget. The login check comes after
                // this, so the mode stays set even when it fails.
                selectedIndex = 0;
                playMode = 1;
                tryUseCount = 0;

                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.goLogin(mActivity);
                    return;
                }

                if (TextUtils.isEmpty(dialogues.get(0).text)) {
                    showToast("请先输入文字内容");
                    return;
                }

                mPresenter.loadTtsToken(0);
            }
        } else if (view.getId() == R.id.tv_submit) {
            // The presenter receives the view; showSubmit acts only on a view with this id.
            mPresenter.bindSubmitView(view);
        }
    }

    /**
     * The dialog is built once, but its listener is set again on each call. Confirming clears the
     * row at selectedIndex as it is when the button is pressed.
     */
    public final void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(mActivity, "您确定要清空所有文字内容吗？", "取消", "确定");
        }
        clearDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                clearDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                EditText editText = (EditText) adapter.getViewByPosition(selectedIndex, R.id.et_msg);
                // The text listener fires on this setText but finds the text empty, so it shifts
                // no tags; both tag lists are then cleared explicitly.
                editText.setText("");
                dialogues.get(selectedIndex).text = "";
                dialogues.get(selectedIndex).orderParams.listMuliteVoice.clear();
                dialogues.get(selectedIndex).orderParams.listBreakTime.clear();
                clearDialog.dismiss();
            }
        });
        clearDialog.show();
    }

    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, "确认删除对话框？", null, "删除");
            deleteDialog.setStyle(1);
        }
        // The listener is reset on each call, and deletion removes the row at selectedIndex as it
        // is when the button is pressed.
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                deleteDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                // After removing the last row, selectedIndex moves back to the new last row.
                dialogues.remove(selectedIndex);
                if (selectedIndex > 0 && selectedIndex >= dialogues.size()) {
                    selectedIndex = dialogues.size() - 1;
                }
                adapter.replaceData(dialogues);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Joins the plain text of all rows with no separator, e.g. "你好" and "再见" give "你好再见".
     */
    public final String getContent() {
        String content = "";
        for (int i = 0; i < dialogues.size(); i++) {
            content += stripTagMarkup(dialogues.get(i).text);
        }
        return content;
    }

    /**
     * Removes every "[...]" span from the selected row's text. The match is non-greedy, so
     * "[0.5s]ab[zhong1]" gives "ab". A '[' with no closing ']' is kept.
     */
    public final String getRealContentOfSelected() {
        String text = dialogues.get(selectedIndex).text;
        Pattern pattern = Pattern.compile(tagPattern);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group();
            new StringBuilder().append("打印:").append(tag);
            text = text.replace(tag, "");
        }
        new StringBuilder().append("getRealContent：").append(text);
        return text;
    }

    /**
     * Same stripping for any string, which must not be null. Matching runs over the original
     * string while text receives the replacements, and each replace removes every copy of that
     * span.
     */
    public final String stripTagMarkup(String text) {
        Pattern pattern = Pattern.compile(tagPattern);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group();
            new StringBuilder().append("打印:").append(tag);
            text = text.replace(tag, "");
        }
        new StringBuilder().append("getRealContent：").append(text);
        return text;
    }

    /**
     * This returns the end index in text that keeps plainLength characters outside "[...]"
     * spans, together with any span that directly follows them.
     */
    private int plainPrefixEnd(String text, int plainLength) {
        int end = 0;
        int plain = 0;
        while (end < text.length()) {
            // An '[' with no later ']' gives -1 and counts as a plain character.
            int close = text.charAt(end) == '[' ? text.indexOf(']', end) : -1;
            if (close >= 0) {
                end = close + 1;
            } else if (plain < plainLength) {
                plain++;
                end++;
            } else {
                break;
            }
        }
        return end;
    }

    /**
     * 将展示文本中的光标位置换算为去除标签后的原文位置
     */
    public final int toRawIndexOfSelected(int displayIndex) {
        // Walks the row's stored text; wherever a tag's raw selection equals the index while the
        // rebuilt prefix is still shorter than displayIndex, that tag's markup length is
        // subtracted. sb only supplies that prefix length. Example: a 500 ms pause at selection 2
        // and displayIndex 9 gives 9 - 6 = 3.
        String plainText = dialogues.get(selectedIndex).text;
        List<SsmlTagBean> tagList = collectSsmlTags(selectedIndex);

        char[] contents = plainText.toCharArray();
        StringBuilder sb = new StringBuilder();
        int rawIndex = displayIndex;

        for (int i = 0; i < contents.length; i++) {
            char ch = contents[i];

            for (SsmlTagBean bean : tagList) {
                if (bean.getSelection() == i && sb.length() < displayIndex) {

                    // 停顿
                    if (bean.getBreaktime() != 0) {
                        // Milliseconds become seconds in the markup, e.g. 1500 gives "[1.5s]".
                        String tag =
                                "[" + (bean.getBreaktime() / 1000f) + "s]";
                        sb.append(tag);
                        rawIndex -= tag.length();
                    }

                    // 多音字
                    if (bean.getPinyin() != null) {
                        String tag = "[" + bean.getPinyin() + "]";
                        sb.append(tag);
                        rawIndex -= tag.length();
                    }
                }
            }

            sb.append(ch);
        }
        return rawIndex;
    }

    /**
     * 合并指定条目的停顿和多音字标签，并按位置排序
     */
    public final List<SsmlTagBean> collectSsmlTags(int index) {
        // A new list holding both kinds of tag, sorted by raw position. The tag objects themselves
        // are shared with the row.
        List<SsmlTagBean> fullTags = new ArrayList<>();
        fullTags.addAll(dialogues.get(index).orderParams.listBreakTime);
        fullTags.addAll(dialogues.get(index).orderParams.listMuliteVoice);
        sortTagsByPosition(fullTags);
        return fullTags;
    }

    /**
     * True when at least one row has non-empty text; text made only of markup also counts.
     */
    public final boolean hasContent() {
        String counterStr = "";
        String allText = "";
        if (dialogues != null && dialogues.size() > 0) {
            for (int i = 0; i < dialogues.size(); i++) {
                if (!TextUtils.isEmpty(dialogues.get(i).text)) {
                    allText += dialogues.get(i).text;
                }
            }
        }
        return !allText.equals(counterStr);
    }

    /**
     * The dialog is created once and reused; the loading popup is dismissed first.
     */
    public final void showLengthExceeded() {
        hideLoading();
        if (maxLimitDialog == null) {
            maxLimitDialog = new ErrorHitDialog(this);
        }
        maxLimitDialog.setContent("合成字数超出最大限制!");
        maxLimitDialog.setMsg("请删减或分段合成");
        maxLimitDialog.show();
    }

    /**
     * A new popup is built on each call and filled with currentItem's moods, so a row must have
     * been selected or added first.
     */
    public final void showMoodSelectPop() {
        if (moodSelectPop != null) {
            moodSelectPop = null;
        }
        moodSelectPop = new MoodSelectPop(mActivity);
        // The choice is written to the row at selectedIndex when Submit is pressed.
        moodSelectPop.setMoods(currentItem.moods);
        moodSelectPop.setListener(new MoodSelectPop.MoodSelectListener() {
            @Override
            public void onSelectionChanged() {
            }

            @Override
            public void onSubmit(MoodBean moodBean, int voice, int[] voicePos) {
                //设置情绪
                dialogues.get(selectedIndex).thirdCode = moodBean.getThird_code();
                dialogues.get(selectedIndex).moodId = moodBean.getId() + "";
                TextView moodLabel = (TextView) adapter.getViewByPosition(selectedIndex, R.id.tv_qx);
                // voice 0 shows the default label; any other value shows the mood's name.
                if (voice == 0) {
                    moodLabel.setText("情绪");
                } else {
                    moodLabel.setText(moodBean.getName());
                }
                moodSelectPop.dismiss();
            }
        });
        moodSelectPop.showPopupWindow();
    }

    /**
     * The popup is reused, with its listener set again on each call. Moves follow the moved row,
     * so selectedIndex still points at the same object afterwards.
     */
    public final void showMorePopupDialog() {
        if (morePopup == null) {
            morePopup = new MultiplePeopleMorePopup(this);
        }
        // Each action applies to the row at selectedIndex when the button is pressed.
        morePopup.setListener(new MultiplePeopleMorePopup.ActionListener() {
            @Override
            public void onDelete() {
                //删除对话框
                MobclickAgent.onEventObject(MultiplePeopleActivity.this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "对话框_删除对话框"));
                showDeleteDialog();
                morePopup.dismiss();
            }

            @Override
            public void onDown() {
                //下移
                MobclickAgent.onEventObject(MultiplePeopleActivity.this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "对话框_下移"));
                // On the last row nothing is swapped, but the list is still redrawn and the popup
                // closed.
                if (selectedIndex < dialogues.size() - 1) {
                    Collections.swap(dialogues, selectedIndex, selectedIndex + 1);
                    selectedIndex++;
                }
                adapter.replaceData(dialogues);
                morePopup.dismiss();

            }

            @Override
            public void onCheck() {
                //更换主播
                Intent intent = new Intent(MultiplePeopleActivity.this, AnchorListTtaActivity.class);
                intent.putExtra("uiType", "MultiplePeopleActivity");
                startActivity(intent);
                morePopup.dismiss();
            }

            @Override
            public void onUp() {
                // 上移
                MobclickAgent.onEventObject(MultiplePeopleActivity.this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "对话框_上移"));
                // On the first row nothing is swapped; the list is still redrawn.
                if (selectedIndex > 0) {
                    Collections.swap(dialogues, selectedIndex, selectedIndex - 1);
                    selectedIndex--;
                }
                for (int i = 0; i < dialogues.size(); i++) {
                    new Gson().toJson(dialogues.get(i));
                }
                adapter.replaceData(dialogues);

                morePopup.dismiss();
            }
        });
        morePopup.showPopupWindow();
    }

    /**
     * The popup is reused. Each call loads the selected row's saved settings and background music,
     * so settings are kept per row.
     */
    public final void showVoiceSettingPop() {
        if (voiceSettingPop == null) {
            voiceSettingPop = new VoiceSettingPop(mActivity);
        }
        // Shows the background music path stored on this row.
        voiceSettingPop.setVoiceName(dialogues.get(selectedIndex).orderParams.bgmusicPath);
        voiceSettingPop.restoreSettings(dialogues.get(selectedIndex).orderParams.volume,
                dialogues.get(selectedIndex).orderParams.speed,
                dialogues.get(selectedIndex).orderParams.pitch,
                dialogues.get(selectedIndex).orderParams.bgmusicVolume,
                dialogues.get(selectedIndex).orderParams.bgmusicDelay,
                dialogues.get(selectedIndex).orderParams.txtDelay);
        // Confirming writes all six values back to the row at selectedIndex when the button is
        // pressed.
        voiceSettingPop.setOnConfirmListener(new VoiceSettingPop.OnVoiceSettingConfirmListener() {
            @Override
            public void onVoiceSettingConfirmed(float volume, float speed, float pitch, float bgVolume, int bgdelay, int txtdelay) {
                dialogues.get(selectedIndex).orderParams.volume = (volume);
                dialogues.get(selectedIndex).orderParams.speed = (speed);
                dialogues.get(selectedIndex).orderParams.pitch = (pitch);
                dialogues.get(selectedIndex).orderParams.bgmusicVolume = (bgVolume);
                dialogues.get(selectedIndex).orderParams.bgmusicDelay = (bgdelay);
                dialogues.get(selectedIndex).orderParams.txtDelay = (txtdelay);
            }
        });
        voiceSettingPop.showPopupWindow();
    }

    public final void showInsertStopDialog() {
        // The old popup is dropped and a new one created, so each call starts with a fresh popup.
        if (insertStopPop != null) {
            insertStopPop = null;
        }
        if (insertStopPop == null) {
            insertStopPop = new InsertStopPop(this);
        }
        insertStopPop.setCallback(new InsertStopPop.DurationCallback() {
            @Override
            public void onDurationSelected(float duration) {
                new StringBuilder().append(duration).append("==").append(selectedIndex);
                SsmlTagBean addTag = new SsmlTagBean();
                // 展示文本中的光标位置
                EditText editText = (EditText) adapter.getViewByPosition(selectedIndex, R.id.et_msg);
                // The cursor position is read in display text, which includes markup.
                int displayIndex = editText.getSelectionStart();
                // 换算为去除标签后的原文位置
                int rawIndex = toRawIndexOfSelected(displayIndex);
                addTag.setSelection(rawIndex);
                // Seconds become milliseconds, e.g. 0.5 gives 500.
                addTag.setBreaktime((long) (duration * 1000));
                try {
                    //记录插入位置的字符
                    String rawText = getRealContentOfSelected();
                    // Records the raw character at the insert point. At the end of the text
                    // substring throws, the exception is caught, and str stays unset.
                    String rawChar = rawText.substring(addTag.getSelection(), addTag.getSelection() + 1);
                    addTag.setStr(rawChar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SsmlTagBean remove = null;
                // A pause already at the same raw position is replaced; if several match, the last
                // one found is removed.
                for (SsmlTagBean ssmlTagBean : dialogues.get(selectedIndex).orderParams.listBreakTime) {
                    if (ssmlTagBean.getSelection() == addTag.getSelection()) {
                        //同一位置已有停顿，替换为新的
                        remove = ssmlTagBean;
                    }
                }
                if (remove != null) {
                    dialogues.get(selectedIndex).orderParams.listBreakTime.remove(remove);
                }
                dialogues.get(selectedIndex).orderParams.listBreakTime.add(addTag);
                //按标签重新生成展示文本
                dialogues.get(selectedIndex).text = SsmlTextUtils.buildPlainShowText(getRealContentOfSelected(), collectSsmlTags(selectedIndex)).toString();
                adapter.replaceData(dialogues);

            }
        });
        insertStopPop.showPopupWindow();
    }

    /**
     * Releases the player so its native resources are freed with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Back press: with any text, a save prompt appears; otherwise the screen closes. The method
     * returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (hasContent()) {
                showSaveHitDialog();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Shows the merge hint. Preview re-enters the full preview through a programmatic click; merge
     * creates the order.
     */
    public final void submitMerge() {
        if (mergeHintPop == null)
            mergeHintPop = new MergeHintPop(mActivity);
        mergeHintPop.setListener(new MergeHintPop.MergeListener() {
            @Override
            public void onTryUse() {
                // Runs the same checks and flow as tapping the preview button.
                tryUseLayout.performClick();
            }

            @Override
            public void onMerge() {
                // Each row's orderParams receives its plain content, and its anchor and mood go
                // into the anchor list sent with the order.
                List<OrderParamsBean> listParams = new ArrayList<>();
                List<AnchorInFoBean> listInFo = new ArrayList<>();
                for (int i = 0; i < dialogues.size(); i++) {
                    OrderParamsBean orderParamsBean = dialogues.get(i).orderParams;
                    orderParamsBean.content = stripTagMarkup(dialogues.get(i).text);
                    listParams.add(orderParamsBean);
                    AnchorInFoBean anchorInFoBean = new AnchorInFoBean();
                    anchorInFoBean.anchor_id = dialogues.get(i).anchorId;
                    anchorInFoBean.anchor_mood_id = dialogues.get(i).moodId;
                    listInFo.add(anchorInFoBean);
                }
                // The order's main anchor and mood come from the first row.
                mPresenter.createTtsOrder(dubbingTitle, getContent(), dialogues.get(0).anchorId + "", dialogues.get(0).moodId, 2, new Gson().toJson(listInFo));
            }
        });
        mergeHintPop.showPopupWindow();
    }

    /**
     * The dialog is reused. Declining closes the screen; accepting runs the submit button's click.
     */
    public final void showSaveHitDialog() {
        if (saveHintDialog == null) {
            saveHintDialog = new SaveHintDialog(mActivity);
        }
        saveHintDialog.setContent("配音尚未合成，是否合成");
        saveHintDialog.setButtons("不合成", "合成");
        saveHintDialog.setListener(new SaveHintDialog.SaveListener() {
            @Override
            public void onCancel() {
                saveHintDialog.dismiss();
                finish();
            }

            @Override
            public void onSave() {
                // Submitting goes through the same path as tapping the submit button, so all
                // checks still apply.
                submitText.performClick();
                saveHintDialog.dismiss();
            }
        });
        saveHintDialog.showPopupWindow();
    }

    /**
     * Synthesis entry: rows are checked for text and their old files cleared, then VIP and total
     * length are checked before the merge hint appears.
     */
    @Override
    public void showSubmit(View v) {
        if (v.getId() == R.id.tv_submit) {
            MobclickAgent.onEventObject(this, "Um_Event_Click_drpy", MapUtils.toMap("Um_Key_Function", "合成"));
            // ================= 合成 =================
            operationType = 1;
            // Does nothing when no rows exist.
            if (dialogues != null && dialogues.size() > 0) {
                for (int i = 0; i < dialogues.size(); i++) {
                    DialogueItem item = dialogues.get(i);

                    // Old files are cleared so only this run's files are joined.
                    item.audioPath = "";

                    if (TextUtils.isEmpty(item.text)) {
                        showToast("请输入文字");
                        int position = i;
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                int[] locations = new int[2];
                                recyclerView.getChildAt(position).getLocationInWindow(locations);
                                int y = locations[1] + recyclerView.getChildAt(position).getHeight() / 2 - scrollView.getHeight() / 2;
                                scrollView.smoothScrollTo(0, y);//滚动
                            }
                        });
                        return;
                    }
                }
                // Synthesis always starts at the first row.
                selectedIndex = 0;
                // Non-VIP users are stopped here with the upgrade dialog.
                if (!UserSession.isVip()) {
                    showVipHitDialog("文字转语音无限制", false, true, "该功能为会员专享功能，开通\n会员合成语音无次数限制");
                    return;
                }
                // Length is measured on the generated SSML for each row, including tags and
                // delays, so the sum is larger than the plain text.
                int totalLength = 0;
                for (int i = 0; i < dialogues.size(); i++) {
                    totalLength += SsmlTextUtils.buildSsml(stripTagMarkup(dialogues.get(i).text), collectSsmlTags(i), dialogues.get(i).orderParams.txtDelay, dialogues.get(i).orderParams.bgmusicDelay).length();
                }
                // The limit is inclusive: a total equal to maxSingleChar passes.
                if (totalLength > maxSingleChar) {
                    showLengthExceeded();
                    return;
                }
                // An all-empty total is rejected even though each row passed the empty-text check.
                if (totalLength == 0) {
                    showToast("请输入文字");
                    return;
                }
                submitMerge();
            }
        }
    }

    /**
     * Stores the returned id for the order update and requests a token in synthesis mode, argument
     * 1.
     */
    @Override
    public void showTokenText(String token) {
        voiceId = token;
        mPresenter.loadTtsToken(1);
    }

    /**
     * Token reply: sets up the output file, then cuts the text to the preview budget and the
     * allowance before asking for synthesis of the row at selectedIndex.
     */
    @Override
    public void showTextToken(TtsTokenBean tokenBean, int voice) {
        try {
            if (tokenBean != null) {
                this.tokenBean = tokenBean;
                // The title is rebuilt on every token reply, so each row's file carries a new
                // timestamp.
                dubbingTitle = "多人配音-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
                // One cache file per row, named "<title>-<index>.mp3".
                String path = mActivity.getCacheDir().getPath() + File.separator + dubbingTitle + "-" + selectedIndex + ".mp3";
                // The mode follows the argument of this token request.
                operationType = voice;

                List<SsmlTagBean> listTag = collectSsmlTags(selectedIndex);
                new StringBuilder().append("tagList=").append(new Gson().toJson(listTag));
                String text = stripTagMarkup(dialogues.get(selectedIndex).text);
                currentText = text;
                switch (voice) {
                    case 0:
                        // Full preview spends a 100-character budget across rows. Example:
                        // tryUseCount 90 and a 30-character row gives currentText of 10 characters
                        // and tryUseCount 100.
                        if (playMode == 1) {
                            // tryUseCount grows by the full row length while it still fits.
                            if (tryUseCount + text.length() <= 100) {
                                tryUseCount += currentText.length();
                                new StringBuilder().append("0000=").append(currentText);
                            } else {
                                // Otherwise the text keeps only the remaining budget, and the
                                // budget is marked spent.
                                currentText = currentText.substring(0, 100 - tryUseCount);
                                tryUseCount = 100;
                                new StringBuilder().append("11111=").append(currentText);
                            }
                        } else if (playMode == 2) {
                            // Single-row preview plays at most the first 100 characters.
                            if (text.length() > 100) {
                                currentText = currentText.substring(0, 100);
                            }
                        }
                        // A zero allowance stops preview: VIP users see an error code, others the
                        // upgrade dialog.
                        if (tokenBean.getEnable_use_char_num() == 0) {
                            if (UserSession.isVip()) {
                                showSynthesisError("错误码: Vip触发最大限制");
                            } else {
                                showVipHitDialog("配音无限制", false, true, "免费试听次数已用完\n开通会员无限制使用");
                            }
                            hideLoading();
                            return;
                        }
                        new StringBuilder().append("2222=").append(currentText.length()).append("==").append(tokenBean.getEnable_use_char_num());
                        // Preview text is cut to the allowance, e.g. 50 characters with an
                        // allowance of 30 gives 30.
                        if (currentText.length() > tokenBean.getEnable_use_char_num()) {
                            currentText = currentText.substring(0, tokenBean.getEnable_use_char_num());
                        }
                        // The SSML is built from the possibly shortened text but with all of the
                        // row's tags.
                        mPresenter.synthesizeSpeech(this, path, SsmlTextUtils.buildSsml(currentText, listTag, dialogues.get(selectedIndex).orderParams.txtDelay, dialogues.get(selectedIndex).orderParams.bgmusicDelay), this.tokenBean.getAppkey(), this.tokenBean.getSignature(), this.tokenBean.getTimestamp(), dialogues.get(selectedIndex).thirdCode, dialogues.get(selectedIndex).orderParams.speed, dialogues.get(selectedIndex).orderParams.volume, dialogues.get(selectedIndex).orderParams.pitch);
                        break;
                    case 1:
                        // Synthesis is never cut: the row's whole plain text must fit the
                        // allowance, or the flow stops with an error or the length dialog.
                        if (stripTagMarkup(dialogues.get(selectedIndex).text).length() > tokenBean.getEnable_use_char_num()) {
                            if (UserSession.isVip() && tokenBean.getEnable_use_char_num() == 0) {
                                showSynthesisError("错误码: Vip触发最大限制");
                            } else {
                                showLengthExceeded();
                            }
                            return;
                        }
                        // The full plain text of the row goes out, with its tags and delays.
                        mPresenter.synthesizeSpeech(this, path, SsmlTextUtils.buildSsml(stripTagMarkup(dialogues.get(selectedIndex).text), listTag, dialogues.get(selectedIndex).orderParams.txtDelay, dialogues.get(selectedIndex).orderParams.bgmusicDelay), this.tokenBean.getAppkey(), this.tokenBean.getSignature(), this.tokenBean.getTimestamp(), dialogues.get(selectedIndex).thirdCode, dialogues.get(selectedIndex).orderParams.speed, dialogues.get(selectedIndex).orderParams.volume, dialogues.get(selectedIndex).orderParams.pitch);
                        break;
                }
            } else {
                // No token: non-VIP preview shows the upgrade dialog; everything else shows error
                // code 1000.
                if (operationType == 0 && !UserSession.isVip()) {
                    showVipHitDialog("配音无限制", false, true, "免费试听次数已用完\n开通会员无限制使用");
                } else {
                    showSynthesisError("错误码：" + 1000);
                }
                hideLoading();
            }
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Passes the given code to the error dialog after hiding the loading popup.
     */
    @Override
    public void showTextContent(String code) {
        hideLoading();
        showSynthesisError("错误码：" + code);
    }

    /**
     * The dialog is reused and reconfigured on each call; its only action that does anything opens
     * the VIP screen.
     */
    public final void showVipHitDialog(String title, boolean submitVisible, boolean hitVisible, String hitText) {
        if (vipDialog == null) {
            vipDialog = new VipHitDialog(mActivity);
        }
        vipDialog.setContent(title);
        vipDialog.setSubmitVisible(submitVisible);
        vipDialog.setSubmitText("取消");
        vipDialog.setHitText(hitText);
        vipDialog.setHitVisible(hitVisible);
        // onSubmit, onZdl and onClose are empty, so only onGoVip acts.
        vipDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onSubmit() {
            }

            @Override
            public void onZdl() {

            }

            @Override
            public void onGoVip() {
                ActivityFinishHelper.goVip(mActivity);
            }

            @Override
            public void onClose() {
            }
        });
        vipDialog.show();
    }

    /**
     * The popup is reused. Cancel pauses a playing player without releasing it.
     */
    public final void showProgressPop() {
        if (progressPop == null) {
            progressPop = new ProgressPop(this);
        }
        // The listener is set on each call; it pauses only when something is playing.
        progressPop.setCancelListener(new ProgressPop.CancelListener() {
            @Override
            public void cancel() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        });
        progressPop.showPopupWindow();
    }

    /**
     * Hides loading, records the failure reason as an analytics event, then shows the reusable
     * error dialog with the code.
     */
    public final void showSynthesisError(String code) {
        hideLoading();
        // The failure code is sent both to analytics and to the dialog.
        MobclickAgent.onEventObject(this, "Um_Event_Generate_Error", MapUtils.toMap("Um_Key_Type", "合成配音", "Um_Key_FailureReason", code));
        if (errorHitDialog == null) {
            errorHitDialog = new ErrorHitDialog(this);
        }
        errorHitDialog.setKfVisible(true);
        errorHitDialog.setContent("语音合成失败");
        errorHitDialog.setMsg(code);
        errorHitDialog.setErrorMsg("当前的语音合成任务出了一些状况，请稍后再重新尝试，或者截图后联系客服处理。");
        errorHitDialog.show();
    }

}
