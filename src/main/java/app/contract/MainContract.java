/*
 * Main-screen contract: the presenter offers logout and update checks, while the view shows local
 * text files and update info and can hide its loading state.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;

import java.util.List;

public interface MainContract {
    interface MainPresenter extends presenter.BasePresenter<MainView> {
        void logout();

        void softUpdate();
    }

    interface MainView extends view.BaseView {
        void showLocalFiles(List<LocalTextFileBean> list);

        void showSoftUpdate(SoftUpdateBean data);

        void hideLoading();

    }
}
