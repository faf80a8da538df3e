package core;

import android.app.Application;
import android.content.Context;

import com.cytatec.videototext.record.asr.app.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holder of the Application for code that has no Context at hand. App.initPrivacySdks calls
 * init after the privacy consent; before that (App.onCreate reads preferences first, and a
 * clean install has no consent yet) the accessors fall back to App's own instance, which
 * App.onCreate sets as its first step.
 */
public class AppContext {

    private static Application sApplication;
    private static JobQueue sJobQueue;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication != null ? sApplication : App.getInstance();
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
