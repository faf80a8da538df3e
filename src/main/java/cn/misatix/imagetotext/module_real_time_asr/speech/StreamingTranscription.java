package cn.misatix.imagetotext.module_real_time_asr.speech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A transcription of the audio so far, with its timed pieces (ms).
 */
public final class StreamingTranscription {
    /** One recognized word or phrase with its begin and end time (ms from stream start). */
    public static final class Piece {
        private final String transcribedText;
        private final long beginTimestamp;
        private final long endTimestamp;

        public Piece(String transcribedText, long beginTimestamp, long endTimestamp) {
            this.transcribedText = transcribedText;
            this.beginTimestamp = beginTimestamp;
            this.endTimestamp = endTimestamp;
        }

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

    private final String transcribedText;
    private final List<Piece> piece;

    private StreamingTranscription(Builder b) {
        this.transcribedText = b.transcribedText;
        this.piece = Collections.unmodifiableList(new ArrayList<>(b.piece));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTranscribedText() {
        return transcribedText;
    }

    public int getPieceCount() {
        return piece.size();
    }

    public Piece getPiece(int index) {
        return piece.get(index);
    }

    public static final class Builder {
        private String transcribedText;
        private List<Piece> piece = new ArrayList<>();

        private Builder() {
        }

        public StreamingTranscription build() {
            return new StreamingTranscription(this);
        }
    }
}
