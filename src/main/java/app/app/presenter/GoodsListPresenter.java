/*
 * Loads the goods list for one goods type and hands it to the view, with a loading dialog open
 * while the request runs. The dialog opens before subscribing and is closed in both onNext and
 * onError, so the request closes it whether it succeeds or fails.
 */
package app.presenter;

import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import base.RxPresenter;
import app.contract.GoodsListContract;

public class GoodsListPresenter extends RxPresenter<GoodsListContract.GoodsListView> implements GoodsListContract.GoodsListPresenter {
    @Override
    public void goodsList(String goods_type) {

        mView.showLoadingDialog();
        addSubscribe(mDataManager.goodsList(goods_type)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GoodListBean>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, and then the dialog is
                        // closed.
                        super.onError(e);
                        mView.dismissLoadingDialog();

                    }


                    @Override
                    public void onNext(GoodListBean goodsBean) {

                        // The dialog is closed before showGoods, so the view draws the list with
                        // no dialog over it.
                        mView.dismissLoadingDialog();
                        mView.showGoods(goodsBean);
                    }
                }));

    }
}
