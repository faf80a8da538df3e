// Stand-in for ZlwAudioRecorder's RecordHelper (com.zlw.main.recorderlib), which is not served here:
// only the recorder states the app switches on.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private RecordHelper() {
    }
}
