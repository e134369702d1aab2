package settings.channels;

import android.content.ContentValues;

import app.channel.ChannelQueries;

/**
 * Stores the visibility of one toggled channel row (the store's setFavorite writes it in the
 * background); the server gets it with the rest of the list when the screen pauses.
 */
public final class ChannelVisibilityUpdate implements Runnable {
    public final SettingsTvChannelsFragment fragment;
    public final ContentValues channelValues;

    public ChannelVisibilityUpdate(SettingsTvChannelsFragment fragment, ContentValues channelValues) {
        this.fragment = fragment;
        this.channelValues = channelValues;
    }

    @Override
    public void run() {
        // An edit of this list: the store is sent the list when the screen pauses.
        fragment.useAlternateLoad = false;
        fragment.isReady = true;
        fragment.channelStore.getValue().setFavorite(channelValues.getAsString("STATION_ID_FROM_CHANNEL"),
                ChannelQueries.isVisible(channelValues));
    }
}
