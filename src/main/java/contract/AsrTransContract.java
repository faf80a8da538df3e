package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AsrTransBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Contract for the list of saved transcriptions.
 */
public interface AsrTransContract {

    interface AsrTransPresenter extends BasePresenter<AsrTransView> {
    }

    interface AsrTransView extends BaseView {
        /** Empty list when loading failed. */
        void showAsrTransList(List<AsrTransBean> list);
    }
}
