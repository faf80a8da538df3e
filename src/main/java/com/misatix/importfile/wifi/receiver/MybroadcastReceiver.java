/*
 * Turns each file-received broadcast into a call on the hosting activity: onReceive reads the path
 * extra, drops empty paths and absent or finishing activities, and passes the file to the
 * activity's onFileSelected when the file exists and the activity implements ImportView.Callback.
 */
package com.misatix.importfile.wifi.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

import com.misatix.importfile.wifi.service.CoreService;
import com.misatix.importfile.wifi.utils.LogUtils;

import contract.ImportView;

/**
 * Receives the "lyy" broadcast that CoreService sends for every file uploaded over Wi-Fi and hands
 * the file to the import screen.
 */
public class MybroadcastReceiver extends BroadcastReceiver {

    private final Activity activity;

    public MybroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra(CoreService.EXTRA_PATH);
        LogUtils.logD("MybroadcastReceiver", "received: " + path);
        // Checked before touching the disk, so an activity that is closing gets no callback.
        if (TextUtils.isEmpty(path) || activity == null || activity.isFinishing()) {
            return;
        }
        File file = new File(path);
        if (file.exists() && activity instanceof ImportView.Callback) {
            ((ImportView.Callback) activity).onFileSelected(file);
        }
    }
}
