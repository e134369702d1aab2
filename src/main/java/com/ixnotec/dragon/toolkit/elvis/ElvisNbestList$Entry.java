package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.util.internal.StringUtils;

import java.util.List;

/**
 * One n-best choice of the Elvis recognizer: its words, the grammar constraint that matched and
 * its score. Its text is the words' full phrases joined by spaces.
 */
public final class ElvisNbestList$Entry {
    private final List<ElvisNbestList$Entry$Word> words;
    private final String constraint;
    private final int score;

    public ElvisNbestList$Entry(List<ElvisNbestList$Entry$Word> words, String constraint, int score) {
        this.words = words;
        this.constraint = constraint;
        this.score = score;
    }

    public List<ElvisNbestList$Entry$Word> getWords() {
        return this.words;
    }

    public String getConstraint() {
        return this.constraint;
    }

    public int getScore() {
        return this.score;
    }

    /** True when any word is generic speech (open dictation rather than grammar). */
    public boolean hasGenericSpeech() {
        for (ElvisNbestList$Entry$Word word : this.words) {
            if (word.isGenericSpeech) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return StringUtils.joinStrings(this.words, " ");
    }
}
