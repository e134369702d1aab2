package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.SentenceImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.TokenImpl;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationImpl;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an NLSML result (W3C Natural Language Semantics Markup Language): each interpretation
 * element (confidence 0-100 or 0-1, grammar as its type) gives one interpretation; the elements
 * directly inside its instance are its slots, and its input text, split at spaces, its sentence.
 */
public class NLSMLResultsHandler extends DefaultHandler implements XMLSaxParser.ResultsHandler {
    private final List<InterpretationImpl> interpretations = new ArrayList<InterpretationImpl>();
    private final Map<String, String> properties = new HashMap<String, String>();
    private InterpretationImpl current;
    private double confidence;
    private int instanceDepth = -1;
    private int depth;
    private String slotName;
    private StringBuilder text;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName.length() > 0 ? localName : qName;
        this.depth++;
        if ("interpretation".equals(name)) {
            double score = DefaultResultsHandler.number(attributes.getValue("confidence"));
            this.confidence = score > 1 ? score / 100 : score;
            this.current = new InterpretationImpl(this.confidence);
            this.current.setSlotType(attributes.getValue("grammar"));
        } else if (this.current != null && "instance".equals(name)) {
            this.instanceDepth = this.depth;
        } else if (this.current != null && this.instanceDepth >= 0 && this.depth == this.instanceDepth + 1) {
            this.slotName = name;
            this.text = new StringBuilder();
        } else if (this.current != null && "input".equals(name)) {
            this.text = new StringBuilder();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (this.text != null) {
            this.text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName.length() > 0 ? localName : qName;
        if (this.current != null && this.slotName != null && this.depth == this.instanceDepth + 1) {
            this.current.addSlot(this.slotName, this.text.toString().trim(), this.confidence);
            this.slotName = null;
            this.text = null;
        } else if (this.current != null && "instance".equals(name)) {
            this.instanceDepth = -1;
        } else if (this.current != null && "input".equals(name) && this.text != null) {
            ArrayList<TokenImpl> tokens = new ArrayList<TokenImpl>();
            for (String word : this.text.toString().trim().split("\\s+")) {
                if (word.length() > 0) {
                    tokens.add(new TokenImpl(word, 0, 0, this.confidence));
                }
            }
            this.current.setInnerSentence(new SentenceImpl(tokens, this.confidence));
            this.text = null;
        } else if ("interpretation".equals(name) && this.current != null) {
            if (this.current.getInnerSentence() == null) {
                this.current.setInnerSentence(new SentenceImpl(new ArrayList<TokenImpl>(), this.confidence));
            }
            this.interpretations.add(this.current);
            this.current = null;
        }
        this.depth--;
    }

    @Override
    public DictationResultImpl getDictationResult() {
        ArrayList<SentenceImpl> sentences = new ArrayList<SentenceImpl>();
        for (InterpretationImpl interpretation : this.interpretations) {
            sentences.add(interpretation.getInnerSentence());
        }
        return new DictationResultImpl(sentences, this.properties);
    }

    @Override
    public InterpretationResult getInterpretationResult() {
        return new InterpretationResult(this.interpretations, this.properties);
    }
}
