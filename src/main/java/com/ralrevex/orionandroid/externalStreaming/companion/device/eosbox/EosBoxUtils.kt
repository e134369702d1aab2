/*
 * Translates string values reported by an EOS box into app values: status to ExternalDeviceStatus,
 * content type to a numeric playback type and to the matching ContentDetails id, and speed to a
 * playback state. It also queries IBoxProvider for EOS boxes to report whether one is online. All
 * helpers are stateless @JvmStatic companion functions, callable in any order.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.eosbox

import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDeviceStatus
import com.ralrevex.orionandroid.model.boxes.eos.model.ContentDetails

class EosBoxUtils {
    companion object {
        /**
         * Matching is exact and case-sensitive; ONLINE_STANDBY and OFFLINE_NETWORK_STANDBY both
         * become ONLINE_SLEEP, and any other string yields UNKNOWN.
         */
        @JvmStatic
        fun getDeviceStatus(pBoxStatus: String): ExternalDeviceStatus = when (pBoxStatus) {
            "ONLINE_RUNNING"          -> ExternalDeviceStatus.ONLINE_RUNNING
            "ONLINE_STANDBY"          -> ExternalDeviceStatus.ONLINE_SLEEP
            "OFFLINE"                 -> ExternalDeviceStatus.COLD_STANDBY
            "OFFLINE_NETWORK_STANDBY" -> ExternalDeviceStatus.ONLINE_SLEEP
            "WAITING"                 -> ExternalDeviceStatus.WAITING
            else                      -> ExternalDeviceStatus.UNKNOWN
        }

        /**
         * Unlisted types, localDVR among them, fall back to 4, the same value as VOD.
         */
        @JvmStatic
        fun getPlaybackType(pContentType: String): Int = when (pContentType) {
            "linear"                    -> 0
            "replay", "reviewbuffer"    -> 1
            "VOD"                       -> 4
            "nDVR"                      -> 5
            else                        -> 4
        }

        /**
         * nDVR and localDVR both read recordingId; an unlisted type gives null.
         */
        @JvmStatic
        fun getPlaybackId(pContentType: String, pContentDetails: ContentDetails): String? = when (pContentType) {
            "linear"                  -> pContentDetails.channelId
            "replay", "reviewbuffer"  -> pContentDetails.eventId
            "nDVR"                    -> pContentDetails.recordingId
            "localDVR"                -> pContentDetails.recordingId
            "VOD"                     -> pContentDetails.mediaItemId
            else                      -> null
        }

        @JvmStatic
        fun isLdvrCapableBoxOnline(): Boolean {
            val boxManager = IBoxProvider.Impl.get()
            val onlineBoxesList = boxManager.getBoxes(0, 0, "EOS", 4)
            // Only the first returned box is checked
            return if (!onlineBoxesList.isEmpty()) {
                // Counts as online only for ONLINE_STANDBY or ONLINE_RUNNING; an empty list
                // returns false without a status call.
                val boxStatus = boxManager.getBoxStatus("EOS", onlineBoxesList[0].id)
                "ONLINE_STANDBY" == boxStatus || "ONLINE_RUNNING" == boxStatus
            } else false
        }

        @JvmStatic
        fun getPlaybackState(pSpeed: Int): Int {
            // Only speed 0 gives 1; any other speed, negative included, gives 0.
            return if (pSpeed == 0) 1 else 0
        }
    }
}
