package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

/**
 * State of the scene recorder.
 */
public enum RecordState {
    STOPPED,
    RECORDING,
    PAUSED
}
