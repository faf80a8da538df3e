/*
 * Abstract source of main-thread and disk-IO scheduling: subclasses supply the three primitives,
 * and executeSafely combines isMainThread with postToMainThread.
 */
package app.arch;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TaskExecutor {
    public abstract void executeOnDiskIO(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract boolean isMainThread();

    public void executeSafely(@NonNull Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // is only queued and runs later.
        if (this.isMainThread()) {
            runnable.run();
        } else {
            this.postToMainThread(runnable);
        }

    }
}
