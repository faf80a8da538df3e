package cn.misatix.imagetotext.module_real_time_asr.scenes.presenter;

import app.contract.RecordContract;
import base.RxPresenter;

/**
 * Presenter of the scene recording screen (recording itself runs in RecordScenesService).
 */
public class RecordScenesPresenter extends RxPresenter<RecordContract.Listener> {
}
