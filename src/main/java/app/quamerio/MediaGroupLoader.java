/*
 * Resolves an ItemDescription to a MediaGroupDescription by checking its parts in a fixed order:
 * media group, listing, media item, station, then recording; the first non-null one decides the
 * branch. Each branch reads one row from a local table and maps it with the shared
 * MediaGroupMapper or a MediaGroupCursorMapper. The cursor is handed to closeWithSuppressed on
 * both success and failure, and IllegalStateException is thrown when no description results. The
 * listing, media item, station and recording branches first run other tasks through execute() and
 * build their queries from the results. The media group branch calls loadFromNetwork only when its
 * first local query returns no cursor.
 */
package app.quamerio;

import android.content.ContentValues;
import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.functional2.UnaryFunction;
import app.kotlin.internal.RuntimeChecks;
import app.mediagroup2.MediaGroupCacheFetcher;
import app.query.Query;
import functional.ResultUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import unnamed.MediaGroupCursorMapper;
import unnamed.OptionalRowLookup;

public final class MediaGroupLoader extends ThrowingTask {
    /**
     * One stateless mapper instance, reused by the media group and station branches, both through
     * OptionalRowLookup and directly on a cached cursor.
     */
    public final MediaGroupMapper mapper = new MediaGroupMapper();
    /**
     * Set once in the constructor; which of its descriptions is non-null decides the branch that
     * executeChecked takes.
     */
    public final ItemDescription itemDescription;

    public MediaGroupLoader(ItemDescription itemDescription) {
        RuntimeChecks.checkParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
    }

    /**
     * Wraps a lone media group description, with the other three constructor arguments null, so
     * that executeChecked takes its first branch.
     */
    public MediaGroupLoader(MediaGroupDescription mediaGroupDescription) {
        this(new ItemDescription(null, null, null, mediaGroupDescription));
    }

