package com.ralrevex.m4w.core.exception;

/**
 * A Best of Web backend answer other than success: its HTTP code and message.
 */
public class BackendException extends Exception {
    private final int code;

    public BackendException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
