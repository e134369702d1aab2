package com.ralrevex.orionandroid.xcore.gson;

import com.google.gson.Gson;

/**
 * The one Gson of the legacy code: parses and writes the stored session, CQ5 and settings JSON.
 */
public final class GsonFactory {

    private static final Gson INSTANCE = new Gson();

    private GsonFactory() {
    }

    public static Gson getInstance() {
        return INSTANCE;
    }
}
