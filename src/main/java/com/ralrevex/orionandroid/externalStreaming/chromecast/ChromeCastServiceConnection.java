package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound ChromeCastControllerService to the helper, and drops it when the binding ends.
 */
final class ChromeCastServiceConnection implements ServiceConnection {
    private final ChromeCastHelper helper;

    ChromeCastServiceConnection(ChromeCastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        helper.chromeCastService = ((ChromeCastBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.chromeCastService = null;
    }
}
