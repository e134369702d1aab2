package com.ixnotec.dragon.toolkit.recognition.interpretation;

/**
 * Kind of source a piece came from: a single token or a dictation result.
 */
public enum  Interpretation$RawPiece$Type {
    /**
     * A piece of recognition based on a token
     */
    TOKEN,
    /**
     * A piece of recognition based on a dictation result
     */
    DICTATION_RESULT
}
