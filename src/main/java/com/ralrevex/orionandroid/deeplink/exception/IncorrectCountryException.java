package com.ralrevex.orionandroid.deeplink.exception;

/**
 * A deep link that can't be opened: The link names a country or language other than the app's, or a prefix the country's links don't use.
 */
public class IncorrectCountryException extends Exception {
    public IncorrectCountryException(String message) {
        super(message);
    }
}
