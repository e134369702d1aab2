/*
 * Turns a content manager's word list into a native default word set, adding each word's surface
 * form as one item.
 */
package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.core.WordList$WordIterator;
import com.ixnotec.dragon.toolkit.edr.internal.jni.WordSetDefault;
import com.ixnotec.dragon.toolkit.grammar.content.ContentManager;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

public class WordSetImpl extends WordSetBase {
	private final ContentManager contentManager;

	public WordSetImpl(String id, ContentManager contentManager,
			FileManager fileManager) {
		super(id, fileManager);
		this.contentManager = contentManager;
	}

	public ContentManager getContentManager() {
		return contentManager;
	}

	@Override
	public com.ixnotec.dragon.toolkit.edr.internal.jni.WordSet getEDRWordSet() {
		WordSetDefault wordSet = null;
		if (this.contentManager != null) {
			wordSet = new WordSetDefault();
			wordSet.init(this.getId(), 0L);
			WordList wordList = this.contentManager.createWordList(
					this.getFileManager(), this.getId() + ".lst", false);
			if (wordList != null) {
				for (WordList$WordIterator iter = wordList.getFullIterator(); iter
						.hasNext();) {
					wordSet.addItem(iter.next().getWord().getSurfaceForm());
				}
			}
		}
		return wordSet;
	}
}
