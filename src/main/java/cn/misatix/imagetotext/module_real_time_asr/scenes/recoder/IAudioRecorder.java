package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

import java.io.File;

/**
 * The scene recorder.
 */
public interface IAudioRecorder {

    /** Recorder events, delivered on the main thread. */
    interface RecordCallback {
        /** Recorded time in ms. */
        void onRecording(long time);

        /** A chunk of 16-bit PCM. */
        void onData(byte[] bytes);

        void onError(Exception e);

        void onStart();

        void onPause();

        void onResume();

        /** The encoded file and its duration in ms. */
        void onFinish(File outputFile, long duration);

        /** The longest allowed recording is reached; the recording is being completed. */
        void onMaxTime();

        /** Level 0..25 of the latest chunk. */
        void onRecordVolume(int volume);

        void onRecordStateChanged(RecordState state);
    }

    void startRecord(String fileName);

    void pauseRecord();

    void resumeRecord();

    void completeRecord();
}
