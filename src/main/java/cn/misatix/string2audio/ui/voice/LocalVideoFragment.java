/*
 * Lets the user pick a local video, uploads it to object storage with temporary credentials,
 * registers it as a cloud voice record, creates a text-extraction order, and polls that order
 * until recognized text is ready. The text is then handed on according to entryType. Control runs
 * as a chain of callbacks: onClick opens the album, onVideoPicked asks the presenter to check the
 * file, and onFileSelected measures the file and applies the length limit. After that,
 * requestStsAccount, uploadVideo, onUploadSuccess, submitVoiceCloud, createTextOrder and
 * fetchOrderDetail each start the next step on success. File facts captured in onFileSelected stay
 * in fields until onUploadSuccess reads them, and a single progress dialog is reused across all
 * steps.
 */
package cn.misatix.string2audio.ui.voice;

import app.util.ActivityFinishHelper;
import app.util.TimeFormatUtils;
import app.util.RxSchedulers;
import app.util.FileNameUtils;
import app.util.ListUtils;
import app.util.ToastUtils;
import app.util.AudioDurationUtils2;
import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ErrorMessages;
import app.base.BaseFragment;
import app.config.AppConfig2;
import app.config.Analytics;
import contract.LocalVideoContract;
import app.dialog2.ConfirmDialog;
import presenter.LocalVideoPresenter;

