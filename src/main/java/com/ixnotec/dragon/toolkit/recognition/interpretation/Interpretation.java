package com.ixnotec.dragon.toolkit.recognition.interpretation;

import java.util.List;

/**
 * One interpretation of an utterance: the raw pieces it was matched from, the named slots filled
 * from them, a recognition type and a confidence score. A slot lookup by an unknown name gives
 * null, and toString gives "" when no text is available.
 */
public interface Interpretation {

    /**
     * An interpretation consist of several pieces of recognition e.g. tokens, dictation results or
     * other interpretations. See {@link #getRecognitionPieces()}. For example, you may try to
     * match an interpretation for "call [contact name] mobile". The recognition may consist of 3 pieces:
     * i) Call (keyword - &lt;cmd_call&gt;) ii) the contact name (&lt;contact&gt;) iii) Mobile (contact type - &lt;contact_type&gt;).
     * 
     * @return The list of pieces that make up the recognition.
     */
    public List<Interpretation$RawPiece> getRecognitionPieces();

    /**
     * The list of recognition slots that make up this interpretation. A recognition slot contains
     * a recognized piece of an utterance.
     * 
     * @return The list of slots for this interpretation.  Returns an empty list if there are no slots.
     */
    public List<Interpretation$Slot> getSlots();

    /**
     * The recognition slot with the given name, or <code>null</code> if there is none.
     */
    public Interpretation$Slot getSlot(String slotName);

    /**
     * Returns the recognition type of this interpretation.
     * 
     * @return the recognition type of this interpretation, or <code>null</code> if not set.
     */
    public String getRecogType();

    /**
     * The confidence score for this interpretation.
     * 
     * @return the confidence score for this interpretation.
     */
    public double getConfidenceScore();

    /**
     * @return a string representation of this interpretation or "" if an interpretation is not available.
     */
    public String toString();
}
