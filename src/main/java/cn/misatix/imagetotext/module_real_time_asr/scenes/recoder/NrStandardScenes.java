/*
 * Its constructor sets mono 16 kHz capture at 48 kbit/s and it reports itself as scene 2; only the
 * bitrate differs from the meeting scene.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

import android.media.AudioFormat;

/**
 * Energy-saving recording: low bitrate and sampling rate.
 */
public class NrStandardScenes extends RecordScenes {

    public NrStandardScenes() {
        channel = AudioFormat.CHANNEL_IN_MONO;
        encodingBit = 48;
        simplingRate = 16000;
    }

    @Override
    public int scenesId() {
        return 2;
    }

    @Override
    public String desc() {
        return "低码率录音，文件更小，更省电";
    }
}
