/*
 * Turns a video into text, either from a pasted share link or from a local file. A link goes
 * through presenter.parseShareLink, and its result arrives in showDownloadAudioTmp. A local file
 * comes in through onFileSelected, which records size, type and duration and checks the length
 * limit. It then runs a chain of steps: temporary storage credentials, a VIP check, an OSS upload
 * with progress, registration of the uploaded file, creation of a text order, and polling of that
 * order every two seconds until it finishes or fails. The joined text is then handed on according
 * to sourceType. A reused progress dialog follows the whole chain. Pending polls and order
 * requests are cancelled in onDestroyView.
 */
package cn.misatix.string2audio.ui.voice;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ErrorMessages;

import core.AppContext;

import app.base.BaseFragment;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PickVideoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextResultAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import com.cytatec.videototext.record.asr.R;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.ShortVideoErrorPop;
import cn.misatix.imagetotext.module_real_time_asr.main.adapter.LayoutTisListAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.TextToVoiceActivity;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import app.config.Analytics;
import app.config.AppConfig2;

import contract.ShortVideoContract;

import app.dialog2.ConfirmDialog;

import bus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import popup.PlayPop;

import presenter.ShortVideoPresenter;

import session.UserSession;

import app.util.ActivityFinishHelper;
import app.util.AppInfoUtils;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import app.util.ToastUtils;
import app.util.ToastUtils2;

/**
 * Casts its host to TtsVideoToTextActivity in initViews, so it only works inside that activity.
 */
public class ShortVideoFragment extends BaseFragment<ShortVideoPresenter> implements ShortVideoContract.View, View.OnClickListener {


    public TextView delButton;
    public TextView copyButton;
    public EditText inputEdit;
    public TextView submitButton;
    public ImageView backgroundImage;
    public TextView tipsText;
    public RecyclerView tipsRecycler;
    public ShortVideoErrorPop errorPopup;
    public VipHitDialog vipHitDialog;
    public PlayPop progressDialog;
    /**
     * Decides where the finished text goes: 0 (the default) opens a text-to-voice page, 1 posts
     * TextResultAddEvent, and any other value only hides the progress dialog.
     */
    public int sourceType;
    public LayoutTisListAdapter tipsAdapter;
    /**
     * Set from page 2 of the layout info and handed to the error popup each time it opens; stays
     * null until layout info arrives.
     */
    public String page2PictureUrl;
    public ConfirmDialog dataCallback;
    public String fileType;
    public String fileName;
    public String durationText;
    public int mediaDuration;
    /**
     * Set in onOrderCreated; each scheduled poll reads this field, not a parameter.
     */
    public String voiceTextOrderId;
    public long fileSize;
    public String countryCode = "cn";

    /**
     * Holds only the most recently scheduled poll, so onDestroyView can remove it.
     */
    private Runnable pollRunnable;

    /**
     * Collects the order-creation and order-detail requests so onDestroyView can cancel them; the
     * earlier upload steps use their own local containers instead.
     */
    private final CompositeDisposable orderDisposables = new CompositeDisposable();

    @Override
    public void initViews(View view) {
        delButton = view.findViewById(R.id.tv_del);
        delButton.setOnClickListener(this);
        copyButton = view.findViewById(R.id.tv_copy);
        copyButton.setOnClickListener(this);
        inputEdit = view.findViewById(R.id.et_msg);
        submitButton = view.findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        backgroundImage = view.findViewById(R.id.im_bg);
        tipsText = view.findViewById(R.id.tv_tis);
        tipsRecycler = view.findViewById(R.id.rc_tis);
        initRecyclerView();
        initInputWatcher();
        // Records where the user came from in the "gjzx_ly" preference; a page other than "home"
        // or "tool", or an empty page, leaves the stored value unchanged.
        if (!TextUtils.isEmpty(((TtsVideoToTextActivity) getActivity()).page) && ((TtsVideoToTextActivity) getActivity()).page.equals("home")){
            AppConfig2.putPreference("gjzx_ly", "首页视频转文字");
        }else if (!TextUtils.isEmpty(((TtsVideoToTextActivity) getActivity()).page) && ((TtsVideoToTextActivity) getActivity()).page.equals("tool")){
            AppConfig2.putPreference("gjzx_ly", "工具视频转文字");
        }
    }

