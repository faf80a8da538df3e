package util;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.util.FileNameUtils;

import java.util.Locale;

/**
 * What an audio file holds (codec family, sample rate, channels), read from its container, for
 * the lines of the local music list.
 */
public class FileProbeUtils {

    /** Format facts of one file; sampleRate and channels are 0 when unknown. */
    public static class ProbeResult {
        public String format;
        public int sampleRate;
        public int channels;
    }

    public static ProbeResult probe(String path) {
        ProbeResult result = new ProbeResult();
        result.format = FileNameUtils.getExtension(path);
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        result.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }
                    if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        result.channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Unreadable container: only the extension is known.
        } finally {
            extractor.release();
        }
        return result;
    }

    /** e.g. "MP3 44.1kHz 立体声"; just the format when nothing else is known. */
    public static String formatProbeResult(ProbeResult result) {
        StringBuilder sb = new StringBuilder(result.format == null ? "" : result.format.toUpperCase(Locale.ROOT));
        if (result.sampleRate > 0) {
            sb.append(' ').append(String.format(Locale.ROOT, "%.1f", result.sampleRate / 1000f).replace(".0", "")).append("kHz");
        }
        if (result.channels == 1) {
            sb.append(" 单声道");
        } else if (result.channels >= 2) {
            sb.append(" 立体声");
        }
        return sb.toString();
    }
}
