// Stand-in for the SDK-bundled ExoPlayer 1.x ParserException (renamed into com.briridor.dash.mpd,
// not served): a manifest that can't be parsed. ExoPlayer 2's ParserException has no public
// (String) / (Throwable) constructors, so the DASH parser's form is kept here.
package com.briridor.dash.mpd;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }

    public ParserException(Throwable cause) {
        super(cause);
    }
}
