package com.ralrevex.orionandroid.externalStreaming.chromecast;

/**
 * Answers the receiver's licence key requests: gets the decoded challenge and the content id the
 * receiver sent with it.
 */
interface ChromecastKeyRequestHandler {

    void handleKeyRequest(byte[] challenge, String contentId);
}
