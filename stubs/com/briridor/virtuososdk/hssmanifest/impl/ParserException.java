// Stand-in for the Virtuoso SDK's bundled HSS (Smooth Streaming) manifest ParserException (not
// served): a Smooth manifest that can't be parsed; the parser wraps the cause.
package com.briridor.virtuososdk.hssmanifest.impl;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }

    public ParserException(Throwable cause) {
        super(cause);
    }
}
