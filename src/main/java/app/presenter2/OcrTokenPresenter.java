/*
 * Loads the common config list into AppConfig2 and fetches an OCR access token through two chained
 * requests. fetchAccessToken first gets account credentials for a type. It then flatMaps them into
 * a token request built in fetchBaiduOcrToken and stores the token only for type 1. Both pipelines
 * are registered with addSubscribe and use observers created with null.
 */
package app.presenter2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.CommonListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.BaiduOCRTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

import app.config.AppConfig2;
import app.contract2.CommonListContract;
import base.RxPresenter;
import app.util.RxSchedulers;

public class OcrTokenPresenter extends RxPresenter<CommonListContract.View2> implements CommonListContract.Presenter {
    @Override
    public void getCommonList() {
        // On success the loading dialog is closed, the list is applied to AppConfig2 and then
        // showEmptyView is called. On error the dialog is closed and the refresh indicator is
        // hidden instead.
        addSubscribe(this.mDataManager.getCommonList().compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<List<CommonListBean>>(null) {
            @Override
            public void onNext(List<CommonListBean> list) {
                OcrTokenPresenter.this.mView.dismissLoadingDialog();
                AppConfig2.applyCommonConfigList(list);
                OcrTokenPresenter.this.mView.showEmptyView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.getMessage();
                e.printStackTrace();
                OcrTokenPresenter.this.mView.dismissLoadingDialog();
                OcrTokenPresenter.this.mView.hideRefresh();
            }
        }));
    }

    public void fetchAccessToken(final int type) {
        // The type goes out as a string, for example 1 becomes "1". handleResult applies to the
        // account call before flatMap, while applyBackgroundSchedulers is composed after it and so
        // applies to the chained stream as a whole.
        addSubscribe(this.mDataManager.getAccount("" + type).compose(RxSchedulers.handleResult()).flatMap(getAccountBean -> fetchBaiduOcrToken(getAccountBean)).compose(RxSchedulers.applyBackgroundSchedulers()).subscribeWith(new ApiObserver<BaiduOCRTokenBean>(null) {
            @Override
            public void onNext(BaiduOCRTokenBean baiduOCRTokenBean) {
                // Only type 1 stores the token under its preference key; for any other type the
                // token is fetched and then dropped.
                if (type == 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Access_token:");
                    sb.append(baiduOCRTokenBean.getAccess_token());
                    AppConfig2.putPreference("baidu_pid_token", baiduOCRTokenBean.getAccess_token());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        }));
    }

    private io.reactivex.ObservableSource<BaiduOCRTokenBean> fetchBaiduOcrToken(GetAccountBean getAccountBean) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("App_key:");
        sb.append(getAccountBean.getApp_key());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("App_secret:");
        sb2.append(getAccountBean.getApp_secret());
        // The token response passes through handleTokenResponse rather than handleResult before it
        // returns into the flatMap.
        return this.mDataManager.getBaiduOCRToken(getAccountBean.getApp_key(), getAccountBean.getApp_secret()).compose(RxSchedulers.handleTokenResponse());
    }

    @Override
    public void attachView(CommonListContract.View2 view) {
        super.attachView(view);
        onViewAttached();
    }

    public final void onViewAttached() {
    }
}
