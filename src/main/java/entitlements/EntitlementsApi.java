package entitlements;

import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.model.VodType;

import java.util.List;
import java.util.Map;

/**
 * Entitlement look-ups by episode, media item, station, recording and listing. EntitlementsRepository
 * implements it; the boolean flags are passed on to the executables it runs.
 */
public interface EntitlementsApi {

    Map<String, EntitlementsModel> getEpisodeEntitlements(List<String> episodesIds);

    EntitlementsModel getMediaItemEntitlements(String mediaItemId, VodType vodType);

    EntitlementsModel getStationEntitlements(StationDescription stationDescription, boolean z);

    EntitlementsModel getRecordingEntitlements(String recordingId);

    Map<String, EntitlementsModel> getListingEntitlements(List<String> listingIds, String listingContext, boolean z);

    EntitlementsModel getListingEntitlement(String listingId, String listingContext, boolean z);
}
