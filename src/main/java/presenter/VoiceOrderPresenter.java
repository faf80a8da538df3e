/*
 * Drives a voice-order screen: it loads and saves an order's text through the data manager,
 * exports text to .txt or template-based .doc files, and puts submission behind the storage write
 * permission. Each operation shows the loading dialog, runs an RxJava chain through
 * RxSchedulers.applySchedulers(), registers it with addSubscribe, and dismisses the dialog on
 * success or error. The file writers are static, emit the written path once and complete. The
 * "is_refuse_write_permission" flag is set by requestWriteStoragePermission and read by
 * showPermissionDialog, and it decides whether a later request shows the dialog or only a toast.
 */
package presenter;

import app.util.DocTemplateFiller;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import android.Manifest;
import android.view.View;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import base.RxPresenter;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.config.AppConfig2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import contract.OrderContract;

import permission.PermissionDialog;
import permission.PermissionHelper;

import com.blankj.utilcode.util.FileUtils;

public class VoiceOrderPresenter extends RxPresenter<OrderContract.OrderView> implements OrderContract.OrderPresenterContract {
    /**
     * Built once on first need and reused; showPermissionDialog replaces its listener on each
     * call.
     */
    public PermissionDialog dialog;

    /**
     * fileDir must end with a separator because it is joined directly to fileName, and an existing
     * "name.txt" leads to "name_<millis>.txt" instead. The stream is closed in finally, so a
     * failed write still releases it before the exception turns into onError.
     */
    public static void writeTxtFile(String fileDir, String fileName, String fileContent, ObservableEmitter<String> emitter) throws Exception {

        FileUtils.createOrExistsDir(fileDir);
        String filePath  = fileDir + fileName + ".txt";
        if(FileUtils.isFileExists(filePath)){
            filePath  = fileDir + fileName + "_" + System.currentTimeMillis() + ".txt";
        }

        File file = new File(filePath);
        FileOutputStream fout = new FileOutputStream(file);
        try {
            // Encoded with the platform default charset.
            byte[] bytes = fileContent.getBytes();
            fout.write(bytes);
        } finally {
            fout.close();
        }
        emitter.onNext(filePath);
        emitter.onComplete();
    }


    /**
     * Copies the bundled word_template.doc to the target path with "$content$" replaced by
     * fileContent; the timestamp fallback keeps an existing .doc from being overwritten.
     */
    public static void writeDocFromTemplate(String fileDir, String fileName, String fileContent, ObservableEmitter<Object> emitter) throws Exception {
        FileUtils.createOrExistsDir(fileDir);

        InputStream templateInputStream = AppContext.getContext().getAssets().open("word_template.doc");


        String filePath  = fileDir + fileName + ".doc";

        if(FileUtils.isFileExists(filePath)){
            filePath  = fileDir + fileName + "_" + System.currentTimeMillis() + ".doc";
        }

        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("$content$", fileContent);
        DocTemplateFiller.fill(templateInputStream, filePath, stringStringHashMap);
        emitter.onNext(filePath);
        emitter.onComplete();

    }

    /**
     * The doc chain is Observable<Object>, so the result is checked before it is used as a path;
     * anything else shows the failure toast.
     */
    private void onCreateDocResult(Object result) throws Exception {
        mView.dismissLoadingDialog();
        if(result instanceof String){
            mView.showCreateDoc((String) result);
        }else {
            mView.showToast("执行失败");
        }
    }

    private void onCreateDocError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }


    /**
     * Runs only from the dialog's confirm callback, so the system prompt comes after the app's own
     * explanation.
     */
    private void onWriteStorageGranted(View v){
        requestWriteStoragePermission(v);

    }

    @Override
    public void createDocument(final String dir, final String fileName,final String result) {
        mView.showLoadingDialog();
        // Exceptions thrown in writeDocFromTemplate, such as a missing template asset, end in
        // onCreateDocError.
        addSubscribe(Observable.create(emitter -> writeDocFromTemplate(dir,fileName,result,emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> onCreateDocResult(o), throwable -> onCreateDocError(throwable)));
    }


    @Override
    public void createTxt(final String dir, final String fileName,final String result) {
        mView.showLoadingDialog();

        addSubscribe(Observable.<String>create(emitter -> writeTxtFile(dir,fileName,result,emitter))
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<String>(mView) {
            @Override
            public void onNext(@NotNull String filePath) {
                mView.dismissLoadingDialog();
                mView.showCreateTxt(filePath);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissLoadingDialog();
            }
        }));


    }



    /**
     * Skips all prompting when storage access is already granted.
     */
    public void onSubmitClick(View v) {
        if(PermissionHelper.isStoragePermissionGranted()){
            mView.showSubmit(v);
        }else {
            showPermissionDialog(v);
        }

    }

    /**
     * 请求存储写入权限，授权后显示提交界面
     */
    public final void requestWriteStoragePermission(View v) {
        // One Permission arrives for the single requested name. Granted opens the submit view;
        // either denial stores the refusal flag, and only the denial without a rationale also
        // shows a toast.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<Permission>(mView) {
                    @Override
                    public void onNext(Permission permissionResult) {
                        if (permissionResult.granted) {
                            mView.showSubmit(v);
                        } else if (permissionResult.shouldShowRequestPermissionRationale) {
                            AppConfig2.put("is_refuse_write_permission", true);
                        } else {
                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.put("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                }));
    }


    public void showPermissionDialog(View v){
        boolean refuseWriteAndReadStorage = (Boolean) AppConfig2.get("is_refuse_write_permission",false);

        // After a recorded refusal, and while the permission is still missing, each call stops
        // here with a toast and no dialog.
        if(!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && refuseWriteAndReadStorage){
            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        if(dialog == null){
            dialog = new PermissionDialog(mView.getViewContext(),PermissionHelper.getPermissionHint());
        }
        // Replaced on each call so the confirm action uses this call's view.
        dialog.setOnDialogClickListener(() -> onWriteStorageGranted(v));
        dialog.showDialog();
    }


    @Override
    public void voiceTextOrderDetail(String user_id, String order_id) {
        mView.showLoadingDialog();
        // The data manager receives the arguments as (order_id, user_id), the reverse of this
        // method's parameter order.
        addSubscribe(mDataManager.voiceTextOrderDetail(order_id,user_id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceTextOrderDetailBean>(mView) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean voiceTextOrderDetailBean) {
                        mView.dismissLoadingDialog();
                        mView.showVoiceTextOrderDetail(voiceTextOrderDetailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void voiceTextOrderEdit(String order_text, String order_id) {
        mView.showLoadingDialog();
        // There is no handleResult step here, so onNext receives the whole BaseResponse; its
        // message is shown as a toast before showVoiceTextOrderEdit is called.
        addSubscribe(mDataManager.voiceTextOrderEdit(order_text,order_id)
                .compose(RxSchedulers.applySchedulers())

                .subscribeWith(new ApiObserver<BaseResponse>(mView,"保存失败") {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mView.dismissLoadingDialog();
                        mView.showToast(baseResponse.getMsg());
                        mView.showVoiceTextOrderEdit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }
}
