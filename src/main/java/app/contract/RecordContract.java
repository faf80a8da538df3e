package app.contract;

import view.BaseView;

/**
 * Scene recording (RecordScenesActivity, RecordScenesPresenter).
 */
public interface RecordContract {

    /** The scene recording screen. */
    interface Listener extends BaseView {
    }
}
