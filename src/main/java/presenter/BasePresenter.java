package presenter;

import view.BaseView;

/**
 * Presenter contract of the MVP base: a presenter is attached to its view when the screen is
 * built and detached when the screen goes away.
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
