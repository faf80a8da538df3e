/*
 * Reads a local media file's duration, sample rate and channel count, and packs them with its
 * extension and size into a JSON summary. Each query first tries readWavHeader, which walks a WAV
 * file's RIFF chunks itself. When that gives null, the duration comes from MediaMetadataRetriever,
 * and the sample rate and channels come from the first audio track that MediaExtractor finds.
 * getMetaInfo runs every query separately, so one summary opens the file several times. When the
 * file cannot be read, duration and sample rate are 0 and channels is "0", rather than an
 * exception.
 */
package app.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

import core.AppContext;

/**
 * Facts of a local media file: duration (seconds), format, sample rate, channels, size, and the
 * JSON summary of them sent with uploads. WAV headers are read directly; other files through
 * the platform's media retriever.
 */
public class AudioDurationUtils2 {

    /** {sampleRate, channels, durationMs} of a PCM WAV file, or null when it is not one. */
    private static long[] readWavHeader(String path) {
        // The first 12 bytes must be "RIFF", a 4-byte size that is skipped, and "WAVE"; any other
        // file returns null and goes to the platform readers.
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] h = new byte[12];
            if (f.read(h) != 12 || !new String(h, 0, 4, "US-ASCII").equals("RIFF")
                    || !new String(h, 8, 4, "US-ASCII").equals("WAVE")) {
                return null;
            }
            long sampleRate = 0, channels = 0, byteRate = 0;
            byte[] chunk = new byte[8];
            // Each chunk starts with a 4-character id and a 32-bit little-endian size. The loop
            // ends at end of file and returns null if no data chunk was reached.
            while (f.read(chunk) == 8) {
                String id = new String(chunk, 0, 4, "US-ASCII");
                // Masking each byte with 0xFFL keeps it unsigned, so sizes up to 4 GiB stay
                // positive: bytes 10 27 00 00 give 0x2710 = 10000.
                long size = (chunk[4] & 0xFFL) | (chunk[5] & 0xFFL) << 8 | (chunk[6] & 0xFFL) << 16 | (chunk[7] & 0xFFL) << 24;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[16];
                    f.readFully(fmt);
                    // In the fmt chunk, bytes 2-3 hold the channels, 4-7 the sample rate and 8-11
                    // the byte rate; only its first 16 bytes are read.
                    channels = (fmt[2] & 0xFF) | (fmt[3] & 0xFF) << 8;
                    sampleRate = (fmt[4] & 0xFFL) | (fmt[5] & 0xFFL) << 8 | (fmt[6] & 0xFFL) << 16 | (fmt[7] & 0xFFL) << 24;
                    byteRate = (fmt[8] & 0xFFL) | (fmt[9] & 0xFFL) << 8 | (fmt[10] & 0xFFL) << 16 | (fmt[11] & 0xFFL) << 24;
                    // Skips the fmt bytes beyond the 16 already read, plus one pad byte when the
                    // size is odd, because RIFF chunks are word-aligned.
                    f.seek(f.getFilePointer() + size - 16 + (size & 1));
                } else if (id.equals("data")) {
                    // The declared size is capped at the bytes actually left, so a header that
                    // claims more data than the file holds does not overstate the duration.
                    long dataSize = Math.min(size, f.length() - f.getFilePointer());
                    // Duration = data bytes / byte rate: 1,764,000 bytes at 176,400 bytes/s (44.1
                    // kHz, stereo, 16-bit) is 10,000 ms. A data chunk met before any fmt chunk
                    // leaves byteRate at 0 and gives 0 ms.
                    long ms = byteRate > 0 ? dataSize * 1000 / byteRate : 0;
                    return new long[]{sampleRate, channels, ms};
                } else {
                    // Other chunks such as LIST are skipped whole, including their pad byte.
                    f.seek(f.getFilePointer() + size + (size & 1));
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private static long retrieverDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The retriever reports milliseconds as text. A missing value gives 0, and non-numeric
            // text throws NumberFormatException, which the RuntimeException catch also turns into
            // 0.
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release is wrapped so that an exception from it cannot replace the value being
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static MediaFormat audioFormat(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            // The first track whose MIME type starts with audio/ wins, so a video file's audio
            // track is found too; a file with no audio track gives null.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    return format;
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            extractor.release();
        }
        return null;
    }

