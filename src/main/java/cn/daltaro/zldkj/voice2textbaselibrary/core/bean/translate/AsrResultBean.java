/*
 * Holds a result's full text, which callers may replace, plus a read-only list of Utterance
 * entries; replacing the text does not touch the utterances.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate;

import java.io.Serializable;
import java.util.List;

public class AsrResultBean implements Serializable {
    private String text;
    /** The engine's sentences of this result, each with its span and whether it is final. */
    private List<Utterance> utterances;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Utterance> getUtterances() {
        return utterances;
    }

    public static class Utterance implements Serializable {
        private String text;
        /**
         * start_time and end_time are boxed Long, so either may be null, and unboxing a null into
         * a long throws NullPointerException.
         */
        private Long start_time;
        private Long end_time;
        private boolean definite;

        public String getText() {
            return text;
        }

        public Long getStart_time() {
            return start_time;
        }

        public Long getEnd_time() {
            return end_time;
        }

        public boolean getDefinite() {
            return definite;
        }
    }
}
