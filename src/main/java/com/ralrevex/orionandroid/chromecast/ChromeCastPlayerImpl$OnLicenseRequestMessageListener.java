/*
 * Callback contract through which a license request message reaches its handler as raw bytes.
 */
package com.ralrevex.orionandroid.chromecast;

public interface ChromeCastPlayerImpl$OnLicenseRequestMessageListener {
    void onLicenseRequestMessage(ChromeCastPlayerImpl player, byte[] message);
}