    private static long durationMs(String path) {
        // An empty path or a path that is not a regular file gives 0 before either reader is
        // tried.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return 0;
        }
        long[] wav = readWavHeader(path);
        if (wav != null) {
            return wav[2];
        }
        return retrieverDurationMs(path);
    }

    /** Duration in whole seconds (rounded up), 0 when unreadable. */
    public static int getDuration(String path) {
        long ms = durationMs(path);
        // (ms + 999) / 1000 rounds up to whole seconds: 1,001 ms gives 2, 1,000 gives 1, and 0
        // stays 0.
        return (int) ((ms + 999) / 1000);
    }

    public static int getDurationSeconds(String path) {
        return getDuration(path);
    }

    public static int readDuration(String path) {
        return getDuration(path);
    }

    public static int getSampleRate(String path) {
        long[] wav = readWavHeader(path);
        if (wav != null) {
            return (int) wav[0];
        }
        MediaFormat format = audioFormat(path);
        // 0 when no audio track is found or its format lacks a sample-rate key.
        return format != null && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 0;
    }

    /** Number of channels as text ("1", "2"; "0" when unreadable). */
    public static String getChannelMode(String path) {
        long[] wav = readWavHeader(path);
        if (wav != null) {
            return String.valueOf(wav[1]);
        }
        MediaFormat format = audioFormat(path);
        return String.valueOf(format != null && format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 0);
    }

    /** Lower-case extension ("mp3"). */
    public static String getFileFormat(String path) {
        return FileNameUtils.getExtension(path).toLowerCase(Locale.ROOT);
    }

    /** Format code: 1 mp3, 2 wav, 3 m4a, 4 aac, 5 amr, 6 flac, 0 other. */
    public static int getAudioFormat(String path) {
        // Only the lower-cased extension decides the code, not the file's content; unlisted
        // extensions give 0.
        switch (getFileFormat(path)) {
            case "mp3":
                return 1;
            case "wav":
                return 2;
            case "m4a":
                return 3;
            case "aac":
                return 4;
            case "amr":
                return 5;
            case "flac":
                return 6;
            default:
                return 0;
        }
    }

    public static long getMediaSize(String path) {
        return FileUtils2.getFileSize(path);
    }

    /** JSON summary: format, duration (s), sample_rate, channels, size (bytes). */
    public static String getMetaInfo(String path) {
        // Each put runs its own query. If a put throws JSONException, the fields after it are
        // skipped and the JSON built so far is still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("format", getFileFormat(path));
            json.put("duration", getDuration(path));
            json.put("sample_rate", getSampleRate(path));
            json.put("channels", getChannelMode(path));
            json.put("size", getMediaSize(path));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String getFileAttribute(String path) {
        return getMetaInfo(path);
    }

    public static String getFileCode(String path) {
        return getMetaInfo(path);
    }

    public static String loadInfo(String path) {
        return getMetaInfo(path);
    }

    public static String readMediaInfo(String path) {
        return getMetaInfo(path);
    }

    public static String readMeta(String path) {
        return getMetaInfo(path);
    }

    /** Lets the media library know of the file (new or changed). */
    public static void refreshMedia(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Only the path is passed, with no MIME type and no completion listener, so the scan
            // runs in the background and the caller is not told when it ends.
            MediaScannerConnection.scanFile(AppContext.getContext(), new String[]{path}, null, null);
        }
    }

    public static void checkMedia(String path) {
        refreshMedia(path);
    }
}
