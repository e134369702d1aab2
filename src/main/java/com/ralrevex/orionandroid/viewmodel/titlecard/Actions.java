/*
 * Enum of title card actions, each tied to a string label; findByValue maps a label back to its
 * constant.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard;

import java.io.Serializable;

public enum Actions implements Serializable {

    RECORD("record"),
    WATCH("watch"),
    WATCH_TRAILER("watch-trailer"),
    ADD_TO_WATCHLIST("add-to-watchlist");

    private final String label;

    private Actions(String label) {
        this.label = label;
    }

    public final String value() {
        return label;
    }

    public static Actions findByValue(String value) {
        if (value == null) {
            return null;
        }
        // Example: "action=watch" is trimmed to "watch" and matches WATCH. "action=" alone has
        // length 7, so it is kept as is and matches nothing. Null and unknown input both return
        // null.
        if (value.startsWith("action=") && value.length() > 7) {
            value = value.substring(7, value.length());
        }
        for (Actions action : Actions.values()) {
            if (value.equals(action.value())) {
                return action;
            }
        }
        return null;
    }
}
