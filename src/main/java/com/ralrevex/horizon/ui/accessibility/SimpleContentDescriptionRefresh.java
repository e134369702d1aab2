package com.ralrevex.horizon.ui.accessibility;

/**
 * Collects the content descriptions of a row's parts into one description and hands it to refresh
 * each time it grows; clear starts over.
 */
public abstract class SimpleContentDescriptionRefresh {
    private final StringBuilder description = new StringBuilder();

    public void clear() {
        description.setLength(0);
    }

    public void append(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (description.length() > 0) {
            description.append(' ');
        }
        description.append(text);
        refresh(description.toString());
    }

    public abstract void refresh(CharSequence text);
}
