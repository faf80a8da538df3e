/*
 * Turns an audio file into 16-bit PCM in memory plus one gain value per 1024-sample frame. create
 * checks that the file exists and has a listed extension. readFile then has mobile-ffmpeg convert
 * it to a temporary WAV in the app cache, and readWav walks that WAV's RIFF chunks to reach the
 * fmt and data chunks. readSamples loads the data while reporting progress, and computeGains then
 * derives the frame gains. A listener that returns false stops the load, and create then returns
 * null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Locale;

import core.AppContext;

/**
 * A decoded audio file for the editor: 16-bit PCM samples (interleaved channels) and, per frame
 * of {@link #getSamplesPerFrame()} samples, a gain value that the waveform draws. Decoding goes
 * through ffmpeg to a WAV file in the cache, which is then read here.
 */
public class SoundFile {

    /** Reports decoding progress (0..1); return false to stop decoding. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * Matched case-insensitively against the end of the name after a dot, so a format listed here
     * passes create's check; readFile still throws if ffmpeg cannot convert it.
     */
    private static final String[] EXTENSIONS = {"mp3", "wav", "m4a", "aac", "amr", "flac", "ogg", "wma", "opus", "3gp", "mp4", "ape"};
    /**
     * Frame size in samples per channel; numFrames and every gain depend on it, so changing it
     * changes how many gain values the waveform gets.
     */
    private static final int SAMPLES_PER_FRAME = 1024;

    private ProgressListener progressListener;
    private String fileType;
    private int sampleRate;
    private int channels;
    private int numSamples;
    private ShortBuffer decodedSamples;
    private int numFrames;
    /**
     * One value per frame, filled by computeGains after the samples are loaded.
     */
    private int[] frameGains;

