/*
 * Read-only pair of a slot id and a word, handed to a rebuild's onComplete callback as one entry
 * of the skipped-words list.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.core.Word;

public class VoconRecognizer$RebuildListener$SkippedWord {
    private String slotId;
    private Word   word;

    public String getSlotId() {
        return this.slotId;
    }

    public Word getWord() {
        return this.word;
    }
}
