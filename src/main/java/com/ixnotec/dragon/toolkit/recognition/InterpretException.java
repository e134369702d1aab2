package com.ixnotec.dragon.toolkit.recognition;

/**
 * Thrown when a recognition result cannot be turned into an interpreted recognition.
 */
public class InterpretException extends Exception {
    public InterpretException(String message) {
        super(message);
    }
}
