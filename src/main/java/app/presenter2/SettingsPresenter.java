/*
 * Attaches a PlaceholderContract view through RxPresenter; the final onViewAttached hook runs
 * after attaching but has no statements.
 */
package app.presenter2;

import app.contract2.PlaceholderContract;
import base.RxPresenter;

public class SettingsPresenter extends RxPresenter<PlaceholderContract.View2> implements PlaceholderContract.Presenter {
    @Override
    public void attachView(PlaceholderContract.View2 view) {
        super.attachView(view);
        onViewAttached();
    }

    public final void onViewAttached() {
    }
}
