package com.ixnotec.dragon.toolkit.recognition.interpretation;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

/**
 * An interpretation consist of several pieces of recognition e.g. tokens, dictation results or
 * other interpretations. See {@link Interpretation#getRecognitionPieces()}
 */
public final class Interpretation$RawPiece { 

    /**
     * Set by the caller. The constructors do not check that it agrees with whichever of token or
     * dictResult is set.
     */
    public final Interpretation$RawPiece$Type type;
    /** The name of the recognition token, dictation result, or interpretation. */
    public final String name;

    /** The token that makes up the piece of the recognition. */
    public final Token token;

    /** The dictation result that makes up the piece of the recognition. */
    public final DictationResult dictResult;

    /** Confidence score for this piece */
    public final double confidenceScore;

    /**
     * The score is read from the token, so token must not be null; dictResult stays null.
     */
    public Interpretation$RawPiece(Interpretation$RawPiece$Type type, String recogName, Token token) {
        this(type, recogName, token, null, token.getConfidenceScore());
    }

    /**
     * The score is that of the first sentence, so dictResult must be non-null and hold at least
     * one sentence; token stays null.
     */
    public Interpretation$RawPiece(Interpretation$RawPiece$Type type, String recogName, DictationResult dictResult) {
        this(type, recogName, null, dictResult, dictResult.sentenceAt(0).getConfidenceScore());
    }

    private Interpretation$RawPiece(Interpretation$RawPiece$Type type, String recogName, Token token, DictationResult dictResult, double confScore) {
        this.type = type;
        this.name = recogName;
        this.token = token;
        this.dictResult = dictResult;
        this.confidenceScore = confScore;
    }

}
