package presenter;

import base.RxPresenter;

import contract.TtsVideoToTextContract;

/**
 * Presenter of the video-to-text host screen; its two pages do the work with their own presenters.
 */
public class TtsVideoToTextPresenter extends RxPresenter<TtsVideoToTextContract.View> {
}
