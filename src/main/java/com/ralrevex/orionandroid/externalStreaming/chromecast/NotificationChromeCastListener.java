package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.externalStreaming.chromecast.base.ChromeCastListenerImpl;

/**
 * Keeps the cast notification in step with the session: a new player status rebuilds it with the
 * texts it shows (the play/pause and next/previous controls follow), the end of the session stops
 * the service.
 */
final class NotificationChromeCastListener extends ChromeCastListenerImpl {
    private final VideoCastNotificationService service;

    NotificationChromeCastListener(VideoCastNotificationService service) {
        this.service = service;
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
        if (service.notification != null) {
            service.updateNotification(service.displayMessage, service.displaySecondaryMessage, service.displayImage);
        }
    }

    @Override
    public void onDisconnected() {
        service.stopSelf();
    }
}
