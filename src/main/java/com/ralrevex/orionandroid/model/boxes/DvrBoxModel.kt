/*
 * Describes one DVR box by its type, smart card id and optional names, with flags for remote push,
 * recording, reminder and tune support and for local DVR compatibility, and can be stored by Java
 * serialization.
 */
package com.ralrevex.orionandroid.model.boxes

import java.io.Serializable

data class DvrBoxModel(val boxType: String,
                       val smartCardIdAsString: String,
                       val physicalDeviceId: String?,
                       val customerDefinedName: String?,
                       val description: String?,
                       val isRemotePushCapable: Boolean,
                       val isRemoteRecordingCapable: Boolean,
                       val isRemoteReminderCapable: Boolean,
                       val isRemoteTuneCapable: Boolean,
                       val isLocalDvrCompatible: Boolean,
                       var prePadding: Int?,
                       var postPadding: Int?) : Serializable
