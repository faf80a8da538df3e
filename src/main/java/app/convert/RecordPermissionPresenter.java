/*
 * Connects a recording screen to the recorder's event bus and guides it through the record-audio
 * and write-storage permission requests. On attachView, each recorder event type is subscribed and
 * forwarded, on the main thread, to the matching view method. For each permission the flow is: a
 * has-permission check, then an explanation dialog, or just a toast if the user refused before.
 * Confirming the dialog starts an RxPermissions request, whose result either calls the view's
 * granted callback or records the refusal in AppConfig2 preferences, and later checks read that
 * flag to skip the dialog.
 */
package app.convert;

import android.Manifest;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import app.util.RxSchedulers;
import app.util.ToastUtils2;

import app.config.AppConfig2;

import app.dialog2.ConfirmDialog;

import app.voice.RecordServiceContract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.RecordServiceAccidentKillEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.ToastEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataCommonListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.ClearEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RecordDataEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RecordOpEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.TimerEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.VolumeEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import base.RxPresenter;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import permission.PermissionDialog;
import permission.PermissionHelper;

import bus.EventBus;

public class RecordPermissionPresenter extends RxPresenter<RecordServiceContract.View2>
        implements RecordServiceContract.Presenter {

    /**
     * The dialogs are created lazily on first use and reused afterwards. Their click listeners are
     * replaced on every show, so each one acts on the latest view and type.
     */
    public ConfirmDialog confirmDialog;
    public PermissionDialog recordPermissionDialog;
    public PermissionDialog writePermissionDialog;
    /**
     * Each of these handlers forwards one bus event's payload to the view; they run on the main
     * thread because of observeOn in subscribeRecordEvents.
     */
    private void onRecordDataEvent(RecordDataEvent event) throws Exception {
        mView.showRecordDataEvent(event.getData());
    }
 private void onVolumeEvent(VolumeEvent event) throws Exception {
        mView.showVolumeEvent(event.getVolume());
    }

    private void onTimerEvent(TimerEvent event) throws Exception {
        mView.showTimerEvent(event.getSeconds());
    }

    private void onClearEvent(ClearEvent event) throws Exception {
        mView.showClearEvent();
    }

    private void onRecordServiceAccidentKill(RecordServiceAccidentKillEvent event) throws Exception {
        mView.showRecordServiceAccidentKillEvent();
    }

    private void onRecordOpEvent(RecordOpEvent event) throws Exception {
        mView.showRecordOpEvent(event.getType());
    }

    private void onToastEvent(ToastEvent event) throws Exception {
        mView.showToast(event.getMsg());
    }

    private void onUpdataCommonListEvent(UpdataCommonListEvent event) throws Exception {
        mView.updateCommonList();
    }

    /**
     * Dialog confirm callbacks start the actual system permission request.
     */
    private void onRecordPermissionConfirm() {
        requestRecordPermission();
    }

    private void onWritePermissionConfirm(View view) {
        requestWritePermission(view);
    }

    /**
     * If the permission is missing and the refusal flag is set, only a toast appears and no
     * dialog; otherwise the explanation dialog opens and its confirm calls
     * requestRecordPermission. Nothing in this file clears the flag, so once it is set the dialog
     * is skipped here until the permission is held.
     */
    public void checkRecordPermission() {
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_camera_permission", false);
        if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) && isRefuse) {

            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_record));
            return;
        }

        if (recordPermissionDialog == null) {
            recordPermissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.recordPermissions());
        }

        recordPermissionDialog.setOnDialogClickListener(() -> {
            onRecordPermissionConfirm();
        });

        recordPermissionDialog.show();
    }

    /**
     * Follows the same flow as checkRecordPermission, but for WRITE_EXTERNAL_STORAGE. The view is
     * passed through so the granted callback receives the view that started the request.
     */
    public final void checkWritePermission(View view) {
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_write_permission", false);

        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isRefuse) {
            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }

        if (writePermissionDialog == null) {
            writePermissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.writePermissions());
        }
        // The listener is reset on each call so confirm acts on this call's view, not the one
        // captured when the dialog was first built.
        writePermissionDialog.setOnDialogClickListener(() -> {
            onWritePermissionConfirm(view);
        });
        writePermissionDialog.show();
    }

    /**
     * Shows a yes/no dialog before asking: type 0 means record audio, and any other value means
     * storage. The dialog is built once, and only its content text changes per call.
     */
    public void showPermissionTipDialog(View view, int type) {

        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mView.getViewContext(),
                    mView.getViewContext().getString(R.string.permission_write_and_read),
                    "取消","好的");
        }
        if (type == 0) {
            confirmDialog.setContent(mView.getViewContext().getString(R.string.permission_record));
        } else {
            confirmDialog.setContent(mView.getViewContext().getString(R.string.permission_write_and_read));
        }

        //点击确认
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                confirmDialog.dismiss();
            }

            // The right button dismisses the dialog and then requests directly, skipping the
            // refusal-flag check that checkRecordPermission and checkWritePermission apply.
            @Override
            public void rightBtn() {
                confirmDialog.dismiss();
                if (type==0){

                    requestRecordPermission();
                }else{

                    requestWritePermission( view);
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Calls the granted callback at once when PermissionHelper already reports the permission;
     * otherwise it goes through checkRecordPermission.
     */
    public void startRecordOrCheckPermission() {
        if (PermissionHelper.hasRecordPermission()){
            mView.onRecordPermissionGranted();

        }else{

            checkRecordPermission();
        }
    }

    /**
     * 申请录音权限
     */
    public final void requestRecordPermission() {
        // Emits one Permission, since a single name is requested. If granted, the view is told. A
        // denial that still allows a rationale only sets the refusal flag. A denial without
        // rationale, which Android reports when further prompts are blocked, also shows the
        // refused toast.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error, the view is told after ApiObserver's own handling.
                        mView.onRecordPermissionError();
                    }

                    @Override
                    public void onNext(Permission permission) {

                        if (permission.granted) {

                            mView.onRecordPermissionGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {

                            AppConfig2.putPreference("is_refuse_camera_permission", true);

                        } else {

                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_record));
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        }
                    }
                }));
    }

    @Override
    public void attachView(RecordServiceContract.View2 view) {
        // Every attachView adds a full set of recorder event subscriptions through
        // subscribeRecordEvents.
        super.attachView(view);
        subscribeRecordEvents();
    }
    /**
     * Subscribes to eight event types, each mapped to one handler. Events are observed on the
     * Android main thread because the handlers call into the view.
     */
    public void subscribeRecordEvents() {
        addSubscribe(EventBus.getInstance().toObservable(RecordDataEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onRecordDataEvent(event)));
        addSubscribe(EventBus.getInstance().toObservable(VolumeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onVolumeEvent(event)));
        addSubscribe(EventBus.getInstance().toObservable(TimerEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onTimerEvent(event)));
        addSubscribe(EventBus.getInstance().toObservable(ClearEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onClearEvent(event)));
        addSubscribe(EventBus.getInstance().toObservable(RecordServiceAccidentKillEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onRecordServiceAccidentKill(event)));
        addSubscribe(EventBus.getInstance().toObservable(RecordOpEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onRecordOpEvent(event)));
        addSubscribe(EventBus.getInstance().toObservable(ToastEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onToastEvent(event)));
        addSubscribe(EventBus.getInstance().toObservable(UpdataCommonListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onUpdataCommonListEvent(event)));

    }



    /**
     * Mirrors startRecordOrCheckPermission for storage, carrying the clicked view through to the
     * granted callback.
     */
    public void onWriteButtonClick(View view) {
        if (PermissionHelper.hasWritePermission()){
            mView.onWritePermissionGranted(view);
        }else{
            checkWritePermission(view);
        }
    }


    /**
     * 申请 读写权限
     *
     */
    public final void requestWritePermission(View view) {
        // Uses a new RxPermissions built from the view context, and ApiObserver receives null
        // instead of the view.
        addSubscribe(new RxPermissions(mView.getViewContext())
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Permission>(null) {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to ApiObserver, and nothing reaches the view.
                        super.onError(e);

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            mView.onWritePermissionGranted(view);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // A denial that still allows a rationale resets the counter under
                            // "permission_readwrite_granted" to 1 and sets the refusal flag.
                            AppConfig2.putPreference("permission_readwrite_granted", 1);
                            AppConfig2.putPreference("is_refuse_write_permission", true);

                        } else {
                            // A denial without rationale adds one to that counter, so 0 becomes 1
                            // and a later such denial makes it 2. The cast requires the stored
                            // value to be an Integer. This path also shows the refused toast and
                            // sets the flag.
                            int denialCount = (int) AppConfig2.getPreference("permission_readwrite_granted", 0);
                            AppConfig2.putPreference("permission_readwrite_granted", denialCount + 1);
                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources()
                                    .getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        }
                    }
                }));
    }

}
