// Stand-in for commons-codec's DecoderException under the renamed package the app was built
// against (org.apache.commons.codec.internal).
package org.apache.commons.codec.internal;

public class DecoderException extends Exception {
    public DecoderException() {
        super();
    }

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecoderException(Throwable cause) {
        super(cause);
    }
}