    /**
     * Reads real_id, parentId and rootId from the cursor's current row without moving it; each
     * null column becomes an empty string, so the result is never null and callers can test the
     * ids with length().
     */
    public static final class MediaGroupMapper implements UnaryFunction<Cursor, MediaGroupDescription> {
        @Override // app.functional2.UnaryFunction
        public MediaGroupDescription invoke(Cursor cursor) {
            RuntimeChecks.checkParameter(cursor, "cursor");
            String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "real_id");
            if (nullableStringByName == null) {
                nullableStringByName = "";
            }
            String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(cursor, "parentId");
            if (nullableStringByName2 == null) {
                nullableStringByName2 = "";
            }
            String nullableStringByName3 = CommonExtensionsKt.getNullableStringByName(cursor, "rootId");
            return new MediaGroupDescription(nullableStringByName, nullableStringByName2, nullableStringByName3 != null ? nullableStringByName3 : "");
        }
    }

    /**
     * Every path either returns a non-null description or throws. Lookups that find nothing throw
     * IllegalStateException, and descriptions without usable ids throw
     * UnsupportedOperationException. Errors from the helper tasks propagate, except those from
     * StationLoadTask and from the fetch inside loadFromNetwork, which are caught.
     */
    @Override // app.task.ThrowingTask
    public Object executeChecked() {
        MediaGroupDescription mediaGroupDescription = itemDescription.getMediaGroupDescription();
        // Read up front, but only consulted after the media group, listing and media item branches
        // have been ruled out.
        StationDescription stationDescription = itemDescription.getStationDescription();
        if (mediaGroupDescription != null) {
            MediaGroupDescription description = null;
            // A cursor here means the group is already stored locally, so the network fetch is
            // skipped and this cursor is mapped directly.
            Cursor cachedCursor = queryByDescription(mediaGroupDescription);
            if (cachedCursor == null) {
                // Not cached yet: fetch by the first non-empty id, then query again
                if (mediaGroupDescription.getMediaGroupId().length() > 0) {
                    loadFromNetwork(mediaGroupDescription.getMediaGroupId());
                } else {
                    // z stays true only when rootId is non-empty; with all three ids empty nothing
                    // is fetched, and the query below repeats the first one unchanged.
                    boolean z = true;
                    if (mediaGroupDescription.getParentId().length() > 0) {
                        loadFromNetwork(mediaGroupDescription.getParentId());
                    } else {
                        if (mediaGroupDescription.getRootId().length() <= 0) {
                            z = false;
                        }
                        if (z) {
                            loadFromNetwork(mediaGroupDescription.getRootId());
                        }
                    }
                }
                // Queried again because loadFromNetwork returns nothing to its caller; a failed or
                // skipped fetch shows up only as the not-found error below.
                Cursor cursor = queryByDescription(mediaGroupDescription);
                if (cursor != null) {
                    // A null from the lookup, like a missing cursor, leaves description null and
                    // ends in the exception below.
                    OptionalRowLookup rowLookup = new OptionalRowLookup(0, cursor, mapper);
                    Object mapped;
                    try {
                        mapped = rowLookup.invoke(cursor);
                    } catch (Throwable th) {
                        AppUtils.closeWithSuppressed(cursor, th);
                        throw th;
                    }
                    AppUtils.closeWithSuppressed(cursor, null);
                    description = (MediaGroupDescription) mapped;
                }
                if (description == null) {
                    throw new IllegalStateException("MediaGroup not found in database");
                }
            } else {
                try {
                    description = mapper.invoke(cachedCursor);
                } catch (Throwable th) {
                    AppUtils.closeWithSuppressed(cachedCursor, th);
                    throw th;
                }
                AppUtils.closeWithSuppressed(cachedCursor, null);
            }
            return description;
        }
        if (itemDescription.getListingDescription() != null) {
            // ListingResolver runs first, and its result supplies the context and the ids; its
            // errors propagate out of this task.
            ListingDescription listingDescription = (ListingDescription) new ListingResolver(itemDescription, null, true).execute();
            String str;
            // An "epg" context selects the EPG listing table; any other context uses
            // Listing.TABLE, which checkValue requires to be non-null.
            if (RuntimeChecks.isEqualTo(listingDescription.getListingContext(), "epg")) {
                str = ListingEpg.Companion.getTABLE();
            } else {
                str = Listing.TABLE;
                RuntimeChecks.checkValue(str, "TABLE");
            }
            MediaGroupDescription description = null;
            // listingId takes precedence over listingCridId: with listingId "L1" and cridId "C1"
            // only "L1" is queried. The two cases construct MediaGroupCursorMapper with 0 and 1
            // respectively.
            if (listingDescription.getListingId().length() > 0) {
                CursorWrapper2 cursor = queryByIds(str, listingDescription.getListingId());
                if (cursor != null) {
                    MediaGroupCursorMapper cursorMapper = new MediaGroupCursorMapper(0, cursor);
                    Object mapped;
                    try {
                        mapped = cursorMapper.invoke(cursor);
                    } catch (Throwable th) {
                        AppUtils.closeWithSuppressed(cursor, th);
                        throw th;
                    }
                    AppUtils.closeWithSuppressed(cursor, null);
                    description = (MediaGroupDescription) mapped;
                }
                if (description == null) {
                    throw new IllegalStateException("Mediagroup by listingId not found in database");
                }
            } else if (listingDescription.getListingCridId().length() > 0) {
                CursorWrapper2 cursor = queryByIds(str, listingDescription.getListingCridId());
                if (cursor != null) {
                    MediaGroupCursorMapper cursorMapper = new MediaGroupCursorMapper(1, cursor);
                    Object mapped;
                    try {
                        mapped = cursorMapper.invoke(cursor);
                    } catch (Throwable th) {
                        AppUtils.closeWithSuppressed(cursor, th);
                        throw th;
                    }
                    AppUtils.closeWithSuppressed(cursor, null);
                    description = (MediaGroupDescription) mapped;
                }
                if (description == null) {
                    throw new IllegalStateException("Mediagroup by listingCridId not found in database");
                }
            } else {
                // Reached when both listingId and listingCridId are empty.
                throw new UnsupportedOperationException("Loading mediaGroup by programId is not implemented");
            }
            return description;
        }
        if (itemDescription.getMediaItemDescription() != null) {
            // In this nested loader the media item description is set, so it returns the cached id
            // while TIME_CACHE_EXPIRATION is in the future and otherwise forces a cache update
            // first.
            MediaItemDescription mediaItemDescription = (MediaItemDescription) new MediaItemLoader(itemDescription, null).execute();
            Query newQuery = CursorUtils.newQuery();
            newQuery.table = MediaItem.TABLE;
            newQuery.columns = new String[]{"mediaGroupId"};
            newQuery.selection = "real_id = ?";
            // The group id is then read from the mediaGroupId column of that item's row.
            newQuery.selectionArgs(mediaItemDescription.getMediaItemId());
            CursorWrapper2 cursorWrapper = newQuery.first();
            MediaGroupDescription description = null;
            if (cursorWrapper != null) {
                MediaGroupCursorMapper cursorMapper = new MediaGroupCursorMapper(2, cursorWrapper);
                Object mapped;
                try {
                    mapped = cursorMapper.invoke(cursorWrapper);
                } catch (Throwable th) {
                    AppUtils.closeWithSuppressed(cursorWrapper, th);
                    throw th;
                }
                AppUtils.closeWithSuppressed(cursorWrapper, null);
                description = (MediaGroupDescription) mapped;
            }
            if (description == null) {
                throw new IllegalStateException("MediaItem not found in database");
            }
            return description;
        }
        if (stationDescription != null) {
            Object stationResult;
            try {
                stationResult = (StationDescription) new StationLoadTask(itemDescription).execute();
            } catch (Throwable th) {
                stationResult = AppUtils.failureResult(th);
            }
            // Falls back to the requested station when loading it fails
            StationDescription loadedStation = (StationDescription) (stationResult instanceof ResultUtils.Failure ? stationDescription : stationResult);
            // An empty station id cannot be matched, so it goes to the
            // UnsupportedOperationException below.
            if (loadedStation.getStationId().length() > 0) {
                Query newQuery2 = CursorUtils.newQuery();
                newQuery2.table = MediaGroup.TABLE;
                newQuery2.columns = new String[]{"real_id", "parentId", "rootId"};
                // The one station id is bound to both placeholders, so a group matches when either
                // its stationId or its providerId equals it.
                newQuery2.selection = "stationId = ? OR providerId = ?";
                newQuery2.selectionArgs(loadedStation.getStationId(), loadedStation.getStationId());
                CursorWrapper2 cursorWrapper3 = newQuery2.first();
                MediaGroupDescription description = null;
                if (cursorWrapper3 != null) {
                    OptionalRowLookup rowLookup = new OptionalRowLookup(1, cursorWrapper3, mapper);
                    Object mapped;
                    try {
                        mapped = rowLookup.invoke(cursorWrapper3);
                    } catch (Throwable th) {
                        AppUtils.closeWithSuppressed(cursorWrapper3, th);
                        throw th;
                    }
                    AppUtils.closeWithSuppressed(cursorWrapper3, null);
                    description = (MediaGroupDescription) mapped;
                }
                if (description == null) {
                    throw new IllegalStateException(RuntimeChecks.concatText("Could not load MediaGroup by station ", stationDescription));
                }
                return description;
            }
            throw new UnsupportedOperationException("MediaGroup by StationServiceId or ChannelId is not supported");
        }
        // Recording is the last option; reaching this line with no recording means none of the
        // five descriptions checked here was set.
        if (itemDescription.getRecordingDescription() == null) {
            throw new UnsupportedOperationException("MediaGroup loading is available through mediaGroup, listing or mediaItem");
        }
        RecordingDescription recordingDescription = (RecordingDescription) new RecordingLoadTask(itemDescription).execute();
        Query newQuery3 = CursorUtils.newQuery();
        newQuery3.table = DvrRecording.TABLE;
        newQuery3.columns = new String[]{"listingId", "mediaGroupId", "parentMediaGroupId"};
        // The recording id and the local recording id are bound separately, so a row matches on
        // either one.
        newQuery3.selection = "recordingId = ? OR LDVR_ID = ?";
        newQuery3.selectionArgs(recordingDescription.getRecordingId(), recordingDescription.getLocalRecordingId());
        CursorWrapper2 recordingCursor = newQuery3.first();
        MediaGroupDescription description = null;
        if (recordingCursor != null) {
            MediaGroupCursorMapper cursorMapper = new MediaGroupCursorMapper(3, recordingCursor);
            Object mapped;
            try {
                mapped = cursorMapper.invoke(recordingCursor);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(recordingCursor, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(recordingCursor, null);
            description = (MediaGroupDescription) mapped;
        }
        if (description == null) {
            throw new IllegalStateException("Could not load mediagroup using recording");
        }
        return description;
    }
    
    /**
     * Matches a row whose real_id, parentId or rootId equals the corresponding field of the
     * description and returns the result of first(), which callers test for null.
     */
    public final Cursor queryByDescription(MediaGroupDescription mediaGroupDescription) {
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = MediaGroup.TABLE;
        newQuery.columns = new String[]{"real_id", "parentId", "rootId"};
        newQuery.selection = "real_id = ? OR parentId = ? OR rootId = ?";
        newQuery.selectionArgs(mediaGroupDescription.getMediaGroupId(), mediaGroupDescription.getParentId(), mediaGroupDescription.getRootId());
        return newQuery.first();
    }
    
    /**
     * Reads program_mediaGroupId from the given listing table. The same id is bound to
     * id_as_string, scCridImi and LISTING_SOURCE_ID, so a match on any of the three columns
     * counts.
     */
    public final CursorWrapper2 queryByIds(String str, String str2) {
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = str;
        newQuery.columns = new String[]{"program_mediaGroupId"};
        newQuery.selection = "id_as_string = ? OR scCridImi = ? OR LISTING_SOURCE_ID = ?";
        newQuery.selectionArgs(str2, str2, str2);
        return newQuery.first();
    }

    /**
     * Runs MediaGroupCacheFetcher for one id through runIfEnabled and turns any thrown error into
     * a failure result. Neither the fetched values nor the failure reach the caller, so callers
     * re-query the database to see the outcome.
     */
    public final void loadFromNetwork(String mediaGroupId) {
        Object fetchResult;
        try {
            fetchResult = (ContentValues) new MediaGroupCacheFetcher(mediaGroupId).runIfEnabled();
        } catch (Throwable th) {
            fetchResult = AppUtils.failureResult(th);
        }
        Throwable failure = ResultUtils.exceptionOrNull(fetchResult);
        if (failure != null) {
            failure.getMessage();
        }
    }
}
