/*
 * Binds a presenter to a view that declares no callbacks beyond BaseView.
 */
package app.contract3;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 空视图合约类
 */
public interface EmptyContract {
    interface EmptyPresenter extends BasePresenter<EmptyView> {
    }

    interface EmptyView extends BaseView {
    }
}
