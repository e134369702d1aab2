// Stand-in for the voice toolkit's dictation alternatives: the other wordings of a time span.
package com.ixnotec.dragon.toolkit.recognition.dictation;

public interface Alternatives {
}
