/*
 * Holds a device's id, name and mutable status; updateStatus replaces the status in place.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device

data class ExternalDevice(val id: String,
                          val name: String,
                          var status: ExternalDeviceStatus) {

    fun updateStatus(updatedStatus: ExternalDeviceStatus) {
        status = updatedStatus
    }

}
