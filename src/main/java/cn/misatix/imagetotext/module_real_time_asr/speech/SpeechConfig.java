/*
 * Immutable set of recognition options for one stream, assembled through a Builder. The setters
 * overwrite single values, while the two word lists grow with each addAll call. build copies the
 * builder's state into a new SpeechConfig, so one builder can be changed and built again without
 * touching configs it already produced.
 */
package cn.misatix.imagetotext.module_real_time_asr.speech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recognition options of a streaming recognition.
 */
public final class SpeechConfig {
    public enum Language {
        MANDARIN,
        CANTONESE,
        ENGLISH
    }

    public enum Scene {
        GENERALSCENE
    }

    private final boolean disablePunctuation;
    private final Language lang;
    private final Scene scene;
    private final int recognizeTypeValue;
    private final List<String> keyWords;
    private final List<String> customWord;
    private final WordsReplace wordsReplace;

    private SpeechConfig(Builder b) {
        this.disablePunctuation = b.disablePunctuation;
        this.lang = b.lang;
        this.scene = b.scene;
        this.recognizeTypeValue = b.recognizeTypeValue;
        // The lists are copied and then wrapped, so words added to the builder after build do not
        // reach this config, and callers cannot add to it.
        this.keyWords = Collections.unmodifiableList(new ArrayList<>(b.keyWords));
        this.customWord = Collections.unmodifiableList(new ArrayList<>(b.customWord));
        this.wordsReplace = b.wordsReplace;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean disablePunctuation;
        private Language lang;
        private Scene scene;
        /**
         * Left unset, recognizeTypeValue stays 0, and lang, scene and wordsReplace stay null.
         * build accepts all of these.
         */
        private int recognizeTypeValue;
        /**
         * Both lists start empty, so build never copies a null list. Repeated addAll calls append,
         * and duplicates are kept: adding ["a"] twice gives ["a", "a"].
         */
        private List<String> keyWords = new ArrayList<>();
        private List<String> customWord = new ArrayList<>();
        private WordsReplace wordsReplace;

        private Builder() {
        }

        public Builder setDisablePunctuation(boolean value) {
            this.disablePunctuation = value;
            return this;
        }

        public Builder setLang(Language value) {
            this.lang = value;
            return this;
        }

        public Builder setScene(Scene value) {
            this.scene = value;
            return this;
        }

        public Builder setRecognizeTypeValue(int value) {
            this.recognizeTypeValue = value;
            return this;
        }

        /**
         * A null Iterable throws NullPointerException in the for-each, while null elements inside
         * it are added as they are.
         */
        public Builder addAllKeyWords(Iterable<? extends String> values) {
            for (String v : values) {
                keyWords.add(v);
            }
            return this;
        }

        public Builder addAllCustomWord(Iterable<? extends String> values) {
            for (String v : values) {
                customWord.add(v);
            }
            return this;
        }

        public Builder setWordsReplace(WordsReplace value) {
            this.wordsReplace = value;
            return this;
        }

        public SpeechConfig build() {
            return new SpeechConfig(this);
        }
    }
}
