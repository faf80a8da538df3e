package ffmpeg;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StatisticsCallback;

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

    /** Runs a command with its progress going to the callback, which is cleared afterwards on every outcome. */
    public static int execute(String command, StatisticsCallback progress) {
        Config.enableStatisticsCallback(progress);
        try {
            return FFmpeg.execute(command);
        } finally {
            Config.enableStatisticsCallback(null);
        }
    }

    /** As {@link #execute(String, StatisticsCallback)}, for a command given as its arguments. */
    public static int execute(String[] arguments, StatisticsCallback progress) {
        Config.enableStatisticsCallback(progress);
        try {
            return FFmpeg.execute(arguments);
        } finally {
            Config.enableStatisticsCallback(null);
        }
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
