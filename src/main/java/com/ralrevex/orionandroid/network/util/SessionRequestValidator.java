package com.ralrevex.orionandroid.network.util;

import java.util.regex.Pattern;

/**
 * Tells the OESP session request (".../session", ".../session?lang=en") from every other request;
 * ".../sessions" and ".../session/1" are not session requests.
 */
public final class SessionRequestValidator {

    private static final Pattern SESSION_URI = Pattern.compile(".*/session($|\\?.*)");

    private SessionRequestValidator() {
    }

    public static boolean isSessionRequest(String uri) {
        return SESSION_URI.matcher(uri).matches();
    }
}
