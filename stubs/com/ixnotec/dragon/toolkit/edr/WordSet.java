// Stand-in for the voice toolkit's EDR word set (com.ixnotec.dragon.toolkit.edr): a named set of words the embedded
// dictation recognizer is given.
package com.ixnotec.dragon.toolkit.edr;

public abstract class WordSet {
    public abstract String getId();
}
