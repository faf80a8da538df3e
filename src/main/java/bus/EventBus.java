package bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The app's event bus (RxJava): every event posted is handed to the subscribers of its class
 * that are subscribed at that moment. One instance for the whole app.
 */
public class EventBus {

    private static volatile EventBus sInstance;
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static EventBus getDefault() {
        if (sInstance == null) {
            synchronized (EventBus.class) {
                if (sInstance == null) {
                    sInstance = new EventBus();
                }
            }
        }
        return sInstance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Events of the type posted from now on; a slow subscriber gets them all, buffered. */
    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType).onBackpressureBuffer();
    }

    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return toObservable(eventType);
    }

    public <T> Flowable<T> observe(Class<T> eventType) {
        return toObservable(eventType);
    }

    public <T> Flowable<T> ofType(Class<T> eventType) {
        return toObservable(eventType);
    }
}
