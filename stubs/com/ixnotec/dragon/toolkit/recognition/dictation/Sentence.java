// Stand-in for the voice toolkit's dictation sentence: one recognition hypothesis with its time span and confidence.
package com.ixnotec.dragon.toolkit.recognition.dictation;

public interface Sentence {
    long getStartTime();

    long getEndTime();

    double getConfidenceScore();
}
