package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.cloudservices.vocalizer.CloudVocalizer;

/**
 * Follows the cloud generation of one queued request; playing it ends through the player.
 */
final class TtsCallback implements CloudVocalizer.Listener {
    private final SKCloudVocalizer owner;
    private final CloudVocalizer vocalizer;
    private final PendingTts request;

    TtsCallback(SKCloudVocalizer owner, CloudVocalizer vocalizer, PendingTts request) {
        this.owner = owner;
        this.vocalizer = vocalizer;
        this.request = request;
    }
}
