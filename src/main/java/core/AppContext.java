package core;

import android.app.Application;
import android.content.Context;

import com.cytatec.videototext.record.asr.app.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holder of the Application for code that has no Context at hand. App.onCreate sets App's own
 * instance as its first step and reads preferences before anything calls init (a clean install
 * has no consent yet), so the accessors answer with App's instance whenever it is set.
 */
public class AppContext {

    private static Application sApplication;
    private static JobQueue sJobQueue;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        Application app = App.getInstance();
        return app != null ? app : sApplication;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context get() {
        return getApplication();
    }

    public static Application getInstance() {
        return getApplication();
    }

    public static synchronized JobQueue getJobQueue() {
        if (sJobQueue == null) {
            sJobQueue = new JobQueue();
        }
        return sJobQueue;
    }

    /** Background queue that runs jobs one after another, in the order they were enqueued. */
    public static class JobQueue {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void enqueue(Runnable job) {
            executor.execute(job);
        }
    }
}
