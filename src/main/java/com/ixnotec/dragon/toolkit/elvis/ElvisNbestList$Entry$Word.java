package com.ixnotec.dragon.toolkit.elvis;

/**
 * One word of an Elvis n-best choice: its full phrase, spoken form, the slot it filled (a name
 * before '~' marks words to keep apart) and whether it is generic speech.
 */
public final class ElvisNbestList$Entry$Word {
    public final String fullPhrase;
    public final String spokenForm;
    public final String wordSlot;
    public final boolean isGenericSpeech;

    public ElvisNbestList$Entry$Word(String fullPhrase, String spokenForm, String wordSlot, boolean isGenericSpeech) {
        this.fullPhrase = fullPhrase;
        this.spokenForm = spokenForm;
        this.wordSlot = wordSlot;
        this.isGenericSpeech = isGenericSpeech;
    }

    @Override
    public String toString() {
        return this.fullPhrase;
    }
}
