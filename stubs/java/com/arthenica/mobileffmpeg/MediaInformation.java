// Stand-in for mobile-ffmpeg's MediaInformation (com.arthenica:mobile-ffmpeg), which is not served
// here: what FFprobe found out about a media file.
package com.arthenica.mobileffmpeg;

public class MediaInformation {

    private final Long duration;

    public MediaInformation(Long duration) {
        this.duration = duration;
    }

    /** Duration in milliseconds, or null when ffprobe reported none. */
    public Long getDuration() {
        return duration;
    }
}
