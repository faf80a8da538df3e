package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The ffmpeg command lines the app runs (through ffmpeg.FfmpegExecutor), without the program name.
 * Methods whose callers keep the command as one string return a String with the paths quoted;
 * the others return the argument array. Every command overwrites its output (-y).
 */
public class FfmpegCommands {

    /** Audio encoder for an output format; null lets ffmpeg choose from the file extension. */
    private static String codecOf(String format) {
        if (format == null) {
            return null;
        }
        switch (format.toLowerCase()) {
            case "mp3":
                return "libmp3lame";
            case "wav":
                return "pcm_s16le";
            case "aac":
            case "m4a":
                return "aac";
            case "flac":
                return "flac";
            default:
                return null;
        }
    }

    private static String quote(String path) {
        return "\"" + path + "\"";
    }

    /**
     * Audio track of a video (or another audio) to an audio file of the given format, resampled
     * to sampleRate Hz.
     */
    public static String buildAudioCommand(String input, String output, String format, int sampleRate) {
        StringBuilder cmd = new StringBuilder("-y -i ").append(quote(input)).append(" -vn");
        String codec = codecOf(format);
        if (codec != null) {
            cmd.append(" -acodec ").append(codec);
        }
        cmd.append(" -ar ").append(sampleRate).append(' ').append(quote(output));
        return cmd.toString();
    }

    public static String buildConvertCommand(String input, String output, String format, int sampleRate) {
        return buildAudioCommand(input, output, format, sampleRate);
    }

    public static String convertAudio(String input, String output, String format, int sampleRate) {
        return buildAudioCommand(input, output, format, sampleRate);
    }

    public static String extractAudio(String input, String output, String format, int sampleRate) {
        return buildAudioCommand(input, output, format, sampleRate);
    }

    /** Any audio to mp3. */
    public static String[] convertToMp3(String input, String output) {
        return new String[]{"-y", "-i", input, "-vn", "-acodec", "libmp3lame", output};
    }

    /** Format conversion; the output format follows the output file's extension. */
    public static String[] convert(String input, String output) {
        return new String[]{"-y", "-i", input, "-vn", output};
    }

    public static String[] convertCommand(String input, String output) {
        return convert(input, output);
    }

    public static String convertFormat(String input, String output) {
        return "-y -i " + quote(input) + " -vn " + quote(output);
    }

    /** Resamples to sampleRate Hz into a wav (mono, 16-bit). */
    public static String[] convertToWav(String input, String output, int sampleRate) {
        return new String[]{"-y", "-i", input, "-vn", "-acodec", "pcm_s16le", "-ar", String.valueOf(sampleRate), "-ac", "1", output};
    }

    /** Raw 16-bit little-endian PCM (as recorded) to wav. */
    public static String pcmToWav(String input, String output, int sampleRate, int channels) {
        return "-y -f s16le -ar " + sampleRate + " -ac " + channels + " -i " + quote(input) + " " + quote(output);
    }

    /** Noise reduction with ffmpeg's FFT denoiser. */
    public static String[] denoise(String input, String output) {
        return new String[]{"-y", "-i", input, "-af", "afftdn=nf=-25", output};
    }

    /** Plays the audio backwards. */
    public static String[] reverseCommand(String input, String output) {
        return new String[]{"-y", "-i", input, "-af", "areverse", output};
    }

    /**
     * Accompaniment: removes what both stereo channels share (the centred voice) by subtracting
     * one channel from the other.
     */
    public static String[] extractCommand(String input, String output) {
        return new String[]{"-y", "-i", input, "-af", "pan=stereo|c0=c0-c1|c1=c1-c0", output};
    }

    /** The part from start to end (ffmpeg time strings such as 00:01:02.500), re-encoded. */
    public static String[] cut(String input, String output, String start, String end) {
        return new String[]{"-y", "-i", input, "-ss", start, "-to", end, output};
    }

    public static String[] buildCutCommand(String input, String output, String start, String end) {
        return cut(input, output, start, end);
    }

    /** The first seconds of the audio. */
    public static String[] cutAudio(String input, String output, int seconds) {
        return new String[]{"-y", "-i", input, "-t", String.valueOf(seconds), output};
    }

    /** The files one after the other (audio only), in list order. */
    public static String[] concat(List<String> inputs, String output) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < inputs.size(); i++) {
            cmd.add("-i");
            cmd.add(inputs.get(i));
            filter.append('[').append(i).append(":a]");
        }
        filter.append("concat=n=").append(inputs.size()).append(":v=0:a=1[a]");
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[a]");
        cmd.add(output);
        return cmd.toArray(new String[0]);
    }

    public static String[] concat(String first, String second, String output) {
        List<String> inputs = new ArrayList<>();
        inputs.add(first);
        inputs.add(second);
        return concat(inputs, output);
    }

    public static String[] concatAudio(String first, String second, String output) {
        return concat(first, second, output);
    }

    public static String[] concatWav(String first, String second, String output) {
        String[] cmd = concat(first, second, output);
        List<String> withCodec = new ArrayList<>();
        for (int i = 0; i < cmd.length - 1; i++) {
            withCodec.add(cmd[i]);
        }
        withCodec.add("-acodec");
        withCodec.add("pcm_s16le");
        withCodec.add(output);
        return withCodec.toArray(new String[0]);
    }

    /**
     * Voice with background music under it. The music's volume is given in tenths (the settings
     * seek bar, 0..25: 5 = half, 10 = as recorded); the result lasts as long as the voice. amix
     * halves each input, so the sum is doubled back.
     */
    public static String[] mixAudio(String voice, String music, String output, int musicVolume) {
        String filter = "[1:a]volume=" + (musicVolume / 10f) + "[bg];"
                + "[0:a][bg]amix=inputs=2:duration=first:dropout_transition=0,volume=2[a]";
        return new String[]{"-y", "-i", voice, "-i", music, "-filter_complex", filter, "-map", "[a]", output};
    }

    /**
     * A video of one still picture over the audio (H.264 + AAC), as long as the audio (duration
     * in ms; null stops at the shorter stream).
     */
    public static String[] buildVideoCommand(String output, String image, String audio, Long durationMs) {
        List<String> cmd = new ArrayList<>();
        String[] head = {"-y", "-loop", "1", "-i", image, "-i", audio, "-c:v", "libx264", "-tune", "stillimage",
                "-c:a", "aac", "-b:a", "192k", "-pix_fmt", "yuv420p", "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2"};
        for (String s : head) {
            cmd.add(s);
        }
        if (durationMs != null && durationMs > 0) {
            cmd.add("-t");
            cmd.add(String.valueOf(durationMs / 1000.0));
        } else {
            cmd.add("-shortest");
        }
        cmd.add(output);
        return cmd.toArray(new String[0]);
    }

    public static String[] audioToVideo(String output, String image, String audio, Long durationMs) {
        return buildVideoCommand(output, image, audio, durationMs);
    }
}
