package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.externalStreaming.chromecast.base.BaseCastHelper;
import com.ralrevex.orionandroid.externalStreaming.chromecast.base.ChromeCastListenerImpl;

/**
 * Tells each cast listener that the helper's session ended.
 */
final class DisconnectNotifier implements BaseCastHelper.Notifier {
    private final ChromeCastHelper helper;

    DisconnectNotifier(ChromeCastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void notifyListener(ChromeCastListenerImpl listener) {
        ChromeCastLog.dumpMethod("listener", listener, "device", helper.getChromeCastDeviceId());
        listener.onDisconnected();
    }
}
