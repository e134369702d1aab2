// Stand-in for the Dynatrace OneAgent SDK entry point (com.dynatrace.android.agent.Dynatrace), which no
// registry serves. Keeps the agent state in memory and sends nothing.
package com.dynatrace.android.agent;

import android.content.Context;

import com.dynatrace.android.agent.conf.Configuration;

public final class Dynatrace {

    private static volatile Configuration configuration;
    private static volatile String userId;

    private Dynatrace() {
    }

    public static void startup(Context context, Configuration config) {
        configuration = config;
    }

    public static void shutdown() {
        configuration = null;
        userId = null;
    }

    public static void identifyUser(String user) {
        if (configuration != null) {
            userId = user;
        }
    }

    public static boolean isStarted() {
        return configuration != null;
    }

    public static String getUserId() {
        return userId;
    }
}
