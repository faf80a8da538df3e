/*
 * Pairs a bare presenter with its view; View here means the nested interface, not
 * android.view.View.
 */
package app.contract;

public interface BaseContracts {
    interface Presenter extends presenter.BasePresenter<View> {

    }

    interface View extends view.BaseView {

    }
}
