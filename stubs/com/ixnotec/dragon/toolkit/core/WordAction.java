// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.core.WordAction): one change to a slot's
// words, a word added (isAdded) or removed.
package com.ixnotec.dragon.toolkit.core;

public class WordAction {
    private final Word word;
    private final boolean added;

    public WordAction(Word word, boolean added) {
        this.word = word;
        this.added = added;
    }

    public Word getWord() {
        return word;
    }

    public boolean isAdded() {
        return added;
    }
}
