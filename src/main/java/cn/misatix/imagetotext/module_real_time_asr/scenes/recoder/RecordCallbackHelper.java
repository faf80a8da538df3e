/*
 * Takes the RMS of the chunk's little-endian 16-bit samples, converts it to decibels and scales
 * 0..90 dB onto 0..25.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

/**
 * Turns a recorded chunk into the callback's level (0..25).
 */
public class RecordCallbackHelper {

    public static void dispatchData(IAudioRecorder.RecordCallback callback, byte[] data) {
        if (callback == null || data == null || data.length < 2) {
            return;
        }
        long sum = 0;
        int samples = data.length / 2;
        for (int i = 0; i + 1 < data.length; i += 2) {
            int s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) s * s;
        }
        double rms = Math.sqrt(sum / (double) samples);
        int db = rms <= 1 ? 0 : (int) (20 * Math.log10(rms));
        // Example: an RMS of 1000 is 60 dB, and 60 * 25 / 90 = 16. Levels above 90 dB clamp to 25,
        // and an RMS of 1 or less gives 0.
        callback.onRecordVolume(Math.max(0, Math.min(25, db * 25 / 90)));
    }
}
