package com.ralrevex.orionandroid.externalStreaming.chromecast;

/**
 * Runs 400 ms after the notification's image changed: the artwork is dropped and the notification
 * posted again without it, so the logo stands in (guess from the name: no file shows the artwork
 * being loaded).
 */
final class ClearArtworkRunnable implements Runnable {
    private final VideoCastNotificationService service;

    ClearArtworkRunnable(VideoCastNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.artwork = null;
        if (service.notification != null) {
            service.updateNotification(service.displayMessage, service.displaySecondaryMessage, service.displayImage);
        }
    }
}
