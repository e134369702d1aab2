/*
 * Lists the channel table columns that ChannelQueries puts into its SQL text and into
 * newChannelQuery, so every channel cursor built there carries the same columns.
 */
package app.channellist;

public final class ChannelColumns {
    /**
     * Readers find these columns by name, not by position.
     */
    public static final String[] channelsProjection = {"_id", "channel_id", "STATION_ID_FROM_CHANNEL", "station_serviceId", "station_isOutOfHomeEnabled", "IS_CHROME_CAST_SUPPORTED_FOR_LINEAR", "station_isStreamedViaExternalApp", "CHANNEL_EXTERNAL_APP_STREAM_URL", "CHANNEL_EXTERNAL_APP_STARTOVER_URL", "CHANNEL_EXTERNAL_APP_NAME", "station_title", "STATION_VIDEO", "CHANNEL_IMAGE", "CHANNEL_IMAGE_STREAM_SMALL", "CHANNEL_IMAGE_STREAM", "drateRenEnabled", "drateRenAvailability", "startoverAvailability", "drateRenVosdalAvailability", "visible", "IS_ENTITLED", "IS_DAY_PASS_ENABLED", "DAY_PASS_EXPIRATION_TIME", "IS_STREAMABLE", "station_is_streamable", "station_is_ppv_packages_available"};
}
