package app.presenter2;

import app.contract2.SilentContract;
import app.mvp.BasePresenter;

/**
 * Presenter with no requests. Attaching only runs the empty onViewAttached hook.
 */
public class ContentPresenter extends BasePresenter<SilentContract.View2> implements SilentContract.Presenter {
    @Override
    public void attachView(SilentContract.View2 view) {
        super.attachView(view);
        onViewAttached();
    }

    public final void onViewAttached() {
    }
}
