package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.SentenceImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.TokenImpl;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a dictation packet: each sentence element (confidence attribute) holds token elements
 * whose text is the word (start, end and confidence attributes); any other element with name and
 * value attributes is extra information. This layout is a guess: no caller shows the packet.
 */
public class DefaultResultsHandler extends DefaultHandler implements XMLSaxParser.ResultsHandler {
    private final ArrayList<SentenceImpl> sentences = new ArrayList<SentenceImpl>();
    private final Map<String, String> extraInformation = new HashMap<String, String>();
    private ArrayList<TokenImpl> tokens;
    private double sentenceConfidence;
    private Attributes tokenAttributes;
    private StringBuilder text;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName.length() > 0 ? localName : qName;
        if ("sentence".equals(name)) {
            this.tokens = new ArrayList<TokenImpl>();
            this.sentenceConfidence = number(attributes.getValue("confidence"));
        } else if ("token".equals(name) && this.tokens != null) {
            this.tokenAttributes = new org.xml.sax.helpers.AttributesImpl(attributes);
            this.text = new StringBuilder();
        } else if (attributes.getValue("name") != null && attributes.getValue("value") != null) {
            this.extraInformation.put(attributes.getValue("name"), attributes.getValue("value"));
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
        if ("token".equals(name) && this.text != null) {
            this.tokens.add(new TokenImpl(this.text.toString(), (long) number(this.tokenAttributes.getValue("start")),
                    (long) number(this.tokenAttributes.getValue("end")), number(this.tokenAttributes.getValue("confidence"))));
            this.text = null;
        } else if ("sentence".equals(name) && this.tokens != null) {
            this.sentences.add(new SentenceImpl(this.tokens, this.sentenceConfidence));
            this.tokens = null;
        }
    }

    static double number(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public DictationResultImpl getDictationResult() {
        return new DictationResultImpl(this.sentences, this.extraInformation);
    }

    @Override
    public InterpretationResult getInterpretationResult() {
        return null;
    }
}
