package com.ralrevex.orionandroid.extensions;

/**
 * Crash reporting under its extensions name: hands on to com.ralrevex.orionandroid.CrashSender.
 */
public final class CrashSender {

    private CrashSender() {
    }

    public static void logException(Throwable throwable) {
        com.ralrevex.orionandroid.CrashSender.logException(throwable);
    }

    public static void setUserIdentifier(String identifier) {
        com.ralrevex.orionandroid.CrashSender.setUserIdentifier(identifier);
    }
}
