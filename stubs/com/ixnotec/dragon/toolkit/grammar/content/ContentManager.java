// Stand-in for the voice toolkit's content manager (com.ixnotec.dragon.toolkit.grammar.content): makes the word list
// a grammar slot or word set is filled from. The app supplies none, so no word list is made.
package com.ixnotec.dragon.toolkit.grammar.content;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

public class ContentManager {
    public WordList createWordList(FileManager fileManager, String fileName, boolean fullUpdate) {
        return null;
    }
}
