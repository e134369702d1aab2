package com.ralrevex.m4w.core;

/**
 * The user agent the Best of Web web player sends: the device's HTTP agent.
 */
public final class UserAgent {
    public static String sUserAgent = System.getProperty("http.agent");

    private UserAgent() {
    }
}