    public static boolean isFilenameSupported(String filename) {
        // Example: "Talk.MP3" lowers to "talk.mp3" and matches ".mp3"; a bare "mp3" has no dot and
        // fails.
        String lower = filename.toLowerCase(Locale.ROOT);
        for (String ext : EXTENSIONS) {
            if (lower.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the file. Returns null for an unknown extension or when the listener cancelled;
     * throws when the file cannot be read or decoded.
     */
    public static SoundFile create(String fileName, ProgressListener progressListener) throws IOException {
        File f = new File(fileName);
        // A missing file throws rather than returning null, so callers can tell it apart from an
        // unsupported type.
        if (!f.exists()) {
            throw new java.io.FileNotFoundException(fileName);
        }
        String name = f.getName().toLowerCase(Locale.ROOT);
        String[] components = name.split("\\.");
        // Fewer than two parts means the name has no dot, e.g. "recording".
        if (components.length < 2 || !isFilenameSupported(name)) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.progressListener = progressListener;
        // The last dot-separated part becomes the file type, e.g. "a.b.wav" gives "wav"; readFile
        // returns false only when the listener cancels.
        return soundFile.readFile(f, components[components.length - 1]) ? soundFile : null;
    }

    protected SoundFile() {
    }

    /** The file's extension ("mp3", "wav", ...). */
    public String getFiletype() {
        return fileType;
    }

    /** Same as {@link #getFiletype()}. */
    public String getFormat() {
        return fileType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /** Samples per channel. */
    public int getNumSamples() {
        return numSamples;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /** The interleaved 16-bit samples (a read-only view positioned at 0). */
    public ShortBuffer getSamples() {
        if (decodedSamples == null) {
            return null;
        }
        // A read-only duplicate with its own position, so callers can neither change the samples
        // nor move the stored buffer's position.
        ShortBuffer view = decodedSamples.asReadOnlyBuffer();
        view.rewind();
        return view;
    }

    private boolean readFile(File input, String extension) throws IOException {
        fileType = extension;
        // nanoTime in the name gives separate decodes separate cache files in normal use.
        File wav = new File(AppContext.getContext().getCacheDir(), "soundfile_" + System.nanoTime() + ".wav");
        try {
            // -y overwrites, -vn drops any video stream, and pcm_s16le forces little-endian 16-bit
            // samples, the only sample format readWav accepts.
            int rc = FFmpeg.execute(new String[]{"-y", "-i", input.getAbsolutePath(), "-vn", "-acodec", "pcm_s16le",
                    "-f", "wav", wav.getAbsolutePath()});
            // A nonzero ffmpeg return code means the conversion failed.
            if (rc != 0 || !wav.exists()) {
                throw new IOException("cannot decode " + input.getName());
            }
            return readWav(wav);
        } finally {
            // The temporary WAV is removed whether decoding succeeds, throws or is cancelled; any
            // samples kept are already in memory by then.
            wav.delete();
        }
    }

    private boolean readWav(File wav) throws IOException {
        try (InputStream in = new FileInputStream(wav)) {
            byte[] header = readFully(in, 12);
            // The first 12 bytes of a WAV are "RIFF", the total size and "WAVE"; the size is not
            // used.
            if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                throw new IOException("not a WAV file");
            }
            // Stays 16 if a data chunk comes before any fmt chunk, but channels is then still 0,
            // so that case throws below.
            int bitsPerSample = 16;
            while (true) {
                byte[] chunkHead = readFully(in, 8);
                String id = new String(chunkHead, 0, 4, "US-ASCII");
                // Chunk sizes are unsigned 32-bit little-endian values, hence the mask into a
                // long.
                long size = ByteBuffer.wrap(chunkHead, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if ("fmt ".equals(id)) {
                    byte[] fmt = readFully(in, (int) size);
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    // Offsets inside the fmt chunk follow the WAV layout: channel count at 2,
                    // sample rate at 4, bits per sample at 14.
                    channels = b.getShort(2);
                    sampleRate = b.getInt(4);
                    bitsPerSample = b.getShort(14);
                    // RIFF pads odd-sized chunks to an even length, so the pad byte is skipped to
                    // reach the next chunk header.
                    if ((size & 1) == 1) {
                        in.skip(1);
                    }
                } else if ("data".equals(id)) {
                    if (bitsPerSample != 16 || channels <= 0) {
                        throw new IOException("unexpected PCM format");
                    }
                    long dataSize = size;
                    // A size of 0 or 0xFFFFFFFF is treated as unknown, and everything after a
                    // 44-byte header is taken as data.
                    if (dataSize == 0xffffffffL || dataSize == 0) {
                        dataSize = wav.length() - 44;
                    }
                    return readSamples(in, dataSize);
                } else {
                    // Any other chunk is skipped together with its pad byte.
                    skipFully(in, size + (size & 1));
                }
            }
        }
    }

    private boolean readSamples(InputStream in, long dataSize) throws IOException {
        // Two bytes per sample with all channels interleaved; e.g. one second of 44.1 kHz stereo
        // is 176400 bytes, which is 88200 shorts.
        int totalShorts = (int) (dataSize / 2);
        ShortBuffer samples = ShortBuffer.allocate(totalShorts);
        byte[] buf = new byte[64 * 1024];
        long read = 0;
        while (read < dataSize) {
            // Reads at most 64 KiB at a time and never past the data chunk's size, so trailing
            // chunks are not taken as samples.
            int n = in.read(buf, 0, (int) Math.min(buf.length, dataSize - read));
            if (n <= 0) {
                break;
            }
            int usable = n - (n & 1);
            ByteBuffer bb = ByteBuffer.wrap(buf, 0, usable).order(ByteOrder.LITTLE_ENDIAN);
            // The hasRemaining check keeps surplus bytes from overflowing the buffer sized from
            // dataSize.
            while (bb.remaining() >= 2 && samples.hasRemaining()) {
                samples.put(bb.getShort());
            }
            if ((n & 1) == 1) {
                in.read();
                n++;
            }
            read += n;
            // Progress is bytes read over data size, e.g. 65536 of 262144 reports 0.25; false from
            // the listener abandons the samples.
            if (progressListener != null && !progressListener.reportProgress((double) read / dataSize)) {
                return false;
            }
        }
        // flip sets the limit to the count actually read, which is less than totalShorts if the
        // stream ends early.
        samples.flip();
        decodedSamples = samples;
        // Integer division, so a trailing incomplete group of channels is not counted.
        numSamples = samples.limit() / channels;
        computeGains();
        return true;
    }

    /** Per frame: the largest absolute sample (channels averaged), scaled to 0..255. */
    private void computeGains() {
        // Rounds up so a last partial frame gets its own gain, e.g. 2500 samples give 3 frames.
        numFrames = (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];
        ShortBuffer s = decodedSamples.duplicate();
        s.rewind();
        for (int frame = 0; frame < numFrames; frame++) {
            // Starts below any real value so the first sample sets it; it stays -1 only for a
            // frame with no full sample group, which the max with 0 below turns into 0.
            int gain = -1;
            for (int i = 0; i < SAMPLES_PER_FRAME && s.remaining() >= channels; i++) {
                int value = 0;
                for (int c = 0; c < channels; c++) {
                    // Reads one sample per channel in order, so the buffer stays aligned on
                    // interleaved groups.
                    value += Math.abs(s.get());
                }
                value /= channels;
                if (gain < value) {
                    gain = value;
                }
            }
            // The square root compresses the range: a full-scale peak of 32768 gives 181, and a
            // peak of 100 gives 10.
            frameGains[frame] = (int) Math.sqrt(Math.max(gain, 0));
        }
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        // One read may return fewer bytes than asked, so it loops until n bytes arrive or the
        // stream ends.
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("unexpected end of file");
            }
            off += r;
        }
        return b;
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            // skip can return 0 before the end of the stream, so a single-byte read decides
            // whether the stream has really ended.
            if (s <= 0) {
                if (in.read() < 0) {
                    throw new IOException("unexpected end of file");
                }
                s = 1;
            }
            n -= s;
        }
    }
}
