// Stand-in for the voice toolkit's dictation edit buffer: the text of a dictation as the user edits it.
package com.ixnotec.dragon.toolkit.recognition.dictation;

public interface DictationEditBuffer {
}
