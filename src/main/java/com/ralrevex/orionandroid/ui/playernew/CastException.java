package com.ralrevex.orionandroid.ui.playernew;

/**
 * A casting failure that carries the receiver's status code. It has no message of its own, so
 * PlaybackItemObserver reports it with its fixed fallback text.
 */
public final class CastException extends Exception {
    public final int statusCode;

    public CastException(int statusCode) {
        this.statusCode = statusCode;
    }
}
