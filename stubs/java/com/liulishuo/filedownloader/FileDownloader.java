// Stand-in for liulishuo FileDownloader's FileDownloader (com.liulishuo.filedownloader), which is not
// served here: the entry point that creates download tasks.
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {

    private static final FileDownloader IMPL = new FileDownloader();
    private static volatile Context context;

    private FileDownloader() {
    }

    public static void setup(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static FileDownloader getImpl() {
        return IMPL;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }

    static Context getContext() {
        return context;
    }
}
