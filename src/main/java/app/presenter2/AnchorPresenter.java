/*
 * Loads anchor data for a dub view and pushes each result to the attached view. Every request is
 * built from mDataManager, composed with RxSchedulers.applySchedulers and, for the list and detail
 * calls, RxSchedulers.handleResult. It is then wrapped in an ApiObserver and registered through
 * addSubscribe, so the disposables stay with the presenter. mView is shared state: attachView must
 * run before any callback fires, since each one dereferences it. Collect and uncollect skip
 * handleResult and act on the raw response message.
 */
package app.presenter2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

import app.contract2.DubContract;
import base.RxPresenter;
import app.util.RxSchedulers;

public class AnchorPresenter extends RxPresenter<DubContract.View2> implements DubContract.Presenter {
    public void loadAds() {
        // The ad list is fetched with the fixed argument "5", and its observer gets null instead
        // of mView, unlike the other requests here.
        addSubscribe(this.mDataManager.getAd("5").compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<List<GetAdBean>>(null) {
            @Override
            public void onNext(List<GetAdBean> list) {
                AnchorPresenter.this.mView.showAds(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    public void loadCategories() {
        addSubscribe(this.mDataManager.getAnchorCateList().compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<List<DubTypeBean>>(this.mView) {
            @Override
            public void onNext(List<DubTypeBean> list) {
                AnchorPresenter.this.mView.showDubTypes(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    public void searchAnchors(String keyword) {
        // Search passes an empty string as the first argument and the keyword as the second. It
        // always shows results with append false, so they replace the current list.
        addSubscribe(this.mDataManager.getAnchorList("", keyword).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<List<AnchorBean>>(this.mView) {
            @Override
            public void onNext(List<AnchorBean> list) {
                AnchorPresenter.this.mView.showAnchors(list, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    /**
     * append is final so the anonymous observer can capture it; it reaches showAnchors unchanged,
     * letting the caller choose between adding to and replacing the shown anchors.
     */
    public void loadAnchors(int categoryId, final boolean append) {
        addSubscribe(this.mDataManager.getAnchorList(categoryId).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<List<AnchorBean>>(this.mView) {
            @Override
            public void onNext(List<AnchorBean> list) {
                AnchorPresenter.this.mView.showAnchors(list, append);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    public void loadAnchorDetail(int anchorId) {
        // The loading dialog opens before subscribing and is closed in both onNext and onError.
        this.mView.showLoadingDialog();
        addSubscribe(this.mDataManager.getAnchorDetail(anchorId).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<AnchorBean>(this.mView) {
            @Override
            public void onNext(AnchorBean anchorBean) {
                AnchorPresenter.this.mView.dismissLoadingDialog();
                AnchorPresenter.this.mView.showAnchor(anchorBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AnchorPresenter.this.mView.dismissLoadingDialog();
            }
        }));
    }

    public void collectAnchor(int anchorId) {
        // Without handleResult the observer receives the whole BaseResponse, so its message can be
        // shown as feedback.
        addSubscribe(this.mDataManager.getAnchorCollectAdd(anchorId).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponse>(this.mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                AnchorPresenter.this.mView.showMessage(baseResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    public void uncollectAnchor(int anchorId) {
        addSubscribe(this.mDataManager.getAnchorCollectDel(anchorId).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponse>(this.mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Removal reports the server message through showWarning, whereas adding uses
                // showMessage.
                AnchorPresenter.this.mView.showWarning(baseResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void attachView(DubContract.View2 view) {
        super.attachView(view);
        // Runs after super.attachView so mView is set; onViewAttached is final and has no
        // statements.
        onViewAttached();
    }

    public final void onViewAttached() {
    }
}
