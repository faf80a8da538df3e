/*
 * Its constructor overrides the RecordScenes defaults with mono capture at 16 kHz and 96 kbit/s
 * encoding, and it reports itself as scene 4.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

import android.media.AudioFormat;

/**
 * Meeting recording: speech-oriented, mono 16 kHz.
 */
public class MeetingScenes extends RecordScenes {

    public MeetingScenes() {
        channel = AudioFormat.CHANNEL_IN_MONO;
        encodingBit = 96;
        simplingRate = 16000;
    }

    @Override
    public int scenesId() {
        return 4;
    }

    @Override
    public String desc() {
        return "适合会议、讲座等多人发言场景";
    }
}
