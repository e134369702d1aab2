package com.ralrevex.orionandroid.deeplink.exception;

/**
 * A deep link that can't be opened: The link's path matches no section (page, layout or title card) the app can open.
 */
public class IncorrectSectionException extends Exception {
    public IncorrectSectionException(String message) {
        super(message);
    }
}
