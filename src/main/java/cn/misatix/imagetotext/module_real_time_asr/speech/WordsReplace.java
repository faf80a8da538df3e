/*
 * Immutable pair of word lists, where the keyword at index i is paired with the replacement at
 * index i. The two lists are filled independently on the builder and copied when build is called.
 */
package cn.misatix.imagetotext.module_real_time_asr.speech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Words to replace in results: each keyword by the replacement at the same index.
 */
public final class WordsReplace {
    private final List<String> keywords;
    private final List<String> replace;

    private WordsReplace(Builder b) {
        // Each list is copied and wrapped, so later builder calls cannot change it. build does not
        // compare the two lengths, so three keywords with two replacements are kept as they are.
        this.keywords = Collections.unmodifiableList(new ArrayList<>(b.keywords));
        this.replace = Collections.unmodifiableList(new ArrayList<>(b.replace));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Both lists start empty, and each addAll call appends to them, keeping duplicates and
         * null elements.
         */
        private List<String> keywords = new ArrayList<>();
        private List<String> replace = new ArrayList<>();

        private Builder() {
        }

        public Builder addAllKeywords(Iterable<? extends String> values) {
            for (String v : values) {
                keywords.add(v);
            }
            return this;
        }

        public Builder addAllReplace(Iterable<? extends String> values) {
            for (String v : values) {
                replace.add(v);
            }
            return this;
        }

        public WordsReplace build() {
            return new WordsReplace(this);
        }
    }
}
