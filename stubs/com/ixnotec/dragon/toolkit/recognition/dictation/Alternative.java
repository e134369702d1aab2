// Stand-in for the voice toolkit's dictation alternative: another wording of a time span.
package com.ixnotec.dragon.toolkit.recognition.dictation;

public interface Alternative {
}
