package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A recognition as the interpreters hand it on: its choices, best first, each with its text,
 * recognition type, score and phrases, plus the prompt or gate confidence the recognizer gave.
 * The properties a choice or phrase may carry are never set by any caller (a guess at their type).
 */
public class InterpretedRecognition {
    public final String prompt;
    public final int gateConfidence;
    public final List<Choice> choices = new ArrayList<Choice>();

    public InterpretedRecognition() {
        this(null, 0);
    }

    public InterpretedRecognition(String prompt) {
        this(prompt, 0);
    }

    public InterpretedRecognition(int gateConfidence) {
        this(null, gateConfidence);
    }

    private InterpretedRecognition(String prompt, int gateConfidence) {
        this.prompt = prompt;
        this.gateConfidence = gateConfidence;
    }

    public void addChoice(String text, String recognitionType, int score, List<Phrase> phrases, Map<String, String> properties) {
        this.choices.add(new Choice(text, recognitionType, score, phrases, properties));
    }

    /** One choice; the phrases are copied. */
    public static class Choice {
        public final String text;
        public final String recognitionType;
        public final int score;
        public final List<Phrase> phrases;
        public final Map<String, String> properties;

        Choice(String text, String recognitionType, int score, List<Phrase> phrases, Map<String, String> properties) {
            this.text = text;
            this.recognitionType = recognitionType;
            this.score = score;
            this.phrases = new ArrayList<Phrase>(phrases);
            this.properties = properties;
        }
    }

    /** A slot of a choice: its text and words, or the dictation that filled it. The words are copied. */
    public static class Phrase {
        public final String slotName;
        public final String text;
        public final List<Word> words;
        public final DictationResult dictationResult;
        public final Map<String, String> properties;
        public final boolean inGrammar;

        public Phrase(String slotName, String text, List<Word> words, Map<String, String> properties, boolean inGrammar) {
            this.slotName = slotName;
            this.text = text;
            this.words = new ArrayList<Word>(words);
            this.dictationResult = null;
            this.properties = properties;
            this.inGrammar = inGrammar;
        }

        public Phrase(String slotName, DictationResult dictationResult, Map<String, String> properties) {
            this.slotName = slotName;
            this.text = dictationResult.toString();
            this.words = new ArrayList<Word>();
            this.dictationResult = dictationResult;
            this.properties = properties;
            this.inGrammar = true;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

    /** A word of a phrase: its text, orthography, spoken form and time span. */
    public static class Word {
        public final String fullPhrase;
        public final String orthography;
        public final String spokenForm;
        public final long startTime;
        public final long endTime;

        public Word(String fullPhrase, String orthography, String spokenForm, long startTime, long endTime) {
            this.fullPhrase = fullPhrase;
            this.orthography = orthography;
            this.spokenForm = spokenForm;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return this.fullPhrase;
        }
    }
}
