package app.presenter2;

import app.contract2.PlaceholderContract;
import app.mvp.BasePresenter;

/**
 * Presenter with no requests. Attaching only runs the empty onViewAttached hook.
 */
public class SettingsPresenter extends BasePresenter<PlaceholderContract.View2> implements PlaceholderContract.Presenter {
    @Override
    public void attachView(PlaceholderContract.View2 view) {
        super.attachView(view);
        onViewAttached();
    }

    public final void onViewAttached() {
    }
}
