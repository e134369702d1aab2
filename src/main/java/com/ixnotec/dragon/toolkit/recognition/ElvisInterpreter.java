/*
 * Converts a local ElvisResult n-best list into an InterpretedRecognition that carries the
 * result's gate confidence, with one choice per list entry. Within an entry, words are grouped
 * into phrases by slot: a phrase ends when the slot changes, when either neighbouring word is
 * generic speech, or at the last word. Words whose slot contains '~' are joined into one
 * recognized word until such a break, while other words each become a word of their own.
 * processForCloud looks only at the first entry's generic-speech flag.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.elvis.ElvisNbestList$Entry;
import com.ixnotec.dragon.toolkit.elvis.ElvisNbestList$Entry$Word;
import com.ixnotec.dragon.toolkit.elvis.ElvisResult;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.util.internal.ObjectUtils;
import com.ixnotec.dragon.toolkit.util.internal.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpreter to create a {@link InterpretedRecognition} object from an ElvisNbestList
 */
public class ElvisInterpreter implements RecognitionInterpreter<LocalRecognitionResult> {

    /**
     * Construct an InterpretedRecognition object from an ElvisResult.
     * 
     * @throws InterpretException If an entry within the {@link ElvisResult} has no words
     * @see InterpretedRecognition
     * @see LocalRecognitionResult
     */
    @Override
    public InterpretedRecognition getInterpretedResult(LocalRecognitionResult result) throws InterpretException {
        // The check runs before the cast below.
        Checker.checkArgForCondition("elvisResult", "instanceof ElvisResult", result instanceof ElvisResult);
        ElvisResult elvisResult = (ElvisResult) result;
        InterpretedRecognition interpretedRecognition = new InterpretedRecognition(elvisResult.getGateConfidence());
        for (ElvisNbestList$Entry entry : elvisResult.getChoiceList()) {
            List<InterpretedRecognition.Phrase> phraseList = new ArrayList<InterpretedRecognition.Phrase>();
            List<ElvisNbestList$Entry$Word> elvisWords = entry.getWords();
            ArrayList<InterpretedRecognition.Word> words = new ArrayList<InterpretedRecognition.Word>(elvisWords.size());
            // Any entry with no words aborts the whole interpretation.
            if (elvisWords.isEmpty()) {
                throw new InterpretException("Elvis Nbest list can't be empty");
            }
            String lastSlot = null;
            boolean lastSeparateWords = false;
            String phrase = null;
            String spokenPhrase = null;
            ElvisNbestList$Entry$Word lastElvisWord = null;
            ElvisNbestList$Entry$Word elvisWord;
            String slot;
            boolean separateWords;
            boolean phraseBreak;

            // The loop runs one step past the end with a one-word look-ahead: each step reads the
            // next word and emits the previous one. The step at i = -1 only primes the state, and
            // the final step, which has no next word, forces a phrase break that flushes whatever
            // is pending. Example with slots "city~1", "city~2" and "date": the first two words
            // share slot "city" and merge into one word, the slot change closes phrase "city", and
            // the final null step closes phrase "date" around the third word alone.
            for (int i = -1, len = elvisWords.size(); i < len; ++i) {
                if (i + 1 < len) {
                    elvisWord = elvisWords.get(i + 1);
                } else {
                    elvisWord = null;
                }
                if (elvisWord != null) {
                    // the slot name is the part before '~'
                    int index = elvisWord.wordSlot == null ? -1 : elvisWord.wordSlot.indexOf('~');
                    separateWords = index >= 0;
                    slot = separateWords ? elvisWord.wordSlot.substring(0, index) : elvisWord.wordSlot;
                } else {
                    // With no next word, the previous slot and flag are kept, so only the null
                    // check triggers the final break.
                    separateWords = lastSeparateWords;
                    slot = lastSlot;
                }
                if (lastElvisWord != null) {
                    // break the phrase if there is no next word, either word
                    // is generic speech, or the slot has changed
                    phraseBreak = elvisWord == null || lastElvisWord.isGenericSpeech || elvisWord.isGenericSpeech
                            || !ObjectUtils.compareObjects(lastSlot, slot);
                    phrase = StringUtils.appendWithNulls(phrase, lastElvisWord.fullPhrase);
                    spokenPhrase = StringUtils.appendWithNulls(spokenPhrase, lastElvisWord.spokenForm);
                    // A word is emitted at once unless the previous word's slot had a '~'. In that
                    // case its text keeps accumulating in phrase and spokenPhrase until a break.
                    if (!lastSeparateWords || phraseBreak) {
                        words.add(new InterpretedRecognition.Word(phrase, null, spokenPhrase, 0L, 0L));
                        spokenPhrase = null;
                        phrase = null;
                    }
                    if (phraseBreak) {

                        // The phrase text joins the emitted words with spaces, and the last word's
                        // generic-speech flag sets the final argument.
                        phraseList.add(new InterpretedRecognition.Phrase(lastSlot, StringUtils.joinStrings(words, " "),
                                words, null, !lastElvisWord.isGenericSpeech));
                        words.clear();
                    }
                }
                lastSeparateWords = separateWords;
                lastSlot = slot;
                lastElvisWord = elvisWord;
            }
            // The choice text comes from entry.toString(), and the choice carries the entry's
            // constraint and score.
            interpretedRecognition.addChoice(entry.toString(), entry.getConstraint(), entry.getScore(), phraseList,
                    null);
        }
        return interpretedRecognition;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Returns true if the supplied {@link LocalRecognitionResult} has generic speech.
     */
    @Override
    public boolean processForCloud(LocalRecognitionResult result, List<DataParam> dataParams) {
        Checker.checkArgForCondition("elvisResult", "instanceof ElvisResult", result instanceof ElvisResult);
        // Expects at least one choice, because get(0) throws on an empty list.
        return ((ElvisResult) result).getChoiceList().get(0).hasGenericSpeech();
    }

    /* (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.recognition.RecognitionInterpreter#
     * getUpdateRequiredList
     * (com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult)
     */
    @Override
    public List<String> getUpdateRequiredList(LocalRecognitionResult recognitionResult) {
        // No Updates Required
        return new ArrayList<String>(0);
    }
}
