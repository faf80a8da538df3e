/*
 * Drives the settings screen through three separate flows, each started by the view and answered
 * through MainView callbacks. logout and softUpdate follow the same pattern: show the loading
 * dialog, run the data-layer request through RxSchedulers, and close the dialog on both the result
 * path and the error path. The file listing walks the file system inside fromCallable, so the walk
 * runs wherever applySchedulers subscribes it. Every subscription is handed to addSubscribe.
 */
package app.presenter;

import android.content.Context;

import app.config.Analytics;
import app.contract.MainContract;
import app.util.RxSchedulers;

import base.RxPresenter;
import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LogoutEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen presenter: log out, update check, and the listing of local files (the crash
 * logs the screen uploads).
 */
public class AppSetPresenter extends RxPresenter<MainContract.MainView> implements MainContract.MainPresenter {

    /**
     * The server ends the session (the data layer forgets the token); the stored user is then
     * cleared, the bus told, and the view's hideLoading closes the settings screen.
     */
    @Override
    public void logout() {
        // The dialog opens before the request and closes in both onNext and onError, so every
        // outcome leaves it dismissed.
        mView.showLoadingDialog();
        addSubscribe(mDataManager.logout()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.dismissLoadingDialog();
                        // This response does not go through handleResult, so the status is checked
                        // here by hand. Only 1 counts as logged out; any other value keeps the
                        // session and shows the server's message.
                        if (response.getStatus() == 1) {
                            Analytics.clear();
                            EventBus.getDefault().post(new LogoutEvent());
                            mView.hideLoading();
                        } else {
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError lets ApiObserver report the failure to the view it was
                        // given; the dialog is closed after that.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void softUpdate() {
        mView.showLoadingDialog();
        // handleResult turns the wrapped response into the SoftUpdateBean that onNext receives, so
        // this observer sees only the payload.
        addSubscribe(mDataManager.softUpdate()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<SoftUpdateBean>(mView) {
                    @Override
                    public void onNext(SoftUpdateBean softUpdateBean) {
                        mView.dismissLoadingDialog();
                        mView.showSoftUpdate(softUpdateBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Lists the files of the given directories off the main thread (with their sub-directories
     * when recursive) and hands them to showLocalFiles: name, path, size and last-modified time.
     */
    public void getLocalFileList(Context context, boolean recursive, List<String> dirs) {
        // The error handler still answers with an empty list, so each request ends in exactly one
        // showLocalFiles call.
        addSubscribe(Observable.fromCallable(() -> listFiles(dirs, recursive))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> mView.showLocalFiles(list), throwable -> {
                    throwable.printStackTrace();
                    mView.showLocalFiles(new ArrayList<>());
                }));
    }

    private static List<LocalTextFileBean> listFiles(List<String> dirs, boolean recursive) {
        List<LocalTextFileBean> result = new ArrayList<>();
        // A null list and null entries are skipped, so a null or empty dirs gives an empty result.
        // A directory named twice adds its files twice.
        if (dirs != null) {
            for (String dir : dirs) {
                if (dir != null) {
                    collect(new File(dir), recursive, result);
                }
            }
        }
        return result;
    }

    private static void collect(File dir, boolean recursive, List<LocalTextFileBean> out) {
        // listFiles returns null when the path is not a directory or cannot be read; such a path
        // adds nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Example: /a holds x.txt and sub/y.txt. Non-recursive gives only x.txt, and recursive
            // gives x.txt and y.txt. Directories themselves never become entries.
            if (file.isDirectory()) {
                if (recursive) {
                    collect(file, true, out);
                }
            } else {
                LocalTextFileBean bean = new LocalTextFileBean();
                bean.setName(file.getName());
                bean.setPath(file.getAbsolutePath());
                // length and lastModified come straight from File, which reports 0 for a file that
                // vanished between listing and reading.
                bean.setSize(file.length());
                bean.setEdit_time(file.lastModified());
                out.add(bean);
            }
        }
    }
}
