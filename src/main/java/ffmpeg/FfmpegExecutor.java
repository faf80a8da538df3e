package ffmpeg;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;

/**
 * The app's one door to mobile-ffmpeg: runs a command (0 = success), reads a file's media
 * information, stops the running command. Blocking: call it off the main thread.
 */
public class FfmpegExecutor {

    public static int execute(String[] arguments) {
        return FFmpeg.execute(arguments);
    }

    public static int execute(String command) {
        return FFmpeg.execute(command);
    }

    /** Duration and streams of a media file; null when it cannot be read. */
    public static MediaInformation getMediaInfo(String path) {
        return FFprobe.getMediaInformation(path);
    }

    public static MediaInformation getMediaInformation(String path) {
        return getMediaInfo(path);
    }

    public static void cancel() {
        FFmpeg.cancel();
    }

    /** Clears the progress statistics of the previous command before a new one. */
    public static void reset() {
        Config.resetStatistics();
    }
}
