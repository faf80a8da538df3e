/*
 * Fetches the home screen's content from the data manager: a copywriting list, creations, anchors,
 * dub categories and ads, plus one copywriting's detail on demand. Each loader is independent and
 * can be called in any order. Each builds an Rx chain with RxSchedulers.ioMain and handleResult
 * and registers it through addSubscribe. The list loaders run with no loading dialog, and their
 * onError overrides only call super. loadCopywritingDetail brackets its request with
 * showLoadingDialog and dismissLoadingDialog.
 */
package app.tts2;

import base.RxPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import app.contract3.MainContract;

import java.util.List;

import app.util.RxSchedulers;

public class HomePresenter extends RxPresenter<MainContract.MainView> implements MainContract.MainPresenter {

    @Override
    public void attachView(MainContract.MainView mvpView) {
        super.attachView(mvpView);
        setupEvents();
    }

    /**
     * This hook is called from attachView but is empty, so no bus events are subscribed here.
     */
    public final void setupEvents() {

    }

    public void loadCopywritingList() {
        // Both arguments are fixed strings. The returned list is handed to showCopyWritings as
        // received, with no filtering or sorting here.
        addSubscribe(mDataManager.getCopywritingList("", "1")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<CopyWritingBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<CopyWritingBean> copyWritingBeans) {
                        mView.showCopyWritings(copyWritingBeans);
                    }
                }));
    }

    public void loadCreations() {
        // This uses the six-argument getCreationList with an extra "1", unlike the five-argument
        // call in DubTypePresenter. Only getData() of the returned page reaches the view.
        addSubscribe(mDataManager.getCreationList(1,100, "", "","", "1")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CreationPageBean>(mView) {
                    @Override
                    public void onNext(CreationPageBean page) {
                        mView.showCreations(page.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void loadAnchors() {
        addSubscribe(mDataManager.getAnchorList("1", "")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<AnchorBean> anchorBeans) {
                        mView.showAnchors(anchorBeans);
                    }
                }));
    }

    public void loadDubTypes() {
        // Categories here come from getAnchorCateList(2) rather than getCreationCateList as in the
        // other presenters, yet they go to the same showDubTypes.
        addSubscribe(mDataManager.getAnchorCateList(2)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<DubTypeBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<DubTypeBean> dubTypeBeans) {
                        mView.showDubTypes(dubTypeBeans);
                    }
                }));
    }

    public void loadAds() {
        addSubscribe(mDataManager.getAd("5")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<GetAdBean>>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<GetAdBean> getAdBeans) {
                        mView.showAds(getAdBeans);
                    }
                }));
    }

    /**
     * isCopyTool does not affect the request. The anonymous observer captures it and passes it
     * back unchanged to updateCopyWriting, so the view decides what it means.
     */
    public void loadCopywritingDetail(String id, boolean isCopyTool) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getCopywritingDetail(id)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CopyWritingBean>(mView) {
                    @Override
                    public void onNext(CopyWritingBean copyWritingBean) {
                        mView.dismissLoadingDialog();
                        mView.updateCopyWriting(copyWritingBean, isCopyTool);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog opened at the start of this method is also closed on failure,
                        // after the base error handling.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }
}
