package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

import android.media.AudioFormat;

/**
 * Recording parameters of a scene: channel (AudioFormat.CHANNEL_IN_MONO or _STEREO), encoding
 * bitrate (kbit/s) and sampling rate (Hz).
 */
public abstract class RecordScenes {

    protected int channel = AudioFormat.CHANNEL_IN_MONO;
    protected int encodingBit = 128;
    protected int simplingRate = 44100;

    /** 1 standard, 2 energy saving, 3 evidence, 4 meeting. */
    public abstract int scenesId();

    public abstract String desc();

    public int getChannel() {
        return channel;
    }

    public int getEncodingBit() {
        return encodingBit;
    }

    public int getSimplingRate() {
        return simplingRate;
    }

    public int getChannelCount() {
        return channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }
}
