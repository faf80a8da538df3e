package app.voice;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Each request method takes the same leading String and differs only in which values follow it.
 */
public interface DownloadContract {
    interface Presenter extends BasePresenter<View> {
        void requestWithThreeValues(String str, int first, int second, int third);

        void requestWithTwoValues(String str, int first, int second);

        void requestWithValue(String str, int value);

        void requestWithTexts(String str, String extra);

        void requestWithTwoValuesAndText(String str, int first, int second, String extra);

    }

    interface View extends BaseView {
        void showResult(String str);

        void showError(String str);

        void showMessage(String str);

        void showText(String str);

        void showTip(String str);

        void showStatus(String str);

    }
}
