package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.Alternative;
import com.ixnotec.dragon.toolkit.recognition.dictation.Alternatives;

import java.util.ArrayList;

/**
 * The distinct wordings of a time span, in sentence order.
 */
public class AlternativesImpl implements Alternatives {
    private final ArrayList<Alternative> alternatives;

    public AlternativesImpl(ArrayList<Alternative> alternatives) {
        this.alternatives = alternatives;
    }

    @Override
    public String toString() {
        return this.alternatives.toString();
    }
}
