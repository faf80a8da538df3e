/*
 * Presenter for a text-to-speech screen that turns user actions, event-bus events and background
 * work into calls on the attached view. Storage and camera permission checks either call the
 * view's next step directly or go through a reused dialog and an RxPermissions request, and store
 * refusals in preferences. Server calls go through mDataManager, and a fetched STS account feeds
 * straight into an OSS upload. Speech is produced either by a blocking HTTP POST or by a
 * TtsSynthesizer kept in a field. Audio merging and video-to-mp3 conversion run through
 * FfmpegExecutor off the main thread, and every subscription goes through addSubscribe after
 * attachView has set the view.
 */
package app.presenter2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import android.Manifest;
import android.view.View;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import base.RxPresenter;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LoginEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorDelTitleEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.BgmusicSelectEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.CopywritingSelctEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.DubCreateEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.FileToTextEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.SsmlTagSelctEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextResultAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.Config;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import app.config.AppConfig2;
import app.contract2.TtsOrderContract;
import app.analytics.ErrorMessages;
import com.arthenica.mobileffmpeg.Statistics;
import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import permission.PermissionDialog;
import permission.PermissionHelper;
import session.UserSession;
import app.util.AudioDurationUtils2;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils2;
import app.util.TtsSynthesizer;

import java.io.File;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 文生语音 控制器
 */
