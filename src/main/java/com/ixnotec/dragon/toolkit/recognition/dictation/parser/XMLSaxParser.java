/*
 * Parses an XML byte buffer with SAX and keeps the dictation and interpretation results that a
 * handler collects. The constructor stores the buffer. parse() builds a reader, attaches the
 * handler returned by the overridable getResultHandler(), and copies both results out once the
 * document has been read. The getters return those results, which stay null until a parse
 * succeeds. A SAX failure is kept as an error message instead of being thrown.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XMLSaxParser implements ResultParser {
    private DictationResultImpl dictationResult;
    private InterpretationResult interpretationResult;
    
    /**
     * Stays empty until a SAXException is caught, and a later successful parse does not clear it.
     */
    private String errorMsg = "";
    private byte[] buffer;

    public XMLSaxParser(byte[] buffer) {
        if (buffer == null)
            throw new IllegalArgumentException("Buffer cannot be null");
        this.buffer = buffer;
    }

    protected ResultsHandler getResultHandler() {
        return new DefaultResultsHandler();
    }

    @Override
    public final void parse() throws IOException {
        try {
            // Select the XmlPull SAX2 driver for XMLReaderFactory
            System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
            InputSource source = new InputSource(new ByteArrayInputStream(buffer));
            XMLReader reader = XMLReaderFactory.createXMLReader();
            
            ResultsHandler resultHandler = getResultHandler();
            reader.setContentHandler(resultHandler);
            reader.parse(source);
            
            dictationResult = resultHandler.getDictationResult();
            interpretationResult = resultHandler.getInterpretationResult();
        }
        catch (SAXException e) {
            errorMsg = e.getMessage();
        }
    }

    @Override
    public final DictationResult getDictationResult() {
        return dictationResult;
    }
    
    public final InterpretationResult getInterpretationResult() {
        return interpretationResult;
    }

    @Override
    public final String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public final boolean resultIsValid() {
        // False both when no result was parsed and when the parsed result is empty.
        return (dictationResult != null && (dictationResult.size() > 0));
    }

    public interface ResultsHandler extends ContentHandler {

        DictationResultImpl getDictationResult();

        InterpretationResult getInterpretationResult();

    }
}
