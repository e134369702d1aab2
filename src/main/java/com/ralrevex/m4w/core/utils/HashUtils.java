package com.ralrevex.m4w.core.utils;

/**
 * Ids of cached Best of Web requests: the app's request hash (app.query.util.HashUtils) over the
 * path, options and tag.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static long generateId(Object... objects) {
        return app.query.util.HashUtils.computeHash(objects);
    }
}
