/*
 * Streams one HTTP GET through a shared OkHttpClient into a file and emits DownloadStatus values
 * on a Flowable. Progress is throttled to about one status per 200 ms, and LATEST backpressure
 * keeps only the newest status a slow subscriber has not taken; a non-success response, a missing
 * body or an I/O failure ends the Flowable with an error.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.config.AppConfig2;
import app.util.FileNameUtils;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into the download folder (AppConfig2.DOWNLOAD_DIR, file named after the url),
 * reporting the progress; the last status has the download size equal to the total.
 */
public class RxDownload {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Flowable<DownloadStatus> download(String url) {
        return Flowable.create(emitter -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                // Thrown inside the create callback, this IOException reaches the subscriber as
                // onError, for example "HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                File dir = new File(AppConfig2.DOWNLOAD_DIR);
                dir.mkdirs();
                File target = new File(dir, FileNameUtils.getFileName(url));
                // contentLength() is -1 when the server sends no length, and the progress statuses
                // then carry a total of -1.
                long total = body.contentLength();
                long done = 0;
                long lastReport = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        // A cancelled subscription stops the copy, and no final status or
                        // completion is sent.
                        if (emitter.isCancelled()) {
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        // lastReport starts at 0, so the first chunk is always reported.
                        if (now - lastReport > 200) {
                            lastReport = now;
                            emitter.onNext(new DownloadStatus(done, total < 0 ? -1 : total));
                        }
                    }
                }
                // With an unknown length the bytes read become the total, so the final status
                // always has download size equal to total.
                emitter.onNext(new DownloadStatus(done, total < 0 ? done : total));
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }
}
