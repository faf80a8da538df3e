// Stand-in for mobile-ffmpeg's Statistics (com.arthenica:mobile-ffmpeg), which is not served here:
// one progress report of a running command, read from the "time=" field of ffmpeg's status line.
package com.arthenica.mobileffmpeg;

public class Statistics {

    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Position reached in the output, in milliseconds. */
    public int getTime() {
        return time;
    }
}
