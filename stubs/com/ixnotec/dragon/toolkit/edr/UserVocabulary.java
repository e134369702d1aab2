// Stand-in for the voice toolkit's EDR user vocabulary: the word sets added to the embedded dictation recognizer.
package com.ixnotec.dragon.toolkit.edr;

public abstract class UserVocabulary {
    public abstract void addWordSet(WordSet wordSet);

    public abstract void clearWordSets();
}
