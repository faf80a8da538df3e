/*
 * Loads dub categories and a filtered list of creations from the data manager and shows them on
 * the creation dub view. Each load first shows a loading dialog, then runs the request through the
 * RxSchedulers ioMain and handleResult transformers and registers it with addSubscribe. Whichever
 * of onNext or onError runs dismisses the dialog, so it is closed after both success and failure.
 */
package app.tts2;

import base.RxPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import app.contract3.CreationDubContract;

import java.util.List;

import app.util.RxSchedulers;

public class DubTypePresenter extends RxPresenter<CreationDubContract.CreationDubView> implements CreationDubContract.CreationDubPresenter {

    @Override
    public void attachView(CreationDubContract.CreationDubView mvpView) {
        super.attachView(mvpView);
        setupEvents();
    }

    /**
     * This hook is called from attachView but is empty, so this presenter subscribes to no bus
     * events.
     */
    public final void setupEvents() {

    }

    public void loadDubTypes() {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getCreationCateList()
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<DubTypeBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        // The base ApiObserver error handling runs first, then the dialog opened
                        // at the start of loadDubTypes is closed.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<DubTypeBean> dubTypeBeans) {
                        mView.dismissLoadingDialog();
                        mView.showDubTypes(dubTypeBeans);
                    }
                }));
    }

    public void loadCreations(String title) {
        mView.showLoadingDialog();
        // title is passed through unchanged as the filter. Only getData() of the returned page
        // reaches the view, not the page object itself.
        addSubscribe(mDataManager.getCreationList(1, 100, title, "","")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CreationPageBean>(mView) {
                    @Override
                    public void onNext(CreationPageBean page) {
                        mView.dismissLoadingDialog();
                        mView.showCreations(page.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }
}
