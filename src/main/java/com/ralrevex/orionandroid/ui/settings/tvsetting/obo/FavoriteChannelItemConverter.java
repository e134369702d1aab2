package com.ralrevex.orionandroid.ui.settings.tvsetting.obo;

/** The edit dialog's favourites, sent as their channel ids like the list's. */
final class FavoriteChannelItemConverter extends ChannelIdConverter {
}
