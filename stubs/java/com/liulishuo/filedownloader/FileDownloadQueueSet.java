// Stand-in for liulishuo FileDownloader's FileDownloadQueueSet (com.liulishuo.filedownloader), which
// is not served here: starts several tasks with one listener and common settings.
package com.liulishuo.filedownloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nothing here sets sequential to true, so start() always runs the tasks in parallel, each on its
 * own pool thread; FileDownloadQueueSet can also run them one after another through
 * downloadSequentially.
 */
public class FileDownloadQueueSet {

    private final FileDownloadListener listener;
    private final List<BaseDownloadTask> tasks = new ArrayList<>();
    private boolean sequential;
    private Integer autoRetryTimes;
    private Integer callbackProgressTimes;

    public FileDownloadQueueSet(FileDownloadListener listener) {
        this.listener = listener;
    }

    /** No progress callbacks for the tasks of this set. */
    public FileDownloadQueueSet disableCallbackProgressTimes() {
        callbackProgressTimes = 0;
        return this;
    }

    public FileDownloadQueueSet setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    public FileDownloadQueueSet downloadTogether(List<BaseDownloadTask> tasks) {
        sequential = false;
        this.tasks.clear();
        this.tasks.addAll(tasks);
        return this;
    }

    public FileDownloadQueueSet downloadTogether(BaseDownloadTask... tasks) {
        return downloadTogether(Arrays.asList(tasks));
    }

    public void start() {
        for (BaseDownloadTask task : tasks) {
            task.setListener(listener);
            if (autoRetryTimes != null) {
                task.setAutoRetryTimes(autoRetryTimes);
            }
            if (callbackProgressTimes != null) {
                task.setCallbackProgressTimes(callbackProgressTimes);
            }
        }
        if (sequential) {
            final List<BaseDownloadTask> queue = new ArrayList<>(tasks);
            BaseDownloadTask.EXECUTOR.execute(() -> {
                for (BaseDownloadTask task : queue) {
                    task.run();
                }
            });
        } else {
            for (BaseDownloadTask task : tasks) {
                task.start();
            }
        }
    }
}
