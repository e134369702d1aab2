/*
 * Builds the title-card actions for a network DVR recording found by listing id. It loads
 * recordings through NdvrDetailsByListingIdService, then queries the stored recording joined to
 * its channel and listing. It converts that row into an IActions value carrying Chromecast
 * support, the recording id, its state and NDVR entitlements. A forced reload and a second query
 * happen only when the first query returns no cursor and the first load returned null. With no
 * usable row, an empty Actions is returned.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.model.CursorModel
import by.eltafen.android.xcore.provider.ModelContract

import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.NdvrEntitlementsExecutable
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse

class NdvrActionsByListingIdExecutable(private val listingId: String) : BaseExecutable<IActions>() {

    companion object {
        /**
         * The WHERE clause matches either the listing id or the recording id, so the same argument
         * is bound twice and callers may pass either kind of id. TITLE uses showTitle for rows
         * whose source is "show" and title otherwise.
         */
        private val ndvrQuery = "SELECT r.recordingId AS NDVR_RECORDING_ID" +
                " , r.listingId AS LISTING_ID_AS_STRING" +
                " , CASE WHEN r.source = \"show\" THEN r.showTitle ELSE r.title END AS TITLE" +
                ",r.startTime AS START_TIME" +
                " , r.endTime AS END_TIME" +
                " , r.recordingState" +
                " , l.program_mediaType AS MEDIA_TYPE" +
                " , c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR" +
                ",c.station_serviceId AS STATION_SERVICE_ID" +
                ",c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY" +
                ",c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER" +
                ",c.IS_CHROME_CAST_SUPPORTED_FOR_NDVR AS CHROME_CAST_SUPPORTED_FOR_NDVR," +
                TitleCardInfoModelSql.getVideoStreams(0, TitleCardInfoModelSql.VIDEO_TYPE) + " as LIVE_VIDEO_STREAM" +
                " FROM " + DvrRecording.TABLE + " AS r" +
                " LEFT JOIN " + Channel.TABLE + " AS c " +
                " ON c.station_serviceId = r.channelId" +
                " LEFT JOIN " + Listing.TABLE + " AS l " +
                " ON l.id_as_string = r.listingId" +
                " WHERE r.listingId = ? OR recordingId = ?"
    }

    override fun execute(): IActions {
        val recordingsResponse = loadRecordings(listingId, false)
        var cursor = queryCursor(listingId)
        // loadRecordings turns an exception into an empty, non-null response, so a failed load
        // does not trigger this retry; only a null result from the service together with no cursor
        // does.
        if (cursor == null && recordingsResponse == null) {
            loadRecordings(listingId, true)
            cursor = queryCursor(listingId)
        }
        if (cursor != null) {
            cursor.use {
                val ndvrRecordingId = cursor.getAsString("NDVR_RECORDING_ID")
                // A null or empty recording id yields empty actions rather than actions for an
                // unidentified recording.
                if (ndvrRecordingId.isNullOrEmpty()) return Actions.builder().build()
                val recordingState = cursor.getAsString("recordingState")
                val actionDetailsBuilder = ActionDetails.fromCursor(cursor)
                val chromeCastSupports = ChromeCastSupports.fromDetails(ChromeCastSupportsDetails.fromTitleCardCursor(cursor))
                // An empty recordingState is reported as the key of RecordingState.UNDEFINED.
                // Entitlements are looked up by the recording id, not by the listing id this
                // executable was built with.
                return Actions.fromActionDetails(
                        actionDetailsBuilder
                                .setChromeCastSupports(chromeCastSupports)
                                .setNdvrRecordingId(ndvrRecordingId)
                                .setRecordingStatus(if (StringUtil.isEmpty(recordingState)) RecordingState.UNDEFINED.stringKey else recordingState)
                                .build(), loadEntitlements(ndvrRecordingId)
                )
            }
        }
        return Actions.builder().build()
    }

    private fun loadRecordings(listingId: String, forceUpdate: Boolean): DvrRecordingsResponse? {
        return try {
            (NdvrDetailsByListingIdService(listingId).forceUpdate(forceUpdate).loadAndStore() as DvrRecordingsResponse?)
        } catch (ignored: Exception) {
            // Failures become an empty response instead of null, which execute relies on to skip
            // the forced retry.
            DvrRecordingsResponse()
        }
    }

    private fun queryCursor(listingId: String): CursorModel? {
        return ContentProvider.core().uri(
                ModelContract.getSQLQueryUri(ndvrQuery, DvrRecording.URI)
        ).whereArgs(listingId, listingId).cursor()
    }

    private fun loadEntitlements(ndvrRecordingId: String) = try {
        NdvrEntitlementsExecutable(ndvrRecordingId).execute()
    } catch (e: Exception) {
        null
    }
}
