package com.ixnotec.dragon.toolkit.recognition.interpretation;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;

import junit.framework.Assert;

/**
 * An interpretation consist of one or more slots. Each slot is made up from several
 * {@link Interpretation$RawPiece}s. See {@link Interpretation#getSlots()}.
 */
public final class Interpretation$Slot {
    /** The recognition type of the slot. */
    public final String name;

    /** The recognition string for the slot. Matches dictationResult.toString() when a dictation result is set. */
    public final String text;

    /** The dictation result for the slot. May be null. */
    public final DictationResult dictationResult;

    /** The confidence score for the slot. */
    public final double confidenceScore;

    /** Public constructor for text-only results, which have no dictation result field. */
    public Interpretation$Slot(String name, String text, double confidenceScore) {
        // Text-only slot: dictationResult stays null and the score is used as given.
        this(name, text, null, confidenceScore);
    }

    /** Constructor for slots with dictation result information. */
    public Interpretation$Slot(String name, DictationResult dictationResult) {
        // The text is the result's string form and the score is its first sentence's, so
        // dictationResult must be non-null and hold at least one sentence.
        this(name, dictationResult.toString(), dictationResult, dictationResult.sentenceAt(0).getConfidenceScore());
    }

    private Interpretation$Slot(String name, String text, DictationResult dictationResult, double confidenceScore) {
        // A null or empty name, or null text, fails these JUnit assertions with an
        // AssertionFailedError.
        Assert.assertNotNull(name);
        Assert.assertTrue(name.length() > 0);
        Assert.assertNotNull(text);
        this.name = name;
        this.text = text;
        this.dictationResult = dictationResult;
        this.confidenceScore = confidenceScore;
    }

}
