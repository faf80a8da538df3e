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
        this.keyWords = Collections.unmodifiableList(new ArrayList<>(b.keyWords));
        this.customWord = Collections.unmodifiableList(new ArrayList<>(b.customWord));
        this.wordsReplace = b.wordsReplace;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean getDisablePunctuation() {
        return disablePunctuation;
    }

    public Language getLang() {
        return lang;
    }

    public Scene getScene() {
        return scene;
    }

    public int getRecognizeTypeValue() {
        return recognizeTypeValue;
    }

    public List<String> getKeyWordsList() {
        return keyWords;
    }

    public int getKeyWordsCount() {
        return keyWords.size();
    }

    public String getKeyWords(int index) {
        return keyWords.get(index);
    }

    public List<String> getCustomWordList() {
        return customWord;
    }

    public int getCustomWordCount() {
        return customWord.size();
    }

    public String getCustomWord(int index) {
        return customWord.get(index);
    }

    public WordsReplace getWordsReplace() {
        return wordsReplace;
    }

    public static final class Builder {
        private boolean disablePunctuation;
        private Language lang;
        private Scene scene;
        private int recognizeTypeValue;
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

        public Builder addKeyWords(String value) {
            keyWords.add(value);
            return this;
        }

        public Builder addAllKeyWords(Iterable<? extends String> values) {
            for (String v : values) {
                keyWords.add(v);
            }
            return this;
        }

        public Builder addCustomWord(String value) {
            customWord.add(value);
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
