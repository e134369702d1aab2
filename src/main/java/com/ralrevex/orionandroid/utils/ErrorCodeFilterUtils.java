package com.ralrevex.orionandroid.utils;

/**
 * Decides which player error codes go to the trackers (Omniture, Conviva).
 */
public final class ErrorCodeFilterUtils {

    private ErrorCodeFilterUtils() {
    }

    /**
     * A guess (no file names the codes): every code but 0, the code of no error, is reported.
     */
    public static boolean isCodeAllowed(int errorCode) {
        return errorCode != 0;
    }
}
