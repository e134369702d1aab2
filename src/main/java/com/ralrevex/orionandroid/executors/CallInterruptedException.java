package com.ralrevex.orionandroid.executors;

/**
 * Thrown when a call stops early on purpose; it reaches no subscriber.
 */
public class CallInterruptedException extends java.io.IOException {
    public CallInterruptedException() {
        super("Call interrupted");
    }
}
