// Stand-in for ZlwAudioRecorder's RecordDataListener (com.zlw.main.recorderlib), which is not served
// here: the recorded audio, chunk by chunk.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {

    void onData(byte[] data);
}
