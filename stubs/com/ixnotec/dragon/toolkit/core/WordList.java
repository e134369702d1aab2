// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.core.WordList): a list of words a slot takes
// in, walked whole or by the changes since it was last accepted.
package com.ixnotec.dragon.toolkit.core;

public interface WordList {
    /** Whether the list must be sent whole (its changes alone do not describe it). */
    boolean fullUpdateRequired();

    /** Every word of the list, as added actions. */
    WordList$WordIterator getFullIterator();

    /** The words added and removed since the changes were last accepted. */
    WordList$WordIterator getModifiedIterator();
}
