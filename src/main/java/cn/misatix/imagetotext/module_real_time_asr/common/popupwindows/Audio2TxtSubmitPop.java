/*
 * A bottom-anchored popup that takes one audio source, shows its details and the user's quota, and
 * submits it for transcription. The source is a local database record, a cloud record or a bare
 * file path, and the first one present wins in that order. A submit tap runs onClick's size and
 * duration limits, then submit (VIP-only language gate and status), then checkOutOfUserInfo (quota
 * rules), then checkOutOfMaxFileSizeAndDuration and a confirm dialog. From there it either orders
 * directly by server id, or uploads with STS credentials (after an optional FFmpeg conversion),
 * registers the cloud file and creates the text order. The order result is written back to the
 * local record, events are posted and the popup closes. One of setData, setCloudData or setPath
 * must run before submitting, because only initEventAndData fills the shared fields that every
 * later step reads.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import app.util.ActivityFinishHelper;
import app.util.AudioDurationUtils2;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import app.util.ToastUtils2;

import android.animation.Animator;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import session.UserSession;

import androidx.annotation.NonNull;

import core.AppContext;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageAsrBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.audiofile.UpdataCloudFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.PaySuccessEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.UpdataOrderEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.UpdateAudioFileEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import com.cytatec.videototext.record.asr.R;
import cn.misatix.imagetotext.module_real_time_asr.adapter.LanguageAsrAdapter;
import cn.misatix.imagetotext.module_real_time_asr.adapter.SubmitHitAdapter;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.TransferOverrunDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.misatix.moduleaudioediting.activity.SplitAudioActivity;

import analytics.MapUtils;
import app.analytics.ErrorMessages;

import ffmpeg.FfmpegExecutor;

import io.reactivex.Observable;

import app.config.Analytics;
import app.config.AppConfig2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.dialog2.ConfirmDialog;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

import bus.EventBus;

public class Audio2TxtSubmitPop extends BasePopupWindow implements View.OnClickListener {
    private static final String TAG = "打印----";
    private BaseActivity activity;
    private View view;
    /**
     * Local database record. When set, it takes precedence over cloudData and path in
     * initEventAndData, showSwitchHitDialog and showVoiceCloudAdd, and it is the record that order
     * results are written back to.
     */
    public AudioFileBean data;
    public VoiceCloudBean cloudData;
    /**
     * Id of the file already on the server. When it is non-empty, checkOutOfMaxFileSizeAndDuration
     * orders transcription directly with it and skips the size checks, format checks and upload.
     */
    private String serverFileId;
    public View view_finsh;
    public ImageView ivCh;
    public ImageView ivEn;
    public ImageView ivSc;
    public ImageView ivDb;
    public TextView tvCh;
    public TextView tvEn;
    public TextView tvSc;
    public TextView tvDb;
    public RelativeLayout llCh;
    public RelativeLayout llEn;
    public RelativeLayout llSc;
    public RelativeLayout llDb;
    public LinearLayout llTime;
    public LinearLayout llVip;
    public TextView tvBtnSubmit;
    public RecyclerView rvHit;
    public RecyclerView rvLang;
    public TextView tvLang;
    /**
     * Recognition language code sent with the text order. It starts as "zh" and is replaced by the
     * first enabled server language, a tapped grid item or one of the four fixed tiles.
     */
    private String lang = "zh";
    /**
     * VIP-only flag of the selected server language. It stays -1 until a language is picked, and
     * submit only blocks non-VIP users when it equals 1.
     */
    private int Is_only_vip_use = -1;
    public TextView tvDurtion;
    public TextView tvSize;
    public TextView tvFormat;
    public TextView tvMyCanuseDur;
    public TextView tvNeedDur;

    public TextView tvNavigationBarCenter;
    /**
     * Transcription status of the source. In submit, 1 to 3 mean a job is running, 4 does nothing,
     * and any other value continues to the quota checks.
     */
    private int status;

    /**
     * Used here only to learn the duration through prepareAsync. It is never started, and it is
     * released on dismiss and again before each re-creation.
     */
    private MediaPlayer mediaPlayer;
    private String playUrl;
    /**
     * Duration in seconds. It is 0 when the source gives none, for example a bare path, until the
     * player's prepared callback fills it in.
     */
    private int dur;
    private String format;
    private String simpleRate;
    /**
     * File size in bytes, compared against the 400 MiB limit in onClick and
     * checkOutOfMaxFileSizeAndDuration.
     */
    private long size;
    private String path;
    private SubmitHitAdapter hitAdapter;
    /**
     * Initially shared with hitAdapter. showGoodsList2 swaps in the server's list object and hands
     * that same object to the adapter.
     */
    private List<String> hitList = new ArrayList<>();

    public NestedScrollView scrollview;
    private Disposable disposable;
    public ImageView ivEnVip;
    public ImageView ivScVip;
    public ImageView ivDbVip;



    private LanguageAsrAdapter languageAsrAdapter;
    private List<LanguageAsrBean> languageAsrBeanList = new ArrayList<>();
    private String title;
    /**
     * Set by the second constructor. tryOutSwitch sends order mode 2 when it is 1, and mode 1 for
     * any other value, including the default 0.
     */
    public int type;

    /**
     * initView dereferences the view field, which only onCreateContentView assigns, so the base
     * constructor must have built the content by the time initView runs. registerEvent then fills
     * disposables, which already exists because field initializers run before the constructor
     * body.
     */
    public Audio2TxtSubmitPop(BaseActivity context){
        super(context);
        this.activity = context;
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        initView();
        registerEvent();
    }
    /**
     * Same setup as the one-argument constructor, but also records type for the trial order mode.
     */
    public Audio2TxtSubmitPop(BaseActivity context,int type){
        super(context);
        this.activity = context;
        this.type = type;
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        initView();
        registerEvent();
    }

    private ErrorHitDialog errorHitDialog;
    /**
     * Reuses one dialog instance and replaces its texts and listener on every call. The
     * customer-service button opens a web page with the support URL, and the save callback does
     * nothing.
     */
    private void showErrorDialog(String errorID, String errorPart, String errorDescribe) {
        if (errorHitDialog == null) {
            errorHitDialog = new ErrorHitDialog(activity);
        }
        errorHitDialog.setKfVisible(true);
        errorHitDialog.setContent(errorID);
        errorHitDialog.setMsg(errorPart);
        errorHitDialog.setErrorMsg(errorDescribe);
        errorHitDialog.setListener(new ErrorHitDialog.SubmitListener() {
            @Override
            public void onSave() {

            }

            @Override
            public void onkf(View view) {
                activity.startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(ToastUtils2.getCustomerServiceUrl(),
                        "官方客服"));
            }
        });
        errorHitDialog.show();
    }

    private ConfirmDialog splitDialog;
    private String splitDialogMsg;

    private void showSplitDialog(String msg) {
        // The dialog is rebuilt only when the message changes. For example, the 400M text and the
        // max-duration text each replace the cached dialog, while repeating the same text reuses
        // it.
        if (null == splitDialog || !msg.equals(splitDialogMsg)) {
            splitDialog = new ConfirmDialog(activity, msg, null, "去分割");
            splitDialogMsg = msg;
        }
        splitDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                splitDialog.dismissDialog();
            }

            // Opens the split screen for the local file in data, passing its title, path and size,
            // but only when the extension passes isSplitSupported. Otherwise it shows an
            // unsupported-format toast and leaves the dialog open.
            @Override
            public void rightBtn() {
                String format = FileNameUtils.getFileExtension(data.getFileLocalPath());
                if (UserSession.isSplitSupported(format)) {
                    String fileName = data.getTitle();
                    String pathLocal = data.getFileLocalPath();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_filename", fileName);
                    bundle.putString("key_path", pathLocal);
                    bundle.putLong("FileSize",data.getFileSize());
                    activity.startActivity(SplitAudioActivity.class, bundle);
                    splitDialog.dismissDialog();
                } else {
                    activity.showToast("暂不支持该格式");
                }
            }
        });
        splitDialog.showDialog();
    }


    private ConfirmDialog switchHitDialog;

    /**
     * _isAcceptable comes from the file check in checkOutOfMaxFileSizeAndDuration: true uploads
     * the file as it is, false converts it to wav first.
     */
    private void showSwitchHitDialog(boolean _isAcceptable) {
        if (null == switchHitDialog) {
            switchHitDialog = new ConfirmDialog(activity, "确认发起转写吗？", null, "确认");
        }
        switchHitDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                switchHitDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                switchHitDialog.dismissDialog();
                // Local record: upload either the record's own path or its converted copy.
                if (data != null) {
                    if (_isAcceptable) {
                        getStsAccount(data.getFileLocalPath());
                    } else {
                        switchAudioFormat(data.getFileLocalPath());

                    }

                } else if (data == null && cloudData != null) {
                    // Cloud-only source: the audio is already on the server, so the upload is
                    // skipped and the text order is created with the cloud id.
                    showVoiceCloudAdd(cloudData.getId());
                } else {
                    // Bare path source: uploaded unconverted whatever _isAcceptable says.
                    getStsAccount(path);
                }

            }
        });
        switchHitDialog.showDialog();
    }

    /**
     * VIPs do not consume duration, so the quota row and the VIP promotion card are hidden for
     * them.
     */
    private void setStatusView() {
        if (UserSession.isVip()) {
            llTime.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
        } else {
            llTime.setVisibility(View.VISIBLE);
            llVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the promotion texts for the rvHit list: goodsList("4") notices for VIPs and
     * goodsList2("2") descriptions for others. Errors are swallowed, so the list keeps whatever it
     * showed before.
     */
    public void goodsList2() {
        if (UserSession.isVip()) {
            new CompositeDisposable().add(DataManager.getInstance().goodsList("4")
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new ApiObserver<GoodListBean>(null) {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(GoodListBean object) {
                            showGoodsList2(object.getGoods_notice_array());
                        }
                    }));
        } else {
            new CompositeDisposable().add(DataManager.getInstance().goodsList2("2")
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new ApiObserver<GoodList2Bean>(null) {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(GoodList2Bean object) {
                            showGoodsList2(object.getGoods_describe_array());
                        }
                    }));
        }

    }

    /**
     * A null list leaves the adapter untouched rather than clearing it.
     */
    private void showGoodsList2(List<String> goods_describe_array) {
        if (null == goods_describe_array) {
            return;
        }
        hitList = goods_describe_array;
        hitAdapter.replaceData(hitList);
    }

    /**
     * Server-side eligibility check reached only from the VIP branch of checkOutOfUserInfo.
     * handleResult is not composed here, so onNext inspects the status itself: 1 continues to
     * checkOutOfMaxFileSizeAndDuration, and anything else shows the server's message.
     */
    public void checkUserVoiceToTextQualifications(String folderName, String fileName, String size, String duration, String channelMode, String sampleRate) {
        activity.showLoadingDialog();
        new CompositeDisposable().add(DataManager.getInstance().checkUserVoiceToTextQualifications(folderName, fileName, size, duration, channelMode, sampleRate)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        activity.dismissLoadingDialog();
                        if (response.getStatus() == 1) {
                            checkOutOfMaxFileSizeAndDuration();
                        } else {
                            String msg = response.getMsg();
                            activity.showToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * Loads the language grid from the server, drops disabled entries and preselects the first
     * remaining one. That entry's code becomes lang and its VIP-only flag becomes Is_only_vip_use.
     */
    public void getLanguage() {
        new CompositeDisposable().add(DataManager.getInstance().getLanguage()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<LanguageAsrBean>>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<LanguageAsrBean> list) {
                        String gson = new Gson().toJson(list);
                        // A null or empty response keeps the previous list and selection.
                        if (list != null && list.size() > 0) {
                            languageAsrBeanList.clear();
                            languageAsrBeanList.addAll(list);
                            // The index steps back after each removal so the element that slides
                            // into slot i is checked too. For example, with [A off, B off, C], A
                            // is removed, i returns to 0, B is removed, and only C stays.
                            for (int i = 0; i < languageAsrBeanList.size(); i++) {
                                if (languageAsrBeanList.get(i).getIs_disable() == 1) {
                                    languageAsrBeanList.remove(i);
                                    i--;
                                }
                            }
                            // If every language was disabled, the grid becomes empty and lang
                            // keeps its earlier value.
                            if (languageAsrBeanList.size() > 0) {
                                lang = languageAsrBeanList.get(0).getCode();
                                languageAsrBeanList.get(0).setIscheck(true);
                                Is_only_vip_use = languageAsrBeanList.get(0).getIs_only_vip_use();
                            }
                            languageAsrAdapter.replaceData(languageAsrBeanList);
                        }

                    }
                }));
    }

    /**
     * Fetches temporary storage credentials, then showGetStsAccount applies the quota check and
     * starts the upload of path.
     */
    public void getStsAccount(String path) {
        activity.showLoadingDialog();
        new CompositeDisposable().add(DataManager.getInstance().getStsAccount()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(GetStsAccountBean object) {
                        activity.dismissLoadingDialog();
                        showGetStsAccount(object, path);

                    }
                }));
    }

    /**
     * Sets the display fields from outside and rebuilds the player. dur is not reset, so the
     * prepared callback only fills it in if it is still 0.
     */
    public void updateUi(String playUrl, long size, String format, String serverFileId) {
        this.serverFileId = serverFileId;
        this.playUrl = playUrl;
        this.size = size;
        this.format = format;
        // Recreates the player for the new playUrl so its duration can be read.
        initMediaPlayer();

        tvSize.setText(DensityUtil.formatFileSize(size));
        tvFormat.setText(format);
    }

    /**
     * Each setter reruns initEventAndData, which re-reads the fields, rebuilds the player and
     * refetches the promotions and languages.
     */
    public void setData(AudioFileBean data) {
        this.data = data;
        new StringBuilder().append("音频来源").append(data.getFileSource()).append("");
        initEventAndData();
        // The scroll is posted so it runs after the new content has been laid out.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.scrollTo(0, 0);
            }
        });

    }

    /**
     * Only takes effect when data is null, since initEventAndData checks data first.
     */
    public void setCloudData(VoiceCloudBean cloudData) {
        this.cloudData = cloudData;
        initEventAndData();
    }

    /**
     * Only takes effect when both data and cloudData are null and the path is non-empty.
     */
    public void setPath(String path) {
        this.path = path;
        initEventAndData();
    }


    private TransferOverrunDialog transferOverrunDialog;

    /**
     * The purchase button opens the combo page. The trial button transcribes only the first
     * switchTime seconds of data's file through tryOutSwitch.
     */
    private void showTransferOverrunDialog(int switchTime, String title, SpannableString phraseSpe, String buyButtonText, String trialButtonText) {
        if (transferOverrunDialog == null) {
            transferOverrunDialog = new TransferOverrunDialog(activity);
        }
        transferOverrunDialog.setui(title,phraseSpe,buyButtonText,trialButtonText);
        transferOverrunDialog.setListener(new TransferOverrunDialog.SubmitListener() {
            @Override
            public void onGoTo() {
                JumpActyUtil.startComboActivity(activity,"4","2");
                transferOverrunDialog.dismiss();
            }

            // switchTime is the seconds value the caller chose, the remaining quota or the
            // per-file cap.
            @Override
            public void onGoTo2() {
                tryOutSwitch(data.getFileLocalPath(), data.getTitle(), switchTime);
                transferOverrunDialog.dismiss();
            }
        });
        transferOverrunDialog.show();
    }

    /**
     * Copies the active source into the shared fields, refreshes every label and then triggers the
     * network loads. It must run before any submit, since the rest of the flow reads these fields.
     */
    public void initEventAndData() {
        // Cleared first, so an id from a previous source never leaks into the next one.
        serverFileId = "";
        //从数据库
        if (data != null) {
            size = data.getFileSize();
            dur = data.getDuration();
            format = FileNameUtils.getFileExtension(data.getFileLocalPath());
            playUrl = data.getFileLocalPath();
            title = data.getTitle();
            status = data.getSwitchTextStatus();
            simpleRate = String.valueOf(AudioDurationUtils2.getSampleRate(data.getFileLocalPath()));
            // A record that only had a trial part transcribed is treated as not started, so a full
            // transcription can still be submitted.
            if (data.isSwitchPart()) {
                status = 0;
            }
            // The server id is reused only when the record reports a completed cloud upload
            // (status 1).
            if (data.getUploadCloudStatus() == 1) {
                serverFileId = data.getServerFileId();
            }
        } else if (data == null && cloudData != null) {
            size = cloudData.getVoice_size();
            dur = cloudData.getVoice_time();
            format = FileNameUtils.getFileExtension(cloudData.getVoice_url_true());
            playUrl = cloudData.getVoice_url_true();
            title = cloudData.getVoice_file_name();
            status = 0;
            simpleRate = cloudData.getVoice_rate();
            // Cloud records already live on the server, so the id is set here and
            // checkOutOfMaxFileSizeAndDuration goes straight to ordering.
            serverFileId = cloudData.getId();
        } else if (data == null && cloudData == null && !TextUtils.isEmpty(path)) {
            // dur is not set for a bare path. It keeps its previous value until the player reports
            // one.
            size = new File(path).length();
            format = FileNameUtils.getFileExtension(path);
            playUrl = path;
            title = FileNameUtils.getFileNameNoExtension(new File(path).getName());
            status = 0;
            simpleRate = String.valueOf(AudioDurationUtils2.getSampleRate(path));
        }
        tvNavigationBarCenter.setText(title);
        tvDurtion.setText(TimeFormatUtils.formatDurationLabel(dur));
        tvFormat.setText(format);
        tvSize.setText(DensityUtil.formatFileSize(size));
        // Remaining quota is in seconds and is converted to milliseconds with a long
        // multiplication. An empty formatted text falls back to a zero-seconds label.
        String remainText = TimeFormatUtils.formatDuration(UserSession.getRemainingDuration() * 1000L);
        if (TextUtils.isEmpty(remainText)) {
            tvMyCanuseDur.setText("0秒");
        } else {
            tvMyCanuseDur.setText(remainText);
        }

        // VIP users see a "no duration consumed" notice instead of the needed duration.
        if (UserSession.isVip()) {
            tvNeedDur.setText("当前为会员不消耗时长");
        } else {

            String needText = TimeFormatUtils.formatDuration(dur * 1000L);
            if (TextUtils.isEmpty(needText)) {
                tvNeedDur.setText("0秒");
            } else {
                tvNeedDur.setText(needText);
            }
        }
        // The VIP badges on the dialect tiles show only when languages are not free, the user is
        // not VIP and the "fn_json_lang" preference equals 1. Every other combination hides them.
        if (UserSession.isLanguageFree()) {
            ivEnVip.setVisibility(View.GONE);
            ivScVip.setVisibility(View.GONE);
            ivDbVip.setVisibility(View.GONE);
        } else {

            if (UserSession.isVip()) {
                ivEnVip.setVisibility(View.GONE);
                ivScVip.setVisibility(View.GONE);
                ivDbVip.setVisibility(View.GONE);

            } else {
                if (((Integer) AppConfig2.getPreference("fn_json_lang", 2)).intValue() == 1) {
                    ivEnVip.setVisibility(View.VISIBLE);
                    ivScVip.setVisibility(View.VISIBLE);
                    ivDbVip.setVisibility(View.VISIBLE);
                } else if (((Integer) AppConfig2.getPreference("fn_json_lang", 2)).intValue() == 2) {
                    ivEnVip.setVisibility(View.GONE);
                    ivScVip.setVisibility(View.GONE);
                    ivDbVip.setVisibility(View.GONE);
                } else {
                    ivEnVip.setVisibility(View.GONE);
                    ivScVip.setVisibility(View.GONE);
                    ivDbVip.setVisibility(View.GONE);
                }
            }
        }
        // Order matters for the player: it reads playUrl, which must have been set by the branches
        // above.
        setStatusView();
        initMediaPlayer();
        goodsList2();
        getLanguage();

    }

    /**
     * Creates a new player on every call, releasing the previous one. Errors while setting the
     * source are swallowed, so the labels then keep whatever duration they already show.
     */
    private void initMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mp -> {
        });
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this.playUrl);
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(mp -> {
                // Fills the duration only when no source supplied one. For example, 125400 ms
                // becomes 125 s through integer division, and the needed-duration label is updated
                // for non-VIPs only.
                if (dur == 0) {
                    dur = mp.getDuration() / 1000;
                    tvDurtion.setText(TimeFormatUtils.formatDuration(dur * 1000L));
                    if (!UserSession.isVip()) {
                        tvNeedDur.setText(TimeFormatUtils.formatDuration(dur * 1000L));
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Binds widgets from the content view, routes all taps to onClick and sets up both lists.
     */
    private void initView() {

        ivCh = view.findViewById(R.id.iv_ch);
        scrollview = view.findViewById(R.id.scrollview);
        ivEn = view.findViewById(R.id.iv_en);
        ivEnVip = view.findViewById(R.id.iv_en_vip);
        ivSc = view.findViewById(R.id.iv_sc);
        ivScVip = view.findViewById(R.id.iv_sc_vip);
        ivDb = view.findViewById(R.id.iv_db);
        ivDbVip = view.findViewById(R.id.iv_db_vip);
        tvCh = view.findViewById(R.id.tv_ch);
        tvEn = view.findViewById(R.id.tv_en);
        tvSc = view.findViewById(R.id.tv_sc);
        tvDb = view.findViewById(R.id.tv_db);
        llCh = view.findViewById(R.id.ll_ch);
        llEn = view.findViewById(R.id.ll_en);
        llSc = view.findViewById(R.id.ll_sc);
        llDb = view.findViewById(R.id.ll_db);
        tvLang = view.findViewById(R.id.tv_lang);
        llTime = view.findViewById(R.id.ll_time);
        llVip = view.findViewById(R.id.ll_vip);
        tvBtnSubmit = view.findViewById(R.id.tv_btn_submit);
        rvHit = view.findViewById(R.id.rv_hit);
        rvLang = view.findViewById(R.id.rv_lang);
        tvDurtion = view.findViewById(R.id.tv_durtion);
        tvSize = view.findViewById(R.id.tv_size);
        tvFormat = view.findViewById(R.id.tv_format);
        tvMyCanuseDur = view.findViewById(R.id.tv_my_canuse_dur);
        tvNeedDur = view.findViewById(R.id.tv_need_dur);
        tvNavigationBarCenter = view.findViewById(R.id.tv_navigation_bar_center);

        view.findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_btn_submit).setOnClickListener(this);
        view.findViewById(R.id.ll_ch).setOnClickListener(this);
        view.findViewById(R.id.ll_en).setOnClickListener(this);
        view.findViewById(R.id.tv_lang).setOnClickListener(this);
        view.findViewById(R.id.ll_sc).setOnClickListener(this);
        view.findViewById(R.id.ll_db).setOnClickListener(this);
        view.findViewById(R.id.ll_vip).setOnClickListener(this);
        // The overlay area outside the card dismisses the popup just like the close icon.
        view.findViewById(R.id.view_finsh).setOnClickListener(this);


        initRecyclerView();


    }

    private void initRecyclerView() {

        // The adapter starts on hitList and is later refilled through replaceData in
        // showGoodsList2.
        hitAdapter = new SubmitHitAdapter(R.layout.item_vip_hit, hitList);
        rvHit.setLayoutManager(new LinearLayoutManager(activity));
        rvHit.setAdapter(hitAdapter);
        languageAsrAdapter = new LanguageAsrAdapter(R.layout.item_lang_asr, languageAsrBeanList);
        // Column count depends on the app's package name: 2 for one specific package, 3 for all
        // others.
        if (getContext().getPackageName().equals("com.example.speechtotext")) {
            rvLang.setLayoutManager(new GridLayoutManager(activity, 2));
        } else {
            rvLang.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        rvLang.setAdapter(languageAsrAdapter);
        languageAsrAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                      @Override
                                                      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                                                          // Single-selection: all items are unchecked, and
                                                          // then only the tapped item is checked. Its code and
                                                          // VIP-only flag become the submission's language
                                                          // settings.
                                                          for (int i = 0; i < languageAsrBeanList.size(); i++) {
                                                              languageAsrBeanList.get(i).setIscheck(false);
                                                          }

                                                          lang = languageAsrBeanList.get(position).getCode();
                                                          Is_only_vip_use = languageAsrBeanList.get(position).getIs_only_vip_use();
                                                          languageAsrBeanList.get(position).setIscheck(true);
                                                          languageAsrAdapter.replaceData(languageAsrBeanList);


                                                      }

                                                  }
        );
    }

    @Override
    public View onCreateContentView() {
        // The only assignment of view, which initView and both animators read.
        view = createPopupById(R.layout.pop_audio_2_txt_submit);
        return view;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.createShowAnimator(view);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.createDismissAnimator(view);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // After dismiss has cleared the subscriptions, showing again re-subscribes and refreshes
        // the quota labels. On the first show the constructor's two subscriptions keep this branch
        // from running.
        if (disposables.size() == 0) {
            registerEvent();
            showUpdataUserInfoEvent();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the event subscriptions and frees the player. Showing again restores the events,
        // but a player only returns through initEventAndData or updateUi.
        disposables.clear();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored.
        if (activity.isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_btn_submit) {
            // The analytics event is sent only when the "gjzx_ly" preference holds a non-empty
            // entry label.
            if (!AppConfig2.getPreference("gjzx_ly", "").equals("")) {
                MobclickAgent.onEventObject(activity, "Um_Event_AudioFileToText",
                        MapUtils.toMap("Um_Key_ClickPosition", AppConfig2.getPreference("gjzx_ly", "音频详情_非会员高精转写_强引导入口")));

            }

            // 419430400 bytes is 400 * 1024 * 1024, the same cap that
            // checkOutOfMaxFileSizeAndDuration checks. Larger files are sent to the split dialog.
            if (size > 419430400) {
                showSplitDialog("音频时长不能超过400M\n请分割后再转写");
                return;
            }
            // Maximum duration in seconds. For example, with a limit of 7200, a 7300-second file
            // shows the split dialog with 7200000 ms formatted into the message.
            int limit = UserSession.getMaxDuration();
            new StringBuilder().append(limit).append("==").append(dur);
            if (dur > limit) {
                showSplitDialog("音频时长不能超过" + TimeFormatUtils.formatDuration(limit * 1000L) + "\n请分割后再转写");
                return;
            }
            submit();
        } else if (v.getId() == R.id.ll_ch) {
            // The four fixed tiles set a language code directly and leave Is_only_vip_use
            // unchanged.
            resetLang();
            setSelectLang(llCh, ivCh, tvCh);
            lang = "cn";
        } else if (v.getId() == R.id.ll_en) {
            resetLang();
            setSelectLang(llEn, ivEn, tvEn);
            lang = "en";
        } else if (v.getId() == R.id.ll_sc) {
            resetLang();
            setSelectLang(llSc, ivSc, tvSc);
            lang = "dialect-sichuan";
        } else if (v.getId() == R.id.ll_db) {
            resetLang();
            setSelectLang(llDb, ivDb, tvDb);
            lang = "dialect-dongbei";
        } else if (v.getId() == R.id.view_finsh) {
            dismiss();
        } else if (v.getId() == R.id.ll_vip) {
            // The VIP card sends an analytics event and opens the combo page with key_type "4" and
            // is_back set.
            MobclickAgent.onEventObject(activity, "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "主动触发_发起高精转写弹窗会员卡片引导"));
            Bundle bd = new Bundle();
            bd.putString("key_type", "4");
            bd.putBoolean("is_back", true);
            ActivityFinishHelper.openComboPage(activity,bd);
        }
    }


    /**
     * Creates the transcription order and then reloads the user details, so the remaining quota
     * reflects the charge. The order mode is 2 in detail mode and 1 otherwise.
     */
    public void voiceTextOrderAdd(String voiceId, String lang) {
        activity.showLoadingDialog();
        // The order id from the first response is kept here because the chain emits only the later
        // user-detail result.
        AtomicReference<String> order_id = new AtomicReference<>("");
        new CompositeDisposable().add(DataManager.getInstance().voiceTextOrderAdd(voiceId, lang, UserSession.isDetailMode() ? 2 : 1)
                .compose(RxSchedulers.handleResult())
                .flatMap(voiceTextOrderAddBean -> {
                    order_id.set(voiceTextOrderAddBean.getVoice_text_order_id());
                    return DataManager.getInstance().userDetail().compose(RxSchedulers.handleResult());
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissLoadingDialog();
                        activity.showToast(e.getMessage());

                    }

                    @Override
                    public void onNext(UserDetailBean object) {
                        // Saving the details and posting the update event refreshes the labels
                        // through registerEvent, and then the order id is written to the local
                        // record.
                        activity.dismissLoadingDialog();
                        Analytics.saveUserDetail(object);
                        EventBus.getDefault().post(new UpdataUserInfoEvent());
                        showVoiceTextOrderAdd(order_id.get());
                    }
                }));
    }

    /**
     * Registers an uploaded storage object as a cloud file in the folder named by folderName. The
     * returned voice id goes to showVoiceCloudAdd, which starts the text order. On failure an
     * error dialog suggests converting or trimming the audio.
     */
    public void voiceCloudAdd(String cloudType, String folderName,
                              String fileName, String size, String time, String format, String rate,
                              String url, int fileSource) {
        activity.showLoadingDialog();
        new CompositeDisposable().add(DataManager.getInstance().voiceCloudAdd(cloudType, folderName, fileName, size,
                time, format, rate, url, fileSource)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceCloudAddBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissLoadingDialog();
                        showErrorDialog("转写失败", "错误原因：" + e.toString(), "该音频文件异常，无法发起高精转写，请尝试转换音频格式或裁剪音频后再发起转写");
                    }

                    @Override
                    public void onNext(VoiceCloudAddBean object) {
                        // The loading dialog is not dismissed here. voiceTextOrderAdd shows it
                        // again and closes it when the order finishes.
                        showVoiceCloudAdd(object.getVoice_id());
                    }
                }));

    }

    /**
     * Marks the local record as transcribing (2) with the trial order id and sets switchPart.
     * initEventAndData later turns that flag into status 0, so the full file can still be
     * submitted.
     */
    public void showTryOutSwitchOrderId(String voiceTextOrderId) {
        data.setSwitchTextStatus(2);
        data.setSwitchTextOrderId(voiceTextOrderId);
        data.setSwitchPart(true);
        DBAudioFileUtils.updateAudioFileBean(data);
    }

    /**
     * Trial transcription chain: credentials, FFmpeg cut of the first switchTime seconds into a
     * new wav, upload, cloud registration, text order, local record update and user-detail
     * refresh. Cut failures become a LocalDisposeException with code -999.
     */
    public void tryOutSwitch(String path, String title, int switchTime) {
        // The cloud title gets a trial prefix with the seconds. For example, switchTime 60 and
        // title "meeting" produce "(试用60秒)meeting".
        String realName = "(试用" + switchTime + "秒)" + title;
        activity.showLoadingDialog();

        AtomicReference<String> voice_text_order_id = new AtomicReference<>();
        new CompositeDisposable().add(DataManager
                .getInstance()
                .getStsAccount()
                .compose(RxSchedulers.handleResult())
                .flatMap(bean -> {
                    // The output name comes from generateId, so each trial writes a new file in
                    // the audio directory.
                    String outputFileName = PathUtils.getAudioDir() + ToastUtils2.generateId() + ".wav";
                    boolean result = FfmpegExecutor.execute(
                            FfmpegCommands.cutAudio(path, outputFileName, switchTime))
                            == 0;
                    // An exit code of 0 counts as success, and the output file must also exist
                    // before the upload.
                    if (result) {
                        if (FileUtils2.isFileExists(outputFileName)) {


                            //生成任务标识(上传文件oss名字)
                            String mFileName = ToastUtils2.generateId() + ".wav";
                            //任务密钥前缀
                            String mOSSKey = bean.getFile_dir();
                            //需要上传的文件完整路径
                            String resultpath = outputFileName;
                            //oss下的文件目录位置 + 文件名字
                            String multipartUploadKey = mOSSKey + mFileName;
                            //获取sts账户配置的 ossClient
                            OSSClient ossClient = new OSSClient(AppContext.getContext(), bean.getEndpoint(),
                                    Oss.getOSSCredentialProvider(bean.getAccesskey(),
                                            bean.getAccesskeysecret(), bean.getSecuritytoken()), Oss.getClientConfiguration());
                            PutObjectRequest put = new PutObjectRequest(bean.getBucketname(), multipartUploadKey, resultpath);
                            // The upload is synchronous inside the chain, so it finishes before
                            // the cloud record is registered. An exception thrown here ends the
                            // chain in onError.
                            ossClient.putObject(put);


                            // Size and duration come from the cut file, not the original, and the
                            // format and rate are sent as wav and 8000.
                            return DataManager
                                    .getInstance()
                                    .voiceCloudAdd("2", "默认文件夹", realName, String.valueOf(com.blankj.utilcode.util.FileUtils.getFileLength(outputFileName)),
                                            String.valueOf(AudioDurationUtils2.getDuration(outputFileName)), "wav", "8000",
                                            multipartUploadKey,
                                            data.getFileSource())
                                    .compose(RxSchedulers.handleResult());


                        } else {
                            return Observable.error(new LocalDisposeException("文件异常，执行失败", -999));
                        }
                    } else {
                        return Observable.error(new LocalDisposeException("执行失败", -999));
                    }
                })
                .flatMap(cloudAddBean -> DataManager
                        .getInstance()
                        .voiceTextOrderAdd(cloudAddBean.getVoice_id(), "", type == 1 ? 2 : 1)
                        .compose(RxSchedulers.handleResult()))
                .flatMap(bean -> {
                    // The text order was created with an empty language code for the trial. Its id
                    // is stored on the local record right away, because the subscriber only
                    // receives user details.
                    bean.getVoice_text_order_id();
                    voice_text_order_id.set(bean.getVoice_text_order_id());
                    showTryOutSwitchOrderId(voice_text_order_id.get());
                    return DataManager.getInstance().userDetail().compose(RxSchedulers.handleResult());
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(UserDetailBean object) {
                        activity.dismissLoadingDialog();
                        Analytics.saveUserDetail(object);
                        EventBus.getDefault().post(new UpdataUserInfoEvent());
                        // Resets the "is_try_switch_text" setting to 0 after a successful trial
                        // order.
                        Analytics.putSetting("is_try_switch_text", 0);
                        // An empty id makes showVoiceTextOrderAdd skip its record update, so the
                        // switchPart flag set by showTryOutSwitchOrderId stays true. The events,
                        // dismiss and toast still happen.
                        showVoiceTextOrderAdd("");
                    }
                }));
    }

    /**
     * Uploads the file to object storage with a progress dialog. The stream emits Double fractions
     * while sending and then the String object key, and the subscriber tells them apart by type.
     */
    public void unloadFile(GetStsAccountBean bean, String path) {
        activity.showWheelProgressDialog(0, "正在上传至转文字引擎...");
        new CompositeDisposable().add(Observable.create(emitter -> {
                    // The key is the credentials' file_dir plus a generated id plus the original
                    // extension. For example, "dir/" + id + ".mp3".
                    String mFileType = FileNameUtils.getFileExtension(path);
                    //生成任务标识(上传文件oss名字)
                    String mFileName = ToastUtils2.generateId() + "." + mFileType;
                    //任务密钥前缀
                    String mOSSKey = bean.getFile_dir();
                    //需要上传的文件完整路径
                    String resultpath = path;
                    //oss下的文件目录位置 + 文件名字
                    String multipartUploadKey = mOSSKey + mFileName;
                    //获取sts账户配置的 ossClient
                    OSSClient ossClient = new OSSClient(AppContext.getContext(), bean.getEndpoint(),
                            Oss.getOSSCredentialProvider(bean.getAccesskey(),
                                    bean.getAccesskeysecret(), bean.getSecuritytoken()), Oss.getClientConfiguration());
                    PutObjectRequest put = new PutObjectRequest(bean.getBucketname(), multipartUploadKey, resultpath);
                    // Progress values are clamped before dividing: a negative current becomes 0
                    // and a total under 1 becomes 100, so there is no division by zero. For
                    // example, 5242880 of 10485760 gives 0.5.
                    put.setProgressCallback((request, currentSize, totalSize) -> {
                        if (currentSize < 0) {
                            currentSize = 0;
                        }
                        if (totalSize < 1) {
                            totalSize = 100;
                        }
                        double progress = (double) ((double) currentSize) / ((double) totalSize);
                        emitter.onNext(progress);
                    });
                    // A blocking upload. Its exceptions reach the error handler below, which
                    // closes the progress dialog and shows the error dialog.
                    ossClient.putObject(put);
                    emitter.onNext(multipartUploadKey);
                    emitter.onComplete();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    // The key is emitted after all progress values, so receiving it means the
                    // upload finished.
                    if (o instanceof String) {
                        activity.closeWheelProgressDialog();
                        showUploadFileSuccess(path, (String) o);
                    } else if (o instanceof Double) {
                        // The fraction becomes a whole percent, for example 0.537 gives 53.
                        int num = (int) (((Double) o).doubleValue() * 100);
                        activity.showWheelProgressDialog(num, "正在上传至转文字引擎...");

                    } else {
                        String errorID = "错误原因：音频异常,-999999";
                        String errorPart = "该音频文件异常，无法发起高精转写，请尝试转换音频格式或裁剪音频后再发起转写";
                        showErrorDialog("转写失败", errorID, errorPart);
                    }
                }, e -> {
                    e.printStackTrace();
                    activity.closeWheelProgressDialog();
                    String errorID = "错误原因：音频异常";
                    String errorPart = "该音频文件异常，无法发起高精转写，请尝试转换音频格式或裁剪音频后再发起转写";
                    showErrorDialog("转写失败", errorID, errorPart);
                }));

    }

    /**
     * The gate blocks only when languages are not free, the user is not VIP, the selected language
     * is VIP-only and "fn_json_lang" is 1. Guests go to login and other users to the VIP page.
     * With "fn_json_lang" 2 the submission goes through.
     */
    private void submit() {
        if (!UserSession.isLanguageFree() && !UserSession.isVip() && Is_only_vip_use == 1) {
            if (((Integer) AppConfig2.getPreference("fn_json_lang", 2)).intValue() == 1) {//1--非会员显示 ，2--非会员不显示
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.openLoginPage(activity);
                    return;
                }
                MobclickAgent.onEventObject(activity, "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "被动触发_发起高精转写非普通话"));
                ActivityFinishHelper.openVipPage(activity);
                return;
            }
        }
        // Status decides whether a new job may start: running jobs get a wait toast and status 4
        // is left alone.
        switch (status) {
            case 1:
            case 2:
            case 3:
                activity.showToast("转写中，请耐心等待");
                break;
            case 4:
                break;
            default:
                checkOutOfUserInfo();
                break;
        }
    }

    /**
     * Applies quota rules before the file checks. VIPs get a server eligibility check. Non-VIPs
     * compare dur with the remaining seconds (limit) and the per-file free cap (maxlimit, default
     * 60), and either continue, offer purchase or trial, or start a trial.
     */
    private void checkOutOfUserInfo() {
        if (UserSession.isVip()) {
            // Channel mode is read from the source file and sent with the eligibility check.
            String channels = AudioDurationUtils2.getChannelMode(playUrl);
            checkUserVoiceToTextQualifications("默认文件夹", title, String.valueOf(size), String.valueOf(dur), channels, simpleRate);
        } else {
            int limit = UserSession.getRemainingDuration();//剩余时长

            int maxlimit = (Integer) AppConfig2.getPreference("offline_transcription_duration", 60);
            new StringBuilder().append("音频时长:").append(dur);
            new StringBuilder().append("用户剩余时长:").append(limit);
            new StringBuilder().append("单个音频转写最大时长:").append(maxlimit);
            new StringBuilder().append("data.getFileSource():").append(data.getFileSource());
            // One specific package shows the overrun dialog with choices. Every other package
            // starts a trial or the purchase page directly.
            if (activity.getPackageName().equals("com.example.speechtotext")) {
                if (limit > 0) {
                    // Source 2 gets the overrun dialog with an empty trial-button text, so no
                    // trial length is offered.
                    if (data.getFileSource() == 2) {

                        if (dur <= maxlimit) {
                            if (dur <= limit) {
                                checkOutOfMaxFileSizeAndDuration();
                            } else {
                                showTransferOverrunDialog(limit, "剩余高精转写时长不足", setspannableString("已超过剩余转写时长"), "开通会员转写无限制", "");
                            }
                        } else {
                            showTransferOverrunDialog(maxlimit, "普通用户免费转写前" + maxlimit + "S", setspannableString("已超过限制"), "开通会员转写无限制", "");
                        }
                    } else {
                        // Other sources offer a trial. For example, with dur 90, limit 45 and
                        // maxlimit 60, dur passes the cap but exceeds the quota, so the trial is
                        // 45 s.
                        if (dur <= maxlimit) {
                            if (dur <= limit) {
                                checkOutOfMaxFileSizeAndDuration();
                            } else {
                                showTransferOverrunDialog(limit, "剩余高精转写时长不足", setspannableString("已超过剩余转写时长"), "开通会员转写无限制", "仅转写前" + limit + "S");
                            }
                        } else {
                            // The trial length is the smaller of quota and cap. For example, with
                            // dur 300, limit 45 and maxlimit 60 it is 45, and with limit 100 it is
                            // 60.
                            if (limit < maxlimit) {
                                showTransferOverrunDialog(limit, "剩余高精转写时长不足", setspannableString("已超过限制"), "开通会员转写无限制", "仅转写前" + limit + "S");
                            } else {
                                showTransferOverrunDialog(maxlimit, "普通用户免费转写前" + maxlimit + "S", setspannableString("已超过限制"), "开通会员转写无限制", "仅转写前" + maxlimit + "S");
                            }
                        }
                    }
                } else {
                    // No quota left: the dialog only promotes membership.
                    SpannableString spannableString = new SpannableString("开通会员，音频转文字无限制");
                    // The span from 0 to 13 colors the whole 13-character text.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#945417")), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showTransferOverrunDialog(limit, "免费转写时长已用完", spannableString, "开通会员转写无限制", "");
                }
            } else {
                // In the other packages, an over-quota file with some quota left is
                // trial-transcribed for the remaining seconds without a dialog. With no quota
                // left, the purchase page opens.
                if (dur > limit) {
                    new StringBuilder().append("SimplifyUtil.isTrySwitchTextOfCutFile():").append(UserSession.isTrySwitchTextOfCutFile());
                    if (limit > 0) {
                        TimeFormatUtils.formatDurationNotice(dur);
                        tryOutSwitch(data.getFileLocalPath(), data.getTitle(), limit);
                    } else {
                        MobclickAgent.onEventObject(activity, "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "被动触发_发起高精转写时长不足"));
                        JumpActyUtil.startComboActivity(activity,"4","2");

                    }
                } else {
                    checkOutOfMaxFileSizeAndDuration();
                }
            }


        }
    }

    /**
     * Converts the file with FFmpeg to an 8000 Hz wav named after the source's base name in the
     * audio directory. The stream emits the output path on success and -1 on a nonzero exit, and
     * both lead to an upload unless noted below.
     */
    public void switchAudioFormat(String path) {
        Observable<Object> observable = Observable.create(emitter -> {
            String filename = FileNameUtils.getFileName(path);
            filename = FileNameUtils.getFileNameNoExtension(filename);
            String outPutFile = PathUtils.getAudioDir() + filename + ".wav";
            int result = FfmpegExecutor.execute(
                    FfmpegCommands.convertToWav(
                            path, outPutFile, 8000));
            // A nonzero exit code emits -1 instead of failing the stream, so the subscriber can
            // fall back to the original file.
            if (result == 0) {
                emitter.onNext(outPutFile);
            } else {
                emitter.onNext(-1);
            }
            emitter.onComplete();
        });
        Disposable disposable = observable.compose(RxSchedulers.applySchedulers()).subscribe(o -> {
            activity.closeWheelProgressDialog();
            if (o instanceof String) {
                String convertedPath = (String) o;
                // If the converted file is missing, nothing further happens.
                if (com.blankj.utilcode.util.FileUtils.isFileExists(convertedPath)) {
                    showSwitchAudioFormat(convertedPath);
                }
            } else if (o instanceof Integer) {
                if ((int) o == -1) {
                    // When conversion fails, amr input ends with a failure toast and any other
                    // format is uploaded unconverted.
                    if (FileNameUtils.getFileExtension(path).equals("amr")) {
                        activity.showToast("转写失败");
                    } else {
                        showSwitchAudioFormat(path);
                    }
                }
            } else {
                ErrorMessages.showErrorToast(-999999);
            }
        }, throwable -> {
            activity.closeWheelProgressDialog();
            activity.showToast("执行失败");
        });
        new CompositeDisposable().add(disposable);


    }

    /**
     * Continues with the converted path: credentials, quota check, upload.
     */
    public void showSwitchAudioFormat(String path) {
        getStsAccount(path);
    }


    /**
     * Builds the overrun message from the formatted duration plus s and colors the duration part
     * red.
     */
    public SpannableString setspannableString(String s) {
        String form = TimeFormatUtils.formatDurationNotice(dur);
        String voice_text_status_notice = "当前转写音频为" + form + "\n" + s;
        // indexOf finds the duration text right after the fixed prefix, because the prefix itself
        // cannot contain it.
        int index = voice_text_status_notice.indexOf(form);
        SpannableString spannableString = new SpannableString(voice_text_status_notice);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), index, index + form.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Restores all four fixed tiles to the unselected background and dark text, before
     * setSelectLang marks one.
     */
    private void resetLang() {
        llCh.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);
        llEn.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);
        llSc.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);
        llDb.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);
        tvCh.setTextColor(Color.parseColor("#1B1F2B"));
        tvEn.setTextColor(Color.parseColor("#1B1F2B"));
        tvSc.setTextColor(Color.parseColor("#1B1F2B"));
        tvDb.setTextColor(Color.parseColor("#1B1F2B"));
    }

    /**
     * Only the background is switched to the selected shape.
     */
    private void setSelectLang(RelativeLayout ll, ImageView iv, TextView tv) {
        ll.setBackgroundResource(R.drawable.shape_bg_a2t_lang_ss);
    }

    /**
     * Last quota check before the upload, using the surplus seconds returned with the credentials.
     * For non-VIPs with dur 120 and surplus 90, it shows error code -888001, opens the purchase
     * page and uploads nothing.
     */
    public void showGetStsAccount(GetStsAccountBean bean, String path) {
        if (!UserSession.isVip()) {
            if (dur > bean.getVoicetext_time_surplus()) {
                ErrorMessages.showErrorToast(-888001);
                JumpActyUtil.startComboActivity(activity,"4","2");
                return;
            }
        }
        unloadFile(bean, path);

    }

    /**
     * Registers the uploaded key as a cloud file with the shared title, size, duration, format and
     * rate, in the default folder, using data's file source.
     */
    public void showUploadFileSuccess(String newPath, String ossKey) {

        String channelMode = AudioDurationUtils2.getChannelMode(newPath);
        //文件夹名称:默认文件夹
        voiceCloudAdd("2", "默认文件夹", title,
                "" + size, "" + dur, format, simpleRate,
                ossKey, data.getFileSource());


    }

    /**
     * Starts the text order for the cloud id and records the upload locally. An existing record is
     * marked uploaded with the id. A bare path gets a new database record, which becomes data so
     * that the order result can be stored on it.
     */
    public void showVoiceCloudAdd(String cloudId) {
        voiceTextOrderAdd(cloudId, lang);
        if (data != null) {
            data.setUploadCloudStatus(1);
            data.setServerFileId(cloudId);
            DBAudioFileUtils.updateAudioFileBean(data);
            EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        }
        // Runs only for the bare-path source, and saveAudio also posts its own list refresh.
        if (data == null && cloudData == null && !TextUtils.isEmpty(path)) {
            data = saveAudio(path, cloudId);
            EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        }
    }

    /**
     * Creates and inserts a database record for an uploaded file in the user's current folder. The
     * record is marked uploaded (1) with the server id, and title and file name are both the full
     * file name with its extension.
     */
    public AudioFileBean saveAudio(String newPath, String cloudId) {

        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(UserSession.getUserId());
        bean.setCreateTime(System.currentTimeMillis());
        bean.setModifiedTime(System.currentTimeMillis());
        //原始文件名
        bean.setTitle(FileNameUtils.getFileName(newPath));
        //文件大小
        bean.setFileSize(com.blankj.utilcode.util.FileUtils.getFileLength(newPath));
        //时长
        bean.setDuration(AudioDurationUtils2.getDuration(newPath));
        // Marks the record as uploaded so that a later initEventAndData reuses serverFileId
        // instead of uploading again.
        bean.setUploadCloudStatus(1);
        bean.setFileName(FileNameUtils.getFileName(newPath));
        bean.setFileLocalPath(newPath);
        bean.setServerFileId(cloudId);
        bean.setFolderName(UserSession.getFolderName());


        bean.setFolderId(UserSession.getFolderId());
        bean.setShowStatus(1);
        DBAudioFileUtils.insertFile(bean);
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));


        return bean;
    }

    /**
     * Finishes a successful order by updating the local record, posting refresh events, dismissing
     * the popup and showing a toast.
     */
    public void showVoiceTextOrderAdd(String voice_text_order_id) {
        // The update needs a non-empty id and a record. It marks the record as transcribing (2),
        // full rather than partial, and uploaded.
        if (!TextUtils.isEmpty(voice_text_order_id) && data != null) {
            data.setSwitchTextStatus(2);
            data.setSwitchTextOrderId(voice_text_order_id);
            data.setSwitchPart(false);
            data.setUploadCloudStatus(1);
            DBAudioFileUtils.updateAudioFileBean(data);
        }
        EventBus.getDefault().post(new UpdateAudioFileEvent());
        EventBus.getDefault().post(new UpdataOrderEvent());
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        // Cloud and bare-path sources also refresh the cloud list, switch to tab 2 and return to
        // the main screen.
        if (cloudData != null || !TextUtils.isEmpty(path)) {
            EventBus.getDefault().post(new UpdataCloudFileListEvent());
            EventBus.getDefault().post(new TabEvent(2));
            ActivityFinishHelper.backToMain(activity);

        }
        // Dismissing clears the event subscriptions and frees the player.
        dismiss();
        activity.showToast("正在转写中，请稍等...", R.drawable.shape_toast_black, R.color.white);
    }

    /**
     * Both a user-info change and a successful payment refresh the quota labels on the main
     * thread. The subscriptions live in disposables, are cleared by dismiss and are restored by
     * showPopupWindow.
     */
    private void registerEvent() {
        disposables.add(EventBus.getDefault()
                .toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updataUserInfoEvent -> {
                    showUpdataUserInfoEvent();
                }));

        disposables.add(EventBus.getDefault()
                .toObservable(PaySuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paySuccessEvent -> {
                    showUpdataUserInfoEvent();
                }));
    }

    /**
     * An empty set after dismiss is the signal showPopupWindow uses to re-register the events.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Refreshes the remaining and needed duration labels after quota changes. VIP status hides the
     * dialect badges, but a non-VIP result does not show them again.
     */
    private void showUpdataUserInfoEvent() {
        String myDurationText = TimeFormatUtils.formatDuration(UserSession.getRemainingDuration() * 1000L);
        if (TextUtils.isEmpty(myDurationText)) {
            tvMyCanuseDur.setText("0秒");
        } else {
            tvMyCanuseDur.setText(myDurationText);
        }
        //如果是会员则不需要显示
        if (UserSession.isVip()) {
            tvNeedDur.setText("当前为会员不消耗时长");
            ivEnVip.setVisibility(View.GONE);
            ivScVip.setVisibility(View.GONE);
            ivDbVip.setVisibility(View.GONE);
        } else {
            String needDurationText = TimeFormatUtils.formatDuration(dur * 1000L);
            if (TextUtils.isEmpty(needDurationText)) {
                tvNeedDur.setText("0秒");
            } else {
                tvNeedDur.setText(needDurationText);
            }
        }
        setStatusView();
    }


    /**
     * Final check before the confirm dialog. A known server id orders at once. Otherwise the size
     * and duration limits are rechecked, because the VIP path arrives here after the server check,
     * and then the file check picks either direct upload or conversion.
     */
    private void checkOutOfMaxFileSizeAndDuration() {
        // A reused server id skips the size, duration and format checks entirely.
        if (!TextUtils.isEmpty(serverFileId)) {
            voiceTextOrderAdd(serverFileId, lang);
            return;
        }
        // 400 * 1024 * 1024 is 419430400 bytes, the same limit used in onClick.
        if (size > 400 * 1024 * 1024) {
            showSplitDialog("音频时长不能超过400M\n请分割后再转写");
            return;
        }
        int limit = UserSession.getMaxDuration();
        new StringBuilder().append(limit).append("==").append(dur);
        if (dur > limit) {
            showSplitDialog("音频时长不能超过" + TimeFormatUtils.formatDuration(limit * 1000L) + "\n请分割后再转写");
            return;
        }
        // -1 表示文件异常，0 需先转换格式，1 可直接上传
        int fileStatus = UserSession.checkAudioFile(playUrl);
        // When format conversion is skipped by setting, every file except status -1 is uploaded as
        // it is.
        if (UserSession.isSkipFormatConvert() && fileStatus != -1) {
            showSwitchHitDialog(true);
        } else {
            if (fileStatus == 0) {
                showSwitchHitDialog(false);
            } else if (fileStatus == 1) {
                showSwitchHitDialog(true);
            } else {
                activity.showToast("状态码：" + fileStatus + "文件异常，请尝试转换格式");
            }
        }
    }
}
