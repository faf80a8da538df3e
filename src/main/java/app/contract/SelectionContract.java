/*
 * Submits an int type plus a map from Long id to Boolean flag; the view answers with
 * onSelectionSaved.
 */
package app.contract;

import java.util.Map;

public interface SelectionContract {
    interface SelectionPresenter extends presenter.BasePresenter<SelectionView> {
        void submitSelection(int type, Map<Long, Boolean> selectedIds);
    }

    interface SelectionView extends view.BaseView {
        void onSelectionSaved();
    }
}
