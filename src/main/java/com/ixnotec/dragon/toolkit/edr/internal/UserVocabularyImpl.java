/*
 * Collects a user vocabulary's word sets in insertion order.
 */
package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.edr.UserVocabulary;
import com.ixnotec.dragon.toolkit.edr.WordSet;

import java.util.ArrayList;
import java.util.List;

public class UserVocabularyImpl extends UserVocabulary {

	private ArrayList<WordSet> wordSets;

	public UserVocabularyImpl() {
		super();
		this.wordSets = new ArrayList<WordSet>();
	}

	@Override
	public void addWordSet(WordSet wordSet) {
		// Null word sets are dropped without error.
		if (wordSet != null) {
			this.wordSets.add(wordSet);
		}
	}

	@Override
	public void clearWordSets() {
		this.wordSets.clear();
	}

	public List<WordSet> getWordSetList() {
		// Returns a shallow copy, so callers cannot add or remove entries in this vocabulary
		// through it.
		return (List<WordSet>)this.wordSets.clone();
	}
}
