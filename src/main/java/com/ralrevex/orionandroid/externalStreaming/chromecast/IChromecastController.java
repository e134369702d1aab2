/*
 * Lets casting UI ask whether casting is available or enabled.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

public interface IChromecastController {
    boolean isChromecastAvailable();

    boolean isChromecastEnabled();

    void onTouchDisabled();
}
