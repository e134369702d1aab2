package com.ralrevex.m4w.ui.network;

/**
 * Hears the user's answer to the mobile network streaming dialog.
 */
public interface MobileNetworkAccessListener {
    void accepted();

    void denied();
}
