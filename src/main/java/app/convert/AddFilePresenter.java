package app.convert;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.RxSchedulers;
import app.voice.SubmitContract;
import base.RxPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import io.reactivex.Observable;

/**
 * Presenter of the splice list (SelectFileAddActivity): storage access before an action, and
 * splicing the picked files in the order they were picked.
 */
public class AddFilePresenter extends RxPresenter<SubmitContract.View2> {

    /** Storage access first (all-files access on Android 11+), then the view's action. */
    public void submit(View view) {
        LibraryAudioHelper.withStorage(this, () -> mView.showSubmit(view), () -> mView.showStorageManagerPermissionDialog(view));
    }

    /** Splices the files (ordered by their pick number) into a new library file. */
    public void mergeAudioFiles(List<AudioFileBean> files) {
        List<AudioFileBean> ordered = new ArrayList<>(files);
        Collections.sort(ordered, (a, b) -> Integer.compare(a.getNum(), b.getNum()));
        mView.showLoadingDialog();
        addSubscribe(Observable.<AudioFileBean>create(emitter -> {
            List<String> paths = new ArrayList<>();
            for (AudioFileBean bean : ordered) {
                paths.add(bean.getFileLocalPath());
            }
            String title = "拼接-" + ordered.get(0).getTitle();
            String out = LibraryAudioHelper.concat(paths, title);
            emitter.onNext(LibraryAudioHelper.insert(out, title, 3));
            emitter.onComplete();
        }).compose(RxSchedulers.<AudioFileBean>applySchedulers())
                .subscribe(bean -> {
                    mView.dismissLoadingDialog();
                    mView.showToast("拼接成功");
                    mView.onImportComplete();
                }, throwable -> {
                    mView.dismissLoadingDialog();
                    mView.showToast("执行失败");
                }));
    }
}
