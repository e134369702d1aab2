package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;

import java.io.IOException;

/**
 * Parses a recognizer packet into a dictation result; an unparsable packet leaves an error
 * message and no valid result.
 */
public interface ResultParser {
    void parse() throws IOException;

    DictationResult getDictationResult();

    String getErrorMsg();

    boolean resultIsValid();
}
