/*
 * Base success callback for a connected Google API client: subclasses must supply the
 * RemoteMediaPlayer to use, and the default success step does nothing with the client.
 */
package com.ralrevex.orionandroid.chromecast;

import by.eltafen.android.xcore.callable.ISuccess;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class ChromeCastPlayerImpl$RemotePlayerSuccess implements ISuccess<GoogleApiClient> {
        public abstract RemoteMediaPlayer getRemoteMediaPlayer();

        @Override
        public void success(final GoogleApiClient mApiClient) {

        }
    }
