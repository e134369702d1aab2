package com.ralrevex.orionandroid.deeplink.exception;

/**
 * A deep link that can't be opened: The link is missing, redirected, or has a prefix or navigation path the parser does not know.
 */
public class UnexpectedDeepLinkException extends Exception {
    public UnexpectedDeepLinkException(String message) {
        super(message);
    }
}
