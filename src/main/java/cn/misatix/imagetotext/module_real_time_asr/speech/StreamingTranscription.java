package cn.misatix.imagetotext.module_real_time_asr.speech;

import java.util.ArrayList;
import java.util.List;

/**
 * A transcription of the audio so far, with its timed pieces (ms).
 */
public final class StreamingTranscription {
    /** One recognized word or phrase with its begin and end time (ms from stream start). */
    public static final class Piece {
        private String transcribedText;
        private long beginTimestamp;
        private long endTimestamp;

        public String getTranscribedText() {
            return transcribedText;
        }

        public long getBeginTimestamp() {
            return beginTimestamp;
        }

        public long getEndTimestamp() {
            return endTimestamp;
        }
    }

    private String transcribedText;
    private final List<Piece> piece = new ArrayList<>();

    public String getTranscribedText() {
        return transcribedText;
    }

    public int getPieceCount() {
        return piece.size();
    }

    public Piece getPiece(int index) {
        return piece.get(index);
    }
}
