package com.ixnotec.dragon.toolkit.speechkit;

/**
 * A text waiting to be spoken, with the caller's data.
 */
final class PendingText {
    final String text;
    final Object data;

    PendingText(String text, Object data) {
        this.text = text;
        this.data = data;
    }
}
