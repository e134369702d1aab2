package app.episodes;

import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.cursor2.IntRange;
import app.dvr.LightweightRecordingState;
import app.dvr.RecordingsByListingQuery;
import app.listing2.ChromecastSupportDetails;
import app.model.media.RecordingStatusInformation;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;
import time.ClockService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * ListingLoader's body: fetches the media group's listings page by page into the database, reads
 * them back one row per listing in start-time order, and adds each listing's recording.
 */
public final class ListingLoadBlock extends lf0.i_2 implements Function2 {
    public final ListingLoader loader;

    public ListingLoadBlock(ListingLoader loader, kotlin.coroutines.Continuation<? super ListingLoadBlock> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.loader = loader;
    }

    @Override
    public final Object I(Object scope, Object continuation) {
        return ((ListingLoadBlock) (Object) C(scope, (kotlin.coroutines.Continuation) continuation)).L(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> C(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new ListingLoadBlock(loader, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object L(Object result) {
        nc0.a.g2(result);
        ListingLoader loader = this.loader;
        String mediaGroupId = loader.parentId;
        ConfigProvider config = ListingLoader.access$getListingRepository(loader);
        ClockService clock = ListingLoader.access$getClock(loader);
        // The EPG window, stretched back to the listing the screen opened from (selectedId is its start).
        long past = TimeUnit.HOURS.toMillis(config.getEpgHoursBackward());
        if (loader.selectedId != null) {
            past = Math.max(past, clock.getLastSyncTime() - loader.selectedId.longValue());
        }
        long future = TimeUnit.HOURS.toMillis(config.getEpgHoursForward());
        IntRange page = new IntRange();
        ListingArrayResponse first = loader.fetchListingResponse(loader.buildListingQuery(loader.stationId, mediaGroupId, past, future, page, loader.resolutionSubset), false);
        if (first != null) {
            Query stored = CursorUtils.newQuery();
            stored.table = Listing.TABLE;
            stored.selection = "program_mediaGroupId = ?";
            stored.selectionArgs(mediaGroupId);
            int rowCount = stored.size();
            int total = first.getEntryCount();
            List<IntRange> ranges = new ArrayList<>();
            // The rest comes in pages of the first page's width: 1-100, then 101-200, ...
            while (page.end < total) {
                int start = page.end + 1;
                page = new IntRange(start, page.end - page.start + start);
                ranges.add(page);
            }
            if (!ranges.isEmpty()) {
                CommonExtensionsKt.executeParallelBlocking(ranges, new LoadEpisodesContinuation(loader, loader.stationId, mediaGroupId, past, future, rowCount, total, null));
            }
        }

        Query query = CursorUtils.newQuery();
        query.table = Listing.TABLE;
        query.columns = ListingLoader.getListingProjection(clock.getLastSyncTime());
        if (loader.hasStation) {
            query.selection = "program_mediaGroupId = ? AND stationId = ?";
            query.selectionArgs(mediaGroupId, loader.stationId);
        } else {
            query.selection = "program_mediaGroupId = ?";
            query.selectionArgs(mediaGroupId);
        }
        query.groupBy = "id_as_string";
        query.orderByAsc("startTime");
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            return Collections.emptyList();
        }
        Map<String, StationInformation> stations = new LinkedHashMap<>();
        List<EpisodeUiModel> episodes = ListingLoader.access$loadListings(loader, cursor, stations, new ChromecastSupportDetails(), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap());

        List<String> listingIds = new ArrayList<>();
        for (EpisodeUiModel episode : episodes) {
            ListingDescription listing = episode.itemDescription.getListingDescription();
            if (listing != null) {
                listingIds.add(listing.getListingId());
            }
        }
        Map recordings = new RecordingsByListingQuery(listingIds).execute();
        List<EpisodeUiModel> loaded = new ArrayList<>(episodes.size());
        for (EpisodeUiModel episode : episodes) {
            ItemDescription description = episode.itemDescription;
            ListingDescription listing = description.getListingDescription();
            StationInformation station = description.getProviderDescription() == null ? null : stations.get(description.getProviderDescription().getProviderId());
            LightweightRecordingState recording = listing == null ? null
                    : ListingLoader.access$findProgram(loader, listing.getListingId(), station == null ? null : station.stationDescription.getStationServiceId(), recordings);
            if (recording != null) {
                ItemDescription withRecording = description.copy(description.getStationDescription(), listing, description.getMediaItemDescription(), description.getMediaGroupDescription(),
                        new RecordingDescription(recording.recordingId, "", recording.cpeId), description.getEstDescription(), description.getProviderDescription(), description.getTimeDetails(), description.getContentSource());
                String status = recording.recordingStatus == null ? "" : recording.recordingStatus;
                // Every field but the description and the recording status is kept.
                episode = EpisodeUiModel.copy$default(episode, false, withRecording, null, null, null, null, null, null, null, null, 0L, 0, new RecordingStatusInformation(status, status), false, null, null, false, 126973);
            }
            loaded.add(episode);
        }
        return loaded;
    }
}
