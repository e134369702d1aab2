// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.core.WordList.WordIterator): walks a word
// list's actions; once done, the changes walked are accepted (kept as the list's state) or
// discarded (walked again next time).
package com.ixnotec.dragon.toolkit.core;

public interface WordList$WordIterator {
    boolean hasNext();

    WordAction next();

    void acceptChanges();

    void discardChanges();
}
