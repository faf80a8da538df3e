package contract;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Contract for translating a transcript and exporting it (txt, Word, PDF).
 */
public interface TranslateContract {

    interface TranslatePresenterContract extends BasePresenter<TranslateView> {
    }

    interface TranslateView extends BaseView {
        void showTransResult(String text);

        void showTransResultErr(String message);

        void showCreateTxt(String path);

        void showCreateDoc(String path);

        /** The PDF font, downloaded to this path. */
        void showDownLoadFont(String path);

        void showSupportLang(List<SupportLanguageBean> languages);

        /** Storage permission held: the view goes on with the clicked view. */
        void showSubmit(View view);
    }
}
