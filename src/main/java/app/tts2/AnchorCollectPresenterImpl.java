/*
 * Drives an anchor screen through AnchorListContract. Each public method starts one mDataManager
 * request, passes it through RxSchedulers.applySchedulers, registers the subscription with the
 * inherited addSubscribe, and hands the outcome to a single mView callback. The detail, category
 * and list requests also go through RxSchedulers.handleResult, so their observers receive the
 * typed payload. The collect and cancel requests skip that step and read the message from the
 * BaseResponse. The class keeps no fields of its own; all methods share only the inherited mView
 * and mDataManager.
 */
package app.tts2;

import base.RxPresenter;
import app.contract3.AnchorListContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

/**
 * mView is typed as AnchorListContract.AnchorListView here, so every callback below must be a
 * method of that view.
 */
public class AnchorCollectPresenterImpl extends RxPresenter<AnchorListContract.AnchorListView>
        implements AnchorListContract.AnchorListPresenter {

    /**
     * 取消收藏
     */
    public void cancelCollectAnchor(int id) {
        // There is no handleResult, so onNext receives the raw response and its message goes to
        // onCollectCancelled whatever the outcome.
        addSubscribe(mDataManager.getAnchorCollectDel(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        // Failure handling is left entirely to ApiObserver's own onError; no view
                        // method is called, so the screen gets no cancel message when the request
                        // fails.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The qualified this reads mView from the enclosing presenter rather than
                        // from the anonymous ApiObserver instance.
                        AnchorCollectPresenterImpl.this.mView.onCollectCancelled(response.getMsg());
                    }
                })
        );
    }

    /**
     * 获取"声优"详情
     */
    public void loadAnchorDetail(int id) {
        // The dialog shown here is dismissed only inside onNext or onError below, so every outcome
        // of this request must reach one of them.
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getAnchorDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {
                    @Override
                    public void onNext(AnchorBean anchor) {
                        // The dialog is dismissed before showAnchor runs, so the detail is drawn
                        // without the dialog on top.
                        AnchorCollectPresenterImpl.this.mView.dismissLoadingDialog();
                        AnchorCollectPresenterImpl.this.mView.showAnchor(anchor);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the dialog shown in loadAnchorDetail is
                        // closed, the same order as in the other detail loaders.
                        super.onError(e);
                        AnchorCollectPresenterImpl.this.mView.dismissLoadingDialog();
                    }
                })
        );
    }

    /**
     * 收藏
     */
    public void collectAnchor(int id) {
        // Unlike loadAnchorDetail, no loading dialog is shown, so there is nothing to dismiss in
        // either callback.
        addSubscribe(mDataManager.getAnchorCollectAdd(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The server message goes to showNotice, whereas cancelCollectAnchor sends
                        // its message to onCollectCancelled.
                        AnchorCollectPresenterImpl.this.mView.showNotice(response.getMsg());
                    }
                })
        );
    }

    /**
     * 获取"声优"分类列表
     */
    public void loadDubTypes() {
        // Unlike the category loader in AnchorListPresenterImpl, this one shows no loading dialog.
        addSubscribe(mDataManager.getAnchorCateList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<DubTypeBean>>(mView) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<DubTypeBean> dubTypes) {
                        AnchorCollectPresenterImpl.this.mView.showDubTypes(dubTypes);
                    }
                })
        );
    }

    /**
     * 搜索"声优"列表
     */
    public void searchAnchors(String title) {
        // An empty first argument and the search title second select the two-argument
        // getAnchorList overload. The result is always shown with the flag false.
        addSubscribe(mDataManager.getAnchorList("", title)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<AnchorBean> anchors) {
                        AnchorCollectPresenterImpl.this.mView.showAnchorList(anchors, false);
                    }
                })
        );
    }

    /**
     * 获取"声优"列表
     */
    public void loadAnchorListById(int isAppend, boolean isMore) {

        // isAppend goes to the one-argument getAnchorList overload. isMore is captured by the
        // observer and forwarded unchanged, e.g. loadAnchorListById(2, true) calls
        // getAnchorList(2) and then showAnchorList(anchors, true).
        addSubscribe(mDataManager.getAnchorList(isAppend)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<AnchorBean> anchors) {
                        AnchorCollectPresenterImpl.this.mView.showAnchorList(anchors, isMore);
                    }
                })
        );
    }
}
