/*
 * Builds an nDVR Conviva model for one recording by running a SQL query against the DVR recording
 * content URI, with the recording id bound as its argument. It then copies the cursor's columns
 * into the model builder. When the recording row has no station data, the station id and title are
 * looked up in the channel table, matching station_serviceId to the row's channelId. The stream
 * type comes from playbackType.
 */
package com.ralrevex.orionandroid.viewmodel.conviva

import android.annotation.SuppressLint

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.provider.ModelContract
import by.eltafen.android.xcore.utils.CursorUtils

import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.extensions.getStringOrNull

class RecordingConvivaExecutable(private val recordingId: String,
                                 private val playbackType: Int)
    : BaseConvivaExecutable<IBaseConvivaModel>() {

    override fun execute(): BaseConvivaModel? {
        val uri = ModelContract.getSQLQueryUri(ConvivaModelSql.getSqlNdvrInfoById(),
            ModelContract.getUri(DvrRecording::class.java))
        // If no cursor comes back, the safe call makes execute return null. The use block closes
        // the cursor once the model is built.
        return ContentProvider.core()
            .uri(uri)
            .whereArgs(recordingId)
            .cursor()
            ?.use {
                // Fall back to the channel's station data when the recording has none
                val stationId = it.getStringOrNull("stationId")
                    .takeUnless { id -> id.isNullOrBlank() }
                    ?: it.getStringOrNull("channelId")?.let { channel ->
                        getChannelValue(channel, "STATION_ID_FROM_CHANNEL")
                    }
                // Blank values count as missing here just as for the station id, so a title made
                // only of spaces still triggers the channel lookup.
                val stationTitle = it.getStringOrNull("station_title")
                    .takeUnless { title -> title.isNullOrBlank() }
                    ?: it.getStringOrNull("channelId")?.let { channel ->
                        getChannelValue(channel, "title")
                    }
                // The one resolved station id fills both the content and display provider ids. The
                // resolved title fills both provider names and the channel, so all of these fields
                // always agree.
                buildBaseConvivaModel(it, NdvrConvivaModel.builder())
                    .setAdult(CursorUtils.getBoolean("IS_ADULT", it))
                    .setCategory(streamType)
                    .setEpisodeName(it.getString("ASSET_NAME"))
                    .setEpisodeNumber(it.getString("episodeNumber"))
                    .setSeason(it.getString("seasonNumber"))
                    .setContentProvider(stationId)
                    .setContentProviderName(stationTitle)
                    .setDisplayProvider(stationId)
                    .setDisplayProviderName(stationTitle)
                    .setChannel(stationTitle)
                    .setShow(it.getString("recordingShowId"))
                    .build()
            }
    }

    /**
     * Lint's exhaustive-switch check is suppressed; the else branch maps any playbackType other
     * than 5 or 6 to "Unknown".
     */
    @SuppressLint("SwitchIntDef")
    override fun getStreamType(): String {
        return when (playbackType) {
            5 -> "nDVR"
            6 -> "lDVR"
            else -> "Unknown"
        }
    }

    /**
     * Reads columnName from the channel row whose station_serviceId equals value. It returns null
     * when the query yields no cursor.
     */
    private fun getChannelValue(value: String, columnName: String): String? {
        return ContentProvider.core().table(Channel.TABLE)
            .projection(columnName)
            .where("station_serviceId = ?")
            .whereArgs(value)
            .cursor()
            ?.use {
                it.getString(columnName)
            }
    }
}
