/*
 * Fetches copywriting template data for its view through the data manager and hands each result to
 * a matching view callback. Every request goes through the same chain: applySchedulers for
 * threading, handleResult to unwrap the server response, and an ApiObserver bound to the view,
 * with the subscription passed to addSubscribe so it lives as long as the presenter. Only the
 * detail request shows a loading dialog, so only it has to close one on both success and error.
 */
package presenter;

import base.RxPresenter;

import app.contract3.CopyWritingContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

/**
 * Copywriting templates: the categories, the templates of a category, and one template's full
 * text (to look at, or to use in the editor - the flag goes back to the view unchanged).
 */
public class CopyWritingPresenter extends RxPresenter<CopyWritingContract.CopyWritingView> implements CopyWritingContract.CopyWritingPresenter {

    /** Loads the categories; the view then asks for the first one's templates. */
    public void loadCopyWritings() {
        addSubscribe(mDataManager.getCopywritingCateList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<DubTypeBean>>(mView) {
                    @Override
                    public void onNext(List<DubTypeBean> dubTypeBeans) {
                        mView.showDubTypes(dubTypeBeans);
                    }
                }));
    }

    public void loadCopyWritingsByType(String type) {
        addSubscribe(mDataManager.getCopywritingList(type)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<CopyWritingBean>>(mView) {
                    @Override
                    public void onNext(List<CopyWritingBean> copyWritingBeans) {
                        mView.showCopyWritings(copyWritingBeans);
                    }
                }));
    }

    public void selectCopyWriting(String id, boolean isLook) {
        // The dialog is opened before subscribing and closed in both onNext and onError, so every
        // outcome of this request clears it.
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getCopywritingDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CopyWritingBean>(mView) {
                    @Override
                    public void onNext(CopyWritingBean copyWritingBean) {
                        mView.dismissLoadingDialog();
                        // isLook is captured from the call and handed back untouched, so the view
                        // alone decides between viewing and editing.
                        mView.updateCopyWriting(copyWritingBean, isLook);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps the ApiObserver's own error handling; the dismiss
                        // after it is all this request adds.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }
}
