package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

import android.media.AudioFormat;

/**
 * Standard recording; its parameters can be changed on the record settings page (kept as JSON
 * in the "record_scenes" preference).
 */
public class StandardScenes extends RecordScenes {

    public StandardScenes() {
        channel = AudioFormat.CHANNEL_IN_MONO;
        encodingBit = 128;
        simplingRate = 44100;
    }

    @Override
    public int scenesId() {
        return 1;
    }

    @Override
    public String desc() {
        return "适合日常录音，音质与文件大小兼顾";
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEncodingBit(int encodingBit) {
        this.encodingBit = encodingBit;
    }

    public void setSimplingRate(int simplingRate) {
        this.simplingRate = simplingRate;
    }
}
