package com.briridor.virtuososdk.ads.vast.parser;

/**
 * A VAST document that could not be read or parsed.
 */
public class VastParserException extends Exception {
    public VastParserException(String message) {
        super(message);
    }

    public VastParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
