// Stand-in for mobile-ffmpeg's FFprobe (com.arthenica:mobile-ffmpeg), which is not served here and
// whose native libraries cannot run on this JVM host: asks Debian's ffprobe about a media file.
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FFprobe {

    private FFprobe() {
    }

    /** Reads the container duration of the file; null when ffprobe cannot read the file. */
    public static MediaInformation getMediaInformation(String path) {
        try {
            Process process = new ProcessBuilder(FFmpeg.program("ffprobe"), "-v", "error",
                    "-show_entries", "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", path)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String out;
            try (InputStream in = process.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                out = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
            }
            if (process.waitFor() != 0) {
                return null;
            }
            Long duration = null;
            try {
                duration = Math.round(Double.parseDouble(out) * 1000);
            } catch (NumberFormatException e) {
                // "N/A": the container states no duration.
            }
            return new MediaInformation(duration);
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
