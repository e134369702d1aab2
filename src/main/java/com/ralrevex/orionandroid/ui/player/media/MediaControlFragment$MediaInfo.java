/*
 * Host-supplied title, provider logo URL and replay flag for the control bar.
 */
package com.ralrevex.orionandroid.ui.player.media;

public interface MediaControlFragment$MediaInfo {

    String getMediaTitle();

    String getMediaProviderLogo();

    boolean isMediaReplay();

}
