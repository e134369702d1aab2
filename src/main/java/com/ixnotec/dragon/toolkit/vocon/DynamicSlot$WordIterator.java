package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.core.WordList$WordIterator;

import java.util.LinkedList;
import java.util.List;

import junit.framework.Assert;

/**
 * Yields the slot's own words first as added WordActions, then drains each word list iterator in
 * attachment order.
 */
public class DynamicSlot$WordIterator {
	
	/** Local list of words to return */
	private final LinkedList<Word> pendingWords = new LinkedList<Word>();
	
	/** Iterator over the wordlist */
	private final LinkedList<WordList$WordIterator> iterators = new LinkedList<WordList$WordIterator>();
	
	/** Iterator over the wordlist that have been exhausted */
	private final LinkedList<WordList$WordIterator> exhaustedIterators = new LinkedList<WordList$WordIterator>();
	
	/** The next Word Action object in the iterator */
	private WordAction nextAction;
	
	DynamicSlot$WordIterator(final List<Word> words, final List<WordList> wordLists, boolean fullIterator) {
		if (words != null) {
			pendingWords.addAll(words);
		}
		
		if (wordLists != null) {
			for (WordList currWordList : wordLists) {
				iterators.add(fullIterator ? currWordList.getFullIterator() : currWordList.getModifiedIterator());
			}
		}		
		
		// One action is always computed ahead, so hasNext only checks it for null and getNext
		// returns it before advancing.
		nextAction = computeNext();
		
	}
			
	public WordAction getNext() {	
		WordAction ret = nextAction;
		
		// only move the next action if there is one.
		if (nextAction != null) {
			nextAction = computeNext();
		}
		
		return ret;
		
	}

	public boolean hasNext() {
		return (nextAction != null);
	}

	/**
	 * This must be called when the iterator is done being used.  This way all of
	 * the underlying word list iterators can be used and notified about when changes
	 * should be accepted or discarded.
	 * 
	 * This method must be called manually to accept or discard changes to the {@link WordList}s in 
	 * this {@link DynamicSlot}.
	 * 
	 * @param accept - true to accept the changes, false to discard
	 */
	public void finished(boolean accept) {
		
		// Callers must first drain the iterator with getNext until hasNext is false. Otherwise
		// some list iterators are not yet exhausted and this assertion throws.
		Assert.assertTrue(iterators.isEmpty());
		
		for (WordList$WordIterator currIterator : exhaustedIterators) {
			if (accept) {
				currIterator.acceptChanges();
			} else {
				currIterator.discardChanges();
			}
		}
	}
	
	private WordAction computeNext() {
		WordAction action = null;
		
		if (pendingWords.isEmpty()) {
			
			// need to find the next word in one of the iterators.
			while (!iterators.isEmpty()) {
				// An iterator whose next returns null is also treated as exhausted and moved to
				// exhaustedIterators.
				action = iterators.getFirst().hasNext() ? iterators.getFirst().next() : null;
				
				if (action != null) {
					// found the next word
					break;
				} else {
					// this list is empty, roll the iterator into the exhausted list.
					exhaustedIterators.add(iterators.remove());
				}
			}
		} else {
			// create a word action from the remaining words in the list.
			Word word = pendingWords.remove();
			action = word != null ? new WordAction(word, true) : null;
		}
		return action;
	}

}
