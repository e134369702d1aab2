package com.ralrevex.orionandroid.externalStreaming.companion.device;

/**
 * Player state reported by an external device; CompanionDeviceControllerImpl turns it into listener calls.
 */
public enum ExternalPlayerStatus {
    UNKNOWN,
    INITIALIZED,
    RESUMED,
    PAUSED,
    STOPPED,
    FINISHED,
    BUFFERING_STARTED,
    BUFFERING_ENDED
}
