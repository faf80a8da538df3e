/*
 * Binds a SilentContract view through RxPresenter and then calls onViewAttached, which has no
 * statements, so attaching adds no behaviour of its own.
 */
package app.presenter2;

import app.contract2.SilentContract;
import base.RxPresenter;

public class ContentPresenter extends RxPresenter<SilentContract.View2> implements SilentContract.Presenter {
    @Override
    public void attachView(SilentContract.View2 view) {
        super.attachView(view);
        onViewAttached();
    }

    public final void onViewAttached() {
    }
}
