package com.ralrevex.orionandroid.executors;

/**
 * Thrown when a call stops early on purpose; it reaches no subscriber.
 */
public class CallInterruptedException extends Exception {
    public CallInterruptedException() {
        super("Call interrupted");
    }
}
