/*
 * Its constructor overrides the RecordScenes defaults with stereo capture at 48 kHz and 320 kbit/s
 * encoding, and it reports itself as scene 3.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

import android.media.AudioFormat;

/**
 * Evidence recording: the highest quality, stereo.
 */
public class EvidenceCollectionScenes extends RecordScenes {

    public EvidenceCollectionScenes() {
        channel = AudioFormat.CHANNEL_IN_STEREO;
        encodingBit = 320;
        simplingRate = 48000;
    }

    @Override
    public int scenesId() {
        return 3;
    }

    @Override
    public String desc() {
        return "高音质双声道录音，完整保留现场声音";
    }
}
