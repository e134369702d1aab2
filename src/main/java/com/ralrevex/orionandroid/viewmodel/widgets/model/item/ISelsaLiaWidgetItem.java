package com.ralrevex.orionandroid.viewmodel.widgets.model.item;

/**
 * One trending channel of the widget: what is on, its image, station, channel logo and airing
 * time.
 */
public interface ISelsaLiaWidgetItem {

    /**
     * The columns a widget item is read from.
     */
    String[] KEYS = {"station_id", "channel_logo", "image_uri", "title", "end_time", "start_time"};

    String getTitle();

    String getImageUri();

    String getStationId();

    String getChannelLogo();

    String getBroadcastTime();
}
