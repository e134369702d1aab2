/*
 * Builds a title-card details model for a network DVR recording. execute first refreshes the
 * recording through NdvrDetailsService, then reads one row from a raw SQL query keyed by
 * recordingId. From that row it assembles actions, entitlements, recording summary, channel flags,
 * live state, duration and bookmark onto a TitleCardDetailsModel builder. The open members
 * loadData, getDetailsCursor, getRecordingIdFromCursor and getNdvrRecordingSummaryByRecordingId
 * let subclasses change where the data comes from and which id is used. A null cursor or any
 * exception yields emptyModel instead.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details

import android.database.Cursor

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.model.CursorModel
import by.eltafen.android.xcore.provider.ModelContract
import by.eltafen.android.xcore.utils.CursorUtils

import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.getBooleanOrNull
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel
import com.ralrevex.orionandroid.model.bookmarks.IBookmark
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.CachedRecordingSummaryByRecordingIdExecutable
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.NdvrEntitlementsExecutable
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse

import org.koin.core.KoinComponent
import org.koin.core.inject

open class RecordingDetailsByRecordingIdExecutable(detailsParams: DetailsParams) :
    BaseExecutable<ITitleCardDetailsModel>(), KoinComponent {

    private val listingReplayRuleLazy: Lazy<IListingReplayRule> = inject()

    protected open val recordingId: String = detailsParams.id

    /**
     * Rebuilt on every access; as the fallback result it still carries the requested recording id
     * and is flagged as an NDVR recording, so callers keep the id even when loading fails.
     */
    protected open val emptyModel: TitleCardDetailsModel
        get() = TitleCardDetailsModel.getEmptyListingModelBuilder()
            .setNdvrRecordingId(recordingId)
            .setNdvrRecording(true)
            .build()

    override fun execute(): ITitleCardDetailsModel {
        try {
            // Runs before the cursor query and its returned response is ignored here; the details
            // are read only from the query below.
            loadData()
            getDetailsCursor()?.use {
                val builder = TitleCardDetailsModel.fromCursor(
                    it,
                    listingReplayRuleLazy.value
                )
                val updateDetails = ChromeCastSupportsDetails.fromTitleCardCursor(it)
                val supports = ChromeCastSupports.fromDetails(updateDetails)
                val recordingState = it.getAsString("recordingState")
                val ldvrId = CursorUtils.getString("LDVR_ID", it)
                val recordingId = getRecordingIdFromCursor(it)
                val summary =
                    getNdvrRecordingSummaryByRecordingId(recordingId)
                val actionsDetails = ActionDetails
                    .fromCursor(it)
                    .setChromeCastSupports(supports)
                    .setNdvrRecordingId(recordingId)
                    .setLdvrRecordingId(ldvrId)
                    .setRecordingStatus(
                        if (recordingState.isNullOrEmpty()) RecordingState.UNDEFINED.stringKey
                        else recordingState
                    )
                    .setDvrSource(summary?.source)
                    .setDvrType(summary?.type)
                    .build()
                // A non-empty LDVR_ID marks a local recording; the LDVR and NDVR flags below are
                // always set as opposites.
                val isLdvrRecording = StringUtil.isNotEmpty(ldvrId)
                val entitlements = loadEntitlements(recordingId)

                builder.setActions(Actions.fromActionDetails(actionsDetails, entitlements))
                builder.setChromeCastSupports(supports)
                builder.setEntitlements(entitlements)
                builder.setNdvrRecordingId(it.getAsString("NDVR_RECORDING_ID"))
                builder.setLdvrRecording(isLdvrRecording)
                builder.setNdvrRecording(!isLdvrRecording)
                builder.setNdvrRecordingSummary(summary)
                val isAdult = CursorUtils.getBoolean("is_adult", it)
                val stationId = CursorUtils.getString("STATION_ID", it)
                // All three default to true, so a missing station id, no matching channel row or
                // null columns leave the channel treated as streamable, entitled and visible.
                var isStreamable = true
                var isEntitled = true
                var isVisible = true
                if (!stationId.isNullOrEmpty()) {
                    ContentProvider.core()
                        .table(Channel.TABLE)
                        .projection("IS_ENTITLED", "IS_STREAMABLE", "visible")
                        .where("STATION_ID_FROM_CHANNEL = ?")
                        .whereArgs(stationId)
                        .cursor()?.use { cursor ->
                            isStreamable = cursor.getBooleanOrNull("IS_STREAMABLE") ?: true
                            isEntitled = cursor.getBooleanOrNull("IS_ENTITLED") ?: true
                            isVisible = cursor.getBooleanOrNull("visible") ?: true
                        }
                }
                val horizonConfig = HorizonConfig.getInstance()
                // a hidden channel still counts as visible when virtual profiles are fully available
                val channelVisible =
                    isVisible || horizonConfig.isRalriTecAvailable() && !horizonConfig.isVPLimitedMode
                // Example: isVisible false, RalriTec available and not in limited mode gives true;
                // the same with limited mode on gives false.
                builder.setChannelVisible(channelVisible)

                // An ONGOING recording that is adult, not entitled or not streamable is not marked
                // live and gets an empty live stream instead.
                if (RecordingState.ONGOING == RecordingState.resolveBy(recordingState) && !isAdult
                        && isEntitled && isStreamable) {
                    builder.setLive(true)
                } else {
                    builder.setLiveVideoStream("")
                }
                // Falls back to 0 when the row has no duration value.
                val duration = CursorUtils.getInt("DURATION", it, 0)
                builder.setBookmark(loadBookmark())
                builder.setDuration(duration)
                return builder.build()
            }
        } catch (e: Exception) {
        }

        // Reached when the details cursor is null or any step above throws; the exception is
        // discarded.
        return emptyModel
    }

    /**
     * Forces a refresh instead of using cached data.
     */
    protected open fun loadData(): DvrRecordingsResponse? {
        return NdvrDetailsService(recordingId)
            .forceUpdate(true)
            .loadAndStore()
    }

    /**
     * Runs the prepared ndvrInfoSql against the DvrRecording URI with recordingId as its only
     * bound argument; may return null, which makes execute return emptyModel.
     */
    protected open fun getDetailsCursor(): CursorModel? {
        val res = ModelContract.getSQLQueryUri(
            TitleCardInfoModelSql.ndvrInfoSql,
            ModelContract.getUri(DvrRecording::class.java)
        )
        return ContentProvider.core()
            .uri(res)
            .whereArgs(recordingId)
            .cursor()
    }

    protected open fun getRecordingIdFromCursor(cursor: Cursor): String {
        return recordingId
    }

    /**
     * A failure gives null, so the action details get null source and type rather than aborting
     * the whole load.
     */
    protected open fun getNdvrRecordingSummaryByRecordingId(recordingId: String): INdvrRecordingSummary? {
        return try {
            CachedRecordingSummaryByRecordingIdExecutable(recordingId)
                .execute()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Picks the bookmark model by isVPBookmarksAvailable and looks up the cached bookmark by the
     * constructor's recordingId; any exception gives null, leaving the model without a bookmark.
     */
    private fun loadBookmark(): IBookmark? {
        return try {
            val horizonConfig = HorizonConfig.getInstance()
            val isRalriTecAvailable = horizonConfig.isVPBookmarksAvailable
            IBookmarksModelFactory.Impl.get(isRalriTecAvailable)
                .getSingleCachedNdvrBookmarkByIdCall(recordingId).execute()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * On failure returns the not-entitled model, so the actions built from it reflect no
     * entitlement instead of the load failing.
     */
    private fun loadEntitlements(s: String): IEntitlementsModel {
        return try {
            NdvrEntitlementsExecutable(s).execute()
        } catch (e: Exception) {
            IEntitlementsModel.Factory.getNotEntitledModel()
        }
    }
}
