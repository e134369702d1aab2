/*
 * Resolves a display title for an item according to a numeric playback type. executeChecked picks
 * the station, listing, media item or recording branch. For that branch it takes the description
 * already on the item if it is present and non-empty, and otherwise loads one with the matching
 * loader task. It then runs one of the inner query tasks, which read the title from the first
 * matching database row and return an empty string when no row matches. Any error in that chain,
 * including an unsupported type, makes executeChecked return an empty string instead of throwing.
 */
package app.listing2;

import app.cursor2.CursorWrapper2;
import app.quamerio.ListingResolver;
import app.quamerio.MediaItemLoader;
import app.quamerio.RecordingLoadTask;
import app.quamerio.StationLoadTask;
import app.outcome.Outcome;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

public final class PlaybackTitleLoader extends ThrowingTask {
    public final ItemDescription itemDescription;
    /**
     * Handled values are 0, 1, 3, 4, 5 and 6; every other value reaches the
     * UnsupportedOperationException.
     */
    public final int playbackType;

    @Override
    public Object executeChecked() {
        String title;
        try {
            int type = playbackType;
            // Type 0 means station, 1 and 3 listing, 4 media item, and 5 and 6 recording. For
            // example, type 2 passes the first three checks, fails the fourth and throws, so the
            // caller gets an empty title.
            if (type != 0) {
                if (type != 1 && type != 3) {
                    if (type != 4) {
                        if (type != 5 && type != 6) {
                            throw new UnsupportedOperationException("Unknown Playback Type");
                        }
                        RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
                        // A missing or empty recording description is replaced by one loaded
                        // through RecordingLoadTask, so RecordingTitleQuery always receives a
                        // description object.
                        title = recordingDescription == null || recordingDescription.isEmpty()
                                ? (String) new RecordingTitleQuery((RecordingDescription) new RecordingLoadTask(itemDescription).execute()).execute()
                                : (String) new RecordingTitleQuery(recordingDescription).execute();
                    } else {
                        MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
                        String mediaItemId;
                        // Only the id is needed; a null description and an empty id both lead to
                        // loading the media item through MediaItemLoader and taking its id.
                        if (mediaItemDescription == null) {
                            mediaItemId = null;
                        } else {
                            mediaItemId = mediaItemDescription.getMediaItemId();
                        }
                        title = mediaItemId != null && mediaItemId.length() != 0
                                ? (String) new MediaItemTitleQuery(mediaItemId).execute()
                                : (String) new MediaItemTitleQuery(((MediaItemDescription) new MediaItemLoader(itemDescription, null).execute()).getMediaItemId())
                                .execute();
                    }
                } else {
                    ListingDescription listingDescription = itemDescription.getListingDescription();
                    // As with recordings, a missing or empty listing description is resolved
                    // through ListingResolver before the title query runs.
                    title = listingDescription == null || listingDescription.isEmpty()
                            ? (String) new ListingTitleQuery((ListingDescription) new ListingResolver(itemDescription, null, true).execute()).execute()
                            : (String) new ListingTitleQuery(listingDescription).execute();
                }
            } else {
                StationDescription stationDescription = itemDescription.getStationDescription();
                // A missing or empty station description is loaded through StationLoadTask, so
                // StationTitleQuery never receives null from this branch.
                title = stationDescription == null || stationDescription.isEmpty()
                        ? (String) new StationTitleQuery((StationDescription) new StationLoadTask(itemDescription).execute()).execute()
                        : (String) new StationTitleQuery(stationDescription).execute();
            }
        } catch (Throwable th) {
            // Any failure while resolving the title yields an empty title
            Object failureResult = AppUtils.createFailure(th);
            // exceptionOrNull takes the throwable back out of the failure value; when it is
            // present, the result is swapped for an empty string so the String cast below
            // succeeds.
            Throwable error = Outcome.exceptionOrNull(failureResult);
            if (error != null) {
                error.getMessage();
                failureResult = "";
            }
            title = (String) failureResult;
        }
        return title;
    }

    public PlaybackTitleLoader(ItemDescription itemDescription, int playbackType) {
        super();
        this.itemDescription = itemDescription;
        this.playbackType = playbackType;
    }

