package com.ralrevex.m4w.ui.network;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The host's rule for streaming over a mobile network: the user's stored choice, and the dialog
 * that asks for it.
 */
public interface IMobileNetworkPermission {
    boolean is3GSteamingAllowed();

    void set3GStreamingOption(boolean is3GStreamingAllowed);

    void requestStreamingPermission(MobileNetworkAccessListener accessListener, AppCompatActivity appCompatActivity);
}
