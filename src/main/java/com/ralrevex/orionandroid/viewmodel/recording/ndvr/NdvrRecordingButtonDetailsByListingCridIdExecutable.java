/*
 * Builds the recording-button details for one listing, found by its scCridImi value, from a single
 * SQL query that joins the listing row with its channel, DVR recording and media group rows.
 * execute reads only the first matching row and maps its columns into an
 * NdvrRecordingButtonDetails through the builder. It returns null when no listing matches or when
 * reading the row throws. handleUpdate reruns execute whenever the observed URI reports a change
 * and pushes the result, or the error, to subscribers.
 */
package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.extensions.CursorKt;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt;
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;

import java.util.Collections;
import java.util.List;

public class NdvrRecordingButtonDetailsByListingCridIdExecutable extends BaseObserverExecutable<NdvrRecordingButtonDetails>
{


    private static final String recordingDetailsQuery;

    static
    {
        // The LEFT JOINs keep the listing row even when no channel, recording or media group
        // matches, so c., n. and m. columns may be null. CHANNEL_ID takes the recording's
        // channelId first and falls back to the listing's stationId. START_TIME prefers
        // latestBroadcastStartDate over startTime. EPISODES_COUNT counts the NdvrRecordingState
        // rows whose showId equals this listing's root id.
        recordingDetailsQuery = "SELECT " +
                "c.station_serviceId , " +
                "c.station_title , " +
                "c.title , " +
                "c.IS_ENTITLED , " +
                "c.STATION_ID_FROM_CHANNEL , " +
                "n.recordingId , " +
                "n.recordingShowId , " +
                "n.type , " +
                "n.source , " +
                "n.recordingState , " +

                "l.BLACKOUTS , " +
                "l.program_seriesEpisodeNumber , " +
                "l.program_seriesNumber , " +
                "l.program_title , " +
                "l.endTime , " +
                "l.id_as_string ,  " +
                "COALESCE  ( n.channelId , l.stationId ) AS CHANNEL_ID , " +
                "l.program_mediaType , " +
                " COALESCE  ( l.latestBroadcastStartDate , l.startTime ) AS START_TIME , " +
                "(SELECT COUNT (nr.showId)  FROM " + NdvrRecordingState.TABLE + " AS nr WHERE nr.showId = l.listing_root_id ) AS EPISODES_COUNT" +
                ", " +
                "m.groupType" +
                " FROM " + Listing.TABLE + " AS l " +
                "LEFT JOIN " + Channel.TABLE + " AS c ON c.STATION_ID_FROM_CHANNEL = l.stationId " +
                "LEFT JOIN " + DvrRecording.TABLE + " AS n ON n.recordingId = l.scCridImi " +
                "LEFT JOIN " + MediaGroup.TABLE + " AS m ON m.real_id = l.listing_root_id " +
                "WHERE l.scCridImi = ?";
    }

    /**
     * Bound to the query's single parameter and also appended to the observed URI, so both always
     * refer to the same listing.
     */
    private final String listingCridId;

    public NdvrRecordingButtonDetailsByListingCridIdExecutable(String listingCridId)
    {
        this.listingCridId = listingCridId;
    }

    @Override
    public NdvrRecordingButtonDetails execute() throws Exception
    {
        IDBConnection readableConnection = ContentProvider.readableConnection();
        Cursor cursor = readableConnection.rawQuery(recordingDetailsQuery, new String[] {listingCridId});
        try
        {
            // No matching listing gives null rather than an exception, and the finally block still
            // closes the cursor.
            if (!cursor.moveToFirst())
            {
                return null;
            }
            // A missing BLACKOUTS value falls back to an empty string, so contains is false and
            // the listing is not treated as blacked out.
            boolean blacked = CursorUtils.getString("BLACKOUTS", cursor, "").contains("Orion");
            long startTime = CursorUtils.getLong("START_TIME", cursor, 0L);
            long endTime = CursorUtils.getLong("endTime", cursor, 0L);
            String mediaType = CursorUtils.getString("program_mediaType", cursor);
            // Any media type other than episode counts as single, and a null mediaType does too,
            // because equals(null) is false.
            boolean isSingle = !MediaType.EPISODE.value().equals(mediaType);
            // This can be null when no channel row joined. The entitlement flag below then becomes
            // false, and only a stored true makes it true.
            Boolean stationEntitled = CursorKt.getBooleanOrNull(cursor, "IS_ENTITLED");
            // Most getters are given a fallback of "" or 0. STATION_ID_FROM_CHANNEL is read
            // without one, so it may stay null when no channel joined.
            return NdvrRecordingButtonDetails.builder()
                    .setBlackedOut(blacked)
                    .setChannelId(CursorUtils.getString("CHANNEL_ID", cursor, ""))
                    .setChannelName(CursorUtils.getString("station_title", cursor, ""))
                    .setSeasonNumber(CursorUtils.getLong("program_seriesNumber", cursor, 0L))
                    .setEpisodeNumber(CursorUtils.getLong("program_seriesEpisodeNumber", cursor, 0L))
                    .setFuture(TimeRangeCheckerKt.isFuture(startTime))
                    .setLive(TimeRangeCheckerKt.isLive(startTime, endTime))
                    .setListingId(CursorUtils.getString("id_as_string", cursor, ""))
                    .setStationServiceId(CursorUtils.getString("station_serviceId", cursor, ""))
                    .setTitle(CursorUtils.getString("program_title", cursor, ""))
                    .setProgramName(CursorUtils.getString("program_title", cursor, ""))
                    .setStationEntitled(stationEntitled != null && stationEntitled ? true : false)
                    .setStationId(CursorUtils.getString("STATION_ID_FROM_CHANNEL", cursor))
                    .setRecordingId(CursorUtils.getString("recordingId", cursor, ""))
                    .setRecordingShowId(CursorUtils.getString("recordingShowId", cursor, ""))
            .setSingle(isSingle)
                    .setRecordingState(RecordingState.resolveBy(CursorUtils.getString("recordingState", cursor, "")))
                    .setSource(CursorUtils.getString("source", cursor, ""))
                    .setType(CursorUtils.getString("type", cursor, ""))
                    .setRecordingState(RecordingState.resolveBy(CursorUtils.getString("recordingState", cursor, "")))
                    .setSource(CursorUtils.getString("source", cursor, ""))
                    .setType(CursorUtils.getString("type", cursor, ""))
                    .setEpisodesCount(CursorUtils.getInt("EPISODES_COUNT", cursor, 0))
                    .build();
        }
        catch (Exception e)
        {
            // A failure while mapping the row also yields null, so callers see the same result as
            // for an unknown listing.
            return null;
        }
        finally
        {
            // This runs on all three paths (empty result, success and caught exception), so the
            // cursor never stays open.
            CursorUtils.close(cursor);
        }
    }

    @Override
    public void handleUpdate(boolean selfChange, Uri uri)
    {
        try
        {
            // A null from execute is sent as an ordinary result. The error path is reached only by
            // exceptions thrown outside execute's inner try, such as from rawQuery.
            sendResultToSubscribers(execute());
        }
        catch (Exception e)
        {
            sendErrorToSubscribers(e);
        }
    }

    @Override
    public List<Uri> getObservableUris()
    {
        // Updates are observed only on the DvrRecording URI for this crid, not on the listing,
        // channel or media group tables.
        return Collections.singletonList(Uri.withAppendedPath(DvrRecording.URI, listingCridId));
    }
}
