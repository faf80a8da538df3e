/*
 * Serves the DubTypeContract view with three reads from mDataManager: an anchor search, one
 * anchor's details and the anchor category list. Each read is unwrapped by
 * RxSchedulers.handleResult and registered with addSubscribe. Every method shows the loading
 * dialog before subscribing and dismisses it in both onNext and onError. Overlapping calls share
 * one dialog, so the first request to finish closes it for all of them.
 */
package app.tts2;

import base.RxPresenter;
import app.contract3.DubTypeContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

public class AnchorListPresenterImpl extends RxPresenter<DubTypeContract.DubTypeView>
        implements DubTypeContract.DubTypePresenter {

    /**
     * 搜索"声优"列表
     */
    public void loadAnchorList(String title) {
        mView.showLoadingDialog();
        // Uses the same empty-first-argument search as AnchorCollectPresenterImpl.searchAnchors,
        // but the list goes to showAnchors with no paging flag.
        addSubscribe(mDataManager.getAnchorList("", title)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AnchorListPresenterImpl.this.mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<AnchorBean> anchors) {
                        // Dismissing comes before showAnchors, so the list is rendered after the
                        // dialog is gone.
                        AnchorListPresenterImpl.this.mView.dismissLoadingDialog();
                        AnchorListPresenterImpl.this.mView.showAnchors(anchors);
                    }
                })
        );
    }

    /**
     * 获取"声优"详情
     */
    public void loadAnchorDetail(int id) {

        mView.showLoadingDialog();
        addSubscribe(mDataManager.getAnchorDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {

                    @Override
                    public void onNext(AnchorBean anchor) {
                        AnchorListPresenterImpl.this.mView.dismissLoadingDialog();
                        AnchorListPresenterImpl.this.mView.showAnchor(anchor);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AnchorListPresenterImpl.this.mView.dismissLoadingDialog();
                    }
                })
        );
    }

    /**
     * 获取"声优"分类
     */
    public void loadDubTypes() {

        // The loading dialog is shown here, unlike the category load in
        // AnchorCollectPresenterImpl, so both callbacks below must dismiss it.
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getAnchorCateList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<DubTypeBean>>(mView) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AnchorListPresenterImpl.this.mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<DubTypeBean> dubTypes) {
                        AnchorListPresenterImpl.this.mView.dismissLoadingDialog();
                        AnchorListPresenterImpl.this.mView.showDubTypes(dubTypes);
                    }
                })
        );
    }
}