public class TtsPresenter extends RxPresenter<TtsOrderContract.View2>
        implements TtsOrderContract.Presenter {

    /**语音合成器*/
    public TtsSynthesizer synthesizer;
    /**存储权限对话框*/
    public PermissionDialog writePermissionDialog;
    /**相机权限对话框*/
    public PermissionDialog cameraPermissionDialog;


    /**
     * 初始化presenter
     */
    @Override
    public void attachView(TtsOrderContract.View2 view) {
        // The base call has to run first, because subscribeEvents and every handler it registers
        // use mView, which is set by the base attachView.
        super.attachView(view);

        // Registers the event-bus listeners once for each attach, so attaching twice without
        // clearing the earlier subscriptions would deliver each event twice.
        subscribeEvents();
    }

    @Override
    public void onClick(View v) {
        // With storage access already granted, the view's submit step runs at once; otherwise the
        // user goes through the dialog and request flow first.
        if(PermissionHelper.hasStoragePermission())
        {
            mView.showSubmit(v);

        }else{
            showWritePermissionDialog(v);
        }
    }

    /**
     * 显示 写SD卡 权限申请对话框
     */
    public void showWritePermissionDialog(View view) {
        // The flag defaults to FALSE, so a first run never takes the early return below, and it
        // only becomes true after a refusal stored by requestWritePermission.
        boolean isRefuse = (Boolean) AppConfig2.getPreference("is_refuse_write_permission", Boolean.FALSE);
        // The early return needs both a missing read permission and a stored refusal, and then
        // only shows a toast, so the user is never shown the dialog again in that state.
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isRefuse) {
            String text = mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read);
            ToastUtils2.show(mView.getViewContext(), text);
            return;
        }
        // The dialog is built lazily once and reused, but its listener is set again on every call
        // so that the click requests permission for the current view.
        if (writePermissionDialog == null) {
            writePermissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getStoragePermissionTips());
        }
        writePermissionDialog.setOnDialogClickListener(() -> requestWritePermission(view));
        writePermissionDialog.show();
    }

    /**
     * 申请 写SD卡 权限
     */
    public final void requestWritePermission(View view) {
        // requestEachCombined folds every requested permission into one Permission result, so
        // onNext runs once per request.
        addSubscribe(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ApiObserver's default handling, and the view's submit step
                        // never runs.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // When granted is set, the save goes ahead. When shouldShowRequestPermissionRationale is set, the refusal is stored
                        // silently; otherwise a toast is shown and the refusal is stored. Both
                        // refusal paths make later calls to showWritePermissionDialog stop at the
                        // early return while the permission is missing.
                        if (permission.granted) {
                            /*保存操作*/
                            mView.showSubmit(view);

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        } else {
                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        }
                    }
                }));
    }

    /**
     * 检测相机和拍照权限,并默认执行拍照操作
     */
    public void checkCameraAndPick(View view) {
        // Mirrors onClick for the camera: granted goes straight to the preview, anything else goes
        // through the dialog path.
        if (PermissionHelper.hasCameraPermission()) {
            mView.showPreview(view);
        } else {
            showCameraPermissionDialog(view);
        }
    }


    /**
     * 显示 相机 权限申请对话框
     */
    public void showCameraPermissionDialog(View view) {
        // The value is read as a boxed Boolean and unboxed in the test below, with false as the
        // default when no refusal has been stored.
        Boolean isRefuse = (Boolean) AppConfig2.getPreference("is_refuse_camera_permission", false);

        // Same gate as the storage dialog: once a refusal is stored and the camera is still not
        // granted, only a toast is shown.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) && isRefuse) {
            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
            return;
        }

        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getCameraPermissionTips());
        }
        cameraPermissionDialog.setOnDialogClickListener(() -> requestCameraPermission(view));
        cameraPermissionDialog.show();
    }


    /**
     * 申请 相机 权限
     */
    public final void requestCameraPermission(View view) {
        // requestEach emits one Permission for each requested name, and since only CAMERA is asked
        // for here, onNext runs once.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.CAMERA)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {
                    // Errors are dropped without calling super, unlike the storage request, so
                    // ApiObserver's default error handling never sees them.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // Same three-way outcome as the storage request: granted opens the
                        // preview, and both refusal branches set the camera refusal flag that
                        // showCameraPermissionDialog checks.
                        if (permission.granted) {
                            /*拍照操作*/
                            mView.showPreview(view);

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        } else {
                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        }
                    }
                }));

    }



    //-----------------------------------事件处理----------------------------------------------------

    /**
     * 订阅事件
     */
    public final void subscribeEvents() {

        // Each listener observes one event type on the main thread and forwards that event's data
        // to a single view method; the handlers declare throws Exception because they are used as
        // Rx Consumers.
        addSubscribe(EventBus.getDefault()
                .toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginEvent));

        addSubscribe(EventBus.getDefault()
                .toObservable(DubCreateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDubCreateEvent));

        addSubscribe(EventBus.getDefault()
                .toObservable(CopywritingSelctEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCopywritingSelected));//文案选中事件

        addSubscribe(EventBus.getDefault()
                .toObservable(SsmlTagSelctEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSsmlTagSelected));//ssml标记选中事件

        addSubscribe(EventBus.getDefault()
                .toObservable(BgmusicSelectEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBgmusicSelected));//背景音乐选择

        addSubscribe(EventBus.getDefault()
                .toObservable(TextResultAddEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTextResultAdded));



        addSubscribe(EventBus.getDefault()
                .toObservable(FileToTextEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileToText));//语音转文字

        addSubscribe(EventBus.getDefault()
                .toObservable(AnchorBeanEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnchorBeanEvent));//返回了id和合成内容

        addSubscribe(EventBus.getDefault()
                .toObservable(AnchorDelTitleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnchorDelTitle));//删除了一行数据
    }

    /**
     * 登录事件
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        // A login event only clears the loading indicator; the event's contents are not read.
        mView.hideLoading();
    }

    /**
     * 创建文生语音文件事件
     */
    private void onDubCreateEvent(DubCreateEvent event) throws Exception {
        // The created file's path is handed to showName, the same view method that createDubbing
        // and synthesizeSsmlAudio call on success.
        mView.showName(event.getPath());
    }

    /**
     * 文案选中事件
     */
    private void onCopywritingSelected(CopywritingSelctEvent event) throws Exception {
        mView.showCopyWriting(event.getData(), event.getUiType());
    }

    /**
     * ssml标记选中事件
     */
    private void onSsmlTagSelected(SsmlTagSelctEvent event) throws Exception {
        mView.showSsmlTags(event.getList());
    }

    /**
     * 背景音乐切换
     */
    private void onBgmusicSelected(BgmusicSelectEvent event) throws Exception {
        // A background-music choice passes both the file path and the display name to the view.
        mView.showResult(event.getPath(), event.getName());
    }

    /**
     * 文本结果添加事件
     */
    private void onTextResultAdded(TextResultAddEvent event) throws Exception {
        mView.showNotice(event.getContent());
    }

    /**
     * 文件转文字事件
     */
    private void onFileToText(FileToTextEvent event) throws Exception {
        mView.showVoiceInfo(event.getMsg(), event.getType());
    }

    /**
     * 返回了id和合成内容
     */
    private void onAnchorBeanEvent(AnchorBeanEvent event) throws Exception {
        // Forwards the anchor, the order and the message from one event together, so the view gets
        // all three in one call.
        mView.showOrderDetail(
                event.getBean(),
                event.getTextToVoiceOrderBean(),
                event.getMsg()
        );
    }

    /**
     * 删除了一行数据
     */
    private void onAnchorDelTitle(AnchorDelTitleEvent event) throws Exception {
        // A deleted row only closes the open dialog.
        mView.dismissDialog();
    }


    //-----------------------------------接口相关-----------------------------------------------------

    /**
     * 获取对应文生语音用户token
     */
    public void getTtsToken(int reportnum) {
        // The hint stays on screen until a later step or the else branch in onError dismisses it.
        mView.showHint("语音合成中，\n请等待···");
        // The token request always sends type 2; reportnum is not sent and is only passed back to
        // the view with the result.
        addSubscribe(mDataManager.getTexttoVoiceToken(Integer.valueOf("2"))
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TtsTokenBean>(mView) {
                    @Override
                    public void onNext(TtsTokenBean token) {
                        mView.showTextToken(token, reportnum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A server message containing "登录已过期" (login expired) sends the user to
                        // the logout view; any other failure calls showTextToken with a null
                        // token, so the view must handle null.
                        if (e.getMessage() != null && e.getMessage().contains("登录已过期")) {
                            mView.showToast(e.getMessage());
                            mView.showLogoutView();
                        } else {
                            mView.dismissHint();
                            mView.showTextToken(null, reportnum);
                        }
                    }
                }));
    }

    /**
     * 上报文生语音字数
     */
    public void reportTextUsage(int num) {
        // No handleResult step is applied, so every server reply reaches onNext as a raw
        // BaseResponse and is ignored; only a transport or Rx error dismisses the hint.
        addSubscribe(mDataManager.reportTexttovoice(num)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissHint();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }
                }));
    }

    /**
     * 加载主音列表
     */
    public void loadAnchorList() {
        // Empty strings are passed for both filters; on failure the loading dialog is closed by
        // hand after ApiObserver's default handling.
        addSubscribe(mDataManager.getAnchorList("", "")
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //手动关闭dialog
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<AnchorBean> list) {
                        mView.showAnchorList(list);

                    }
                }));
    }

    /**
     * 加载主音默认列表
     */
    public void loadAnchorListByIds(int is_default, String ids) {
        // Same request as loadAnchorListUpdate; the two differ only in whether the list goes to
        // showAnchorList or to showMoreAnchors.
        addSubscribe(mDataManager.getAnchorList(is_default, ids)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onNext(List<AnchorBean> list) {
                        mView.showAnchorList(list);
                    }
                }));
    }

    /**
     * 更多主播列表
     */
    public void loadAnchorListUpdate(int is_default, String ids) {
        // The result is added through showMoreAnchors rather than replacing the list shown by
        // showAnchorList.
        addSubscribe(mDataManager.getAnchorList(is_default, ids)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<AnchorBean> list) {
                        mView.showMoreAnchors(list);
                    }
                }));
    }

    /**
     * 加载所有主音默认主音
     */
    public void loadDefaultAnchor() {
        // Both the default-anchor and the by-id requests deliver to showAnchorInfo, so the view
        // cannot tell which one answered.
        addSubscribe(mDataManager.getDefaultAnchorDetail()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {
                    @Override
                    public void onNext(AnchorBean data) {
                        mView.showAnchorInfo(data);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    /**
     * 加载 主音 详情
     */
    public void loadAnchorDetail(int id) {
        addSubscribe(mDataManager.getAnchorDetail(id)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {
                    @Override
                    public void onNext(AnchorBean data) {
                        mView.showAnchorInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    /**
     * 创建文生语音订单
     */
    public void addTtsOrder(String title, String content, String anchor_id, String anchor_mood_id, int uitype, String merchant_reference) {
        mView.showHint("语音合成中，\n请等待···");

        // The order is created with the constant 1 in the fifth argument, and without
        // handleResult, so onNext must inspect the status itself.
        addSubscribe(mDataManager.texttovoiceOrderAdd(title, content, anchor_id, anchor_mood_id, 1, uitype, merchant_reference)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<BaseResponse<TextToVoiceOrderBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        //显示加载失败页面
                        if (e.getMessage() != null && e.getMessage().contains("登录已过期")) {
                            mView.showToast(e.getMessage());
                            mView.showLogoutView();
                        } else {
                            mView.dismissHint();
                            // The failure tag starts with the numeric code 1000, the same prefix
                            // used for the update and OSS failures below.
                            mView.showTag("1000 创建订单失败");
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<TextToVoiceOrderBean> textToVoiceOrderBean) {
                        // Only status 1 is treated as success, and the new order id is passed to
                        // showTitle as a string.
                        if (textToVoiceOrderBean.getStatus() == 1) {

                            mView.showTitle(textToVoiceOrderBean.getData().getId()+"");

                        }else if(textToVoiceOrderBean.getMsg().contains("登录已过期")){
                            mView.showLogoutView();
                        }
                    }
                }));
    }

    /**
     * 更新文生语音订单
     */
    public void updateTtsOrder(String id, String title, String content, String content_formate,
                               String anchor_id, String anchor_mood_id, String voice_url, String speed, String volume,
                               String speaker, String pause_tags) {
        mView.showHint("语音合成中，\n请等待···");
        // The constant "1" is sent between speaker and pause_tags in every update.
        addSubscribe(mDataManager.texttovoiceOrderUpdate(id, title, content, content_formate,
                anchor_id, anchor_mood_id, voice_url, speed, volume,
                speaker, "1", pause_tags)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        //显示加载失败页面
                        mView.dismissHint();
                        // An update failure reuses the 1000 code with its own message.
                        mView.showTag("1000 更新订单失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // dismissHint runs for every response. showEmpty follows only on status
                        // 1.
                        mView.dismissHint();
                        if(baseResponse.getStatus()==1)
                        {

                            // Any other status only clears the hint and leaves the view otherwise
                            // unchanged.
                            mView.showEmpty();

                        }
                    }
                }));
    }

    /**
     * 获取sts账号信息
     */
    public void getStsAccount(String filePath) {
        // The account is requested with type "5"; on success the same bean both updates the view
        // and starts the upload, so uploading always follows a successful STS fetch.
        mView.showHint("语音合成中，\n请等待···");
        addSubscribe(mDataManager.getStsAccount("5")
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissHint();
                        // A failed account fetch ends the chain here, and no upload is attempted.
                        mView.showTag("1000 获取oss失败");
                    }

                    @Override
                    public void onNext(GetStsAccountBean bean) {
                        mView.showStsAccount(bean);
                        uploadFileWithSts(bean,filePath);
                    }
                }));
    }

    /**
     * Takes the text after the last dot: "a.b.mp3" gives "mp3", while "file." and "noext" both
     * give "", and a null argument throws NullPointerException.
     */
    public final String getFileExtension(String str) {
        // 使用String对象的lastIndexOf方法获取"."的位置
        int lastIndex = str.lastIndexOf(".");

        // 如果找到了"."并且后面还有字符，那么提取后缀名
        if (lastIndex != -1 && lastIndex < str.length() - 1) {
            String extension = str.substring(lastIndex + 1);
            System.out.println("Extension: " + extension);
            return extension;
        } else {
            return "";
        }
    }

    /**
     * 上传文件
     */
    public void uploadFileWithSts(GetStsAccountBean bean,String audiofile_localpath)
    {
        // The emitter mixes two types: Double progress fractions while uploading, then the String
        // object key once the upload returns, and the subscriber below branches on the type.
        addSubscribe(Observable.create(e -> {
                    //截取文件名
                    String filename = FileNameUtils.getFileName(audiofile_localpath);
                    //类目+文件名
                    String objectKey = bean.getFile_dir() + filename;
                    // 创建OSSClient实例。
                    OSSClient ossClient = new OSSClient(AppContext.getInstance().getApplicationContext(), bean.getEndpoint(),
                            Oss.getOSSCredentialProvider(
                                    bean.getAccesskey(),
                                    bean.getAccesskeysecret(),
                                    bean.getSecuritytoken()),
                            Oss.getClientConfiguration());
                    // 构造上传请求。
                    PutObjectRequest put = new PutObjectRequest(bean.getBucketname(), objectKey, audiofile_localpath);
                    // Progress is the fraction of bytes sent, for example 512 of 2048 bytes gives
                    // 0.25.
                    put.setProgressCallback((request, currentSize, totalSize) -> {
                        e.onNext((double) currentSize / (double) totalSize);
                    });
                    // putObject is a blocking call running on the io scheduler; any exception it
                    // throws reaches the error consumer below.
                    ossClient.putObject(put);
                    ossClient.putObject(put);

                    e.onNext(objectKey);//将key值发送到下一步
                    e.onComplete();
                })
                .compose(RxSchedulers.ioToMain())
                .subscribe((Object object) -> {
                            // Only the String key closes the progress dialog and reaches
                            // showPrompt.
                            if (object instanceof String) {
                                mView.closeWheelProgressDialog();
                                String keyPath = (String) object;

                                mView.showPrompt(keyPath);

                            } else if (object instanceof Double) {
                                double progress = (double) object;
                            } else {
                                // Any value that is neither a String nor a Double closes the
                                // dialog and shows the error toast for code -999999.
                                mView.closeWheelProgressDialog();
                                ErrorMessages.showErrorToast(-999999);
                            }
                        },
                        throwable -> {
                            String content = throwable.getMessage();
                            mView.closeWheelProgressDialog();
                            // Any upload exception closes the dialog and shows a generic failure
                            // toast; the exception message is not shown.
                            mView.showToast("执行失败");
                        }));
    }

    /**
     * 创建配音操作
     */
    public void createDubbing(BaseActivity activity, String outfile, String content, String appkey, String secret, long currentTime,
                               String speaker, float speed, float volume, float pitch) {

        mView.showHint("语音合成中，\n请等待···");
        // Starts as "0" and is only overwritten when the server returns a JSON error, so a
        // transport failure still shows "0" as its tag.
        AtomicReference<String> failResp = new AtomicReference<>("0");//失败的原因
        addSubscribe(Observable.<Boolean>create(e ->
                        requestTtsAudio(content, speaker, appkey, currentTime, secret, speed, volume, pitch, outfile, failResp, e)
                ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Boolean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // Both a thrown error and a false result show whatever failResp holds at
                        // that moment.
                        mView.showTag(failResp.get());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // On success the output path goes to showName, just as a
                            // DubCreateEvent does.
                            mView.showName(outfile);

                        } else {
                            mView.showTag(failResp.get());
                        }
                    }
                })
        );
    }

    /**
     * 将音频文件合并成对应的音频文件(音量控制)
     */
    public void startAudioMerge(String outPath, String voicePath, String bgPath, float volume) {
        mView.showHint("语音合成中，\n请等待···");
        // Called before each new merge is started.
        FfmpegExecutor.cancel();
        addSubscribe(Observable.create(e ->
                        {
                            mergeAudioWithBackground(outPath, voicePath, bgPath, volume, e);
                        }
                ).compose(RxSchedulers.ioToMain())
                .subscribe(o -> onMergeResult(outPath, o),
                        throwable -> onMergeError(throwable)
                ));
    }

    /**
     * 合并音频结果处理
     */
    private void onMergeResult(String outPath, Object integer) throws Exception {
        // The progress dialog is closed for every emitted value, but only an Integer changes the
        // outcome: 0 shows the output path and any other value shows tag 1005.
        mView.closeWheelProgressDialog();
        if (integer instanceof Integer) {
            if ((Integer) integer == 0) {
                mView.showOrderNo(outPath);
            } else {
                mView.showTag("1005 ffmpeg 合并音频失败");
            }
        }
    }

    /**
     * ffmpeg合成音频异常
     */
    private void onMergeError(Throwable t) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }

    /**
     * 合并音频音乐
     */
    private void mergeAudioWithBackground(String outPath, String voicePath, String bgPath, float volume, ObservableEmitter emitter) throws Exception {
        // Removing the old output first lets the existence check at the end refer to this run
        // only.
        FileUtils.delete(outPath);//删除目标音频

        int bgDuration = AudioDurationUtils2.getDuration(bgPath);
        int voiceDuration = AudioDurationUtils2.getDuration(voicePath);

        File bgFile = new File(bgPath);

        // Cache file names come from the background file's base name, so "/music/rain.wav" gives
        // "<cache>/rain" and a converted copy at "<cache>/rain.mp3".
        String cacheBasePath = mView.getViewContext().getCacheDir() + File.separator + FileNameUtils.getFileNameNoExtension(bgFile.getName());

        //如果不是mp3则直接转
        String bgMp3Path = "";
        String bgMixPath = bgPath;

        // Only a background file whose extension is exactly "mp3" is mixed as is; any other file
        // is converted to mp3 in the cache, and the mix then reads that copy.
        if (!FileNameUtils.getExtension(bgPath).equals("mp3")) {
            bgMp3Path = cacheBasePath + ".mp3";

            //转化音频格式
            FfmpegExecutor.execute(FfmpegCommands.convertToMp3(bgPath, bgMp3Path));

            bgMixPath = bgMp3Path;
        }

        // 删除临时合并文件
        String tmpMergePath = mView.getViewContext().getCacheDir() + File.separator + FileNameUtils.getFileNameNoExtension(bgFile.getName()) + "0_tmp_merge." + FileNameUtils.getSuffix(bgPath);
        FileUtils.delete(tmpMergePath);


        // The float volume is truncated toward zero, so 55.7 becomes 55 and 0.8 becomes 0.
        int musicVolume = (int) volume;

        // Success needs both exit code 0 and the output file on disk. The existence check only
        // proves this run wrote the file if outPath was gone beforehand. Emits 0 or -1 for
        // onMergeResult.
        if (FfmpegExecutor.execute(FfmpegCommands.mixAudio(voicePath, bgMixPath, outPath,musicVolume)) == 0
                && FileUtils2.isFileExists(outPath)) {
            FfmpegExecutor.cancel();
            emitter.onNext(0);
            emitter.onComplete();

        } else {
            FfmpegExecutor.cancel();
            emitter.onNext(-1);
            emitter.onComplete();
        }
    }


    /**
     * 视频文件转音频文件
     *
     * @param filepath 需要转化格式的文件名称
     */
    public void startVideoConversion(String filepath) {
        // The dialog opens at 0 and is then updated by onConvertResult as Double progress values
        // arrive.
        mView.showVtWheelProgressDialog(0, "音频处理中...", "");

        addSubscribe(Observable.create(e -> {
                    convertVideoToMp3(filepath, e);
                }).compose(RxSchedulers.ioToMain())
                .subscribe((Object object) -> onConvertResult(object),
                        throwable -> onConvertError(throwable)));
    }

    /**
     * 音视频文件转化音频文件
     */
    public static void convertVideoToMp3(String filepath, ObservableEmitter e) throws Exception {

        // "视频转文字-" (video to text) is put before the source's base name, so "/x/clip.mp4" becomes
        // "视频转文字-clip.mp3" in the audio directory, which is joined directly and must end with a
        // separator.
        String out_name = "视频转文字-" + FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(filepath));

        String outfile_name = PathUtils.getAudioDir() + out_name + ".mp3";

        //删除之前的文件
        if(FileUtils.isFileExists(outfile_name))
        {
            // An earlier output with the same name is removed, so running the conversion again on
            // the same source replaces the file.
            FileUtils.delete(outfile_name);
        }

        MediaInformation mediaInformation = FfmpegExecutor.getMediaInformation(filepath);
        // A source that yields no media information is reported as -1, which onConvertResult turns
        // into an error toast.
        if (null == mediaInformation) {
            e.onNext(-1);
            e.onComplete();
            return;
        }

        // Statistics are cleared before the run, so progress from an earlier ffmpeg execution does
        // not carry into this one.
        Config.resetStatistics();
        //设置进度回调方法
        String cmd = FfmpegCommands.extractAudio(filepath, outfile_name, "mp3", 8000);

        // Each progress callback emits a Double on the same emitter, so the subscriber receives
        // Doubles first and then one final String path or an Integer -1.
        int resultCode = FfmpegExecutor.execute(cmd, executionProgress -> reportFfmpegProgress(mediaInformation, e, executionProgress));
        if (resultCode != 0) {
            e.onNext(-1);
            e.onComplete();

        } else {
            e.onNext(outfile_name);//将文件地址发送到下一步
            e.onComplete();
        }

    }

    /**
     * 回调，视频转音频的返回进度就是这里设置的
     * 返回需要转化的文件进度
     **/
    public static void reportFfmpegProgress(MediaInformation mediaInformation, ObservableEmitter e, Statistics progress) {
        // The numerator is a double, so this is floating-point division: for example, 30000 over
        // 60000 gives 0.5, a zero duration gives Infinity or NaN instead of throwing, and a null
        // duration throws.
        double curProgress = (double) progress.getTime() / mediaInformation.getDuration().longValue();
        e.onNext(curProgress);
    }

    private void onConvertResult(Object object) throws Exception {
        // A String is the finished path, an Integer is an error code, and a Double is progress;
        // the first two close the dialog and the last one updates it.
        if (object instanceof String) {
            mView.closeVtWheelProgressDialog();
            String out = (String) object;
            mView.showUrl(out);

        } else if (object instanceof Integer) {
            mView.closeVtWheelProgressDialog();
            ErrorMessages.showErrorToast((Integer) object);
        } else if (object instanceof Double) {
            double progress = (double) object;
            // Progress is truncated to a whole percent, so 0.456 is shown as 45.
            int showProgress = (int) (progress * 100);
            mView.showVtWheelProgressDialog(showProgress, "音频处理中...", "");
        }
    }

    private void onConvertError(Throwable t) throws Exception {
        mView.closeVtWheelProgressDialog();
        mView.showToast("执行失败");
    }


    //------------------------------上传

    /**
     * 创建文生语音文件记录
     */
    public AudioFileBean createAudioFileRecord(String mFinalTxt_vtt_path)
    {
        // The bean is filled entirely from the file on disk and the current session, so the file
        // must already exist for the size and duration to be correct.
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(UserSession.getUserId());
        // Creation and modification times come from two separate clock reads, so they can differ
        // by a millisecond.
        audioFileBean.setCreateTime(System.currentTimeMillis());
        audioFileBean.setModifiedTime(System.currentTimeMillis());
        audioFileBean.setTitle(FileNameUtils.getFileName(mFinalTxt_vtt_path));
        audioFileBean.setFileSize(FileUtils.getFileLength(mFinalTxt_vtt_path));
        audioFileBean.setDuration(AudioDurationUtils2.getDuration(mFinalTxt_vtt_path));
        audioFileBean.setFileName(FileNameUtils.getFileName(mFinalTxt_vtt_path));
        audioFileBean.setFileLocalPath(mFinalTxt_vtt_path);
        audioFileBean.setFolderName(UserSession.getFolderName());
        audioFileBean.setFolderId(UserSession.getFolderId());
        audioFileBean.setShowStatus(1);
        // The list refresh event is posted only after the row is inserted, so listeners that
        // reload from the database see the new file.
        DBAudioFileUtils.insertFile(audioFileBean);//插入数据库

        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));

        return audioFileBean;
    }




    //------------------------------文生语音配音

    /**
     * 请求语音合成接口，将返回的音频写入outfile；
     * 返回内容过小时按json解析错误信息
     */
    public static void requestTtsAudio(final String content, final String speaker, final String appkey, final long currentTime, final String secret, float speed, float volume, float pitch, final String outfile, AtomicReference<String> failResp, ObservableEmitter e) throws Exception {

        // The JSON body carries the text, voice, tuning values and authentication fields; mp3
        // output is requested and subtitle generation is turned off.
        JSONObject params = new JSONObject();
        params.put("text", content);
        params.put("speaker", speaker);
        params.put("audio_type", "mp3");
        params.put("symbol_sil", "semi_250,exclamation_300,question_250,comma_200,stop_300,pause_150,colon_200");
        params.put("gen_srt", false);
        params.put("appkey", appkey);
        params.put("timestamp", currentTime);
        params.put("signature", secret);
        params.put("speed", speed);
        params.put("volume", volume);
        params.put("pitch", pitch);
        params.put("ignore_limit", true);

        params.toString();

        URL url = new URL(ServerUrl.apply("https://open.mobvoi.com/api/tts/v1"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        OutputStreamWriter outputStreamWriter = null;
        try {
        // Connect timeout 30 s; the read timeout is 3 × 20 × 1000 = 60000 ms, to allow for long
        // syntheses.
        conn.setConnectTimeout(30 * 1000);//设置超时时间
        conn.setReadTimeout(3 * 20 * 1000);//设置读取超时时间

        //设置请求方法
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");//设置内容类型为json格式，兼容中文
        conn.setRequestProperty("Accept", "*/*");
        //和服务器建立连接
        conn.connect();

        //获取输出流 写入请求参数
        outputStreamWriter = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
        outputStreamWriter.write(params.toString());
        outputStreamWriter.flush();

        File newfile = new File(outfile);
        // The whole response body is written to outfile, whether it is audio or an error;
        // HttpURLConnection.getInputStream throws for error HTTP statuses, so those reach onError
        // with failResp still "0".
        FileIOUtils.writeFileFromIS(newfile, conn.getInputStream());

        // Anything over 1024 bytes counts as audio; a body of 1024 bytes or less is read back as
        // JSON, and text that is not JSON throws, which also leaves failResp at "0".
        if (FileUtils.getFileLength(outfile) > 0 + 1024) {
            e.onNext(true);
            e.onComplete();
        } else {//写入的是json错误信息
            String sourceStrMsg = FileIOUtils.readFile2String(outfile);
            JSONObject msg = new JSONObject(sourceStrMsg);
            JSONObject desMsg = msg.getJSONObject("errorMessage");
            String desc = desMsg.optString("desc");
            int code = desMsg.optInt("code");
            // The failure text is the error code and the description joined by two spaces, for
            // example "40001  desc".
            failResp.set(code + "  " + desc);
            e.onNext(false);
            e.onComplete();
        }
        } finally {
            // The writer and the connection are released whether the request succeeds, fails or
            // throws.
            if (outputStreamWriter != null) {
                outputStreamWriter.close();
            }
            conn.disconnect();
        }

    }


    /**
     * 销毁合成器
     */
    public void cancelSynthesis()
    {
        // Only stops the synthesizer most recently created by startTtsSynthesis, and does nothing
        // if none has started.
        if(synthesizer!=null)
        {
            synthesizer.stop();
        }
    }

    /**根据传入文案合成对应的语音合成项*/
    private void startTtsSynthesis(String accessToken, String text, int userId, String outfile, List<SsmlTagBean> ssmlList, String voiceType, String emotionalStyleDes, String voiceName, String emPauseTag, float volume, float speed, float pitch, int emotionalScaleDes, int pitchRate, AtomicReference<String> failResp, ObservableEmitter e)throws Exception {
        // Each call replaces the field with a new synthesizer, so the reference to any earlier one
        // is dropped before cancelSynthesis could reach it.
        synthesizer = new TtsSynthesizer(accessToken);
       synthesizer.start(
               e,
               text,
               userId,
               outfile,
               ssmlList,
               voiceType,
               emotionalStyleDes,
               voiceName,
               emPauseTag,
               volume,
               speed,
               pitch,
               emotionalScaleDes,
               pitchRate,
               failResp
       );

    }


    /**
     * Runs a TtsSynthesizer on the io scheduler and reports through the same success and failure
     * paths as createDubbing: showName with outfile on true, or showTag with failResp otherwise.
     */
    public void synthesizeSsmlAudio(
            final String accessToken,//认证鉴权信息
            final String outfile,
            String text,
            int userId,//用户id
            List<SsmlTagBean> ssmlList,
            final String voiceType,
            String emotionalStyleDes,
            long currentTime,
            String voiceName,
            String emPauseTag,
            float speed,
            float volume,
            float pitch,
            int emotionalScaleDes,
            int pitchRate
    ) {

        mView.showHint("正在合成音频\n请勿离开当前页面");
        // Starts at "0" and is only changed if the synthesizer writes a failure reason into it.
        AtomicReference<String> failResp = new AtomicReference<>("0");//失败的原因
        addSubscribe(Observable.<Boolean>create(e ->
                        startTtsSynthesis(accessToken, text, userId, outfile, ssmlList, voiceType, emotionalStyleDes, voiceName, emPauseTag, volume, speed, pitch, emotionalScaleDes, pitchRate, failResp, e)
                ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Boolean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // Errors thrown during synthesis show the current failResp, which is still
                        // "0" unless the synthesizer set a reason before failing.
                        mView.showTag(failResp.get());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // A true result from the synthesizer shows the output path, matching
                            // the success path of createDubbing.
                            mView.showName(outfile);

                        } else {
                            mView.showTag(failResp.get());
                        }
                    }
                })
        );
    }



}
