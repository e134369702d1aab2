package com.ralrevex.orionandroid.externalStreaming.companion.device;

/**
 * Session state of an external device (box or Chromecast) as the companion controller sees it.
 */
public enum ExternalSessionStatus {
    UNKNOWN,
    STARTING,
    STARTED,
    ENDING,
    ENDED
}
