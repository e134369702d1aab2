// Stand-in for the voice toolkit's dictation result factory: results parsed from the recognizer's XML packets by the
// toolkit's own SAX parsers. A packet that does not parse gives an empty dictation result, or no interpretation result.
package com.ixnotec.dragon.toolkit.recognition.dictation;

import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.SentenceImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.parser.NLSMLSaxParser;
import com.ixnotec.dragon.toolkit.recognition.dictation.parser.XMLSaxParser;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class DictationResultManager {
    private DictationResultManager() {
    }

    public static DictationResult createDictationResult(byte[] packet) {
        XMLSaxParser parser = new XMLSaxParser(packet);
        try {
            parser.parse();
        } catch (IOException e) {
            return new DictationResultImpl(new ArrayList<SentenceImpl>(), new HashMap<String, String>());
        }
        return parser.resultIsValid() ? parser.getDictationResult()
                : new DictationResultImpl(new ArrayList<SentenceImpl>(), new HashMap<String, String>());
    }

    public static InterpretationResult createInterpretationResult(byte[] packet) {
        NLSMLSaxParser parser = new NLSMLSaxParser(packet);
        try {
            parser.parse();
        } catch (IOException e) {
            return null;
        }
        return parser.getInterpretationResult();
    }
}
