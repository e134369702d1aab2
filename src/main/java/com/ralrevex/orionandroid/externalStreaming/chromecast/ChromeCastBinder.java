package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.os.Binder;

/**
 * Local binder of ChromeCastControllerService: gives the bound client the service itself.
 */
final class ChromeCastBinder extends Binder {
    private final ChromeCastControllerService service;

    ChromeCastBinder(ChromeCastControllerService service) {
        this.service = service;
    }

    ChromeCastControllerService getService() {
        return service;
    }
}
