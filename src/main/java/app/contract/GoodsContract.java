/*
 * Contract between a goods screen's presenter and view: the presenter loads goods by type,
 * requests storage permission, checks for app updates and loads details. The view renders goods,
 * update info and loading-more, refresh, retry, empty and error states, plus permission results.
 */
package app.contract;

import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;

public interface GoodsContract {
    interface GoodsPresenter extends presenter.BasePresenter<GoodsView> {
        void goodsList(String type);

        void requestStoragePermissions();

        void softUpdate();

        void loadGoodsDetail();
    }

    interface GoodsView extends view.BaseView {
        /**
         * Declared as FragmentActivity so presenters can use fragment-activity APIs on it without
         * a cast.
         */
        @Override
        FragmentActivity getViewContext();
        void showGoodsForId(String type, GoodListBean goodListBean);
        void showLoadingMore();
        void hideLoadingMore();
        void showSoftUpdate(SoftUpdateBean data);
        void showEmptyGoods();
        void onError();
        void onCommentAdded();

        void showRefreshing();
        void hideRefreshing();
        void showRetry();

        void onStoragePermissionGranted();

        void onStoragePermissionDenied();
    }
}
