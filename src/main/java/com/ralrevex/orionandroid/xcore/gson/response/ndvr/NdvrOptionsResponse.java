package com.ralrevex.orionandroid.xcore.gson.response.ndvr;

import response.status.ErrorList;

/**
 * Outcome of a network recorder action, written by NdvrOptionsClient in place of the body: 2xx or
 * not, the errors of a 4xx body and the HTTP status.
 */
public class NdvrOptionsResponse {

    private boolean successful;
    private ErrorList errors;
    private int statusCode;

    public NdvrOptionsResponse(boolean successful, ErrorList errors, int statusCode) {
        this.successful = successful;
        this.errors = errors;
        this.statusCode = statusCode;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public ErrorList getErrors() {
        return errors;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
