// Stand-in for the voice toolkit's dictation result: the sentences (hypotheses, best first) of a dictation with its
// extra information, merged and appended as more audio is recognized.
package com.ixnotec.dragon.toolkit.recognition.dictation;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import java.util.Map;

public abstract class DictationResult implements JSONCompliant {
    public abstract Sentence sentenceAt(int index);

    public abstract int size();

    public abstract Map<String, String> getExtraInformation();

    public abstract void merge(DictationResult newResult, long timingBegin, long timingEnd);

    public abstract void append(DictationResult newResult);

    public abstract Alternatives getAlternatives(long startTime, long endTime);
}
