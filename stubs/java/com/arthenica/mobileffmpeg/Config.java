// Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg), which is not served here (its
// native libraries cannot run on this JVM host): return codes and the statistics callback that the
// FFmpeg stand-in feeds while Debian's ffmpeg runs.
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile StatisticsCallback statisticsCallback;

    private Config() {
    }

    /** Sets (or with null removes) the callback that receives the progress of every command. */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Forgets the progress of the previous command (none is kept here: each goes to the callback). */
    public static void resetStatistics() {
    }

    static void statistics(Statistics statistics) {
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            try {
                callback.apply(statistics);
            } catch (Exception e) {
                // A failing callback must not stop the command.
                e.printStackTrace();
            }
        }
    }
}
