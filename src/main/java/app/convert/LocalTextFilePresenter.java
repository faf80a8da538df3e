/*
 * Loads lists of local text files for a view and requests storage permissions. The two load
 * methods run LocalTextFileScanner inside an Observable and hand the resulting list to
 * showTextFiles, falling back to an empty list on error so the view receives a list either way.
 * requestStoragePermission turns the combined read/write result into showLocalFiles,
 * showPermissionError or a refusal toast. attachView calls init after the base class attach.
 */
package app.convert;

import app.util.LocalTextFileScanner;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import android.Manifest;
import android.content.Context;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import base.RxPresenter;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import voice.LocalTextContract;

public class LocalTextFilePresenter extends RxPresenter<LocalTextContract.View2> implements LocalTextContract.Presenter{


    @Override
    public void attachView(LocalTextContract.View2 view) {
        super.attachView(view);
        init();
    }

    public final void init(){

    }


    /**
     * context, recursive and dirs go straight to LocalTextFileScanner.scanLocalFiles; the whole
     * list is emitted once and the stream then completes.
     */
    public void loadLocalTextFiles(final Context context,final boolean recursive,final List<String> dirs) {
        addSubscribe(Observable.create(new ObservableOnSubscribe<List<LocalTextFileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalTextFileBean>> emitter) throws Exception {
                emitter.onNext( LocalTextFileScanner.scanLocalFiles(context,recursive,dirs));
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<List<LocalTextFileBean>>(mView) {
            @Override
            public void onError(Throwable e) {
                // This override does not call super.onError; the view gets an empty list in place
                // of the scan result and the stack trace is printed.
                mView.showTextFiles(new ArrayList<LocalTextFileBean>());
                e.printStackTrace();
            }

            @Override
            public void onNext(List<LocalTextFileBean> localTextFileBeans) {
                // Receives the single list produced by the scan.
                mView.showTextFiles(localTextFileBeans);
            }
        }));
    }

    @Override
    public void loadTextFiles() {
        addSubscribe(Observable.create(new ObservableOnSubscribe<List<LocalTextFileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalTextFileBean>> emitter) throws Exception {
                // Same flow as loadLocalTextFiles, but with no context, flag or folder list passed
                // to the scanner.
                emitter.onNext(LocalTextFileScanner.scanAll());
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<List<LocalTextFileBean>>(mView) {
            @Override
            public void onError(Throwable e) {
                // Same fallback as in loadLocalTextFiles: any error from scanAll shows an empty
                // list.
                mView.showTextFiles(new ArrayList<LocalTextFileBean>());
                e.printStackTrace();
            }

            @Override
            public void onNext(List<LocalTextFileBean> localTextFileBeans) {
                mView.showTextFiles(localTextFileBeans);
            }
        }));
    }

    @Override
    public void requestStoragePermission() {
        // One combined Permission is emitted for both storage permissions, so one of the branches
        // below runs once per request.
        addSubscribe(rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<Permission>(mView) {
            @Override
            public void onError(Throwable e) {
                // The base error handling runs before the view is told about the permission error.
                super.onError(e);
                mView.showPermissionError();
            }

            @Override
            public void onNext(Permission permissionResult) {
                // Only when granted is false is shouldShowRequestPermissionRationale checked. If both are false, a toast is shown instead
                // of calling back the view.
                if (permissionResult.granted){
                    // granted is true only when both read and write access are granted.
                    mView.showLocalFiles();
                }else if (permissionResult.shouldShowRequestPermissionRationale){
                    mView.showPermissionError();
                }else{
                    ToastUtils2.show(mView.getViewContext(),mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                }
            }
        }));
    }

}
