/*
 * Turns a listing cursor into a list of EpisodeUiModel entries: invoke creates the list, then
 * CommonExtensionsKt.forEachRow runs one ListingRowBuilder that appends an entry per row. That
 * single builder receives every map and set held here. Station information loaded for one row is
 * therefore reused by later rows with the same stationId. The row-id, replay-state, station-id and
 * media-type collections are filled as side results that the caller can read after invoke returns.
 */
package app.episodes;

import android.database.Cursor;

import app.details.viewmodel.BroadcastTimeRange;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class ListingCursorReader extends rf0.Lambda implements Function1 {
    public final StationInformationCache stationInformationCache;
    public final Map stationIdToStationInformationMap;
    public final Map listingIdsByRowId;
    public final ListingLoader executable;
    public final Map replayStates;
    public final Set stationIds;
    public final Map mediaTypes;
    public final BroadcastTimeRange broadcastTimeRange;
    public final EpisodeNumberFormatter episodeTitleFormatter;
    public final Map mediaGroupIdToText;

    @Override
    public final Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList newEmptyList = StringHelper.newEmptyList(cursor, "cursor");
        // The builder keeps references to these collections, not copies, so after this call they
        // reflect every row it was run for.
        CommonExtensionsKt.forEachRow(cursor, new ListingRowBuilder(newEmptyList, cursor, this.stationInformationCache, this.stationIdToStationInformationMap, this.listingIdsByRowId, this.executable, this.replayStates, this.stationIds, this.mediaTypes, this.broadcastTimeRange, this.episodeTitleFormatter, this.mediaGroupIdToText));
        return newEmptyList;
    }

    public ListingCursorReader(StationInformationCache stationInformationCache, Map map, Map map2, ListingLoader executable, Map map3, Set set, Map map4, BroadcastTimeRange broadcastTimeRange, EpisodeNumberFormatter episodeNumberFormatter, Map map5) {
        super(1);
        this.stationInformationCache = stationInformationCache;
        this.stationIdToStationInformationMap = map;
        this.listingIdsByRowId = map2;
        this.executable = executable;
        this.replayStates = map3;
        this.stationIds = set;
        this.mediaTypes = map4;
        this.broadcastTimeRange = broadcastTimeRange;
        this.episodeTitleFormatter = episodeNumberFormatter;
        this.mediaGroupIdToText = map5;
    }
}
