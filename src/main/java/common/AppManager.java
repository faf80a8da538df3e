/*
 * Keeps one process-wide list of open activities behind a lazily created singleton so any code can
 * close them all. Adding, removing and finishing are synchronized on that instance, and exitApp
 * and exit both end in finishAllActivity.
 */
package common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities (AbstractSimpleActivity adds and removes itself), so the app can
 * be closed from anywhere.
 */
public class AppManager {

    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile AppManager sInstance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // The contains check keeps a repeated add from listing one activity twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity, the newest first. */
    public synchronized void finishAllActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing also drops the activities skipped above because they were already finishing.
        activities.clear();
    }

    public void exitApp() {
        finishAllActivity();
    }

    public void exit() {
        exitApp();
    }
}
