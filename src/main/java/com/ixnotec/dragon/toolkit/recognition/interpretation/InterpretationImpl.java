/*
 * Mutable interpretation that a recognizer fills in piece by piece: callers add raw pieces and
 * slots, and may attach an inner sentence and a recognition type, then read them back through the
 * Interpretation interface. Slots are stored twice, in insertion order in a list and by name in a
 * map, and both addSlot overloads update both. The confidence score is fixed at construction.
 */
package com.ixnotec.dragon.toolkit.recognition.interpretation;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.SentenceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterpretationImpl extends SentenceImpl implements Interpretation {
    private final double confidenceScore;
    private final List<Interpretation$RawPiece> recognitionPieces = new ArrayList<Interpretation$RawPiece>();
    private final List<Interpretation$Slot> slots = new ArrayList<Interpretation$Slot>();
    /**
     * Lookup index for getSlot; if two slots share a name, the list keeps both but this map holds
     * only the last one added.
     */
    private final Map<String, Interpretation$Slot> slotsByName = new HashMap<String, Interpretation$Slot>();
    private String recogType;
    private SentenceImpl innerSentence;

    public InterpretationImpl(double confidenceScore) {
        this.confidenceScore = confidenceScore;
    }

    @Override
    public List<Interpretation$RawPiece> getRecognitionPieces() {
        // Returns the live list, so later addPiece calls show up in a list already handed out.
        return this.recognitionPieces;
    }

    public SentenceImpl getInnerSentence() {
        return this.innerSentence;
    }

    public void setInnerSentence(SentenceImpl sentence) {
        this.innerSentence = sentence;
    }

    public void addPiece(Interpretation$RawPiece piece) {
        recognitionPieces.add(piece);
    }

    public void addSlot(String name, String text, double confidenceScore) {
        Interpretation$Slot slot = new Interpretation$Slot(name, text, confidenceScore);
        this.slots.add(slot);
        this.slotsByName.put(name, slot);
    }

    public void addSlot(String name, DictationResult dictationResult) {
        Interpretation$Slot slot = new Interpretation$Slot(name, dictationResult);
        slots.add(slot);
        slotsByName.put(name, slot);
    }

    public void setSlotType(String type) {
        recogType = type;
    }

    @Override
    public List<Interpretation$Slot> getSlots() {
        return this.slots;
    }

    @Override
    public Interpretation$Slot getSlot(String slotName) {
        return this.slotsByName.get(slotName);
    }

    @Override
    public String getRecogType() {
        return recogType;
    }

    @Override
    public double getConfidenceScore() {
        return confidenceScore;
    }

    @Override
    public String toString() {
        // Text comes from the inner sentence, or is empty when none has been set.
        return this.innerSentence != null ? this.innerSentence.toString() : "";
    }

}
