package com.ralrevex.orionandroid.chromecastcore;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastMessage;

/**
 * Told of each message the receiver sends on the app's control channel.
 */
public interface IChromecastCommunicationListener {
    void onCommunicationMessageReceived(@NonNull ChromeCastMessage message);
}
