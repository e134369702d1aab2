package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult;

import java.util.List;

/**
 * A result of the embedded Elvis recognizer: its n-best choices, best first, and the gate
 * confidence of the utterance.
 */
public class ElvisResult extends LocalRecognitionResult {
    private final int gateConfidence;
    private final List<ElvisNbestList$Entry> choiceList;

    public ElvisResult(String rawResult, int gateConfidence, List<ElvisNbestList$Entry> choiceList) {
        super(rawResult);
        this.gateConfidence = gateConfidence;
        this.choiceList = choiceList;
    }

    public int getGateConfidence() {
        return this.gateConfidence;
    }

    public List<ElvisNbestList$Entry> getChoiceList() {
        return this.choiceList;
    }
}
