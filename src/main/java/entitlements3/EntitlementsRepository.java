/*
 * Implements the entitlement API by building a one-shot loader or executable for each request and
 * running it synchronously. The result is cast to a single model or to a map keyed by id. Non-null
 * arguments are enforced up front. Only the single-listing lookup adds its own failure path,
 * raising an exception when the id is absent from the returned map.
 */
package entitlements3;

import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.model.VodType;

import java.util.List;
import java.util.Map;

import app.entitlement.ListingEntitlementsExecutable;
import app.entitlement.RecordingEntitlementsExecutable;
import app.entitlement.StationEntitlementExecutable;
import app.entitlement.TvodEntitlementLoader;
import app.entitlement.VodEntitlementLoader;
import app.kotlin.internal.Intrinsics;
import app.util2.AppUtils;
import entitlements.EntitlementsModel;
import entitlements.EntitlementsApi;

public final class EntitlementsRepository implements EntitlementsApi {
    @Override
    public Map<String, EntitlementsModel> getEpisodeEntitlements(List<String> episodesIds) {
        Intrinsics.checkNotNullParameter(episodesIds, "episodesIds");
        // Only this result and the media-item result are checked non-null before the cast. The
        // station, recording and listing results are cast as returned.
        Object execute = new TvodEntitlementLoader(episodesIds).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "CachedEntitlementsExecutable(episodesIds).execute()");
        return (Map) execute;
    }

    @Override
    public EntitlementsModel getMediaItemEntitlements(String mediaItemId, VodType vodType) {
        Intrinsics.checkNotNullParameter(mediaItemId, "mediaItemId");
        Object execute = new VodEntitlementLoader(mediaItemId, vodType).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "MediaItemEntitlementsExecutable(mediaItemId, vodType).execute()");
        return (EntitlementsModel) execute;
    }

    @Override
    public EntitlementsModel getStationEntitlements(StationDescription stationDescription, boolean z) {
        Intrinsics.checkNotNullParameter(stationDescription, "stationDescription");
        return (EntitlementsModel) new StationEntitlementExecutable(stationDescription, z).execute();
    }

    @Override
    public EntitlementsModel getRecordingEntitlements(String recordingId) {
        Intrinsics.checkNotNullParameter(recordingId, "recordingId");
        return (EntitlementsModel) new RecordingEntitlementsExecutable(recordingId).execute();
    }

    @Override
    public Map<String, EntitlementsModel> getListingEntitlements(List<String> listingIds, String listingContext, boolean z) {
        Intrinsics.checkNotNullParameter(listingIds, "listingIds");
        Intrinsics.checkNotNullParameter(listingContext, "listingContext");
        return (Map) new ListingEntitlementsExecutable(listingIds, listingContext, z).execute();
    }

    @Override
    public EntitlementsModel getListingEntitlement(String listingId, String listingContext, boolean z) {
        Intrinsics.checkNotNullParameter(listingId, "listingId");
        Intrinsics.checkNotNullParameter(listingContext, "listingContext");
        // Reuses the batch listing query with a one-element list, then reads back the entry for
        // the same id.
        Object obj = ((Map) new ListingEntitlementsExecutable(AppUtils.listOfSingle(listingId), listingContext, z).execute()).get(listingId);
        if (obj != null) {
            return (EntitlementsModel) obj;
        }
        // A missing entry surfaces as a checked Exception thrown through sneakyThrow, even though
        // the method declares none.
        throw sneakyThrow(new Exception(Intrinsics.stringPlus("Cannot perform get() for ", listingId)));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
