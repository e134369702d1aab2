/*
 * Supplies the listing-specific parts of an action menu model. getDetailsCursor first refreshes
 * the stored listing details for this id and then queries them through the content provider.
 * createDetailedActionMenuModel and getAvailability read cursor columns by name. Absent values
 * fall back to defaults or stay null. Entitlements and the recording summary are fetched
 * separately, and a missing permission or a failed request for the summary gives null instead of
 * an error.
 */
package com.ralrevex.orionandroid.actionmenu.executable

import android.database.Cursor

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.model.CursorModel
import by.eltafen.android.xcore.provider.ModelContract

import com.ralrevex.orionandroid.actionmenu.model.ActionMenuModel
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.extensions.getBooleanOrNull
import com.ralrevex.orionandroid.extensions.getLongOrNull
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import com.ralrevex.orionandroid.tracking.utils.isFuture
import com.ralrevex.orionandroid.tracking.utils.isLive
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatterParams
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.NdvrRecordingSummaryExecutable
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ListingDetailsService
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.ListingEntitlementsExecutable

class ListingActionMenuModelExecutable(
        id: String
) : BaseActionMenuModelExecutable(id) {

    override val titleCardType = 0

    /**
     * A null IS_ADULT becomes false, but a null STATION_TITLE stays null. Every other field is
     * copied from commonActionModel unchanged.
     */
    override fun createDetailedActionMenuModel(commonActionModel: ActionMenuModel, cursor: CursorModel) =
            (cursor as Cursor).let {
                commonActionModel.copy(
                        isAdult = it.getBooleanOrNull("IS_ADULT") ?: false,
                        channelTitle = it.getStringOrNull("STATION_TITLE")
                )
            }

    override fun getAvailability(actions: IActions, cursor: Cursor, ndvrRecordingSummary: INdvrRecordingSummary?): String? {
        // Absent start and end times become 0, and 0 is what isLive and isFuture then receive, so
        // a row without START_TIME is judged as starting at epoch 0.
        val startMs = cursor.getLongOrNull("START_TIME") ?: 0L
        val endMs = cursor.getLongOrNull("END_TIME") ?: 0L
        // Unlike the start and end times, these values are passed on as null when absent instead
        // of being defaulted.
        val expirationMs = cursor.getLongOrNull("EXPIRATION_DATE")
        val isLive = isLive(startMs, endMs)
        val isFuture = isFuture(startMs)
        val stationReplayAvailabilityMs = cursor.getLongOrNull("STATION_REPLAY_AVAILABILITY")
        val valueId = cursor.getStringOrNull("LISTING_ID_AS_STRING")
        val ndvrRecordingId = cursor.getStringOrNull("NDVR_RECORDING_ID")
        // Only the first four arguments are positional. Any parameter of
        // AvailabilityFormatterParams not named here keeps its default.
        val params = AvailabilityFormatterParams(actions, startMs, isLive, isFuture,
                expirationDate = expirationMs,
                stationReplayAvailabilityMs = stationReplayAvailabilityMs,
                valueId = valueId,
                ndvrRecordingId = ndvrRecordingId,
                recordingSummary = ndvrRecordingSummary)
        return AvailabilityFormatter().formatAvailability(params)
    }

    /**
     * Entitlements are requested for a one-element list, and the entry for this id is then looked
     * up in the result.
     */
    override suspend fun getEntitlements() =
            ListingEntitlementsExecutable(listOf(id)).execute()[id]

    /**
     * Without the "recordings" permission no request is made. With it, any exception from the
     * request is swallowed, so the caller gets null instead of an exception.
     */
    override suspend fun getNdvrRecordingSummary() =
            if (IPermissionManager.Impl.get().hasPermissions("recordings")) {
                try {
                    NdvrRecordingSummaryExecutable(id).execute()
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

    override suspend fun getDetailsCursor(): CursorModel? {
        // The refresh runs to the end before the query below, so when loading succeeds the cursor
        // sees the newly stored data.
        try {
            ListingDetailsService(id).loadAndStore()
        } catch (e: Exception) {
            // a failed refresh still lets the stored details be queried
        }
        // whereArgs binds this id to the query's argument. The cursor is returned open, it may be
        // null, and it isn't closed here.
        val sqlQueryUri = ModelContract.getSQLQueryUri(TitleCardInfoModelSql.getActionMenuListingInfoSQL(), ModelContract.getUri(Listing::class.java))
        return ContentProvider.core().uri(sqlQueryUri)
                .whereArgs(id)
                .cursor()
    }
}
