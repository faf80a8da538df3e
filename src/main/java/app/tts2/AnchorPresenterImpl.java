/*
 * Backs the CreationContract view: it loads a creation list filtered by title, loads one anchor's
 * details, and adds or removes an anchor from the collection. Each call is a single mDataManager
 * request, scheduled by RxSchedulers.applySchedulers, registered with addSubscribe and delivered
 * to one mView method. The two loaders unwrap the response with RxSchedulers.handleResult and wrap
 * the request in a loading dialog. The collect calls read the message straight from BaseResponse.
 */
package app.tts2;

import base.RxPresenter;
import app.contract3.CreationContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

public class AnchorPresenterImpl extends RxPresenter<CreationContract.CreationView>
        implements CreationContract.CreationPresenter {


    /**
     * 取消收藏
     */
    public void cancelCollectAnchor(int id) {
        // No loading dialog is shown for this request, so onError needs no dismiss call.
        addSubscribe(mDataManager.getAnchorCollectDel(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        // Only ApiObserver's default error handling runs; onCollectCancelled is
                        // reached solely on success.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        AnchorPresenterImpl.this.mView.onCollectCancelled(response.getMsg());
                    }
                })
        );
    }

    /**
     * 获取创作列表
     */
    public void loadCreationList(String title) {
        mView.showLoadingDialog();
        // Only title varies between calls. The literal arguments 1 and 100 and the two empty
        // strings are the same on every request.
        addSubscribe(mDataManager.getCreationList(1, 100, "", title, "")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CreationPageBean>(mView) {

                    @Override
                    public void onNext(CreationPageBean page) {
                        AnchorPresenterImpl.this.mView.dismissLoadingDialog();

                        // Only page.getData() reaches the view; any other content of
                        // CreationPageBean is dropped at this point.
                        AnchorPresenterImpl.this.mView.showCreations(page.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AnchorPresenterImpl.this.mView.dismissLoadingDialog();
                    }
                })
        );
    }

    /**
     * 获取"声优"详情
     */
    public void loadAnchorDetail(int id) {
        // As with loadCreationList, the dialog is closed in both onNext and onError below.
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getAnchorDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {

                    @Override
                    public void onNext(AnchorBean anchor) {
                        AnchorPresenterImpl.this.mView.dismissLoadingDialog();
                        AnchorPresenterImpl.this.mView.showAnchor(anchor);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AnchorPresenterImpl.this.mView.dismissLoadingDialog();
                    }
                })
        );
    }

    /**
     * 收藏
     */
    public void collectAnchor(int id) {
        // As in cancelCollectAnchor, the raw response reaches onNext, but its message goes to
        // showNotice rather than onCollectCancelled.
        addSubscribe(mDataManager.getAnchorCollectAdd(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        AnchorPresenterImpl.this.mView.showNotice(response.getMsg());
                    }
                })
        );
    }

}
