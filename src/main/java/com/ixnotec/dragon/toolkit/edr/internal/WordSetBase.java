/*
 * Stores a word set's id and file manager for subclasses, which build the matching jni word set in
 * getEDRWordSet.
 */
package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.edr.WordSet;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

public abstract class WordSetBase extends WordSet {
	private final String id;
	private final FileManager fileManager;

	protected WordSetBase(String id, FileManager fileManager) {
		this.id = id;
		this.fileManager = fileManager;
	}

	@Override
	public String getId() {
		return this.id;
	}

	protected FileManager getFileManager() {
		return this.fileManager;
	}

	abstract public com.ixnotec.dragon.toolkit.edr.internal.jni.WordSet getEDRWordSet();
}
