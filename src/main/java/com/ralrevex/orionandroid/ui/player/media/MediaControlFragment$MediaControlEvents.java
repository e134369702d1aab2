/*
 * Host callbacks for sharing and for the current item's title, provider id and replay flag.
 */
package com.ralrevex.orionandroid.ui.player.media;

public interface MediaControlFragment$MediaControlEvents {

    void onShareClick();

    String getItemTitle();

    Long getItemProviderId();

    boolean isItemReplay();

}
