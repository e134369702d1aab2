package com.ralrevex.orionandroid.viewmodel.channel.trends;

/** The trending channels; each item names a station and its portrait image. */
public interface ITrendingChannelsModel {

    interface ITrendingChannelItem {

        String getStationId();

        String getImageUrlPortrait();

        String setImageUrlPortrait(String imageUrlPortrait);

        void setStationId(String stationId);
    }
}
