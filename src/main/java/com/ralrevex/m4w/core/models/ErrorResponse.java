package com.ralrevex.m4w.core.models;

/**
 * The error body the Best of Web backend sends with a failed request.
 */
public class ErrorResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
