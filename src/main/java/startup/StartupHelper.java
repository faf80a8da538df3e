package startup;

import android.app.Application;

import app.util.PathUtils;

import core.AppContext;

/**
 * Start-up work of App.onCreate that needs no privacy consent: makes AppContext usable for
 * every later caller and creates the app's working folders.
 */
public class StartupHelper {

    private static volatile StartupHelper sInstance;
    private boolean initialized;

    public static StartupHelper getInstance() {
        if (sInstance == null) {
            synchronized (StartupHelper.class) {
                if (sInstance == null) {
                    sInstance = new StartupHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        if (AppContext.getApplication() == null) {
            AppContext.init(application);
        }
        PathUtils.createAppDirs();
    }
}
