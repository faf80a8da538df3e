/*
 * Drives the short-video page: layout tips, sending the pasted share text to the server for the
 * video, downloading that video to the video folder, and taking its sound out as mp3. Each step
 * ends in its own view callback, and its output (the video info, then the local path) is what the
 * next step takes. The wheel progress dialog stays up during a step and is closed by whichever
 * callback ends it.
 */
package presenter;

import base.RxPresenter;

import app.util.PathUtils;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PickVideoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import contract.ShortVideoContract;

import java.io.File;

/**
 * Short-video link to text: the page's tips, the shared text read by the server (it finds the
 * link and answers the video's download address), the video downloaded, and its sound taken out
 * as mp3 for the page to upload.
 */
public class ShortVideoPresenter extends RxPresenter<ShortVideoContract.View> {

    public void loadLayoutInfo(String pid) {
        addSubscribe(mDataManager.getLayout(pid)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<LayoutInFoBean>(null) {
                    @Override
                    public void onNext(LayoutInFoBean layoutInFo) {
                        mView.showLayoutInfo(layoutInFo);
                    }
                }));
    }

    /** The pasted share text; the video found in it goes to onPreviewVideo, failure to onParseFailed. */
    public void parseShareLink(String shareText) {
        mView.showVtWheelProgressDialog(0, "视频处理中...", "视频越大，等待时间可能越长");
        addSubscribe(mDataManager.pickVideo(shareText)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<PickVideoBean>(null) {
                    @Override
                    public void onNext(PickVideoBean pickVideoBean) {
                        mView.closeVtWheelProgressDialog();
                        mView.onPreviewVideo(pickVideoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view may be gone by the time the request fails, so it is checked
                        // before use.
                        if (mView != null) {
                            mView.closeVtWheelProgressDialog();
                            mView.onParseFailed(-1, e.getMessage());
                        }
                    }
                }));
    }

    /** Downloads the video into the video folder as <name>.mp4; the path ("" on failure) goes to showDownloadAudioTmp. */
    public void downloadPreviewVideo(String url, String name) {
        String path = PathUtils.getVideoDir() + name + ".mp4";
        mView.showVtWheelProgressDialog(0, "视频处理中...", "视频越大，等待时间可能越长");
        // Each callback below that touches the view checks mView first, because the page can close
        // while the download is still running.
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // An unknown or zero total skips the update instead of dividing by zero.
                if (mView != null && totalBytes > 0) {
                    // The long multiply keeps large files from overflowing int. For example,
                    // 30,000,000 bytes times 100 is 3,000,000,000, which is past the int maximum,
                    // while in long it divides to the right percent.
                    mView.showVtWheelProgressDialog((int) (soFarBytes * 100L / totalBytes), "视频处理中...", "视频越大，等待时间可能越长");
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (mView == null) {
                    return;
                }
                mView.closeVtWheelProgressDialog();
                mView.showDownloadAudioTmp(path);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                e.printStackTrace();
                // The partial file of a failed download is removed before the view hears of it.
                new File(path).delete();
                if (mView == null) {
                    return;
                }
                mView.closeVtWheelProgressDialog();
                // An empty path is the failure signal, sent to the same callback that gets the
                // file on success.
                mView.showDownloadAudioTmp("");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    /** The downloaded video's sound as mp3; its path goes to onFileSelected. */
    public void downloadAudio(String videoPath) {
        // Uses LocalVideoPresenter's extraction with this page's callbacks.
        LocalVideoPresenter.extractAudio(this, videoPath, path -> mView.onFileSelected(path),
                () -> mView.onErrorCode(-1, "视频音频提取失败"));
    }
}
