/*
 * Carries the outcome of a background load. Each constructor fills either the exception or the
 * response and leaves the other null, and the setters can change either one afterwards.
 */
package com.ralrevex.m4w.ui.loader;

public class ResponseLoader<Type> {
    private Exception exception;
    private Type response;

    public ResponseLoader(Exception ex) {
        this.exception = ex;
    }

    public ResponseLoader(Type response) {
        this.response = response;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Type getResponse() {
        return response;
    }

    public void setResponse(Type response) {
        this.response = response;
    }
}
