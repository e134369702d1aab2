/*
 * Adapts the recording-details flow of RecordingDetailsByRecordingIdExecutable to a lookup that
 * starts from a listing id. The parent drives the steps. This class supplies a forced reload, a
 * cursor query keyed by the listing id and an empty listing model. It also resolves the recording
 * id lazily from the first cursor it is given.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details

import android.database.Cursor

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.provider.ModelContract

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.NdvrRecordingSummaryExecutable
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse

class NdvrDetailsByListingIdExecutable(detailsParams: DetailsParams) : RecordingDetailsByRecordingIdExecutable(detailsParams) {
    /**
     * Reading recordingId before this is set, either from a cursor or through setRecordingId,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var ndvrRecordingId: String
    private val listingId: String = detailsParams.id

    override val recordingId: String get() = ndvrRecordingId

    override val emptyModel: TitleCardDetailsModel get() = TitleCardDetailsModel.getEmptyListingModelBuilder().build()

    override fun loadData() = NdvrDetailsByListingIdService(listingId).forceUpdate(true).loadAndStore() as DvrRecordingsResponse?

    override fun getDetailsCursor() = ContentProvider.core().uri(
            ModelContract.getSQLQueryUri(TitleCardInfoModelSql.getNdvrInfoSqlByListingId(), DvrRecording.URI)
    ).whereArgs(listingId, listingId).cursor()

    override fun getRecordingIdFromCursor(cursor: Cursor): String {
        // Only the first cursor decides the id. A null column stores an empty string, and later
        // calls return the cached value.
        if (!this::ndvrRecordingId.isInitialized) {
            setRecordingId(cursor.getStringOrNull("NDVR_RECORDING_ID") ?: "")
        }
        return recordingId
    }

    fun setRecordingId(recordingId: String) {
        this.ndvrRecordingId = recordingId
    }

    override fun getNdvrRecordingSummaryByRecordingId(recordingId: String) = try {
        NdvrRecordingSummaryExecutable(listingId).execute()
    } catch (e: Exception) {
        null
    }
}
