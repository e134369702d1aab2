// Stand-in for the voice toolkit's edit buffer choice: another text for a range of the buffer.
package com.ixnotec.dragon.toolkit.recognition.dictation;

public interface AlterChoice {
}