import session.UserSession;
import core.AppContext;
import popup.PlayPop;
import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextResultAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import com.cytatec.videototext.record.asr.R;
import cn.misatix.imagetotext.module_real_time_asr.main.adapter.LayoutTisListAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.TextToVoiceActivity;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LocalVideoFragment extends BaseFragment<LocalVideoPresenter> implements LocalVideoContract.View, View.OnClickListener {
    public TextView tisTextView;
    public TextView addButtonView;

    public RecyclerView tisRecyclerView;

    public LayoutTisListAdapter tisAdapter;
    public String voiceTextOrderId;
    /**
     * Compared directly against the import_media_max_time preference, which is also in seconds,
     * and sent as a decimal string with the cloud record.
     */
    public int mediaDuration; // 媒体时长，秒
    /**
     * Holds the file extension, not a name: onFileSelected fills it from
     * FileNameUtils.getExtension, and it is sent as the media-name field of the cloud record.
     */
    public String mediaName;
    public String fileTitle;
    public String fileMeta;
    public long fileSize;
    public PlayPop progressDialog;

    /**
     * Copied from the host activity's from field in initViews. showVoiceTextOrderDetail picks the
     * result route by it, and any value other than 0 or 1 leaves a finished result unrouted.
     */
    public int entryType = 0;  // 0：外部导入  1：输入框导入

    public String languageCode = "cn";

    /**
     * Set by onVideoPicked: true for request code 1 and false for request code 4.
     */
    public boolean pickedVideo = false;

    public ConfirmDialog dataHolder;

    /**
     * Holds the latest delayed re-query so onDestroyView can remove it from tisTextView's queue;
     * each poll round replaces it.
     */
    private Runnable pollRunnable;

    /**
     * Owns the order-creation and order-detail requests so they can be cleared in onDestroyView.
     * The credential, upload and cloud-record requests are added to local containers instead.
     */
    private final CompositeDisposable orderDisposables = new CompositeDisposable();

    @Override
    public void showLayoutInfo(LayoutInFoBean layoutInFo) {
        // Returns early when the layout bean or its note text is missing. The title and the option
        // list are then applied independently, so a layout that carries only one of them leaves
        // the other view as it was.
        if (layoutInFo == null
                || layoutInFo.getPage_1().getNote_txt() == null) return;

        if (!TextUtils.isEmpty(layoutInFo.getPage_1().getNote_txt().getTitle())) {
            tisTextView.setText(layoutInFo.getPage_1().getNote_txt().getTitle());
        }
        if (layoutInFo.getPage_1().getNote_txt().getOption() != null && layoutInFo.getPage_1().getNote_txt().getOption().size() > 0) {
            tisAdapter.setNewData(layoutInFo.getPage_1().getNote_txt().getOption());
        }

    }

    /**
     * Concatenates each bean's sentences with no separator, so chunks "ab" and "cd" join to
     * "abcd".
     */
    public final String joinSentences(List<OrderRealTimeTextBean> lstBean) {
        // A finished order whose detail is empty or missing parses to null and joins to "".
        if (lstBean == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (OrderRealTimeTextBean one : lstBean) {
            result.append(one.getSentences());
        }
        return result.toString();
    }

    /**
     * Only users for whom UserSession.isVip() is true go on to upload. Others get the dialog
     * closed, the error toast for code -888001, and a jump to the combo activity with the
     * arguments "4" and "2".
     */
    public void checkLoginAndUpload(GetStsAccountBean stsAccountBean, String path) {
        if (!UserSession.isVip()) {
            hideProgressDialog();
            ErrorMessages.showErrorToast(-888001);
            JumpActyUtil.startComboActivity((BaseActivity) getActivity(), "4","2");
        }
        else {
            uploadVideo(stsAccountBean, path);
        }
    }
    /**
     * Bridges the cloud-record response to order creation, passing on the returned voice id.
     */
    public void onVoiceCloudAdded(String voiceId) {
        createTextOrder(voiceId);
    }

    /**
     * Registers the uploaded object as a cloud record named after the local file without its
     * extension, so /x/talk.mp4 gives talk. Size and duration come from the fields set in
     * onFileSelected and are sent as decimal strings.
     */
    public void onUploadSuccess(String path, String objectKey) {
        AudioDurationUtils2.refreshMedia(path);
        String fileName = FileNameUtils.removeExtension(FileNameUtils.getFileName(path));
        submitVoiceCloud("2",  "默认文件夹", fileName, "" + fileSize, "" + mediaDuration, mediaName, fileMeta, objectKey);

    }

    /**
     * Stores the id so the delayed polls in showVoiceTextOrderDetail re-query the same order. The
     * first query uses an empty language and no forced update.
     */
    public void startQueryOrder(String orderId) {
        voiceTextOrderId = orderId;
        fetchOrderDetail(orderId, "", false);
    }

    /**
     * First step after the duration check: fetches temporary storage credentials and passes them,
     * with the path, to checkLoginAndUpload. On failure the observer's default error handling runs
     * and the dialog is closed.
     */
    public void requestStsAccount(String path) {
        showProgressDialog("正在上传视频\n请稍后...");
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(DataManager
                .getInstance()
                .getStsAccount()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(GetStsAccountBean stsAccountBean) {
                        checkLoginAndUpload(stsAccountBean, path);
                    }
                }));
    }
    public void uploadVideo(GetStsAccountBean item, String path) {
        showProgressDialog("正在上传视频\n请稍后...");
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        // Runs the whole upload inside the observable. It emits Double progress fractions while
        // putObject blocks, then the object key as a String, then completes. An exception thrown
        // by putObject reaches the error handler below.
        compositeDisposable.add(Observable.create(emitter -> {
                    String extension = FileNameUtils.getExtension(path);
                    // The stored name is a fresh unique name plus the original extension, placed
                    // under the credential's file directory, so the user's file name never appears
                    // in the object key.
                    String uploadVideoName = ToastUtils2.uniqueName() + "." + extension;
                    String objectKey = item.getFile_dir() + uploadVideoName; //上传path到OSS的objectKey（若带文件夹则自带文件夹路径）；
                    OSSClient oss = new OSSClient(AppContext.getContext(),
                            item.getEndpoint(),
                            Oss.getOSSCredentialProvider(item.getAccesskey(), item.getAccesskeysecret(), item.getSecuritytoken()),
                            Oss.getClientConfiguration());
                    PutObjectRequest putObjectRequest = new PutObjectRequest(item.getBucketname(), objectKey, path);
                    // 上传进度回调
                putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
                    // Clamps the callback values: a negative current size counts as 0, and a total
                    // below 1 becomes 100, so the division never divides by zero. For example, 50
                    // of 200 bytes emits 0.25.
                    currentSize = currentSize<0?0:currentSize;
                    totalSize = totalSize<1?100:totalSize;
                    emitter.onNext((double)currentSize / totalSize);
                });
                oss.putObject(putObjectRequest);
                emitter.onNext(objectKey);
                emitter.onComplete();
            })
            .compose(RxSchedulers.ioToMain())
            .subscribe(v -> {
                // The emitted type tells the two kinds of item apart. Only the String key closes
                // the dialog and starts the next step.
                if (v instanceof String) {
                    hideProgressDialog();
                    onUploadSuccess(path, (String) v);
                }
                else if (v instanceof Double) {
                    // 上传进度，不做处理
                }
                else {
                    ErrorMessages.showErrorToast(-999999);
                }
            }, throwable -> {
                throwable.printStackTrace();
                hideProgressDialog();
                ToastUtils.show("执行失败:" + throwable.getMessage());
            }));
    }
    /**
     * Builds the tips list with no initial data; showLayoutInfo fills it later through setNewData.
     */
    public final void initTisList() {
        tisAdapter = new LayoutTisListAdapter(R.layout.item_layout_tis, null);
        tisRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tisRecyclerView.setHasFixedSize(true);
        tisRecyclerView.setAdapter(tisAdapter);
    }
    @Override
    public void initData() {
        presenter = new LocalVideoPresenter();
    }

    @Override
    public void onErrorCode(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void showToast(String msg, int xOffset, int yOffset) {

    }

    /**
     * 选择视频
     * @param requestCode
     */
    public final void openVideoChooser(int requestCode) {
        Album.video(getActivity())
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(result -> onVideoPicked(requestCode, result))
                .start();
    }

    /**
     * A logged-out user is sent to login and the pick is dropped, and an empty result does
     * nothing. Only the first picked file is checked, and request codes other than 1 and 4 are
     * ignored.
     */
    private void onVideoPicked(int requestCode, ArrayList<AlbumFile> result) {
        if (!UserSession.isLoggedIn()) {
            showToast(getString(R.string.toast_login));
            ActivityFinishHelper.toLogin(getActivity());
        }
        else if (!ListUtils.isEmpty(result)) {
            Bundle bundle = new Bundle();
            if (requestCode == 1) {
                presenter.checkVideo(result.get(0).getPath());
                pickedVideo = true;
            } else if (requestCode == 4) {
                presenter.checkVideo(result.get(0).getPath());
                pickedVideo = false;
            }

        }
    }

    /**
     * 文件超出了设定的可导入的最大时长
     * @param path
     */
    public final void showDurationExceeded(String path) {
        // The limit comes from the import_media_max_time preference in seconds, default 600, and
        // is multiplied by 1000 so it can be formatted as milliseconds.
        int mediaMaxDurationSecond = (Integer)AppConfig2.getPreference("import_media_max_time", 600);
        showToast("导入失败，导入视频时长不能超过" + TimeFormatUtils.formatDuration(mediaMaxDurationSecond * 1000, 5));
    }
    @Override
    public void onFileSelected(String path) {
        // Captures size, extension, title, metadata and duration of the chosen file into fields
        // that the later upload callbacks read.
        File file = new File(path);
        fileSize = file.length();
        mediaName = FileNameUtils.getExtension(path);
        fileTitle = FileNameUtils.removeExtension(new File(path).getName());
        fileMeta = String.valueOf(AudioDurationUtils2.readMeta(path));
        mediaDuration = AudioDurationUtils2.getDuration(path);
        // 判定时间
        int mediaMaxDurationSecond = (Integer)AppConfig2.getPreference("import_media_max_time", 600);
        // The limit is inclusive: with the default of 600, a 600-second video uploads and a
        // 601-second one is rejected.
        if (mediaDuration <= mediaMaxDurationSecond) {
            requestStsAccount(path);
        }
        else {
            showDurationExceeded(path);
        }
    }

    /**
     * 添加云端音频记录
     */
    public void submitVoiceCloud(String voiceType, String folderId, String name, String size, String duration, String mediaName, String meta, String objectKey) {
        showProgressDialog("正在提取文字\n马上就好...");
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // Records the uploaded object under the given folder name; on success the returned voice
        // id starts order creation.
        compositeDisposable.add(DataManager
                .getInstance()
                .voiceCloudAdd(voiceType, folderId, name, size, duration, mediaName, meta, objectKey, 4)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceCloudAddBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                    @Override
                    public void onNext(VoiceCloudAddBean voiceCloudAddBean) {
                        onVoiceCloudAdded(voiceCloudAddBean.getVoice_id());
                    }
                }));
    }
    /**
     * 创建订单
     * @param id
     */
    public void createTextOrder(String id) {
        showProgressDialog("正在提取文字\n马上就好...");
        // The order id from the first response must outlive the flatMap into the user-detail
        // request, so it is kept in this holder until onNext starts polling.
        AtomicReference<String> orderId = new AtomicReference<>("");
        // Chains two calls: the order is created first, then the user details are fetched. An
        // error in either call lands in the single onError, which closes the dialog and shows the
        // message.
        orderDisposables.add(DataManager
                .getInstance()
                .voiceTextOrderAdd(id, 2)
                .compose(RxSchedulers.handleResult())
                .flatMap((VoiceTextOrderAddBean voiceTextOrderAddBean) -> {
                    orderId.set(voiceTextOrderAddBean.getVoice_text_order_id());
                    return DataManager.getInstance().userDetail().compose(RxSchedulers.handleResult());
                })
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                        showToast(e.getMessage());
                    }
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        dismissLoadingDialog();
                        // Saves the refreshed user details and posts UpdataUserInfoEvent, then
                        // starts polling the new order.
                        Analytics.saveUserDetail(userDetailBean);
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                        startQueryOrder(orderId.get());
                    }
                }));
    }

    /**
     * 查询订单
     * @param voicetextorder_id
     * @param language
     * @param forceUpdate
     */
    public void fetchOrderDetail(String voicetextorder_id, String language, boolean forceUpdate) {
        String oid = "voicetextorder_id:" + voicetextorder_id;
        showProgressDialog("正在提取文字\n马上就好...");
        orderDisposables.add(DataManager
                .getInstance()
                .voiceTextOrderDetail(language, voicetextorder_id)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceTextOrderDetailBean>(null) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean voiceTextOrderDetailBean) {
                        showVoiceTextOrderDetail(voiceTextOrderDetailBean, forceUpdate);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                }));
    }

    public final void showVoiceTextOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean forceUpdate) {
        // Status 4 delivers the text and status 5 shows a failure toast. Any other status
        // schedules another query after 2000 ms, so polling has no retry limit and continues until
        // one of those two statuses arrives or the view is destroyed.
        if (voiceTextOrderDetailBean.getStatus() == 4) {
            hideProgressDialog();
            // JsonArray的json字符串，需要处理一下，获取sentences拼接一下
            String json = voiceTextOrderDetailBean.getThird_voicetext_content_detail();
           // The TypeToken keeps the list's element type, so Gson builds OrderRealTimeTextBean
           // objects instead of generic maps.
           Type type = new TypeToken<java.util.ArrayList<OrderRealTimeTextBean>>() {}.getType();
            Gson gson = new Gson();
            List<OrderRealTimeTextBean> list = gson.fromJson(json, type);
            String textString = new Gson().toJson(list);
            String content = joinSentences(list);

            // 处理结果
            if (entryType == 1) { // 输入框录入，直接输出到acty
                // Posts the joined text and closes the screen, so the caller that opened it from
                // an input box receives the result.
                EventBus.getInstance().post(new TextResultAddEvent(content));
                getActivity().finish();
            }
            else if (entryType == 0) { // 外部导入
                // For external imports, the route depends on the host package name. One specific
                // package posts the text in an AnchorBeanEvent and returns to the main screen; any
                // other package opens TextToVoiceActivity with the text.
                if(getActivity().getPackageName().equals("cn.zhixiohao.speechtotext")){
                    EventBus.getInstance().post(new AnchorBeanEvent(null, null, content));
                    ActivityFinishHelper.backToMain(getActivity());
                    getActivity().finish();
                }else{
                    startActivityWithBundle(TextToVoiceActivity.class, TextToVoiceActivity.buildBundle(0,null,content));
                    getActivity().finish();
                }


            }
        }
        else if (voiceTextOrderDetailBean.getStatus() == 5) { // 提取失败
            hideProgressDialog();
            showToast("提取文字失败");
        }
        else { // 尚未完成，2秒后重新查询
            // The delay is posted on tisTextView and kept in pollRunnable so onDestroyView can
            // remove it. The runnable re-reads voiceTextOrderId when it runs instead of capturing
            // the id.
            tisTextView.postDelayed(pollRunnable = new Runnable() {
                @Override
                public void run() {
                    fetchOrderDetail(voiceTextOrderId, "", false);
                }
            }, 2000);
        }
    }

    public final void hideProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Creates the dialog lazily and reuses it. When it is already showing, only the message
     * changes, so consecutive steps never stack dialogs.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new PlayPop(getContext());
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_localvideo;
    }

    @Override
    public void initViews(View view) {
        //核心步骤
        tisTextView = view.findViewById(R.id.tv_tis);
        addButtonView = view.findViewById(R.id.tv_add);
        addButtonView.setOnClickListener(this);
        tisRecyclerView = view.findViewById(R.id.rc_tis);

        initTisList();

        // Casts the host to TtsVideoToTextActivity. Its page value picks which source label is
        // stored under gjzx_ly, and any other page leaves that preference unchanged.
        String page = ((TtsVideoToTextActivity) getActivity()).page;
        if (!TextUtils.isEmpty(page) && page.equals("home")) {
            AppConfig2.putPreference("gjzx_ly","首页链接转文字");
        }else if(!TextUtils.isEmpty(page) && page.equals("tool")){
            AppConfig2.putPreference("gjzx_ly","工具链接转文字");
        }
        // Must run before any order finishes, since showVoiceTextOrderDetail routes the result by
        // this value.
        entryType = ((TtsVideoToTextActivity) getActivity()).from;

    }

    @Override
    public void loadData() {
        //核心步骤
        presenter.getLayoutInfo("1");
    }

    @Override
    public void onDestroyView() {
        // Removes a pending poll and clears order requests before the views go away, so no later
        // callback touches destroyed views.
        if (pollRunnable != null && tisTextView != null) {
            tisTextView.removeCallbacks(pollRunnable);
        }
        orderDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add) {//视频转文字按钮
            MobclickAgent.onEvent(getActivity(), "main_menu_v2t");
            // Request code 1 marks a pick started from the add button; the toast appears as the
            // chooser opens.
            openVideoChooser(1);
            showToast("请先选择要转写的视频");
        }
    }
}
