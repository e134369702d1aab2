/*
 * Turns a slot's loose words and attached word lists into one stream of WordAction objects. Loose
 * words come out first, each wrapped with a true flag, and then the actions of each word-list
 * iterator in turn. The next action is computed ahead of time and held in nextAction, so hasNext
 * only tests it for null. Iterators that run dry move to exhaustedIterators, and finished then
 * accepts or discards their changes once the whole stream has been drained.
 */
package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.core.WordList$WordIterator;

import java.util.LinkedList;
import java.util.List;

import junit.framework.Assert;

public class WordSlot$WordIterator {

        private final LinkedList<Word> pendingWords;

        private final LinkedList<WordList$WordIterator> pendingIterators;

        private final LinkedList<WordList$WordIterator> exhaustedIterators;

        private WordAction nextAction;

        /**
         * The flag picks full or modified iterators for every list; the words are copied into a
         * separate queue, so later changes to the caller's list do not affect this iteration.
         */
        WordSlot$WordIterator(List<Word> words, List<WordList> wordLists, boolean fullUpdate) {
            this.pendingWords = new LinkedList<Word>();
            this.pendingIterators = new LinkedList<WordList$WordIterator>();
            this.exhaustedIterators = new LinkedList<WordList$WordIterator>();

            if (words != null) {
                this.pendingWords.addAll(words);
            }
            if (wordLists != null) {
                for (final WordList wordList : wordLists) {
                    WordList$WordIterator iterator = null;
                    if (fullUpdate) {
                        iterator = wordList.getFullIterator();
                    } else {
                        iterator = wordList.getModifiedIterator();
                    }
                    this.pendingIterators.add(iterator);
                }
            }
            // Primes the look-ahead so hasNext is correct before the first getNext call.
            this.nextAction = findNextAction();
        }

        /**
         * Once nextAction is null it stays null, so calls after the end keep returning null.
         */
        public WordAction getNext() {
            WordAction result = this.nextAction;
            if (this.nextAction != null) {
                this.nextAction = findNextAction();
            }
            return result;
        }

        public boolean hasNext() {
            return this.nextAction != null;
        }

        public void finished(boolean success) {
            // Requires the stream to have been drained until hasNext was false, because only then
            // has every iterator been moved to exhaustedIterators.
            Assert.assertTrue(this.pendingIterators.isEmpty());
            for (WordList$WordIterator iterator : this.exhaustedIterators) {
                if (success)
                    iterator.acceptChanges();
                else
                    iterator.discardChanges();
            }
        }

        private WordAction findNextAction() {
            // Loose words always take priority; the iterators are consulted only when the word
            // queue is empty.
            if (this.pendingWords.isEmpty()) {
                WordAction action = null;
                while (!this.pendingIterators.isEmpty()) {
                    action = this.pendingIterators.getFirst().hasNext() ? this.pendingIterators.getFirst().next()
                            : null;
                    if (action != null) {
                        return action;
                    }
                    // An iterator with no action left is parked here so finished can settle its
                    // changes, and the loop moves on to the next list.
                    this.exhaustedIterators.add(this.pendingIterators.remove());
                }
                return null;
            }
            Word pendingWord = this.pendingWords.remove();
            // A null entry in the word list yields null, which hasNext treats as the end of the
            // stream.
            return pendingWord != null ? new WordAction(pendingWord, true) : null;
        }
    }