    /**
     * Reads the episode title of the DvrRecording row with the given recordingId, and falls back
     * to the row's plain title when the episode title is null or empty. For example, episodeTitle
     * "" with title "Evening News" yields "Evening News". When both are null, or no row matches,
     * the result is an empty string.
     */
    public final class RecordingEpisodeTitleQuery extends ThrowingTask {
        public final String recordingId;

        @Override
        public Object executeChecked() {
            Query query = CursorUtils.newQuery();
            query.table = DvrRecording.TABLE;
            query.columns = new String[]{"episodeTitle", "title"};
            query.selection = "recordingId = ?";
            query.selectionArgs(this.recordingId);
            CursorWrapper2 cursor = query.first();
            String title = "";
            if (cursor != null) {
                try {
                    String episodeTitle = CommonExtensionsKt.getNullableStringByName(cursor, "episodeTitle");
                    boolean missingEpisodeTitle = false;
                    // A null and an empty episode title are treated alike; only a non-empty one is
                    // returned directly.
                    if (episodeTitle == null || episodeTitle.length() == 0) {
                        missingEpisodeTitle = true;
                    }
                    if (missingEpisodeTitle) {
                        String recordingTitle = CommonExtensionsKt.getNullableStringByName(cursor, "title");
                        if (recordingTitle != null) {
                            title = recordingTitle;
                        }
                    } else {
                        title = episodeTitle;
                    }
                } catch (Throwable th) {
                    // On a read error, the cursor and the error go to closeFinally before
                    // rethrowing; on success closeFinally receives null.
                    AppUtils.closeFinally(cursor, th);
                    throw th;
                }
                AppUtils.closeFinally(cursor, null);
            }
            return title;
        }

        public RecordingEpisodeTitleQuery(String recordingId) {
            super();
            this.recordingId = recordingId;
        }
    }

    /**
     * Resolves a recording title from a RecordingDescription. A non-empty local recording id takes
     * priority: it is mapped through the LDVR_ID column to a recordingId, whose episode title is
     * then read. If that mapping finds no row or an empty recordingId, the result is an empty
     * string, and the description's own recordingId is not tried. With no local id, a non-empty
     * recordingId is required, and otherwise an IllegalStateException is thrown.
     */
    public final class RecordingTitleQuery extends ThrowingTask {
        public final RecordingDescription recordingDescription;

        @Override
        public Object executeChecked() {
            String title;
            if (this.recordingDescription.getLocalRecordingId().length() > 0) {
                // A local recording is first mapped to its recording id
                Query query = CursorUtils.newQuery();
                query.table = DvrRecording.TABLE;
                query.columns = new String[]{"recordingId"};
                query.selection = "LDVR_ID = ?";
                query.selectionArgs(this.recordingDescription.getLocalRecordingId());
                CursorWrapper2 cursor = query.first();
                if (cursor != null) {
                    boolean hasRecordingId;
                    String episodeTitle = null;
                    try {
                        String recordingId = CommonExtensionsKt.getNullableStringByName(cursor, "recordingId");
                        hasRecordingId = recordingId != null && recordingId.length() != 0;
                        if (hasRecordingId) {
                            // The nested query runs while this cursor is still open; the cursor is
                            // handed to closeFinally only afterwards.
                            episodeTitle = (String) new RecordingEpisodeTitleQuery(recordingId).execute();
                        }
                    } catch (Throwable th) {
                        AppUtils.closeFinally(cursor, th);
                        throw th;
                    }
                    AppUtils.closeFinally(cursor, null);
                    // The episode title is returned only after the cursor has been handed off; an
                    // empty recordingId falls through to the empty title.
                    if (hasRecordingId) {
                        return episodeTitle;
                    }
                }
                title = "";
            } else {
                if (this.recordingDescription.getRecordingId().length() <= 0) {
                    throw new IllegalStateException("RecordingDescription must have recordingId or localRecordingId not empty");
                }
                title = (String) new RecordingEpisodeTitleQuery(this.recordingDescription.getRecordingId()).execute();
            }
            return title;
        }

        public RecordingTitleQuery(RecordingDescription recordingDescription) {
            super();
            this.recordingDescription = recordingDescription;
        }
    }

