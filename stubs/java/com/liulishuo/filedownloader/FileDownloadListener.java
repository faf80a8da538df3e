// Stand-in for liulishuo FileDownloader's FileDownloadListener (com.liulishuo.filedownloader), which
// is not served here: the callbacks of a download, delivered on the main thread in the order
// pending, started, connected, progress..., completed (or retry / error / warn).
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {

    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected void started(BaseDownloadTask task) {
    }

    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    /** The same download (url and path) is already running: this one is not started. */
    protected abstract void warn(BaseDownloadTask task);
}
