package app.episodes;

import app.listing2.ChromecastSupportDetails;
import com.ralrevex.orionandroid.model.base.StationDescription;

/**
 * What ListingRowBuilder needs to load a station once: the channel columns to read, the mapper for
 * them, and the station a row without a channel row is shown with. ListingLoader also hands in the
 * Chromecast support, which nothing reads.
 */
public final class StationInformationCache {
    public final String[] columns = {"STATION_ID_FROM_CHANNEL", "station_serviceId", "channel_id", "station_title", "CHANNEL_IMAGE_STREAM",
            "station_isStreamedViaExternalApp", "CHANNEL_EXTERNAL_APP_STREAM_URL", "CHANNEL_EXTERNAL_APP_NAME", "drateRenEnabled", "startoverEntitled",
            "drateRenEntitled", "visible", "IS_ENTITLED", "station_isOutOfHomeEnabled", "drateRenAvailability", "startoverAvailability",
            "station_recordingPadding", "station_recordingPostPadding", "drateRenVosdalAvailability"};
    public final StationInformationMapper stationInformationMapper;
    public final StationDescription stationReference = new StationDescription();

    public StationInformationCache(ChromecastSupportDetails chromecastSupport, StationInformationMapper stationInformationMapper) {
        this.stationInformationMapper = stationInformationMapper;
    }
}
