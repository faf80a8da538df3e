/*
 * Serves the home view. It stores remote config, refreshes the logged-in user's details, loads
 * anchors and relays tab switches from the event bus to the view. Network calls come from
 * mDataManager and are registered through addSubscribe, as is the bus subscription made in
 * attachView. The config and user-detail results go to AppConfig2 and Analytics rather than to
 * mView.
 */
package app.presenter2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.ConfigDemandBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.google.gson.Gson;

import bus.EventBus;
import app.config.AppConfig2;
import app.config.Analytics;
import app.contract2.ConfigContract;
import base.RxPresenter;
import session.UserSession;
import app.util.RxSchedulers;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomePresenter extends RxPresenter<ConfigContract.View2> implements ConfigContract.Presenter {
    @Override
    public void getConfigDemandList(String key) {
        addSubscribe(this.mDataManager.getConfigDemandList(key).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<ConfigDemandBean>(null) {
            @Override
            public void onNext(ConfigDemandBean configDemandBean) {
                new Gson().toJson(configDemandBean);
                // A null result is skipped, so AppConfig2.saveCustomerService is only given a real
                // bean.
                if (configDemandBean != null) {
                    AppConfig2.saveCustomerService(configDemandBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        }));
    }

    @Override
    public void attachView(ConfigContract.View2 view) {
        super.attachView(view);
        // Each attachView call adds another TabEvent subscription through addSubscribe.
        registerTabEvents();
    }

    public final void registerTabEvents() {
        // Tab events are moved to the Android main thread before onTabChanged reaches the view.
        addSubscribe(EventBus.getDefault().observe(TabEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(tabEvent -> onTabChanged(tabEvent)));
    }

    private void onTabChanged(TabEvent tabEvent) throws Exception {
        this.mView.showPageIndex(tabEvent.getTab());
    }

    @Override
    public void loadData() {
        // Nothing is requested for a guest. This call uses applyBackgroundSchedulers instead of
        // applySchedulers and has no onError override.
        if (UserSession.isLoggedIn()) {
            addSubscribe(this.mDataManager.userDetail().compose(RxSchedulers.applyBackgroundSchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<UserDetailBean>(null) {
                @Override
                public void onNext(UserDetailBean userDetailBean) {
                    Analytics.saveUserDetail(userDetailBean);
                    // The update event is posted only after Analytics.saveUserDetail returns.
                    EventBus.getDefault().post(new UpdataUserInfoEvent());
                }
            }));
        }
    }

    public void loadAnchors(int anchorId, String keyword) {
        // Both the anchor id and the keyword go to getAnchorList; the results are shown without an
        // append flag.
        addSubscribe(this.mDataManager.getAnchorList(anchorId, keyword).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<List<AnchorBean>>(this.mView) {
            @Override
            public void onNext(List<AnchorBean> list) {
                HomePresenter.this.mView.showAnchors(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }
}
