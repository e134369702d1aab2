// Stand-in for the voice toolkit's edit buffer choices: the other texts for a range of the buffer.
package com.ixnotec.dragon.toolkit.recognition.dictation;

public interface AlterChoices {
}
