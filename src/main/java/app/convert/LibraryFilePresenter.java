package app.convert;

import android.view.View;

import app.util.RxSchedulers;
import app.voice.ConfirmContract;
import base.RxPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import io.reactivex.Observable;

/**
 * Presenter of the library list of the audio tools (SelectFileLibraryActivity): storage access
 * before an action, and noise reduction of a library file into a new file.
 */
public class LibraryFilePresenter extends RxPresenter<ConfirmContract.View2> {

    /** Storage access first (all-files access on Android 11+), then the view's action. */
    public void submit(View view) {
        LibraryAudioHelper.withStorage(this, () -> mView.showSubmit(view), () -> mView.showStorageManagerPermissionDialog(view));
    }

    /** Denoises path with the RNNoise model at modelUri; the result is added as "降噪-title". */
    public void convertFile(String title, String path, String modelUri) {
        mView.showLoadingDialog();
        addSubscribe(Observable.<AudioFileBean>create(emitter -> {
            String out = LibraryAudioHelper.denoise(path, modelUri);
            emitter.onNext(LibraryAudioHelper.insert(out, "降噪-" + title, 3));
            emitter.onComplete();
        }).compose(RxSchedulers.<AudioFileBean>applySchedulers())
                .subscribe(bean -> {
                    mView.dismissLoadingDialog();
                    mView.showToast("降噪成功");
                    mView.onFileConverted();
                }, throwable -> {
                    mView.dismissLoadingDialog();
                    mView.showToast("执行失败");
                }));
    }
}
