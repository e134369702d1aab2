/*
 * Builds the playback model for a recording stored on a set-top box. It reads the recording's box
 * id and recording id from the database, then picks the configured device whose id matches. Next
 * it requests a manifest URL from that box in a coroutine while, on the IO dispatcher, it triggers
 * a session request and reads the stored session info. Both parts are then merged into one
 * VideoModel. The result is filled in two steps: session fields first, then the stream and close
 * URLs once the manifest request finishes.
 */
package app.playback8

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException
import com.google.gson.JsonSyntaxException
import com.ralrevex.orionandroid.dbentities.dvr.LdvrSessionInfo
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.model.asset.VideoAssetType
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException
import app.license.error.PlaybackError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ldvr.LdvrSessionRequest
import app.dvr.delete2.ManifestUrlRequest
import oesp.OespUrls
import app.dvr.delete2.ManifestUrlResponse
import app.util.getNullableStringByName
import app.util.query

class ExecuteCheckedCoroutine(
    private val viewModel: TranscoderUrlResolver
) {
    suspend fun executeChecked(scope: CoroutineScope): VideoModel {
        // This empty model is returned unchanged if no recording row matches the id or no device
        // id equals the stored CPE_ID.
        var result = VideoModel("", null, "", null, null)
        query().run {
            table = DvrRecording.TABLE
            columns = arrayOf(
                "CPE_ID",
                "recordingId")
            selection = "LDVR_ID = ?"
            selectionArgs(viewModel.videoParams.id)
            first()
        }?.use { recordingCursor ->
            val assignedCpeId = recordingCursor.getNullableStringByName("CPE_ID")
            // If several devices pass the filter, each pass overwrites result, so the last match
            // wins.
            val devices = viewModel.config.getDevicesSorted(1, 0, listOf("EOS", "HZN3PLUS"))
            // Only the box that holds the recording is used.
            devices.filter { it.id == assignedCpeId }.forEach { item ->
                val recordingId = recordingCursor.getNullableStringByName("recordingId")
                    ?: throw IllegalStateException("RecordingId not exist.")
                // The manifest request runs in the caller's scope alongside the session lookup
                // below, and any exception it throws is rethrown at await.
                val transcoderUrl = scope.async {
                    // A device ip X becomes "X:8081", and a null ip gives just ":8081".
                    val ip = (item.ip ?: "") + ":8081"
                    try {
                        val url = ManifestUrlRequest(VideoParams(
                            viewModel.videoParams.id,
                            VideoAssetType.ORION_DASH
                        ), ip, viewModel.user, viewModel.settings).runIfEnabled() as ManifestUrlResponse?
                        "http://$ip/${url?.manifestUrl?.replace("/", "")}"
                    } catch (exception: IOStatusException) {
                        var throwable: Throwable = exception
                        var manifestErrorResponse: ManifestErrorResponse? = null
                        try {
                            // The error status message is first parsed as a JSON error body.
                            manifestErrorResponse = viewModel.service.get().fromJson(exception.statusMessage, ManifestErrorResponse::class.java)
                        } catch (e: JsonSyntaxException) {
                            e.message
                            // A plain-text conflict message that is not valid JSON is turned into
                            // an open status with status false and the same error text.
                            if ("server - resource conflict" == exception.statusMessage) {
                                manifestErrorResponse = ManifestErrorResponse(ManifestErrorResponse.OpenStatus(false, "server - resource conflict", null))
                            }
                        }
                        // A resource conflict on the box is reported as a concurrency error.
                        if (manifestErrorResponse != null) {
                            // A null status counts as not opened, the same as false.
                            if (manifestErrorResponse.openStatus?.status != true) {
                                if ("server - resource conflict" == manifestErrorResponse.openStatus?.errorInfo
                                    || manifestErrorResponse.openStatus?.resourceReservationConflict?.conflicts?.size == 2) {
                                    // Any other error body leaves the original IOStatusException
                                    // to be rethrown below.
                                    throwable = PlaybackException(PlaybackError.STB_CONCURRENCY_ERROR)
                                }
                            }
                        }
                        throw throwable
                    }
                }
                transcoderUrl.start()
                // The session request and the query run together on the IO dispatcher, so neither
                // blocks the caller's thread.
                val cursor = withContext(Dispatchers.IO) {
                    // Failures are ignored; the session info is read from the database below.
                    try {
                        LdvrSessionRequest(recordingId, viewModel.videoParams.assetType.getOrionProfile()).execute()
                    } catch (ignored: Exception) { }
                    query().run {
                        table = LdvrSessionInfo.TABLE
                        columns = arrayOf(LdvrSessionInfo.CONTENT_LOCATOR, LdvrSessionInfo.PROTECTION_KEY, LdvrSessionInfo.DRM_SCHEME)
                        selection = LdvrSessionInfo.RECORDING_ID + " = ?"
                        selectionArgs(recordingId)
                        first()
                    }
                }
                // With no session row, the earlier values stay. A null column becomes an empty
                // string.
                cursor?.use { sessionCursor ->
                    result = VideoModel(
                        "",
                        sessionCursor.getNullableStringByName(LdvrSessionInfo.PROTECTION_KEY).orEmpty(),
                        sessionCursor.getNullableStringByName(LdvrSessionInfo.CONTENT_LOCATOR).orEmpty(),
                        result.closePlaybackSessionUrl,
                        sessionCursor.getNullableStringByName(LdvrSessionInfo.DRM_SCHEME).orEmpty(),
                    )
                }
                val streamUrl = transcoderUrl.await()
                // The close URL is built from the transcoder id found in the stream URL and the
                // same device host and port.
                val closeUrl = TranscoderUrlResolver.extractTranscoderId(viewModel, streamUrl).let {
                    OespUrls.transcoderCloseUrl("${item.ip}:8081", it)
                }
                // The session fields from the cursor are kept, and only the stream and close URLs
                // are replaced.
                result = VideoModel(streamUrl, result.protection, result.contentLocator, closeUrl, result.drmScheme)
            }
        }
        return result
    }
}
