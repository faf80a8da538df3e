/*
 * Routes main-thread and disk-IO work through one process-wide instance that forwards every call
 * to a swappable TaskExecutor delegate. getInstance creates that instance lazily. The two static
 * Executor adapters look it up on each execute, so work submitted through them goes to whatever
 * delegate is set at that moment. setDelegate installs a replacement, and passing null restores
 * the built-in default.
 */
package app.arch;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ArchTaskExecutor extends TaskExecutor {
    @NonNull
    public static final Executor MAIN_THREAD_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            ArchTaskExecutor.getInstance().postToMainThread(command);
        }
    };
    @NonNull
    public static final Executor DISK_IO_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            ArchTaskExecutor.getInstance().executeOnDiskIO(command);
        }
    };
    @NonNull
    public TaskExecutor mDefaultTaskExecutor = new DefaultTaskExecutor();
    @NonNull
    public TaskExecutor mDelegate;

    /**
     * Volatile so that a thread reading a non-null value outside the lock also sees a fully
     * constructed instance.
     */
    public static volatile ArchTaskExecutor sInstance;

    public ArchTaskExecutor() {
        this.mDelegate = this.mDefaultTaskExecutor;
    }

    @NonNull
    public static Executor getMainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }

    @NonNull
    public static Executor getDiskIOExecutor() {
        return DISK_IO_EXECUTOR;
    }

    @NonNull
    public static ArchTaskExecutor getInstance() {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // inside the lock stops two racing first callers from each creating an instance.
        if (sInstance != null) {
            return sInstance;
        } else {
            synchronized (ArchTaskExecutor.class) {
                if (sInstance == null) {
                    sInstance = new ArchTaskExecutor();
                }

                return sInstance;
            }
        }
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.mDelegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.mDelegate.isMainThread();
    }

    public void setDelegate(@Nullable TaskExecutor taskExecutor) {
        // Null falls back to mDefaultTaskExecutor, so mDelegate is never null after this call.
        this.mDelegate = taskExecutor == null ? this.mDefaultTaskExecutor : taskExecutor;
    }
}
