/*
 * Forwards AnchorBeanEvent posts from the app's EventBus to the order preview view. Attaching a
 * view starts the subscription. Each event is delivered on the Android main thread, where its
 * bean, order bean and message go together to showOrderPreview.
 */
package app.tts2;

import base.RxPresenter;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;

import app.contract3.OrderPreviewContract;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Presenter that only relays AnchorBeanEvent from EventBus to the order preview view.
 */
public class AnchorEventPresenter extends RxPresenter<OrderPreviewContract.OrderPreviewView> implements OrderPreviewContract.OrderPreviewPresenter {

    @Override
    public void attachView(OrderPreviewContract.OrderPreviewView mvpView) {
        super.attachView(mvpView);
        // The subscription starts only once a view is attached, after the base presenter's own
        // attach step.
        subscribeAnchorBeanEvents();
    }

    /**
     * 订阅主播事件
     */
    public final void subscribeAnchorBeanEvents() {
        addSubscribe(EventBus.getDefault()
                .toObservable(AnchorBeanEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnchorBeanEvent));
    }

    /**
     * 主播事件处理
     */
    private void onAnchorBeanEvent(AnchorBeanEvent event) throws Exception {
        mView.showOrderPreview(event.getBean(), event.getTextToVoiceOrderBean(), event.getMsg());
    }

}
