package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.AppInfoUtils;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.FileTextReader;
import app.util.FileUtils2;
import app.util.ListUtils;
import app.util.RxSchedulers;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;
import app.util.TimeFormatUtils2;
import app.util.ToastUtils;
import app.util.ToastUtils2;

import app.tts.KeyboardHeightWatcher;
import app.tts.SsmlTextUtils;
import presenter.TextToVoicePresenter;
import analytics.MapUtils;
import app.analytics.ErrorMessages;
import app.config.AppConfig2;
import app.config.Analytics;
import app.config.AnalyticsHelper;
import app.dialog2.ConfirmDialog;
import app.contract3.TtsPlayContract;

import popup.MergeHintPop;
import popup.PlayPop;
import popup.ProgressPop;
import popup.SaveHintDialog;
import permission.PermissionDialog;
import permission.PermissionHelper;
import session.UserSession;
import core.AppContext;
import bus.EventBus;
import com.cytatec.videototext.record.asr.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Observable;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.misatix.importfile.activity.SelectTextActivity;

import io.reactivex.disposables.CompositeDisposable;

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
 * Serves as the presenter's view: inject() creates the TextToVoicePresenter, the presenter answers
 * through the show* callbacks, and every registered button goes through onClick.
 */
public class TextToVoiceNActivity extends BaseActivity<TextToVoicePresenter> implements TtsPlayContract.TtsPlayView, View.OnClickListener {

    /**
     * These extras keys are written by buildAnchorBundle and buildOrderBundle and read back by
     * getBundleData and onNewIntent.
     */
    public static final String KEY_FOR_ANCHOR = "key_for_anchor";
    public static final String KEY_FOR_CONTENT = "key_for_content";
    public static final String KEY_FOR_DATA = "key_for_data";
    public static final String KEY_FOR_FROM = "key_for_from";

    /**
     * Holds the anchor currently in use; refreshAnchorInfo shows its name, intro, avatar and
     * moods, and its id goes into createDubOrder and submitDubAudio.
     */
    public AnchorBean anchor;
    public String anchorName = "";
    /**
     * content is the editor text with every bracket run removed, refreshed through getRealContent
     * before previews, generation and tag actions. lastContent mirrors the editor text before the
     * latest change so the watcher can read deleted characters. previewText is the stretch
     * actually sent for a preview; its length sizes the highlighted display and the reported char
     * use.
     */
    public String content = "", fileCode, lastContent, moodCode, fileExtension, audioPath, previewText = "", voiceTextOrderId;
    public TextWatcher contentWatcher;
    public TextToVoiceOrderBean orderBean;
    public EditText contentEdit;
    public String orderId;
    public ShortVideoPop shortVideoPop;
    public long fileSize;
    public String fileName;
    /**
     * Is set true by every edit and setting change, and false once synthesis returns a file, so
     * the preview button only replays audio made for unchanged text and settings.
     */
    public boolean audioReady = true;
    public int mediaDuration;
    public String outputTitle;
    public LottieAnimationView playingLottie;
    public MediaPlayer player;
    public VoiceSettingPop voiceSettingPop;
    public PermissionDialog storagePermissionDialog;
    /**
     * Starts at 1000 and is replaced from the AppConfig2 key single_max_char in initEventAndData;
     * showSubmit compares it with the length of the built SSML, not the plain text.
     */
    public int singleMaxChar = 1000;
    /**
     * These are editor indexes captured when the selection menu item is tapped; tag renderings
     * inside the selection still count.
     */
    public int selectionStart, selectionEnd;
    public String selectedText;
    /**
     * Holds the text position, with tags removed, at which a mode 2 or mode 3 preview starts.
     */
    public int selectionIndex;
    public RealTimeInputPop realTimeInputPop;
    public TtsTokenBean ttsToken;
    public List<AnchorBean> anchorList;
    public ErrorHitDialog genErrorDialog, lengthErrorDialog;
    public String language = "cn";
    public SaveHintDialog saveHitDialog;
    public VipHitDialog vipHitDialog;
    public TextToVoiceDefaultAnchorAdapter defaultAnchorAdapter;
    /**
     * Becomes false after a deleted "]" and true again after a deleted "["; while it is false,
     * deletions do not reduce tags' text positions, so backspacing through a rendered tag from its
     * end does not move later tags in the plain text.
     */
    public boolean bracketBalanced = true;
    //0是试听 1是合成
    public int ttsType = 0;
    //1是从头试听 2是从光标处试听 3是试听选中文字
    public int ttsMode = 0;
    public String vipSource, moodId;
    public MergeHintPop dubChoicePop;
    public ConfirmDialog confirmDialog, clearDialog;
    public ProgressPop progressPop;
    public OrderParamsBean orderParams;
    public InsertStopPop insertStopPop;
    /**
     * Matches the shortest run from "[" to the next "]", so stripping removes rendered pause tags
     * such as [0.5s], rendered pinyin tags, and any bracketed text the user types as well.
     */
    public String bracketTagRegex = "(\\[(.*?)])";
    public int fromType;
    public TextView totalNumText, numText;
    public LinearLayout clearLayout, clearLayout1, duoyinziLayout, duoyinzi1Layout, insertStopLayout, insertStop1Layout,
            copyWritingLayout, copyLayout, voiceSettingLayout, floatLayout, bottomLayout, bottomLayout2, tryUseBLayout,
            emptyHitLayout, tryUseLayout, moreAnchorLayout, moodLayout, titleLayout, titleBarLayout;
    public ImageView headerImage, vipImage, moodImage, finishImage, tryUseImage;
    public TextView nameText, moodText, descText, submitText, tryUseText, importTxtView, multiPersonDubView,
            dubOrderListView;
    public NestedScrollView scrollView;
    public RecyclerView anchorRecyclerView;
    public PlayPop loadingDialog;
    public ImportTextPop importTextPop;
    public MoodSelectPop moodSelectPop;

