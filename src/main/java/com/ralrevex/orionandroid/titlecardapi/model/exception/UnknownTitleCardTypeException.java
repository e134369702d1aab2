package com.ralrevex.orionandroid.titlecardapi.model.exception;

/**
 * Thrown when title card arguments carry no usable id to resolve the title card from.
 */
public class UnknownTitleCardTypeException extends Exception {
    public UnknownTitleCardTypeException(String message) {
        super(message);
    }
}
