/*
 * Loads the app's common configuration after a reset. loadRefresh opens a loading dialog and calls
 * useDel. If that succeeds, the server message is shown, Analytics is cleared and getCommonList
 * runs. getCommonList passes the fetched list to AppConfig2 and closes the dialog. The dialog
 * opened in loadRefresh stays up through both requests.
 */
package app.presenter;

import base.RxPresenter;
import app.config.Analytics;
import app.config.AppConfig2;
import app.contract.RefreshContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.CommonListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

public class CommonListPresenter extends RxPresenter<RefreshContract.RefreshView> implements RefreshContract.RefreshPresenter {


    /**
     * The dialog opened by loadRefresh is not dismissed here; it stays open until getCommonList
     * finishes, on success or error.
     */
    private void onUseDelResponse(BaseResponse result) throws Exception {
        mView.showToast(result.getMsg());
        Analytics.clear();
        // Clearing comes before the fetch, so the new config is applied after the old stored
        // values are gone.
        getCommonList();
    }

    /**
     * On failure the chain stops here: the dialog closes and getCommonList never runs.
     */
    private void onUseDelError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
    }


    @Override
    public void loadRefresh() {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.useDel()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onUseDelResponse(result)
                        , throwable -> onUseDelError(throwable)));
    }

    public void getCommonList() {
        addSubscribe(mDataManager.getCommonList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<CommonListBean>>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(List<CommonListBean> sourceBeans) {
                        mView.dismissLoadingDialog();
                        // The list is applied before the loading indicators are hidden.
                        AppConfig2.applyCommonConfigList(sourceBeans);
                        mView.hideLoading();
                    }
                }));

    }
}
