/*
 * Loads ads, creation categories and a list of creations, and passes each result to the attached
 * view. Each request comes from mDataManager, runs through RxSchedulers.applySchedulers and
 * handleResult, and is registered with addSubscribe so it is kept with the presenter's
 * subscriptions. mView must be attached before a load method's callback fires, since each callback
 * reads it.
 */
package app.presenter2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

import app.contract2.CreationContract;
import base.RxPresenter;
import app.util.RxSchedulers;

public class CreationPresenter extends RxPresenter<CreationContract.View2> implements CreationContract.Presenter {
    public void loadAds() {
        // Fetched with the fixed argument "5" and an observer built with null rather than mView.
        addSubscribe(this.mDataManager.getAd("5").compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<List<GetAdBean>>(null) {
            @Override
            public void onNext(List<GetAdBean> list) {
                CreationPresenter.this.mView.showAds(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    public void loadCategories() {
        addSubscribe(this.mDataManager.getCreationCateList().compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<List<DubTypeBean>>(this.mView) {
            @Override
            public void onNext(List<DubTypeBean> list) {
                CreationPresenter.this.mView.showDubTypes(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    public void loadCreations(String sortOrder) {
        // Only sortOrder varies; the fixed 1 and 100 and two empty strings are always sent, and
        // only the page's getData list reaches the view.
        addSubscribe(this.mDataManager.getCreationList(1, 100, sortOrder, "", "").compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<CreationPageBean>(this.mView) {
            @Override
            public void onNext(CreationPageBean creationPageBean) {
                CreationPresenter.this.mView.showCreations(creationPageBean.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void attachView(CreationContract.View2 view) {
        super.attachView(view);
        // onViewAttached is final and has no statements, so attaching does nothing beyond the
        // superclass.
        onViewAttached();
    }

    public final void onViewAttached() {
    }
}
