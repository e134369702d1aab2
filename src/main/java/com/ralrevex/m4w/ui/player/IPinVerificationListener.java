package com.ralrevex.m4w.ui.player;

/**
 * Hears the outcome of the host's PIN check.
 */
public interface IPinVerificationListener {
    void onVerified();

    void onInvalid();
}
