/*
 * Parses a byte buffer through the inherited SAX flow, using an NLSMLResultsHandler to collect the
 * results.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

public class NLSMLSaxParser extends XMLSaxParser {

    public NLSMLSaxParser(byte[] buffer) {
        super(buffer);
    }

    @Override
    protected ResultsHandler getResultHandler() {
        return new NLSMLResultsHandler();
    }
}
