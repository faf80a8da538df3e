// Stand-in for liulishuo FileDownloader's BaseDownloadTask (com.liulishuo.filedownloader), which is
// not served here: one HTTP download of a url to a file path, done for real on a worker thread, with
// the listener's callbacks posted to the main thread.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike FileDownloader, which can resume a broken download from the bytes it already has, this
 * stub opens the temporary file afresh on every attempt, so each try starts again from byte zero,
 * and connected always reports isContinue as false with zero bytes so far.
 */
public class BaseDownloadTask {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FileDownloader");
        t.setDaemon(true);
        return t;
    });
    private static final Set<String> RUNNING = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String url;
    /**
     * The id here is a plain counter, so two tasks for the same url and path get different ids;
     * FileDownloader derives the id from the url and path, so the same pair gives the same id.
     */
    private final int id = IDS.incrementAndGet();
    private String path;
    private Object tag;
    private FileDownloadListener listener;
    private int autoRetryTimes;
    private int callbackProgressTimes = 100;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseDownloadTask setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    /** How many progress callbacks at most; 0 for none. */
    public BaseDownloadTask setCallbackProgressTimes(int callbackProgressTimes) {
        this.callbackProgressTimes = callbackProgressTimes;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public Object getTag() {
        return tag;
    }

    public int getId() {
        return id;
    }

    /** Starts the download in the background; returns the task id. */
    public int start() {
        EXECUTOR.execute(this::run);
        return id;
    }

    void run() {
        String key = url + "|" + path;
        if (!RUNNING.add(key)) {
            post(l -> l.warn(this));
            return;
        }
        try {
            post(l -> l.pending(this, 0, 0));
            post(l -> l.started(this));
            int attempt = 0;
            while (true) {
                long[] soFar = {0};
                try {
                    download(soFar);
                    post(l -> l.completed(this));
                    return;
                } catch (Exception e) {
                    if (attempt < autoRetryTimes) {
                        attempt++;
                        final int retrying = attempt;
                        final int bytes = toInt(soFar[0]);
                        post(l -> l.retry(this, e, retrying, bytes));
                    } else {
                        post(l -> l.error(this, e));
                        return;
                    }
                }
            }
        } finally {
            RUNNING.remove(key);
        }
    }

    private void download(long[] soFar) throws IOException {
        if (path == null) {
            throw new IOException("no path set for " + url);
        }
        File target = new File(path);
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            String etag = connection.getHeaderField("ETag");
            final int totalInt = toInt(total);
            post(l -> l.connected(this, etag, false, 0, totalInt));
            File temp = new File(target.getPath() + ".temp");
            long step = callbackProgressTimes > 0 && total > 0 ? Math.max(1, total / callbackProgressTimes) : 64 * 1024;
            long nextReport = step;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar[0] += n;
                    if (callbackProgressTimes > 0 && soFar[0] >= nextReport) {
                        nextReport = soFar[0] + step;
                        final int bytes = toInt(soFar[0]);
                        final int all = total > 0 ? totalInt : bytes;
                        post(l -> l.progress(this, bytes, all));
                    }
                }
            }
            if (total > 0 && soFar[0] != total) {
                temp.delete();
                throw new IOException("incomplete download of " + url + ": " + soFar[0] + " of " + total);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
        } finally {
            connection.disconnect();
        }
    }

    private interface Callback {
        void call(FileDownloadListener listener);
    }

    private void post(Callback callback) {
        final FileDownloadListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.call(l));
    }

    private static int toInt(long value) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }
}