    public final void initRecyclerView() {
        // Starts with no data; showLayoutInfo fills it once the layout info is loaded.
        tipsAdapter = new LayoutTisListAdapter(R.layout.item_layout_tis, null);
        tipsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        tipsRecycler.setHasFixedSize(true);
        tipsRecycler.setAdapter(tipsAdapter);
    }

    public final void initInputWatcher() {
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only dims the button when the text is empty; onClick checks for empty text on
                // its own, so a dimmed button still receives clicks.
                if (s.toString().equals("")) {
                    submitButton.setAlpha(0.6f);
                } else {
                    submitButton.setAlpha(1f);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shortvideo;
    }

    @Override
    public void initData() {
        // loadData calls presenter, so this must run before it.
        presenter = new ShortVideoPresenter();
    }

    @Override
    public void loadData() {
        // The reply arrives in showLayoutInfo.
        presenter.loadLayoutInfo("1");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy) {
            // Replaces, rather than appends to, any text already typed.
            inputEdit.setText(AppInfoUtils.getClipboardText(getActivity()));
        } else if (v.getId() == R.id.tv_del) {
            inputEdit.setText("");
        } else if (v.getId() == R.id.tv_submit) {
            // Login is checked before the text, so a logged-out user is sent to login even with an
            // empty box; empty text while logged in does nothing.
            if (!UserSession.isLoggedIn()) {
                showToast(getString(R.string.toast_login));
                ActivityFinishHelper.startLogin(getActivity());
                return;
            }
            if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
                presenter.parseShareLink(inputEdit.getText().toString());
            }
        }
    }

    @Override
    public void showToast(String msg, int xOffset, int yOffset) {

    }

    @Override
    public void showLayoutInfo(LayoutInFoBean layoutInFoBean) {
        // Each part is null-checked on its own, so a partial response still applies whatever parts
        // it has. An empty title or empty option list keeps whatever was shown before.
        if (layoutInFoBean != null) {
            if (layoutInFoBean.getPage_1() != null && layoutInFoBean.getPage_1().getNote_txt() != null) {
                if (!TextUtils.isEmpty(layoutInFoBean.getPage_1().getNote_txt().getTitle())) {
                    tipsText.setText(layoutInFoBean.getPage_1().getNote_txt().getTitle());
                }
                if (layoutInFoBean.getPage_1().getNote_txt().getOption() != null && layoutInFoBean.getPage_1().getNote_txt().getOption().size() > 0) {
                    tipsAdapter.setNewData(layoutInFoBean.getPage_1().getNote_txt().getOption());
                }
            }
            if (layoutInFoBean.getPage_1() != null && layoutInFoBean.getPage_1().getLayout_picture() != null) {
                Glide.with(this).load(layoutInFoBean.getPage_1().getLayout_picture().getUrl()).into(backgroundImage);
            }
            if (layoutInFoBean.getPage_2() != null && layoutInFoBean.getPage_2().getLayout_picture() != null) {
                page2PictureUrl = layoutInFoBean.getPage_2().getLayout_picture().getUrl();
            }

        }
    }

    @Override
    public void showDownloadAudioTmp(String result) {
        // An empty result means parsing the link gave nothing to download, so the error popup is
        // shown instead.
        if (!TextUtils.isEmpty(result)) {
            presenter.downloadAudio(result);
        } else {
            showErrorPopup();
        }
    }

    @Override
    public void onParseFailed(int code, String msg) {
        // Code and message are ignored; every parse failure shows the same popup.
        showErrorPopup();
    }

    @Override
    public void onErrorCode(int code, String msg) {
        showToast(msg);
    }

    public final void showImportTooLongToast(String path) {
        // Same limit and default (600 seconds) as onFileSelected; seconds are turned into
        // milliseconds for formatting, e.g. 600 becomes 600000.
        int maxSeconds = (int) AppConfig2.getPreference("import_media_max_time", 600);
        showToast("导入失败，导入视频时长不能超过" + TimeFormatUtils.formatDuration(maxSeconds * 1000, 5));
    }

    public final void showErrorPopup() {
        // Created once and reused; setUi runs on every show, so the latest page-2 picture is used.
        if (errorPopup == null) {
            errorPopup = new ShortVideoErrorPop(getActivity());
        }
        errorPopup.setUi(page2PictureUrl);
        errorPopup.showPopupWindow();
    }

    public final void showVipHitDialog(String msg) {
        // Reused, but the listener is replaced on each call; of its callbacks only onGoVip does
        // anything.
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(getActivity());
        }
        vipHitDialog.setContent(msg);
        vipHitDialog.hideHit();
        vipHitDialog.hideSubmit();
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onGoVip() {
                ActivityFinishHelper.startVip(getActivity());
            }

            @Override
            public void onZdl() {

            }

            @Override
            public void onSubmit() {

            }

            @Override
            public void onClose() {

            }
        });
        vipHitDialog.show();
    }

    public void showProgress(String msg) {
        // One dialog is shared by every step of the chain; later calls only swap the message, and
        // show is skipped while it is already up, so it is never shown twice.
        if (progressDialog == null) {
            progressDialog = new PlayPop(getContext());
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        // Does nothing if the dialog was never created.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    public void requestStsAccount(String path) {
        // Fetches temporary credentials for the upload; on failure the progress dialog is closed
        // and the chain stops, on success it moves on to checkLoginAndUpload.
        showProgress("正在上传视频\n请稍后...");
        CompositeDisposable requestDisposable = new CompositeDisposable();
        requestDisposable.add(DataManager.getInstance().getStsAccount()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgress();
                    }

                    @Override
                    public void onNext(GetStsAccountBean getStsAccountBean) {
                        checkLoginAndUpload(getStsAccountBean, path);
                    }
                }));
    }

    public void checkLoginAndUpload(GetStsAccountBean data, String path) {
        // Despite the name, this checks VIP status, not login. Non-VIP users get the progress
        // dialog closed, error toast -888001 and the combo page, and no upload takes place.
        if (!UserSession.isVip()) {
            hideProgress();
            ErrorMessages.showErrorToast(-888001);
            JumpActyUtil.startComboActivity((BaseActivity) getActivity(), "4", "2");
            return;
        }
        uploadAndSubmit(data, path);
    }

    public void uploadAndSubmit(GetStsAccountBean data, String path) {
        showProgress("正在上传视频\n请稍后...");
        CompositeDisposable requestDisposable = new CompositeDisposable();
        // The emitter carries two kinds of value: Doubles from the progress callback while
        // putObject blocks on the io thread, then the object key String once it returns.
        // onUploadResult tells them apart by type, and any exception ends up in onUploadError.
        requestDisposable.add(Observable.create(e -> {
            String filePath = path;
            String suffixStr = FileNameUtils.getExtension(filePath);
            suffixStr = ToastUtils2.randomName() + "." + suffixStr;
            // The key is the server folder plus a random name with the original extension, e.g.
            // file_dir "voice/" and "/sdcard/a.mp4" give "voice/<random>.mp4", so repeated uploads
            // of one file do not collide.
            String objectKey = data.getFile_dir() + suffixStr;

            OSSClient oss = new OSSClient(AppContext.getContext(), data.getEndpoint(), Oss.getOSSCredentialProvider(data.getAccesskey(), data.getAccesskeysecret(), data.getSecuritytoken()), Oss.getClientConfiguration());
            PutObjectRequest put = new PutObjectRequest(data.getBucketname(), objectKey, filePath);

            //上传进度回调
            put.setProgressCallback((request, currentSize, totalSize) -> onUploadProgress(e, request, currentSize, totalSize));
            oss.putObject(put);
            e.onNext(objectKey);
            e.onComplete();
        }).compose(RxSchedulers.ioToMain())
                .subscribe(result -> {
                    onUploadResult(path, result);
                }, throwable -> {
                    onUploadError(throwable);
                }));
    }

    private static void onUploadProgress(ObservableEmitter e, PutObjectRequest request, long current, long max) {
        // Clamps bad sizes before dividing: a negative current counts as 0, and a total below 1 is
        // replaced by 100 so there is no division by zero. For example 512 of 1024 emits 0.5.
        if (current < 0) {
            current = 0;
        }
        if (max < 1) {
            max = 100;
        }
        double percent = (current / (double) max);
        e.onNext(percent);
    }


    private void onUploadResult(String path, Object data) throws Exception {
        // A String is the finished object key and moves the chain on; a Double such as 0.5 becomes
        // 50 for the wheel dialog.
        if (data instanceof String) {
            closeWheelProgressDialog();
            submitVoiceCloud(path, (String) data);
        } else if (data instanceof Double) {
            showWheelProgressDialog((int) (100 * (double) data), "正在上传至转文字引擎...");
        } else {
            ErrorMessages.showErrorToast(-999999);
        }
    }

    private void onUploadError(Throwable e) throws Exception {
        // Any failure in the upload, including one thrown by putObject, ends the chain here with
        // the exception message in a toast.
        e.printStackTrace();
        hideProgress();
        ToastUtils.show("执行失败:" + e.getMessage());
    }

    /**
     * The parameter objectKey is the uploaded object key.
     * Size, duration, type and duration text come from fields set in onFileSelected, so that must
     * run first. The return value of readDuration is discarded.
     */
    public void submitVoiceCloud(String path, String objectKey) {
        AudioDurationUtils2.readDuration(path);
        // The size is sent as a decimal string, e.g. 1048576 bytes gives "1048576", and the
        // duration in whole seconds fills the permanent argument.
        createVoiceCloud("2", "默认文件夹", FileNameUtils.getNameWithoutExtension(FileNameUtils.getFileName(path)), "" + fileSize, "" + mediaDuration, fileType, durationText, objectKey);
    }

    public void createVoiceCloud(String fileFrom, String categoryId, String fileTitle, String fileSize, String permanent, String fileType, String durationText, String fileUrl) {
        // Registers the uploaded object on the server; the returned voice id is what the text
        // order is created from.
        showProgress("正在提取文字\n马上就好...");
        CompositeDisposable requestDisposable = new CompositeDisposable();
        requestDisposable.add(DataManager.getInstance().voiceCloudAdd(fileFrom, categoryId, fileTitle, fileSize, permanent, fileType, durationText, fileUrl, 4)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceCloudAddBean>(null) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgress();
                    }

                    @Override
                    public void onNext(VoiceCloudAddBean voiceCloudAddBean) {
                        createTextOrderByVoiceId(voiceCloudAddBean.getVoice_id());
                    }
                }));
    }

    public void createTextOrderByVoiceId(String voiceId) {
        // Only forwards the id to createTextOrder.
        createTextOrder(voiceId);
    }

    public void createTextOrder(String voiceId) {
        showProgress("正在提取文字\n马上就好...");
        // Carries the order id past the flatMap, since downstream only sees UserDetailBean; it
        // still holds "" if the order call fails.
        AtomicReference orderIdRef = new AtomicReference<>("");

        orderDisposables.add(DataManager.getInstance().voiceTextOrderAdd(voiceId, 2)
                .compose(RxSchedulers.handleResult())
                .flatMap(orderAddBean -> fetchUserDetail(orderIdRef, orderAddBean))
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        dismissLoadingDialog();
                        // The refreshed user details are saved and announced before polling
                        // starts; the order id comes from orderIdRef, filled in fetchUserDetail.
                        Analytics.saveUserDetail(userDetailBean);
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                        onOrderCreated((String) orderIdRef.get());
                    }
                }));
    }

    private static ObservableSource<UserDetailBean> fetchUserDetail(AtomicReference orderIdRef, VoiceTextOrderAddBean orderAddBean) throws Exception {
        // The order id is stashed as a side effect, because the value returned downstream is the
        // user detail, not the order.
        String orderId = orderAddBean.getVoice_text_order_id();
        orderIdRef.set(orderId);

        return DataManager.getInstance().userDetail()
                .compose(RxSchedulers.handleResult());
    }

    public void onOrderCreated(String orderId) {
        showProgress("正在提取文字\n马上就好...");
        // The field must be set before the first query, because every later poll reads it.
        this.voiceTextOrderId = orderId;
        queryTextOrderDetail(orderId, "", false);
    }

    /**
     * An error here closes the progress dialog and schedules no further poll, so polling stops for
     * good.
     */
    public void queryTextOrderDetail(String voiceTextOrderId, String tempToken, boolean shouldRetry) {
        new StringBuilder().append("voicetextorder_id:").append(voiceTextOrderId);
        showProgress("正在提取文字\n马上就好...");

        orderDisposables.add(DataManager.getInstance().voiceTextOrderDetail(tempToken, voiceTextOrderId)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceTextOrderDetailBean>(null) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgress();
                    }

                    @Override
                    public void onNext(VoiceTextOrderDetailBean voiceTextOrderDetailBean) {
                        showVoiceTextOrderDetail(voiceTextOrderDetailBean,shouldRetry);
                    }
                }));
    }


    public final void showVoiceTextOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean shouldRetry) {
        // Status 4 means finished: the content detail is parsed as a JSON array of sentence
        // objects and joined into one string. Status 5 means failed, and any other status
        // schedules another query.
        if (voiceTextOrderDetailBean.getStatus() == 4) {
            hideProgress();
            Gson gson = new Gson();
            List<OrderRealTimeTextBean> voiceTextOrderDetailBeanList = gson.fromJson(voiceTextOrderDetailBean.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
            }.getType());
            String voiceTextOrderDetailBeanListJson = gson.toJson(voiceTextOrderDetailBeanList);
            String txt = joinSentences(voiceTextOrderDetailBeanList);
            // Both case 0 branches close the activity after handing over the text. One package
            // name posts AnchorBeanEvent and opens the TTS page; every other package opens
            // TextToVoiceActivity with a bundle.
            switch (sourceType) {
                case 0:
                    if(getActivity().getPackageName().equals("cn.zhixiohao.speechtotext")){
                        EventBus.getInstance().post(new AnchorBeanEvent(null,null,txt));
                        ActivityFinishHelper.startTtsPage(getActivity());
                        getActivity().finish();
                    }else{
                        startActivityWithBundle(TextToVoiceActivity.class, TextToVoiceActivity.buildBundle(0, null, txt));
                        getActivity().finish();
                    }

                    break;
                case 1:
                    EventBus.getInstance().post(new TextResultAddEvent(txt));
                    getActivity().finish();
                    break;
            }
        } else if (voiceTextOrderDetailBean.getStatus() == 5) {
            hideProgress();
            showToast("提取文字失败");
        } else {
            // 订单尚未完成，2 秒后重新查询
            tipsText.postDelayed(pollRunnable = new Runnable() {
                @Override
                public void run() {
                    queryTextOrderDetail(voiceTextOrderId, "", false);
                }
            }, 2000);
        }
    }

    public final String joinSentences(List<OrderRealTimeTextBean> voiceTextOrderDetailBeanList) {
        // A finished order whose detail is empty or missing parses to null and joins to "".
        if (voiceTextOrderDetailBeanList == null) {
            return "";
        }
        StringBuilder txtList = new StringBuilder();
        // Sentences are joined with no separator, e.g. "Hello." and "World." give "Hello.World.".
        for (OrderRealTimeTextBean textBean : voiceTextOrderDetailBeanList) {
            txtList.append(textBean.getSentences());
        }
        return txtList.toString();
    }

    @Override
    public void onDestroyView() {
        // Removes the pending poll so it cannot fire after the views are gone.
        if (pollRunnable != null && tipsText != null) {
            tipsText.removeCallbacks(pollRunnable);
        }
        // clear cancels in-flight order requests but, unlike dispose, leaves the container usable
        // if the view is created again.
        orderDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onPreviewVideo(PickVideoBean pickVideoBean) {
        // A logged-out user is sent to login with no message, unlike the submit button.
        if (!UserSession.isLoggedIn()) {
            ActivityFinishHelper.startLogin(getActivity());
            return;
        }
        if (pickVideoBean != null) {
            if (!TextUtils.isEmpty(pickVideoBean.getVideo_preview_url())) {
                // The current time in milliseconds is passed as the second argument, so each
                // preview download gets a distinct value; a null bean or empty URL is ignored.
                presenter.downloadPreviewVideo(pickVideoBean.getVideo_preview_url(), "" + System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onFileSelected(String path) {
        File file = new File(path);
        // These fields are read later by submitVoiceCloud, after the upload, so they must be set
        // before the chain starts.
        fileSize = file.length();
        fileType = FileNameUtils.getExtension(path);
        fileName = FileNameUtils.getNameWithoutExtension(new File(path).getName());
        durationText = String.valueOf(AudioDurationUtils2.getDuration(path));
        mediaDuration = AudioDurationUtils2.getDurationSeconds(path);
        int maxSeconds = (int) AppConfig2.getPreference("import_media_max_time", 600);

        // A length equal to the limit is accepted: with the default 600, a 600-second file uploads
        // and a 601-second file only gets the toast.
        if (mediaDuration > maxSeconds) {
            showImportTooLongToast(path);
        } else {
            requestStsAccount(path);
        }
    }

}
