// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.utils;

public final class Lang {
    private Lang() {
    }

    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