    /**
     * Finds the program title of the first Listing row that matches any identifier in the
     * description. The row may match on listing id, CRID, program id or listing source id.
     * ProgramTitleReader reads the title, and a null result from it becomes an empty string.
     */
    public final class ListingTitleQuery extends ThrowingTask {
        public final ListingDescription listingDescription;

        @Override
        public Object executeChecked() {
            Query query = CursorUtils.newQuery();
            query.table = Listing.TABLE;
            query.columns = new String[]{"program_title"};
            query.selection = "id_as_string = ? OR scCridImi = ? OR program_id_as_string = ? OR LISTING_SOURCE_ID = ?";
            // The four arguments fill the four placeholders in order; the listing id is bound
            // twice, once to id_as_string and once to LISTING_SOURCE_ID.
            query.selectionArgs(this.listingDescription.getListingId(), this.listingDescription.getListingCridId(), this.listingDescription.getProgramId(), this.listingDescription.getListingId());
            CursorWrapper2 cursor = query.first();
            if (cursor != null) {
                ProgramTitleReader reader = new ProgramTitleReader(cursor);
                Object programTitle;
                try {
                    // The reader moves to the first row itself and returns null when there is
                    // none, which leads to the empty string below; a null column value yields an
                    // empty string as well.
                    programTitle = reader.invoke(cursor);
                } catch (Throwable th) {
                    AppUtils.closeFinally(cursor, th);
                    throw th;
                }
                AppUtils.closeFinally(cursor, null);
                String title = (String) programTitle;
                if (title != null) {
                    return title;
                }
            }
            return "";
        }

        public ListingTitleQuery(ListingDescription listingDescription) {
            super();
            this.listingDescription = listingDescription;
        }
    }

    /**
     * Reads the title of the media item row whose real_id matches the given id, through
     * TitleCursorReader. No matching row and a null title both give an empty string.
     */
    public final class MediaItemTitleQuery extends ThrowingTask {
        public final String mediaItemId;

        @Override
        public Object executeChecked() {
            Query query = CursorUtils.newQuery();
            query.table = MediaItem.TABLE;
            query.selection = "real_id = ?";
            query.columns = new String[]{"title"};
            query.selectionArgs(this.mediaItemId);
            CursorWrapper2 cursor = query.first();
            if (cursor != null) {
                TitleCursorReader reader = new TitleCursorReader(cursor);
                Object mediaTitle;
                try {
                    mediaTitle = reader.invoke(cursor);
                } catch (Throwable th) {
                    AppUtils.closeFinally(cursor, th);
                    throw th;
                }
                AppUtils.closeFinally(cursor, null);
                String title = (String) mediaTitle;
                if (title != null) {
                    return title;
                }
            }
            return "";
        }

        public MediaItemTitleQuery(String mediaItemId) {
            super();
            this.mediaItemId = mediaItemId;
        }
    }

    public final class StationTitleQuery extends ThrowingTask {
        public final StationDescription stationDescription;

        @Override
        public Object executeChecked() {
            Query query = CursorUtils.newQuery();
            query.table = Channel.TABLE;
            query.selection = "STATION_ID_FROM_CHANNEL = ? OR station_serviceId = ? OR channel_id = ?";
            query.columns = new String[]{"station_title"};
            // The three ids fill the three placeholders in order: station id, station service id,
            // then channel id; a row matching any one of them is used.
            query.selectionArgs(this.stationDescription.getStationId(), this.stationDescription.getStationServiceId(), this.stationDescription.getChannelId());
            CursorWrapper2 cursor = query.first();
            if (cursor != null) {
                // StationTitleReader gets the same cursor it is invoked with; its null result,
                // like a missing cursor, ends in an empty string.
                StationTitleReader reader = new StationTitleReader(cursor);
                Object stationTitle;
                try {
                    stationTitle = reader.invoke(cursor);
                } catch (Throwable th) {
                    AppUtils.closeFinally(cursor, th);
                    throw th;
                }
                AppUtils.closeFinally(cursor, null);
                String title = (String) stationTitle;
                if (title != null) {
                    return title;
                }
            }
            return "";
        }

        public StationTitleQuery(StationDescription stationDescription) {
            super();
            this.stationDescription = stationDescription;
        }
    }
}