    /**
     * Builds the extras for opening the editor with an anchor and prefilled text; getBundleData
     * reads them back with the same keys, fromType defaulting to 0 when absent.
     */
    public static Bundle buildAnchorBundle(int fromType, AnchorBean bean, String content) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_ANCHOR, bean);
        bundle.putString(KEY_FOR_CONTENT, content);
        bundle.putInt(KEY_FOR_FROM, fromType);
        return bundle;
    }

    /**
     * Builds the extras for reopening a saved order; initEventAndData then takes the text, title,
     * anchor id and tag settings from the order.
     */
    public static Bundle buildOrderBundle(TextToVoiceOrderBean orderBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_DATA, orderBean);
        return bundle;
    }

    /**
     * Sorts in place by ascending text position; Collections.sort is stable, so tags at the same
     * position keep their list order.
     */
    public final void sortTags(List<SsmlTagBean> tagList) {
        Collections.sort(tagList, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean bean, SsmlTagBean other) {
                if (bean.getSelection() > other.getSelection()) {
                    return 1;
                }
                if (bean.getSelection() == other.getSelection()) {
                    return 0;
                }
                return -1;
            }
        });
    }

    //移除编辑框中已被改动的标签
    public void removeInvalidTags() {
        // A tag stays only while its editor range lies inside the current editor text and the text
        // there still equals its rendering; for example a 500 ms pause kept at showSelection 4 and
        // showEndSelection 10 must still read [0.5s] at characters 4 to 9.
        try {
            String showText = contentEdit.getText().toString();
            List<SsmlTagBean> invalidTags = new ArrayList<>();
            for (SsmlTagBean tag : orderParams.listBreakTime) {
                // Float division gives 1500 ms as [1.5s] and 1000 ms as [1.0s], the same rendering
                // getRealSelection rebuilds.
                String tagText = "[" + tag.getBreaktime() / 1000.0F + "s]";
                if (tag.getShowSelection() <= showText.length() && tag.getShowSelection() >= 0
                        && tag.getShowEndSelection() <= showText.length() && tag.getShowEndSelection() >= 0) {
                    if (!tagText.equals(showText.substring(tag.getShowSelection(), tag.getShowEndSelection()))) {
                        invalidTags.add(tag);
                    }
                    continue;
                }
                // A range with either end outside the editor text also marks the tag for removal.
                invalidTags.add(tag);
            }
            orderParams.listBreakTime.removeAll(invalidTags);
            invalidTags.clear();
            // Pinyin tags are checked the same way, against their rendering [pinyin].
            for (SsmlTagBean tag : orderParams.listMuliteVoice) {
                String tagText = "[" + tag.getPinyin() + "]";
                if (tag.getShowSelection() <= showText.length() && tag.getShowSelection() >= 0
                        && tag.getShowEndSelection() <= showText.length() && tag.getShowEndSelection() >= 0) {
                    if (!tagText.equals(showText.substring(tag.getShowSelection(), tag.getShowEndSelection()))) {
                        invalidTags.add(tag);
                    }
                    continue;
                }
                invalidTags.add(tag);
            }
            orderParams.listMuliteVoice.removeAll(invalidTags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from anchor and makes its first mood the current moodCode and moodId; with
     * no moods, the previous mood values remain and a toast is shown instead.
     */
    public final void refreshAnchorInfo() {
        nameText.setText(anchor.getName());
        descText.setText(anchor.getIntr());
        Glide.with(this).load(anchor.getAvatar_url()).circleCrop().into(headerImage);
        if (!ListUtils.isEmpty(anchor.getMood())) {
            moodCode = anchor.getMood().get(0).getThird_code();
            moodId = "" + anchor.getMood().get(0).getId();
            moodImage.setVisibility(View.VISIBLE);
            moodText.setVisibility(View.GONE);
        } else {
            moodImage.setVisibility(View.VISIBLE);
            moodText.setVisibility(View.GONE);
            showToast("该主播没有情绪可供选择");
        }
    }

    public final void showMoodSelect() {
        // The pop is created once with the moods of the anchor at that moment; showAnchor later
        // pushes a new anchor's moods into it.
        if (moodSelectPop == null) {
            moodSelectPop = new MoodSelectPop(mActivity);
            moodSelectPop.setMoods(anchor.getMood());
        }
        // The listener is set again on each call, so callbacks always act on this activity's
        // current fields.
        moodSelectPop.setListener(new MoodSelectPop.MoodSelectListener() {

            @Override
            public void onSubmit(MoodBean moodBean, int selectIndex, int[] colors) {
                // The chosen mood becomes the one used by showTextToken and by order creation and
                // submission.
                moodCode = moodBean.getThird_code();
                moodId = "" + moodBean.getId();
                // Index 0 shows the default mood icon; any other pick shows the mood name on a
                // background picked by index modulo 7, so index 9 uses colors[2].
                if (selectIndex == 0) {
                    moodImage.setVisibility(View.VISIBLE);
                    moodText.setVisibility(View.GONE);
                } else {
                    moodImage.setVisibility(View.GONE);
                    moodText.setVisibility(View.VISIBLE);
                    moodText.setText(moodBean.getName());
                    moodText.setBackgroundResource(colors[selectIndex % 7]);
                }
                // A mood change invalidates preview audio made with the old mood.
                resetPreview();
            }

            @Override
            public void onSelectionChanged() {
                // Moving through moods pauses a running preview but keeps its audio.
                if (player != null && player.isPlaying()) {
                    pausePlayback();
                }
            }
        });
        moodSelectPop.showPopupWindow();
    }

    /**
     * Rebuilds the player around audioPath, which callers set first, and starts playback once it
     * has been prepared; any previous player is stopped and released so only one ever holds the
     * file.
     */
    public final void initMediaPlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // On completion, the button returns to its idle state, the progress pop from modes 2 and 3
        // is closed and dropped, and the editor is redrawn from content with all tags.
        player.setOnCompletionListener(mp -> {
            tryUseText.setText("试听");
            tryUseImage.setVisibility(View.VISIBLE);
            tryUseImage.setImageResource(R.drawable.ic_dub_create_st);
            playingLottie.setVisibility(View.GONE);
            if (progressPop != null) {
                progressPop.dismissDialog();
                progressPop = null;
            }
            setEditorText(SsmlTextUtils.buildPlainShowText(content, getAllSsmlTags()));
        });

        try {
            // prepareAsync returns at once; the prepared listener below starts playback.
            player.reset();
            player.setDataSource(audioPath);
            player.prepareAsync();
            player.setOnPreparedListener(mp -> {
                // Each mode redraws the editor around the previewed stretch before playback: mode
                // 1 from the start, mode 2 from the cursor, mode 3 over the captured selection,
                // each sized by previewText.length(); only mode 1 switches the button to its
                // playing look here.
                if (ttsMode == 1) {
                    tryUseText.setText("试听中");
                    tryUseImage.setVisibility(View.GONE);
                    playingLottie.setVisibility(View.VISIBLE);
                    setEditorText(SsmlTextUtils.buildLimitedShowText(content, getAllSsmlTags(), previewText.length(), 0));
                } else if (ttsMode == 2) {
                    setEditorText(SsmlTextUtils.buildLimitedShowText(content, getAllSsmlTags(), previewText.length(),
                            contentEdit.getSelectionStart()));
                } else if (ttsMode == 3) {
                    setEditorText(SsmlTextUtils.buildRangeShowText(content, getAllSsmlTags(), previewText.length(),
                            selectionStart, selectionEnd));
                }
                player.start();
                // The cursor goes back to the start after the redraw.
                contentEdit.setSelection(0);
            });
        } catch (IOException e) {
            showToast("播放文件异常");
        }
    }

    /**
     * The dialog is built once; the listener is set again on each show.
     */
    public final void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(mActivity, "您确定要清空所有文字内容吗？", "取消", "确定");
        }
        clearDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                clearDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                clearDialog.dismissDialog();
                // Clearing goes through contentWatcher, which shifts tag positions, but both tag
                // lists are emptied right after, so no stale tag survives.
                content = "";
                contentEdit.setText("");
                orderParams.listMuliteVoice.clear();
                orderParams.listBreakTime.clear();
                numText.setText("" + 0);
                emptyHitLayout.setVisibility(View.VISIBLE);
                hideSoftInput(clearLayout);
            }
        });
        clearDialog.showDialog();
    }

    /**
     * Offers preview or generation; onPreview asks for a type 0 token in mode 1, and onGenerate
     * either creates a new order or goes straight to the type 1 token for the current one.
     */
    public final void showGenerateOptions() {
        if (dubChoicePop == null) {
            dubChoicePop = new MergeHintPop(mActivity);
        }
        dubChoicePop.setListener(new MergeHintPop.MergeListener() {
            @Override
            public void onPreview() {
                ttsMode = 1;
                mPresenter.requestTtsToken(0);
            }

            @Override
            public void onGenerate() {
                // Without a loaded order, or with one whose id is -110, a new order is created
                // from outputTitle, content, the anchor id and moodId; otherwise showTokenText
                // reuses orderId.
                if (orderBean == null) {
                    mPresenter.createDubOrder(outputTitle, content, anchor.getId() + "", moodId, 1, "");
                } else {
                    if (orderBean.getId() == -110) {
                        mPresenter.createDubOrder(outputTitle, content, anchor.getId() + "", moodId, 1, "");
                    } else {
                        showTokenText(orderId);
                    }
                }
            }
        });
        dubChoicePop.showDialog();
    }

    /**
     * The pop is created once and dropped by the player's completion listener; its cancel only
     * pauses playback, keeping the audio.
     */
    public final void showProgressPop() {
        if (progressPop == null) {
            progressPop = new ProgressPop(this);
        }
        progressPop.setCancelListener(new ProgressPop.CancelListener() {
            @Override
            public void cancel() {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
            }
        });
        progressPop.showDialog();
    }

    /**
     * Closes the loading dialog, logs the failure reason with the analytics event, and shows the
     * shared error dialog with errCode as its message and the customer service entry visible.
     */
    public final void showGenerateError(String errCode) {
        hideLoading();
        MobclickAgent.onEventObject(this, "Um_Event_Generate_Error", MapUtils.toMap("Um_Key_Type", "合成配音",
                "Um_Key_FailureReason", errCode));
        if (genErrorDialog == null) {
            genErrorDialog = new ErrorHitDialog(this);
        }
        genErrorDialog.setKfVisible(true);
        genErrorDialog.setContent("语音合成失败");
        genErrorDialog.setMsg(errCode);
        genErrorDialog.setErrorMsg("当前的语音合成任务出了一些状况，请稍后再重新尝试，或者截图后联系客服处理。");
        genErrorDialog.show();
    }

    public void appendText(String text) {
        // A null text is ignored; otherwise it goes on a new line unless the tag-free editor text
        // is empty, and the append runs contentWatcher like typing.
        if (text != null) {
            contentEdit.append(TextUtils.isEmpty(getRealContent()) ? text : ("\n" + text));
        }
    }

    /**
     * A running preview is paused before the import choices open.
     */
    public void onImportTextClicked() {
        //导入文案
        if (player != null && player.isPlaying()) {
            player.pause();
        }

        showImportPop();
        AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "导入文案");
    }

    /**
     * Each import route is chosen in this pop; the audio, video, voice input and video link routes
     * send logged-out users to login and non-VIP users to the VIP dialog before the pop closes.
     */
    public final void showImportPop() {
        if (importTextPop == null) {
            importTextPop = new ImportTextPop(mActivity);
        }
        importTextPop.setListener(new ImportTextPop.ImportListener() {
            @Override
            public void onSrt(View view) {
            }

            @Override
            public void onHttpUrl(View view) {
                //链接
                Intent intent = new Intent(mActivity, ImportHttpActivity.class);
                // Request code 50 comes back in onActivityResult, which appends the returned msg
                // extra.
                startActivityForResult(intent, 50);
                importTextPop.dismiss();
            }


            @Override
            public void onWx(View view) {
                //微信文件
                //兼容android11以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    if (PermissionHelper.hasAllFilesAccess()) {
                        mPresenter.checkPermissionAndSubmit(view);

                    } else {
                        showStorageManagerPermissionDialog(view);
                    }

                } else {
                    //处理小于ANDROID 11

                    mPresenter.checkPermissionAndSubmit(view);
                }

            }

            @Override
            public void onCamera(View view) {
                //拍照
                importTextPop.dismiss();
                Bundle bundle = new Bundle();
                // The camera screen opens with FORM_ONE as its start form.
                bundle.putInt(PicTakePictureActivity.KEY_TAKE_FORM, PicTakePictureActivity.FORM_ONE);
                startActivity(PicTakePictureActivity.class, bundle);
            }

            @Override
            public void onAudio(View view) {
                //音频
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(mActivity);
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("音频提取文字", false, true, "会员专享导入方式，将音频转写\n成文字后提取，准确度更高");
                    return;

                }

                importTextPop.dismiss();

                // Audio import is requested by posting Audio2TextV1Event(8) on the event bus.
                EventBus.getInstance().post(new Audio2TextV1Event(8));


            }

            @Override
            public void onTxtWord(View view) {

            }

            @Override
            public void onPic(View view) {
                //图片
                importTextPop.dismiss();
                // Image import goes through the album picker and then the scan screen.
                openAlbumImage();

            }

            @Override
            public void onVideo(View view) {
                //视频提取文字

                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(mActivity);
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("视频提取文字", false, true, "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }

                importTextPop.dismiss();
                // formType 1 makes openAlbumVideo hand the chosen video to
                // mPresenter.parseVideoFile.
                openAlbumVideo(1);


            }

            @Override
            public void onRealtime(View view) {
                //语音输入文字
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(mActivity);
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("语音输入文字", false, true, "会员专享导入方式，把实时说\n话的语音变成文字输入");
                    return;

                }
                importTextPop.dismiss();
                openRealTimeInputPop();
            }

            @Override
            public void onVideoUrl(View view) {
                //视频链接
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(mActivity);
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("视频提取文字", false, true, "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }

                importTextPop.dismiss();


                openShortVideoPop();


            }

        });
        // Closing before showing makes an open pop show again with the listener just set.
        importTextPop.dismiss();
        importTextPop.showPopupWindow();
    }

    /**
     * The pop is reset before each show, and its result is appended through showSaveHint, which
     * also refreshes content.
     */
    public final void openRealTimeInputPop() {
        if (realTimeInputPop == null) {
            realTimeInputPop = new RealTimeInputPop(this);
        }
        realTimeInputPop.reset();
        realTimeInputPop.setResultListener(result -> {
            showSaveHint(result);
        });
        realTimeInputPop.showPopupWindow();
    }

    /**
     * A short video result is appended to the editor through showSaveHint.
     */
    public final void openShortVideoPop() {
        if (shortVideoPop == null) {
            shortVideoPop = new ShortVideoPop(mActivity);
        }
        shortVideoPop.setResultCallback(result -> {
            showSaveHint(result);
        });
        shortVideoPop.showPopupWindow();
    }

    /**
     * Registers the uploaded file with the voice cloud using the size, duration, extension and
     * code that showText stored; the name is the file name without its extension, the status is
     * "2", and the folder name is fixed.
     */
    public void submitVoiceCloud(String filePath, String fileUrl) {
        AudioDurationUtils2.checkMedia(filePath);

        submitVoiceCloudAdd("2", "默认文件夹",
                FileNameUtils.getNameWithoutExtension(FileNameUtils.getFileName(filePath)),
                fileSize + "",
                mediaDuration + "",
                fileExtension,
                fileCode,
                fileUrl);
    }

    /**
     * onClick refreshes content before calling this, so the rebuilt editor text below uses the
     * current text.
     */
    public final void showInsertStopPop() {
        if (insertStopPop == null) {
            insertStopPop = new InsertStopPop(mActivity);
        }
        insertStopPop.setCallback(new InsertStopPop.DurationCallback() {
            @Override
            public void onDurationSelected(float duration) {
                // The new pause is anchored at the cursor's text position and breaktime is kept in
                // milliseconds, so a 1.5 second choice becomes 1500.
                SsmlTagBean bean = new SsmlTagBean();
                bean.setSelection(getRealSelection(contentEdit.getSelectionStart()));
                bean.setBreaktime((long) (duration * 1000));
                try {
                    //停顿位置的字符
                    bean.setStr(getRealContent().substring(bean.getSelection(), bean.getSelection() + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //排重了
                SsmlTagBean sameTag = null;
                // Keeps at most one pause per text position: a new pause replaces the old one at
                // the same place.
                for (SsmlTagBean breakTag : orderParams.listBreakTime) {
                    if (breakTag.getSelection() == bean.getSelection()) {
                        sameTag = breakTag;
                    }
                }
                if (sameTag != null) {
                    orderParams.listBreakTime.remove(sameTag);
                }

                orderParams.listBreakTime.add(bean);

                // Re-renders the editor with the new tag and keeps the cursor; resetPreview then
                // drops audio made without it.
                refreshContentWithSelection();

                resetPreview();
            }
        });
        insertStopPop.showPopupWindow();
    }

    /**
     * Closes the loading dialog and shows the shared length dialog asking to shorten or split the
     * text.
     */
    public final void showLengthExceeded() {
        hideLoading();
        if (lengthErrorDialog == null) {
            lengthErrorDialog = new ErrorHitDialog(this);
        }
        lengthErrorDialog.setContent("合成字数超出最大限制!");
        lengthErrorDialog.setMsg("请删减或分段合成");
        lengthErrorDialog.show();
    }

    public final void showImportTooLong(String fileUrl) {
        // The configured import limit, 600 by default, is multiplied by 1000 before formatting, so
        // it is read as seconds.
        showToast("导入失败，导入视频时长不能超过"
                + TimeFormatUtils.formatDuration(1000 * ((int) AppConfig2.get("import_media_max_time", 600)), 5));
    }

    public void submitVoiceCloudAdd(String fileStatus, String fileFolder, String fileName, String fileSize,
                                    String mediaDuration,
                                    String fileExtension, String fileCode, String fileUrl) {
        // The loading dialog stays up through the whole chain; createVoiceTextOrder and polling
        // only change its message.
        showVoiceName("正在提取文字\n马上就好...");

        // Registers the file with a final argument of 4; on success its voice id goes to
        // onVoiceIdReady, and on error the loading dialog closes.
        new CompositeDisposable().add(DataManager.getInstance()
                .voiceCloudAdd(fileStatus,
                        fileFolder,
                        fileName,
                        fileSize,
                        mediaDuration,
                        fileExtension,
                        fileCode,
                        fileUrl,
                        4)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceCloudAddBean>(null) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();

                    }

                    @Override
                    public void onNext(VoiceCloudAddBean voiceCloudAddBean) {
                        onVoiceIdReady(voiceCloudAddBean.getVoice_id());

                    }


                }));
    }

    public void checkVipAndUpload(GetStsAccountBean bean, String filePath) {
        // Non-VIP users get error toast -888001 and are sent to startComboActivity with "4" and
        // "2"; the upload starts only for VIP users.
        if (!UserSession.isVip()) {
            ErrorMessages.showErrorToast(-888001);
            JumpActyUtil.startComboActivity(this, "4", "2");
            return;
        }
        uploadAudioFile(bean, filePath);
    }


    //上传文件到OSS，成功后提交语音云解析
    public void uploadAudioFile(GetStsAccountBean bean, String filePath) {

        showVoiceName("正在上传视频\n请稍后...");
        // On the io scheduler this builds an OSS client from the STS credentials, uploads under
        // file_dir plus a generated name with the file's extension, and emits Double progress
        // values and finally the String object key.
        new CompositeDisposable().add(Observable.create(emitter -> {
                    String extension = FileNameUtils.getExtension(filePath);
                    String objectFileName = ToastUtils2.generate() + "." + extension;
                    String objectName = bean.getFile_dir() + objectFileName;
                    OSSClient oss = new OSSClient(AppContext.get(), bean.getEndpoint(),
                            Oss.getOSSCredentialProvider(bean.getAccesskey(), bean.getAccesskeysecret(),
                                    bean.getSecuritytoken()),
                            Oss.getClientConfiguration());
                    PutObjectRequest put = new PutObjectRequest(bean.getBucketname(),
                            objectName, filePath);
                    //上传进度
                    put.setProgressCallback((request, currentSize, totalSize) -> emitter.onNext(
                            (double) (currentSize < 0L ? 0L : currentSize) / (totalSize < 1L ? 100L : totalSize)));
                    oss.putObject(put);
                    emitter.onNext(objectName);
                    emitter.onComplete();
                }).compose(RxSchedulers.ioMain())
                .subscribe(result -> {
                    // Only the final String continues the chain, as the fileUrl for
                    // submitVoiceCloud; Double progress values are ignored.
                    if (result instanceof String) {
                        hideLoading();
                        //视频云文件上传
                        submitVoiceCloud(filePath, (String) result);
                    } else if (result instanceof Double) {
                        //上传进度不作处理
                    } else {
                        ErrorMessages.showErrorToast(-999999);
                    }
                }, throwable -> {
                    // A failing putObject ends here: the loading dialog closes and the error
                    // message is shown.
                    throwable.printStackTrace();
                    hideLoading();
                    ToastUtils.show("执行失败:" + throwable.getMessage());
                }));
    }

    /**
     * Turns the registered voice id into an extraction order.
     */
    public void onVoiceIdReady(String voiceId) {
        createVoiceTextOrder(voiceId);
    }

    public void createVoiceTextOrder(String voiceId) {
        showVoiceName("正在提取文字\n马上就好...");

        // The order id is only known inside flatMap, so an AtomicReference carries it to onNext
        // after the user detail call.
        final AtomicReference<String> orderIdRef = new AtomicReference<>("");
        new CompositeDisposable().add(DataManager.getInstance()
                .voiceTextOrderAdd(voiceId, 2)
                .compose(RxSchedulers.handleResult())
                .flatMap(voiceTextOrderAddBean -> {
                    orderIdRef.set(voiceTextOrderAddBean.getVoice_text_order_id());
                    return DataManager.getInstance().userDetail().compose(RxSchedulers.handleResult());
                })
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        // The user detail is saved and UpdataUserInfoEvent posted before polling
                        // starts for the new order.
                        dismissLoadingDialog();
                        Analytics.saveUserDetail(bean);
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                        TextToVoiceNActivity.this.startPollVoiceTextOrder(orderIdRef.get());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();
                        // Either failing call ends here with its message shown.
                        showToast(throwable.getMessage());
                    }
                }));

    }

    //查询提取文字结果
    public void startPollVoiceTextOrder(String voiceTextOrderId) {
        // Stored in the field because the delayed re-polls in showVoiceTextOrderDetail read it
        // from there.
        this.voiceTextOrderId = voiceTextOrderId;
        pollVoiceTextOrder(voiceTextOrderId, "", false);
    }


    public void pollVoiceTextOrder(String id, String token, boolean isRealTimeText) {
        // Each poll re-shows the loading message, so a dialog closed between polls reopens.
        showVoiceName("正在提取文字\n马上就好...");
        new CompositeDisposable().add(DataManager.getInstance()
                .voiceTextOrderDetail(token, id)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceTextOrderDetailBean>(null) {


                    @Override
                    public void onNext(VoiceTextOrderDetailBean voiceTextOrderDetailBean) {
                        showVoiceTextOrderDetail(voiceTextOrderDetailBean, isRealTimeText);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();
                    }
                }));
    }

    public final void showVoiceTextOrderDetail(VoiceTextOrderDetailBean bean, boolean isRealTimeText) {

        // Status 4 ends polling with the sentences parsed from the JSON detail, joined, and
        // appended through showSaveHint; status 5 ends it with a failure toast.
        if (bean.getStatus() == 4) {    //提取文字成功
            hideLoading();
            List<OrderRealTimeTextBean> sentences = new Gson().fromJson(bean.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
            }.getType());
            String json = new Gson().toJson(sentences);
            showSaveHint(joinRealTimeSentences(sentences));
        } else if (bean.getStatus() == 5) { //提取文字失败

            hideLoading();
            showToast("提取文字失败");
        } else {
            // Any other status polls again after 2000 ms, so polling repeats until the status is 4
            // or 5 or a request fails.
            numText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-polls use the voiceTextOrderId field with an empty token and
                    // isRealTimeText false.
                    pollVoiceTextOrder(voiceTextOrderId, "", false);
                }
            }, 2 * 1000);
        }
    }

    public final String joinRealTimeSentences(List<OrderRealTimeTextBean> list) {
        // A finished order whose detail is empty or missing parses to null and joins to "".
        if (list == null) {
            return "";
        }
        // Sentences are joined with no separator, so "Hi." and "Bye." give "Hi.Bye.".
        StringBuilder sb = new StringBuilder();
        for (OrderRealTimeTextBean sentence : list) {
            sb.append(sentence.getSentences());
        }
        return sb.toString();
    }

    @Override
    public void initToolbar() {
        // initView runs before getBundleData so the views exist; initEventAndData relies on the
        // anchor, content and orderBean stored here.
        StatusBarUtils.setTransparent(this);
        changStatusDark(true);
        initView();
        getBundleData();
    }

    public final void getBundleData() {
        // Without extras every field keeps its default; a bundle lacking an entry sets that field
        // to null, or fromType to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            anchor = (AnchorBean) bundle.getSerializable(KEY_FOR_ANCHOR);
            content = bundle.getString(KEY_FOR_CONTENT);
            orderBean = (TextToVoiceOrderBean) bundle.getSerializable(KEY_FOR_DATA);
            fromType = bundle.getInt(KEY_FOR_FROM, 0);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_create_f;
    }

    /**
     * Scrolls so the cursor line's bottom sits about 100 px above the viewport bottom. For an
     * editor at y 200, a cursor line bottom of 900 and a 600 px viewport, the target is 200 + 900
     * - 600 + 100 = 600, used only when it is below the current scroll.
     */
    public final void scrollToCursor() {
        float contentEditY = contentEdit.getY();

        int index = contentEdit.getSelectionStart();

        int scrollY = (int) (contentEditY + getTextViewSelectionBottomY(contentEdit, index));

        scrollY = scrollY - scrollView.getHeight() + 100;
        if (index != -1 && scrollY > 0 && scrollY > scrollView.getScrollY()) {
            scrollView.scrollTo(0, scrollY);
        }
        // When the current scroll is more than a viewport past the target, it moves up to the
        // target minus the editor's height.
        if (index != -1 && scrollY > 0 && scrollView.getScrollY() - scrollY > (scrollView.getHeight())) {
            int upScrollY = scrollY - contentEdit.getHeight();
            scrollView.scrollTo(0, upScrollY);
        }

        // A negative target means the cursor is already visible near the top, so the view goes
        // back to the top.
        if (scrollY < 0) {
            scrollView.scrollTo(0, 0);
        }

    }

    /**
     * Returns the bottom y of the layout line holding the offset, relative to the text view;
     * before the view has a layout it returns 1.
     */
    public final int getTextViewSelectionBottomY(TextView textView, int index) {

        Layout layout = textView.getLayout();
        int y = 1;
        if (layout != null) {
            int line = layout.getLineForOffset(index);
            Rect bounds = new Rect();
            layout.getLineBounds(line, bounds);
            y = bounds.bottom;

            float start = layout.getPrimaryHorizontal(index);
            float end = layout.getSecondaryHorizontal(index);
        }
        return y;
    }

    /**
     * Callers must check player for null first; the button shows its paused state and the audio
     * stays loaded.
     */
    public final void pausePlayback() {
        player.pause();
        tryUseImage.setVisibility(View.VISIBLE);
        playingLottie.setVisibility(View.GONE);
        tryUseText.setText("暂停中");
    }

    /**
     * Returns a new list of both tag kinds in ascending text position; the tag objects are shared
     * with orderParams, so changing one changes the stored tag.
     */
    public final List<SsmlTagBean> getAllSsmlTags() {
        List<SsmlTagBean> listTag = new ArrayList<>();
        listTag.addAll(orderParams.listBreakTime);
        listTag.addAll(orderParams.listMuliteVoice);
        sortTags(listTag);
        return listTag;
    }

    //去掉编辑框中的[]标签后的正文
    public final String getRealContent() {
        String content = "";
        content = contentEdit.getText().toString();
        // Each match is cut with replace, which removes every copy of that text; "a[0.5s]b[0.5s]c"
        // becomes "abc".
        Pattern pattern = Pattern.compile(bracketTagRegex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String groupStr = matcher.group();
            content = content.replace(groupStr, "");
        }
        return content;
    }

    /**
     * Gives the same tag-free text as getRealContent.
     */
    public final String getPlainContent() {
        String content = "";
        content = contentEdit.getText().toString();
        Pattern pattern = Pattern.compile(bracketTagRegex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String groupStr = matcher.group();
            content = content.replace(groupStr, "");
        }
        return content;
    }

    //把编辑框中的位置换算成正文中的位置
    public final int getRealSelection(int index) {
        // Rebuilds the editor text from the tag-free text, adding each tag's rendering before its
        // character while the rebuilt length is still below index, and subtracts each added
        // length. With [0.5s] at text position 2 and an editor index of 10, the rebuild reaches
        // position 2 at length 2, adds 6 characters, and returns 4.
        String realContent = getRealContent();
        List<SsmlTagBean> listTag = getAllSsmlTags();
        char[] chars = realContent.toCharArray();
        StringBuilder sb = new StringBuilder();
        int realIndex = index;
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];

            for (SsmlTagBean ssmlTagBean : listTag) {
                if (ssmlTagBean.getSelection() == i) {
                    if (sb.length() < index) {
                        if (ssmlTagBean.getBreaktime() != 0) {
                            String tag = "[" + ssmlTagBean.getBreaktime() / 1000.0F + "s]";
                            sb.append(tag);
                            realIndex = realIndex - tag.length();
                        }
                        // A tag holding both a pause and a pinyin counts both renderings.
                        if (ssmlTagBean.getPinyin() != null) {
                            String tag = "[" + ssmlTagBean.getPinyin() + "]";
                            sb.append(tag);
                            realIndex = realIndex - tag.length();
                        }
                    }

                }

            }
            sb.append(ch);

        }
        return realIndex;
    }

    public final void refreshContentWithSelection() {
        // Re-renders the editor from content and all tags, then puts the cursor back at its
        // previous editor index.
        int index = contentEdit.getSelectionStart();
        setEditorText(SsmlTextUtils.buildPlainShowText(content, getAllSsmlTags()));
        contentEdit.setSelection(index);
    }

    public void initView() {
        titleBarLayout = findViewById(R.id.li_title);
        finishImage = findViewById(R.id.iv_finsh);
        finishImage.setOnClickListener(this);
        importTxtView = findViewById(R.id.tv_import_txt);
        importTxtView.setOnClickListener(this);
        multiPersonDubView = findViewById(R.id.tv_multi_person_dub);
        multiPersonDubView.setOnClickListener(this);
        dubOrderListView = findViewById(R.id.tv_dub_order_list);
        dubOrderListView.setOnClickListener(this);

        headerImage = findViewById(R.id.iv_header);
        vipImage = findViewById(R.id.iv_vip);
        nameText = findViewById(R.id.tv_name);
        moodText = findViewById(R.id.tv_mood);
        moodImage = findViewById(R.id.iv_mood);
        moodLayout = findViewById(R.id.ll_mood);
        descText = findViewById(R.id.tv_des);
        moreAnchorLayout = findViewById(R.id.ll_more_anchor);
        contentEdit = findViewById(R.id.et_content);
        emptyHitLayout = findViewById(R.id.ll_empty_hit);
        clearLayout = findViewById(R.id.ll_clear);
        clearLayout1 = findViewById(R.id.ll_clear1);
        duoyinziLayout = findViewById(R.id.ll_duoyinzi);
        duoyinzi1Layout = findViewById(R.id.ll_duoyinzi1);
        insertStopLayout = findViewById(R.id.ll_insert_stop);
        insertStop1Layout = findViewById(R.id.ll_insert_stop1);
        numText = findViewById(R.id.tv_num);
        totalNumText = findViewById(R.id.tv_total_num);
        copyWritingLayout = findViewById(R.id.ll_copy_writing);
        copyLayout = findViewById(R.id.ll_copy);
        voiceSettingLayout = findViewById(R.id.ll_voice_setting);
        titleLayout = findViewById(R.id.ll_background_voice);
        floatLayout = findViewById(R.id.ll_float);
        bottomLayout = findViewById(R.id.ll_bottom);
        bottomLayout2 = findViewById(R.id.ll_bottom2);
        tryUseLayout = findViewById(R.id.ll_try_use);
        tryUseBLayout = findViewById(R.id.ll_try_use_b);
        tryUseBLayout.setOnClickListener(this);
        submitText = findViewById(R.id.tv_submit);
        tryUseText = findViewById(R.id.tv_try_use);
        tryUseImage = findViewById(R.id.iv_try_use);
        playingLottie =  findViewById(R.id.lottie_playing);
        scrollView =  findViewById(R.id.scrollview);

        // Touches on the scroll view request focus from touch and return false, so the scroll
        // itself still handles them.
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
        anchorRecyclerView =  findViewById(R.id.rv_list);
        // The default anchors sit in a horizontal strip backed by anchorList and
        // defaultAnchorAdapter.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        anchorRecyclerView.setLayoutManager(manager);
        anchorList = new ArrayList<>();
        defaultAnchorAdapter = new TextToVoiceDefaultAnchorAdapter();
        anchorRecyclerView.setAdapter(defaultAnchorAdapter);

        moodLayout.setOnClickListener(this);
        moreAnchorLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        clearLayout1.setOnClickListener(this);
        duoyinziLayout.setOnClickListener(this);
        duoyinzi1Layout.setOnClickListener(this);
        insertStopLayout.setOnClickListener(this);
        insertStop1Layout.setOnClickListener(this);
        copyWritingLayout.setOnClickListener(this);
        voiceSettingLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        findViewById(R.id.ll_container).setOnClickListener(this);
        tryUseLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the full text before every change; the deletion branch reads the
                // removed characters from it.
                lastContent = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                // Empty text dims the clear, tag and cursor-preview buttons to 45% and makes them
                // unclickable; any text restores them.
                if (c.length() == 0) {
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

                //对索引排序
                if (orderParams != null && orderParams.listBreakTime != null) {
                    sortTags(orderParams.listBreakTime);
                }
                if (orderParams != null && orderParams.listMuliteVoice != null) {
                    sortTags(orderParams.listMuliteVoice);
                }

                // count == 0 means no characters were inserted, so this is a deletion. The shifts
                // below move by the number of removed characters, and they
                // only move tags whose editor position is at or after start.
                if (count == 0) {//说明是删除文字
                    if (content != null && lastContent != null) {
                        // Runs only when the deletion starts inside the old text.
                        if (start < lastContent.length()) {
                            if (orderParams != null && orderParams.listBreakTime != null && orderParams.listMuliteVoice != null) {
                                // Editor positions of later tags always move left by the number of
                                // deleted characters, whether they were in the plain text or inside
                                // a rendered tag.
                                for (SsmlTagBean tag : orderParams.listBreakTime) {
                                    if (tag.getShowSelection() >= start) {
                                        tag.setShowSelection(tag.getShowSelection() - before);
                                        tag.setShowEndSelection(tag.getShowEndSelection() - before);
                                    }
                                }
                                for (SsmlTagBean tag : orderParams.listMuliteVoice) {
                                    if (tag.getShowSelection() >= start) {
                                        tag.setShowSelection(tag.getShowSelection() - before);
                                        tag.setShowEndSelection(tag.getShowEndSelection() - before);
                                    }
                                }


                                //被删除的字符
                                CharSequence delChar = lastContent.substring(start, start + 1);
                                // delCount is how many deleted characters were plain text: whole
                                // bracket runs are removed before counting, so deleting "ab[0.5s]"
                                // gives 2, and deleting only "s]" of a tag also gives 2 because no
                                // whole run matches.
                                int delCount = lastContent.substring(start, start + before).replaceAll(bracketTagRegex, "").length();

                                //删除的是标签内的字符时不修正正文位置
                                if (delChar.equals("]")) {
                                    bracketBalanced = false;
                                }
                                // While bracketBalanced is false, text positions stay put; editor
                                // positions were already shifted above.
                                if (bracketBalanced) {
                                    for (SsmlTagBean tag : orderParams.listBreakTime) {
                                        if (tag.getShowSelection() >= start) {
                                            tag.setSelection(tag.getSelection() - delCount);
                                        }
                                    }
                                    for (SsmlTagBean tag : orderParams.listMuliteVoice) {
                                        if (tag.getShowSelection() >= start) {
                                            tag.setSelection(tag.getSelection() - delCount);
                                        }
                                    }
                                }
                                if (delChar.equals("[")) {
                                    bracketBalanced = true;
                                }

                            }

                        }
                    }


                } else {
                    // An insertion of count characters over before ones at start shifts the real,
                    // start and end positions of every tag at or after start by count - before.
                    // For example, typing 3 characters before a tag shown at 10 moves it to 13.
                    if (orderParams != null && orderParams.listBreakTime != null) {
                        for (SsmlTagBean tag : orderParams.listBreakTime) {
                            if (tag.getShowSelection() >= start) {
                                tag.setSelection(tag.getSelection() + (count - before));
                                tag.setShowSelection(tag.getShowSelection() + (count - before));
                                tag.setShowEndSelection(tag.getShowEndSelection() + (count - before));
                            }
                        }
                    }
                    if (orderParams != null && orderParams.listMuliteVoice != null) {
                        for (SsmlTagBean tag : orderParams.listMuliteVoice) {
                            if (tag.getShowSelection() >= start) {
                                tag.setSelection(tag.getSelection() + (count - before));
                                tag.setShowSelection(tag.getShowSelection() + (count - before));
                                tag.setShowEndSelection(tag.getShowEndSelection() + (count - before));
                            }
                        }
                    }
                }
                // The counter shows editor characters, tag renderings included.
                numText.setText("" + c.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit pauses the preview and marks its audio stale, so the next preview tap
                // synthesizes again.
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                audioReady = true;
                tryUseImage.setVisibility(View.VISIBLE);
                playingLottie.setVisibility(View.GONE);
                tryUseText.setText("试听");
            }

        };
        contentEdit.addTextChangedListener(contentWatcher);
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus hides the empty-text hint.
                    emptyHitLayout.setVisibility(View.GONE);
                }
            }
        });
        KeyboardHeightWatcher.attachListener(this, new KeyboardHeightWatcher.SoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

                // The bottom toolbar shows only while the keyboard is up; scrolling waits 100 ms
                // so it measures the layout after the keyboard appears.
                bottomLayout.setVisibility(View.VISIBLE);
                contentEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToCursor();
                    }
                }, 100);

            }

            @Override
            public void onKeyboardHidden(int height) {
                bottomLayout.setVisibility(View.GONE);
                emptyHitLayout.setVisibility(View.GONE);
            }
        });
        contentEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                //creating the MenuItem
                menu.add("试听本句").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false keeps the menu as created.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                if (item.getTitle().equals("试听本句")) {
                    //handle click

                    selectionStart = contentEdit.getSelectionStart();
                    selectionEnd = contentEdit.getSelectionEnd();
                    // Needs a non-empty selection. Both indexes are editor indexes and may include
                    // rendered tags; the previewed text leaves the tags' bracket text out.
                    if (selectionStart != -1 && selectionEnd != -1 && selectionStart != selectionEnd) {
                        // The selection is cut from the editor text with tag renderings removed,
                        // and that becomes the mode 3 preview text.
                        selectedText = contentEdit.getText().toString().substring(selectionStart, selectionEnd).replaceAll(bracketTagRegex, "");
                        AnalyticsHelper.onEvent(TextToVoiceNActivity.this, "Um_Event_Click_TextDubPage", "Um_Key_Function", "试听");
                        if (!UserSession.isLogin()) {
                            ActivityFinishHelper.toLogin(TextToVoiceNActivity.this);
                            return false;
                        }
                        // content and the tag lists are refreshed before the token request, so
                        // showTextToken works on the current text.
                        content = getRealContent();
                        removeInvalidTags();
                        if (TextUtils.isEmpty(content)) {
                            showToast("请先输入文字内容");
                            return false;
                        }
                        if (player != null && player.isPlaying()) {
                            player.pause();
                        }

                        // Mode 3 makes showTextToken use selectionStart and selectedText, and the
                        // prepared player show the selected range.
                        ttsMode = 3;
                        mPresenter.requestTtsToken(0);
                    }
                    // The menu closes after any tap on this item, including one with an empty
                    // selection.
                    actionMode.finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initEventAndData() {
        //友盟统计
        MobclickAgent.onEvent(mActivity, "Zhtj_AiDubpage");
        // Reopening a saved order: the anchor is loaded by id, the text and title come from the
        // order, and the tags and voice settings are parsed from its content_formate JSON.
        if (orderBean != null) {
            orderId = orderBean.getId() + "";
            mPresenter.getAnchorDetail(orderBean.getAnchor_id());
            content = orderBean.getContent();
            lastContent = orderBean.getContent();
            if (TextUtils.isEmpty(content)) {
                emptyHitLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = orderBean.getTitle();
            try {
                orderParams = new Gson().fromJson(orderBean.getContent_formate(), OrderParamsBean.class);
                // A stored bgmusicVolume above 25 is reset to 5, so 80 becomes 5 while 25 stays.
                if (orderParams.getBgmusicVolume() > 25) {
                    orderParams.setBgmusicVolume(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderParams == null) {
                orderParams = new OrderParamsBean();
            }

            // setEditorText skips contentWatcher, so the buttons that the watcher would enable are
            // enabled here.
            setEditorText(SsmlTextUtils.buildPlainShowText(content, getAllSsmlTags()));
            emptyHitLayout.setVisibility(View.GONE);
            clearLayout.setAlpha(1f);
            duoyinziLayout.setAlpha(1f);
            insertStopLayout.setAlpha(1f);
            tryUseBLayout.setAlpha(1f);
            clearLayout.setClickable(true);
            duoyinziLayout.setClickable(true);
            insertStopLayout.setClickable(true);
            tryUseBLayout.setClickable(true);
            numText.setText(contentEdit.getText().toString().length() + "");
        } else {
            // orderParams is created before setText, so the watcher finds empty tag lists.
            orderParams = new OrderParamsBean();
            if (anchor == null) {
                // Without a passed anchor, the default anchors are requested and showAnchors loads
                // the first one.
                mPresenter.getDefaultAnchors();
            } else {
                refreshAnchorInfo();
            }

            contentEdit.setText(content);
            lastContent = content;

            if (TextUtils.isEmpty(lastContent)) {
                emptyHitLayout.setVisibility(View.VISIBLE);
            }
            // New text gets a title of a fixed prefix plus the formatted current time.
            outputTitle = "配音-" + TimeFormatUtils2.formatDate(System.currentTimeMillis());
        }
        singleMaxChar = (int) AppConfig2.get("single_max_char", 1000);

        totalNumText.setText("/" + singleMaxChar + "字");
        initevent();
    }

    public final void initevent() {
        // Tapping an item's ll_more_anchor child checks that anchor only, stores it as the default
        // through JumpActyUtil, pauses any preview, and loads its details into showAnchor.
        defaultAnchorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_more_anchor) {
                    for (final AnchorBean bean : anchorList) {
                        bean.setIs_check(false);
                    }
                    anchorList.get(position).setIs_check(true);
                    adapter.replaceData(anchorList);
                    JumpActyUtil.DefaultAnchor(anchorList.get(position).getId() + "");
                    anchorName = anchorList.get(position).getName();
                    if (player != null) {
                        pausePlayback();
                    }
                    mPresenter.getAnchorDetail(anchorList.get(position).getId());
                }
            }
        });
    }

    public final void setEditorText(CharSequence characterSequence) {
        
        // Replaces the text without running contentWatcher, so tag positions built for this text
        // are not shifted again; lastContent is synced by hand. The cursor is kept, clamped to the
        // end: cursor 40 on a new 30-character text goes to 30.
        int index = contentEdit.getSelectionStart();
        contentEdit.removeTextChangedListener(contentWatcher);
        contentEdit.setText(characterSequence);
        lastContent =  characterSequence.toString();
        contentEdit.addTextChangedListener(contentWatcher);
        if (index >= characterSequence.length()) {
            contentEdit.setSelection(characterSequence.length());
        } else {
            contentEdit.setSelection(index);
        }
        numText.setText("" + characterSequence.length());
    }

    public final void openAlbumImage() {
        // One image, from the album or the camera, goes to PicScanNewActivity with key_from 1 and
        // its path; an empty result shows a toast.
        Album.image(this)
                .multipleChoice()
                .selectCount(1)
                .camera(true)
                .columnCount(3)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (!ListUtils.isEmpty(result)) {
                            String path = result.get(0).getPath();
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_from", 1);
                            bundle.putString("key_path_data", path);
                            startActivity(PicScanNewActivity.class, bundle);
                        } else {
                            showToast("图片异常");
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }

    public final void openAlbumVideo(int formType) {
        // A single video is picked; logged-out users are sent to login, and form types 1 and 4
        // both pass its path to mPresenter.parseVideoFile, whose result comes back in showText.
        Album.video(this)
                .singleChoice()
                .camera(false)
                .columnCount(3)

                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (!UserSession.isLogin()) {
                            showToast(getString(com.cytatec.videototext.record.asr.R.string.toast_login));
                            ActivityFinishHelper.toLogin(mActivity);
                            return;
                        }
                        if (!ListUtils.isEmpty(result)) {
                            new Bundle();
                            if (formType == 1) {
                                mPresenter.parseVideoFile(result.get(0).getPath());
                            } else if (formType == 4) {
                                mPresenter.parseVideoFile(result.get(0).getPath());
                            }
                        }
                    }
                })
                .start();
    }



    public final void resetPreview() {
        // Pauses playback, marks the audio stale, re-renders the editor from the current tag-free
        // text with all tags, and resets the preview button.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        

        audioReady = true;


        setEditorText(SsmlTextUtils.buildPlainShowText(getRealContent(), getAllSsmlTags()));

        tryUseImage.setVisibility(View.VISIBLE);
        playingLottie.setVisibility(View.GONE);
        tryUseText.setText("试听");


    }

    public final void showVoiceSettingPop() {
        // The pop opens with the current orderParams values; on confirm the new values are written
        // back and the preview is reset so the next preview uses them.
        if (voiceSettingPop == null) {
            voiceSettingPop = new VoiceSettingPop(mActivity);
        }
        voiceSettingPop.setVoiceName(orderParams.bgmusicPath);
        voiceSettingPop.restoreSettings(orderParams.volume, orderParams.speed, orderParams.pitch, orderParams.bgmusicVolume,
                orderParams.bgmusicDelay, orderParams.txtDelay);
        voiceSettingPop.setOnConfirmListener(new VoiceSettingPop.OnVoiceSettingConfirmListener() {
            @Override
            public void onVoiceSettingConfirmed(float volume, float speed, float pitch, float bgmusicVolume, int bgmusicDelay,
                                         int txtDelay) {
                orderParams.volume = volume;
                orderParams.speed = speed;
                orderParams.pitch = pitch;
                orderParams.bgmusicVolume = bgmusicVolume;
                orderParams.bgmusicDelay = bgmusicDelay;
                orderParams.txtDelay = txtDelay;
                resetPreview();
            }
        });
        voiceSettingPop.showPopupWindow();
    }

    @Override
    public void inject() {
        // The presenter is created only once, even if inject runs again.
        if (mPresenter == null) {
            mPresenter = new TextToVoicePresenter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 returns a chosen file: file URIs are read by path, others are turned
        // into a File first, and only the extensions txt and word are read and appended.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            //获取url
            Uri fileUri = data.getData();
            if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme().toLowerCase())) {
                String path = fileUri.getPath();
                String pathFormat = FileNameUtils.getExtension(path);
                if (pathFormat.equals("txt") || pathFormat.equals("word")) {


                    String content = FileTextReader.readText(new File(path));
                    contentEdit.append(TextUtils.isEmpty(getRealContent()) ? content : ("\n" + content));



                } else {
                    showToast("请选择txt文件");
                }


            } else {
                File file = UriUtils.uri2File(fileUri);
                String pathFormat = FileNameUtils.getExtension(fileUri.getPath());
                String selectFilePath = file.getPath();
                if (pathFormat.equals("txt") || pathFormat.equals("word")) {



                    String content = FileTextReader.readText(file);
                    contentEdit.append(TextUtils.isEmpty(getRealContent()) ? content : ("\n" + content));


                } else {
                    showToast("请选择txt文件");
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == 50) {
            String content = data.getStringExtra("msg");
            contentEdit.append(TextUtils.isEmpty(getRealContent()) ? content : ("\n" + content));

        } else if (resultCode == RESULT_OK && requestCode == 500) {
            String content = data.getStringExtra("msg");
            contentEdit.append(TextUtils.isEmpty(getRealContent()) ? content : ("\n" + content));

        } else if (resultCode == RESULT_OK && requestCode == 501) {
            //处理主播选择页面返回

            AnchorBean anchorBean = (AnchorBean) data.getSerializableExtra("bean");
            String json = new Gson().toJson(anchorBean);
            if (anchorBean != null) {

                mPresenter.getAnchorDetail(anchorBean.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        String tag;
        int viewId = v.getId();
        if (viewId == R.id.iv_finsh) {
            // Leaving with any text asks whether to generate first; an empty editor just closes.
            if (!contentEdit.getText().toString().equals("")) {
                showSaveHitDialog();
            } else {
                finish();
            }
        } else if (viewId == R.id.ll_mood) {
            //更换情绪
            content = getRealContent();
            removeInvalidTags();
            showMoodSelect();
            tag = "更换情绪";
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
        } else if (viewId == R.id.ll_more_anchor) {
            //更多主播
            content = getRealContent();
            removeInvalidTags();
            startActivity(AnchorListZxhActivity.class);
            tag = "更多主播";
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
        } else if (viewId == R.id.ll_clear || viewId == R.id.ll_clear1) {
            showClearDialog();
            tag = "清空";
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
        } else if (viewId == R.id.ll_duoyinzi || viewId == R.id.ll_duoyinzi1) {
            content = getRealContent();
            removeInvalidTags();
            // The pinyin screen gets the tag-free text and the current pinyin tags, and the
            // preview is reset at once.
            Bundle bundle = DuoYinZiActivity.buildArguments(content, orderParams.listMuliteVoice);
            startActivity(DuoYinZiActivity.class, bundle);
            resetPreview();
            tag = "多音字";
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
        } else if (viewId == R.id.ll_insert_stop || viewId == R.id.ll_insert_stop1) {
            content = getRealContent();
            showInsertStopPop();
            tag = "停顿";
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
        } else if (viewId == R.id.ll_copy_writing) {
            startActivity(CopyWritingListActivity.class,
                    CopyWritingListActivity.buildUiBundle(0, getClass().getSimpleName()));
            tag = "文案素材";
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
        } else if (viewId == R.id.ll_copy) {
            String copyContent = AppInfoUtils.getClipboardText(mActivity);
            if (!TextUtils.isEmpty(copyContent)) {
                // Clipboard text is inserted at the selection end and goes through contentWatcher,
                // so later tags shift.
                int index = contentEdit.getSelectionEnd();
                contentEdit.getEditableText().insert(index, copyContent);
            }
        } else if (viewId == R.id.ll_voice_setting) {
            showVoiceSettingPop();
            tag = "声音设置";
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
        } else if (viewId == R.id.ll_background_voice) {
            //跳转到选择背景音乐
            startActivity(BgmusicListActivity.class);

        } else if (viewId == R.id.ll_try_use) {
            tag = "试听";
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
            if (!UserSession.isLogin()) {
                ActivityFinishHelper.toLogin(mActivity);
                return;
            }
            content = getRealContent();
            removeInvalidTags();
            if (TextUtils.isEmpty(content)) {
                showToast("请先输入文字内容");
                return;
            }


            // Replays or pauses existing audio only when a file exists, nothing changed since
            // synthesis, and the last preview was mode 1; otherwise it requests a new mode 1
            // synthesis.
            if (!TextUtils.isEmpty(audioPath) && !audioReady && ttsMode == 1) {

                ttsMode = 1;
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    pausePlayback();
                } else {
                    player.start();

                    tryUseImage.setVisibility(View.GONE);
                    playingLottie.setVisibility(View.VISIBLE);
                    tryUseText.setText("试听中");
                    if (ttsMode == 1) {
                        setEditorText(SsmlTextUtils.buildLimitedShowText(content, getAllSsmlTags(), previewText.length(), 0));
                    } else if (ttsMode == 2) {
                        setEditorText(SsmlTextUtils.buildLimitedShowText(content, getAllSsmlTags(), previewText.length(),contentEdit.getSelectionStart()));
                    }
                }
            } else {

                ttsMode = 1;
                mPresenter.requestTtsToken(0);
            }

        } else if (viewId == R.id.ll_try_use_b) {
            tag = "试听";
            AnalyticsHelper.onEvent(TextToVoiceNActivity.this, "Um_Event_Click_TextDubPage", "Um_Key_Function", tag);
            if (!UserSession.isLogin()) {
                ActivityFinishHelper.toLogin(TextToVoiceNActivity.this);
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
            // Mode 2 previews from the cursor's text position.
            ttsMode = 2;
            mPresenter.requestTtsToken(0);
        } else if (viewId == R.id.tv_submit) {
            // The presenter's permission check leads to showSubmit with this view.
            mPresenter.checkPermissionAndSubmit(v);
        } else if (viewId == R.id.tv_import_txt) {
            onImportTextClicked();
        } else if (viewId == R.id.tv_dub_order_list) {
            if (!UserSession.isLogin()) {
                ActivityFinishHelper.toLogin(mActivity);
                return;
            }
            startActivity(TextToVoiceOrderListNActivity.class,
                    TextToVoiceOrderListNActivity.buildUiTypeBundle("TextToVoiceOrderListNActivity"));


        } else if (viewId == R.id.tv_multi_person_dub) {
            startActivity(MultiplePeopleActivity.class);


        } else if (viewId == R.id.ll_container) {
            // Tapping the container hides the keyboard.
            hideSoftInput(contentEdit);
        }
    }

    public final void showSaveHitDialog() {
        if (saveHitDialog == null) {
            saveHitDialog = new SaveHintDialog(mActivity);
        }
        // The dialog is built once; its cancel button closes the editor and its confirm button
        // taps the submit button.
        saveHitDialog.setContent("配音尚未合成，是否合成");
        saveHitDialog.setButtons("不合成", "合成");
        saveHitDialog.setListener(new SaveHintDialog.SaveListener() {
            @Override
            public void onCancel() {
                saveHitDialog.dismissDialog();
                TextToVoiceNActivity.this.finish();
            }

            @Override
            public void onSave() {
                submitText.performClick();
                saveHitDialog.dismissDialog();
            }
        });
        saveHitDialog.showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with text asks whether to generate, and back with empty text closes; every key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!contentEdit.getText().toString().equals("")) {
                showSaveHitDialog();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            // New extras append their text and replace anchor, loading details for a non-null
            // anchor.
            String content = intent.getExtras().getString(KEY_FOR_CONTENT);
            if (!TextUtils.isEmpty(content)) {
                contentEdit.append(TextUtils.isEmpty(getRealContent()) ? content : ("\n" + content));

            }
            anchor = (AnchorBean) intent.getExtras().getSerializable(KEY_FOR_ANCHOR);
            if (anchor != null) {
                mPresenter.getAnchorDetail(anchor.getId());


            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses a loaded player.
        if (player != null) {
            pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and dropped, so later callbacks find no player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty-text hint follows the editor each time the screen returns.
        if (contentEdit.getText().toString().equals("")) {
            emptyHitLayout.setVisibility(View.VISIBLE);
        } else {
            emptyHitLayout.setVisibility(View.GONE);
        }

        // With a stored default anchor the list is requested in mode 1 with it; otherwise in mode
        // 2 with an empty id.
        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
            mPresenter.getAnchorList(2, "");
        } else {
            mPresenter.getAnchorList(1, JumpActyUtil.GetDefaultAnchor());
        }

    }

    @Override
    public void showText(String fileUrl) {
        // Stores the file's size, extension, base name, code and duration for submitVoiceCloud,
        // then uploads only when the duration is within import_media_max_time, 600 by default,
        // compared in the same units.
        fileSize = new File(fileUrl).length();

        fileExtension = FileNameUtils.getExtension(fileUrl);
        fileName = FileNameUtils.getNameWithoutExtension(new File(fileUrl).getName());
        fileCode = String.valueOf(AudioDurationUtils2.getFileCode(fileUrl));
        mediaDuration = AudioDurationUtils2.getDuration(fileUrl);
        int max = (int) AppConfig2.get("import_media_max_time", 600);
        if (mediaDuration > max) {
            showImportTooLong(fileUrl);
        } else {

            uploadVideo(fileUrl);

        }
    }

    @Override
    public void showSaveHint(String saveResult) {
        // Appends the result on a new line unless the tag-free text is empty, then refreshes
        // content from the editor.
        contentEdit.append(TextUtils.isEmpty(getRealContent()) ? saveResult : ("\n" + saveResult));

        content = getRealContent();

    }

    @Override
    public void showAnchor(AnchorBean anchor) {
        // The new anchor's header and first mood are shown, preview audio made with the old voice
        // is dropped, and an existing mood pop gets the new moods.
        this.anchor = anchor;
        refreshAnchorInfo();
        resetPreview();

        if (moodSelectPop != null) {
            moodSelectPop.setMoods(this.anchor.getMood());
        }

    }

    /**
     * The first anchor is marked checked, and its details are loaded while no anchor or order is
     * set. When no default anchor is
     * stored, DefaultAnchor_df is called once for each anchor, in list order.
     */
    @Override
    public void showAnchors(List<AnchorBean> list) {
        new Gson().toJson(list);
        int i = 0;
        if (list != null && !list.isEmpty()) {
            anchorList.clear();
            anchorList.addAll(list);
            anchorList.get(0).setIs_check(true);
            anchorName = anchorList.get(0).getName();
            defaultAnchorAdapter.replaceData(list);
            // The first anchor's details load only when the screen opened with neither an anchor
            // nor an order.
            if (anchor == null && orderBean == null) {
                mPresenter.getAnchorDetail(list.get(0).getId());
            }
        }
        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor()) && anchorList.size() > 0) {
            for (; i < anchorList.size(); i++) {
                JumpActyUtil.DefaultAnchor_df("" + anchorList.get(i).getId());
            }
        }
    }

    @Override
    public void showVoiceName(String title) {
        // One loading dialog is reused; an open one only changes its message, so chained steps
        // just update the text.
        if (loadingDialog == null) {
            loadingDialog = new PlayPop(this);
        }
        loadingDialog.setMessage(title);
        if (!loadingDialog.isDialogShowing()) {
            loadingDialog.showDialog();
        }

    }

    @Override
    public void onOrderSaved() {
        //合成成功

        MobclickAgent.onEventObject(this, "Um_Event_Generate_success", MapUtils.singletonMap("Um_Key_Anchor", anchorName));

        // After saving, the order list opens and the editor closes; an edited order also clears
        // orderBean and posts TextToVoiceOrderEditEvent, and id -110 additionally sets
        // edit_example_audio.
        if (orderBean == null) {
            startActivity(TextToVoiceOrderListNActivity.class);
            finish();
        } else {
            if (orderBean.getId() == -110) {
                Analytics.put("edit_example_audio", true);

            }
            orderBean = null;
            EventBus.getInstance().post(new TextToVoiceOrderEditEvent());
            startActivity(TextToVoiceOrderListNActivity.class);
            finish();

        }

    }

    @Override
    public void hideLoading() {
        // Does nothing before the first loading dialog exists.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }

    }

    public void uploadVideo(String fileUrl) {

        showVoiceName("正在上传视频\n请稍后...");
        // Gets upload credentials first, then checkVipAndUpload decides whether the upload runs.
        new CompositeDisposable().add(DataManager.getInstance()
                .getStsAccount()
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();
                    }

                    @Override
                    public void onNext(GetStsAccountBean bean) {
                        checkVipAndUpload(bean, fileUrl);
                    }
                }));

    }

    @Override
    public void showOrderPreview(AnchorBean anchorBean, TextToVoiceOrderBean orderBean, String realtimePreview) {
        // Only the first non-empty input is used: an anchor loads its details, an order is loaded
        // into the editor, and otherwise the preview text is appended.
        if (anchorBean != null) {
            String json = new Gson().toJson(anchorBean);

            onAnchorPicked(anchorBean);
        } else if (orderBean != null) {
            String json = new Gson().toJson(orderBean);

            loadOrderBean(orderBean);
        } else if (!TextUtils.isEmpty(realtimePreview)) {
            appendText(realtimePreview);
        }
    }

    public void onAnchorPicked(AnchorBean anchorBean) {
        if (anchorBean != null) {
            mPresenter.getAnchorDetail(anchorBean.getId());
        }
    }

    public void loadOrderBean(TextToVoiceOrderBean orderBean) {
        // Does what initEventAndData does for a saved order, except that tryUseBLayout is left as
        // it was.
        if (orderBean != null) {
            this.orderBean = orderBean;
            orderId = this.orderBean.getId() + "";
            mPresenter.getAnchorDetail(this.orderBean.getAnchor_id());
            content = this.orderBean.getContent();
            lastContent = this.orderBean.getContent();
            if (TextUtils.isEmpty(content)) {
                emptyHitLayout.setVisibility(View.VISIBLE);
            }
            outputTitle = this.orderBean.getTitle();
            try {
                orderParams = new Gson().fromJson(this.orderBean.getContent_formate(), OrderParamsBean.class);
                if (orderParams.getBgmusicVolume() > 25) {
                    orderParams.setBgmusicVolume(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderParams == null) {
                orderParams = new OrderParamsBean();
            }

            setEditorText(SsmlTextUtils.buildPlainShowText(content, getAllSsmlTags()));
            emptyHitLayout.setVisibility(View.GONE);
            clearLayout.setAlpha(1f);
            duoyinziLayout.setAlpha(1f);
            insertStopLayout.setAlpha(1f);
            clearLayout.setClickable(true);
            duoyinziLayout.setClickable(true);
            insertStopLayout.setClickable(true);
            numText.setText(contentEdit.getText().toString().length() + "");
        }
    }

    @Override
    public void showPairHint(String pairContent, String from) {
        // Only text sent for this screen, matched by its simple class name, is appended.
        if (!TextUtils.isEmpty(from) && from.equals(getClass().getSimpleName())) {
            contentEdit.append(TextUtils.isEmpty(getRealContent()) ? pairContent : ("\n" + pairContent));

        }
    }

    @Override
    public void showCopyWritingWithTitle(CopyWritingBean writingBean, String from) {
        // Copy-writing text is appended only when it was requested from this screen, then content
        // is refreshed and the preview reset.
        if (!TextUtils.isEmpty(from) && from.equals(getClass().getSimpleName())) {
            contentEdit.append(TextUtils.isEmpty(getRealContent()) ? writingBean.getContent() : ("\n" + writingBean.getContent()));

            content = getRealContent();

            resetPreview();
        }
    }

    @Override
    public void showTextToken(TtsTokenBean ttsTokenBean, int type) {
        try {
            // A null token means no allowance: non-VIP users in a preview see the VIP dialog,
            // everyone else error 1000.
            if (ttsTokenBean == null) {
                if (ttsType == 0 && !UserSession.isVip()) {
                    vipSource = "引导弹窗_文字转语音_试听次数已用完 ";
                    showVipHitDialog("配音无限制", false, true, "免费试听次数已用完\n开通会员无限制使用");
                } else {
                    showGenerateError("错误码：1000");
                }
                hideLoading();
                return;
            }
            ttsToken = ttsTokenBean;
            if (orderBean == null) {
                outputTitle = "配音-" + TimeFormatUtils2.formatDate(System.currentTimeMillis());
            } else {
                outputTitle = orderBean.getTitle();
            }
            // The synthesized file is written to the cache directory as the output title plus
            // .mp3.
            String outputPath = mActivity.getCacheDir().getPath() + File.separator + outputTitle
                    + ".mp3";
            // ttsType is stored before synthesis because showNotice and showPreviewText branch on it
            // when the audio arrives.
            ttsType = type;
            List<SsmlTagBean> listTag = getAllSsmlTags();
            // Where the previewed text starts in content, for the tags' places in its SSML.
            int previewStart = 0;
            if (type == 0) {
                // Mode 1 previews the first 100 characters at most; a 250-character text previews
                // characters 0 to 99.
                if (ttsMode == 1) {
                    if (content.length() > 100) {
                        previewText = content.substring(0, content.length() <= 100 ?
                                content.length() : 100);
                    } else {
                        previewText = content.substring(0, content.length());
                    }
                } else if (ttsMode == 2) {
                    // Mode 2 previews up to 100 characters from the cursor's text position; with a
                    // 250-character text and the cursor at 200 it takes characters 200 to 249, and
                    // a cursor at or past the end falls back to the first 100.
                    selectionIndex = getRealSelection(contentEdit.getSelectionStart());

                    int textLength = content.length();
                    if (selectionIndex < textLength) {
                        int endIndex = (selectionIndex + 100 <= textLength) ? (selectionIndex + 100) : textLength;
                        previewText = content.subSequence(selectionIndex, endIndex).toString();
                        previewStart = selectionIndex;
                        if (previewText.equals("")) {
                            if (content.length() > 100) {
                                previewText = content.substring(0, content.length() <= 100 ?
                                        content.length() : 100);
                            } else {
                                previewText = content.substring(0, content.length());
                            }
                        }
                    } else {
                        if (content.length() > 100) {
                            previewText = content.substring(0, content.length() <= 100 ?
                                    content.length() : 100);
                        } else {
                            previewText = content.substring(0, content.length());
                        }
                    }

                } else if (ttsMode == 3) {
                    // Mode 3 previews the selected text, cut to 100 characters, starting at the
                    // selection's text position.
                    selectionIndex = getRealSelection(selectionStart);
                    previewStart = selectionIndex;
                    if (selectedText.length() > 100) {
                        previewText = selectedText.substring(0, 100);

                    } else {
                        previewText = selectedText;

                    }

                }

                // A remaining allowance of 0 stops the preview: VIP users see the limit error,
                // others the VIP dialog.
                if (ttsTokenBean.getEnable_use_char_num() == 0) {
                    //试听次数用完 或 会员次数用完
                    if (UserSession.isVip()) {
                        showGenerateError("错误码: Vip触发最大限制");
                    } else {
                        vipSource = "引导弹窗_文字转语音_试听次数已用完 ";
                        showVipHitDialog("配音无限制", false, true, "免费试听次数已用完\n开通会员无限制使用");

                    }
                    hideLoading();
                    return;
                }
                // The preview is cut to the remaining allowance; 100 characters with 30 left sends
                // the first 30.
                if (previewText.length() > ttsTokenBean.getEnable_use_char_num()) {
                    previewText = previewText.substring(0,
                            ttsTokenBean.getEnable_use_char_num());
                }

                mPresenter.synthesizeVoice(this, outputPath, SsmlTextUtils.buildSsml(previewText, listTag, previewStart, orderParams.txtDelay, orderParams.bgmusicDelay), ttsToken.getAppkey(),
                        ttsToken.getSignature(), ttsToken.getTimestamp(), moodCode, orderParams.speed,
                        orderParams.volume, orderParams.pitch);

            } else if (type == 1) {
                // Generation needs the whole content within the allowance; VIP users with none
                // left get the limit error, and other shortfalls the length dialog.
                if (content.length() > ttsTokenBean.getEnable_use_char_num()) {
                    if (UserSession.isVip() && ttsTokenBean.getEnable_use_char_num() == 0) {
                        //vip次数用完
                        showGenerateError("错误码: Vip触发最大限制");
                    } else {
                        showLengthExceeded();
                    }

                } else {
                    mPresenter.synthesizeVoice(this, outputPath, SsmlTextUtils.buildSsml(content, listTag, orderParams.txtDelay, orderParams.bgmusicDelay), ttsToken.getAppkey(),
                            ttsToken.getSignature(), ttsToken.getTimestamp(), moodCode, orderParams.speed,
                            orderParams.volume, orderParams.pitch);
                }
            }
        } catch (Exception e) {
            // Any exception while preparing synthesis closes the loading dialog.
            hideLoading();
            e.printStackTrace();
        }

    }

    @Override
    public void showStorageManagerPermissionDialog(View v) {

        if (storagePermissionDialog == null) {
            // The dialog is built once; its button opens the all-files access settings for this
            // package.
            storagePermissionDialog = new PermissionDialog(this, PermissionHelper.getStoragePermissionTip());
        }
        storagePermissionDialog.setOnDialogClickListener(() -> {
            //打开所有文件访问权限设置页
            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        });
        storagePermissionDialog.showDialog();
    }

    @Override
    public void showNotice(String outputPath) {

        // Fresh audio makes the preview button play it instead of synthesizing again.
        audioPath = outputPath;
        audioReady = false;

        // With a background music path and a nonzero volume, the voice is merged with it into
        // title-merge.mp3 if that file still exists; otherwise a toast asks for new music and the
        // audio is marked stale.
        if (!TextUtils.isEmpty(orderParams.bgmusicPath) && orderParams.bgmusicVolume != 0) {   //配音+背景音合成
            String mergePath = mActivity.getCacheDir().getPath() + File.separator + outputTitle
                    + "-merge.mp3";

            if (FileUtils2.exists(orderParams.bgmusicPath)) {
                mPresenter.mergeBgMusic(mergePath, audioPath, orderParams.bgmusicPath,
                        orderParams.bgmusicVolume);
            } else {
                hideLoading();
                showToast("背景音乐已过期，请重新选择");
                audioReady = true;
            }

        } else {        //配音本身
            // Without music, a preview plays at once and reports previewText's length, with a
            // progress pop for modes 2 and 3, while generation requests an STS account for the
            // file and reports the whole content's length.
            if (ttsType == 0) {
                initMediaPlayer();
                hideLoading();
                mPresenter.reportUsedChars(previewText.length());
                if (ttsMode == 2 || ttsMode == 3) {
                    showProgressPop();
                }
            } else if (ttsType == 1) {
                mPresenter.getStsAccount(outputPath);
                mPresenter.reportUsedChars(content.length());
            }
        }
    }

    @Override
    public void showPreviewText(String mergedPath) {
        // Handles the merged file like showNotice's plain branches, but without the progress pop.
        audioPath = mergedPath;
        if (ttsType == 0) {
            initMediaPlayer();
            hideLoading();
            mPresenter.reportUsedChars(previewText.length());
        } else if (ttsType == 1) {
            mPresenter.reportUsedChars(content.length());
            mPresenter.getStsAccount(mergedPath);
        }
    }

    @Override
    public void showTtsText(String audioUrl) {
        // The duration comes from the local audioPath and falls back to 0 if it can't be read; the
        // order is submitted with orderParams as JSON, format mp3, and the file size.
        int duration;
        try {
            duration = AudioDurationUtils2.getDuration(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        mPresenter.submitDubAudio(orderId, outputTitle, content, new Gson().toJson(orderParams), "" + anchor.getId(),
                moodId, audioUrl, "mp3", "" + duration, "" + FileUtils2.getFileSize(audioPath), "");
    }

    @Override
    public void showSaveResult(String bgmusicPath) {
        // A new background music path is stored, and the preview is reset so the next one uses it.
        orderParams.bgmusicPath = bgmusicPath;
        resetPreview();
    }

    @Override
    public void showSubmit(View view) {
        // The ll_import_wx view opens SelectTextActivity with this screen's simple name as UiType,
        // which showPairHint later matches.
        if (view.getId() == R.id.ll_import_wx) {
            if (importTextPop != null) {
                importTextPop.dismiss();

            }
            Intent intent = new Intent(this, SelectTextActivity.class);
            intent.putExtra("UiType", getClass().getSimpleName());
            startActivity(intent);
        }
        // Submitting needs a login, non-empty text and VIP, then an SSML length within
        // singleMaxChar; with the default 1000, text plus tags building 1100 SSML characters shows
        // the length dialog.
        if (view.getId() == R.id.tv_submit) {

            MobclickAgent.onEvent(mActivity, "Zhtj_AiDubpage_Generate_Click");
            AnalyticsHelper.onEvent(mActivity, "Um_Event_Click_TextDubPage", "Um_Key_Function", "立即合成");
            if (!UserSession.isLogin()) {
                ActivityFinishHelper.toLogin(mActivity);
                return;
            }
            content = getRealContent();
            removeInvalidTags();
            if (TextUtils.isEmpty(content)) {
                showToast("请先输入文字内容");
                return;
            }
            if (!UserSession.isVip()) {

                vipSource = "引导弹窗_文字转语音_立即合成配音";
                showVipHitDialog("文字转语音无限制", false, true, "该功能为会员专享功能，开通\n会员合成语音无次数限制");
            } else {
                List<SsmlTagBean> listTag = getAllSsmlTags();
                if (SsmlTextUtils.buildSsml(content, listTag, orderParams.txtDelay, orderParams.bgmusicDelay).length() > singleMaxChar) {
                    showLengthExceeded();
                } else {
                    showGenerateOptions();
                }
            }
        }
    }

    public final void showVipHitDialog(String title, boolean submitVisible, boolean hitVisible, String hitText) {
        // The dialog is reused; going to VIP logs the current vipSource with the click event.
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(mActivity);
        }
        vipHitDialog.setContent(title);
        vipHitDialog.setSubmitVisible(submitVisible);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setHitText(hitText);
        vipHitDialog.setHitVisible(hitVisible);
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onGoVip() {
                ActivityFinishHelper.toVip(mActivity);
                MobclickAgent.onEventObject(mActivity, "Um_Event_VipClick",
                        MapUtils.mapOf("Um_Key_SourceEnterBuyPage", vipSource));
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onSubmit() {
            }

            @Override
            public void onZdl() {
            }
        });
        vipHitDialog.show();
    }

    @Override
    public void showSsmlTags(List<SsmlTagBean> listMuliteVoice) {
        // The pinyin list is replaced with the returned tags, the preview reset, and the editor
        // re-rendered from content with the cursor kept.
        orderParams.listMuliteVoice.clear();
        orderParams.listMuliteVoice.addAll(listMuliteVoice);
        resetPreview();
        refreshContentWithSelection();
    }

    @Override
    public void showLogoutView() {
        // On logout the loading dialog closes and the login screen opens.
        super.showLogoutView();
        hideLoading();
        ActivityFinishHelper.toLogin(mActivity);
    }

    @Override
    public void showTextContent(String msg) {
        // The presenter's message becomes the error code in the shared error dialog.
        hideLoading();

        showGenerateError("错误码：" + msg);

    }

    @Override
    public void showTokenText(String orderId) {

        // Stores the order id used by showTtsText and requests a type 1 token, so showTextToken
        // takes its generation branch.
        this.orderId = orderId;
        mPresenter.requestTtsToken(1);
    }

}
