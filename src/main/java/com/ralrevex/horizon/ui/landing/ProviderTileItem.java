package com.ralrevex.horizon.ui.landing;

/** A provider tile: the provider's name; its logo is the episode poster. */
public interface ProviderTileItem extends IItem {

    String getTitle();
}
