/*
 * Presenter exposes loadRefresh; beyond the base view, the view needs only hideLoading.
 */
package app.contract;

public interface RefreshContract {
    interface RefreshPresenter extends presenter.BasePresenter<RefreshView> {
        void loadRefresh();
    }

    interface RefreshView extends view.BaseView {
        void hideLoading();
    }
}
