package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * A failed local recording action, reported to the action callbacks.
 */
public class LdvrActionError extends Exception {
    public LdvrActionError(String message) {
        super(message);
    }
}
