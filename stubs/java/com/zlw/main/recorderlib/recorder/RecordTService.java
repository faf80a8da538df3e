// Stand-in for the recording service of ZlwAudioRecorder (com.zlw.main.recorderlib, in the variant
// that records system audio), which is not served here: the app starts and stops it around a
// recording; the RecordManager stand-in does the recording, so this only stays alive while started.
package com.zlw.main.recorderlib.recorder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RecordTService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
