/*
 * Bundles finished interpretations with an equivalent dictation result built from their inner
 * sentences, so callers can read the same recognition either as interpretations or as sentences.
 */
package com.ixnotec.dragon.toolkit.recognition.interpretation;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.SentenceImpl;
import com.ixnotec.dragon.toolkit.util.internal.ReadOnlyList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterpretationResult {
    private final List<Interpretation> interpretations;
    private final DictationResultImpl dictationResult;

    public InterpretationResult(List<InterpretationImpl> interpretations,
                                         Map<String, String> properties) {
        ArrayList<SentenceImpl> sentences = new ArrayList<SentenceImpl>();
        // Sentences are added in the same order as the interpretations, so index i in both views
        // refers to the same hypothesis; an interpretation with no inner sentence contributes a
        // null entry.
        for (InterpretationImpl interpretation : interpretations) {
            sentences.add(interpretation.getInnerSentence());
        }
        this.dictationResult = new DictationResultImpl(sentences, properties);
        // Exposed through a ReadOnlyList typed by the interface.
        this.interpretations = new ReadOnlyList<Interpretation>(interpretations);
    }

    /**
     * @return the list of interpretations, empty if not available.
     */
    public List<Interpretation> getInterpretations() {
        return this.interpretations;
    }

    /**
     * Gets the dictation result as an alternative format
     */
    public DictationResult asDictationResult(){
        return dictationResult;
    }
}
