/*
 * Loads the goods of types "4,5" in one request and passes the list straight to the view, with no
 * loading dialog. Both types are sent as one comma-joined value, and the result arrives as a
 * single GoodListBean.
 */
package app.presenter;

import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import base.RxPresenter;
import app.contract.GoodsDetailContract;

public class VipGoodsPresenter extends RxPresenter<GoodsDetailContract.GoodsDetailView> implements GoodsDetailContract.GoodsDetailPresenter {

    @Override
    public void loadGoodsDetail() {
        addSubscribe(mDataManager.goodsList("4,5")
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GoodListBean>(mView) {

                    // super.onError is called so the base observer reports the error to the
                    // view. No dialog was opened, so none needs dismissing.
                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed before the base observer runs.
                        e.printStackTrace();
                        super.onError(e);
                    }


                    @Override
                    public void onNext(GoodListBean goodListBean) {

                        // The list goes to the view as received, with no filtering by type.
                        mView.showGoods(goodListBean);

                    }
                }));

    }
}
