/*
 * Declares the channel and station URL getters that ChannelUrlBuilder implements.
 */
package app.channels;

public interface ChannelUrls {
    String getChannelsUrl();

    String getStationsUrl();

    String getChannelsByStationUrl(String stationId);
}
