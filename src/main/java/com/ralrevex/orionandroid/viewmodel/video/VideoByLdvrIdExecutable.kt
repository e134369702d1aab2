/*
 * Resolves a local DVR recording, looked up by params.id, into a playable video model. The
 * recording row gives a CPE id, which is matched against the fetched boxes. For the matching box,
 * the manifest request runs as an async child while session info is refreshed and read on the IO
 * dispatcher. Both results then fill the content locator, protection key, stream URL and
 * close-session URL. runBlocking blocks the calling thread until everything finishes, and manifest
 * errors reach the caller through await.
 */
package com.ralrevex.orionandroid.viewmodel.video

import android.database.Cursor
import android.net.Uri

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException
import by.eltafen.android.xcore.utils.CursorUtils

import com.google.gson.JsonSyntaxException
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.model.asset.VideoAssetType
import com.ralrevex.orionandroid.mqtt.IOboMqttManager
import com.ralrevex.orionandroid.network.api.Api
import com.ralrevex.orionandroid.viewmodel.recording.ldvr.ManifestUrlSessionService
import com.ralrevex.orionandroid.viewmodel.recording.ldvr.playout.LdvrSessionInfoService
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.InternalPlaybackException
import com.ralrevex.orionandroid.xcore.impl.model.dvr.LdvrSessionInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Builds the model from params.id (the LDVR id) and params.assetType.
 */
class VideoByLdvrIdExecutable(private val params: VideoParams) : BaseExecutable<IVideoModel>(), KoinComponent {

    /**
     * Resolved lazily, so the MQTT manager is fetched only when buildManifestUrl first runs.
     */
    private val oboMqttManager: Lazy<IOboMqttManager> = inject()

    @Throws(InterruptedException::class)
    override fun execute(): IVideoModel? = runBlocking {
        // The locator starts as an empty string, so a model is still built when no recording or
        // box matches. In that case only this locator is set.
        val videoModel = VideoModel.builder()
                .setContentLocator("")

        val cursor = ContentProvider.core().table(DvrRecording.TABLE)
                .projection("CPE_ID",
                        "recordingId")
                .where("LDVR_ID = ?")
                .whereArgs(params.id)
                .cursor()
        // use closes the recording cursor even if the body below throws.
        cursor?.use {
            val cpeId = CursorUtils.getString("CPE_ID", cursor)
            val boxes = IBoxProvider.Impl.get().getBoxes(1, 0, "EOS")
            for (box in boxes) {
                if (box.id == cpeId) {
                    val recordingId = cursor.getStringOrNull("recordingId")
                            ?: throw IllegalStateException("RecordingId not exist.")
                    // Reads box.ip here; a null ip becomes an empty host, which appendPortToIp
                    // turns into ":8081".
                    val deferredStreamUrl = async { buildManifestUrl(box.ip ?: "") }
                    deferredStreamUrl.start()
                    // Session info is refreshed and queried on the IO dispatcher, while the
                    // manifest request started just above is still pending.
                    val sessionCursor = withContext(Dispatchers.IO) {
                        querySessionInfo(recordingId)
                    }
                    if (sessionCursor != null) {
                        sessionCursor.use {
                            // A missing protection key becomes an empty string rather than leaving
                            // protection unset.
                            val protectionKey =
                                    it.getStringOrNull(LdvrSessionInfo.PROTECTION_KEY) ?: ""
                            videoModel.setContentLocator(CursorUtils.getString(LdvrSessionInfo.CONTENT_LOCATOR, it))
                                    .setProtection(protectionKey)
                        }
                    }
                    // await rethrows any failure from buildManifestUrl, such as
                    // InternalPlaybackException, out of execute.
                    val stream = deferredStreamUrl.await()
                    val playbackSessionId = getPlaybackSessionIdFromStreamUrl(stream)

                    videoModel
                            .setClosePlaybackSessionUrl(
                                    Api.LdvrRecordings.getClosePlaybackSessionUrl(appendPortToIp(box.ip), playbackSessionId)
                            )
                            .setStream(stream)
                }
            }
        }

        return@runBlocking videoModel.build()
    }

    private fun querySessionInfo(recordingId: String): Cursor? {
        try {
            val sessionInfoService = LdvrSessionInfoService(recordingId, params.assetType.value)
            // Any refresh failure is swallowed, so the query below still returns whatever rows are
            // already stored for this recording id.
            sessionInfoService.loadAndStore()
        } catch (e: Exception) {
            // a failed refresh still falls back to whatever session info is stored locally
        }

        return ContentProvider.core().table(LdvrSessionInfo.TABLE)
                .projection(LdvrSessionInfo.CONTENT_LOCATOR, LdvrSessionInfo.PROTECTION_KEY)
                .where(LdvrSessionInfo.NDVR_RECORDING_ID + " = ?")
                .whereArgs(recordingId)
                .cursor()
    }

    private fun buildManifestUrl(ip: String): String {
        val ipWithPort = appendPortToIp(ip)
        try {
            val response = ManifestUrlSessionService(
                    params.copy(assetType = VideoAssetType.MP4_DASH_CENC), ipWithPort, oboMqttManager.value
            ).loadAndStore()
            return Uri.Builder()
                    .scheme("http")
                    .encodedPath(ipWithPort)
                    .appendEncodedPath(response?.manifestUrl?.replaceFirst("/", ""))
                    .build()
                    .toString()
        } catch (e: IOStatusException) {
            // When the error body cannot be parsed, the original IOStatusException is rethrown.
            val errorResponse = parseErrorResponse(e)
            throw if (errorResponse == null) {
                e
            } else {
                // A reported success status rethrows the original error. A "Resource conflict"
                // errorInfo, or exactly two reservation conflicts, is mapped to
                // InternalPlaybackException(8000). Anything else keeps the original exception.
                if (errorResponse.openStatus?.status == true) {
                    e
                } else if (errorResponse.openStatus?.errorInfo == "Resource conflict") {
                    InternalPlaybackException(8000)
                } else if (errorResponse.openStatus?.resourceReservationConflict?.conflicts?.size == 2) {
                    InternalPlaybackException(8000)
                } else e
            }
        }
    }

    private fun appendPortToIp(ip: String?): String = "$ip:$BOX_PORT"

    /**
     * Returns null only for malformed JSON; other parse outcomes come straight from Gson.
     */
    private fun parseErrorResponse(e: IOStatusException): BoxManifestErrorResponse? = try {
        IGsonFactory.Impl.get().getInstance().fromJson(e.entityValue, BoxManifestErrorResponse::class.java)
    } catch (exception: JsonSyntaxException) {
        null
    }

    private fun getPlaybackSessionIdFromStreamUrl(stream: String) =
            PLAYBACK_SESSION_ID_REGEX.matchEntire(stream)?.run {
                if (groupValues.size > 1) {
                    groupValues[1]
                } else {
                    null
                }
            }.orEmpty()

    companion object {

        const val BOX_PORT = 8081

        val PLAYBACK_SESSION_ID_REGEX = Regex(".*transcoder/([\\w]+).*")
    }

}
