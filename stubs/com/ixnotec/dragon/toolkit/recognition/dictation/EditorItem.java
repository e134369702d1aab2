// Stand-in for the voice toolkit's dictation editor item (com.ixnotec.dragon.toolkit.recognition.dictation): a piece
// of the edit buffer's text, a recognized token, a typed word or white space.
package com.ixnotec.dragon.toolkit.recognition.dictation;

public interface EditorItem {
    enum Type {
        TOKEN,
        WORD,
        WHITE_SPACE
    }

    Type getType();

    int length();
}
