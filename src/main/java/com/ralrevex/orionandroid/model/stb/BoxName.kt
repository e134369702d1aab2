/*
 * Gson-mapped holder for one device friendly name string.
 */
package com.ralrevex.orionandroid.model.stb

import com.google.gson.annotations.SerializedName

data class BoxName(
    @SerializedName("deviceFriendlyName")
    val deviceFriendlyName: String
)
