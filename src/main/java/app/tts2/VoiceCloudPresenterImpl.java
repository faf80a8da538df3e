/*
 * Binds to the EmptyContract view and runs initData as soon as super.attachView returns. initData
 * is final, so subclasses cannot replace that step.
 */
package app.tts2;

import base.RxPresenter;
import app.contract3.EmptyContract;

public class VoiceCloudPresenterImpl extends RxPresenter<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenter {
    @Override
    public void attachView(EmptyContract.EmptyView baseView) {
        super.attachView(baseView);
        initData();
    }

    public final void initData() {


    }
}
