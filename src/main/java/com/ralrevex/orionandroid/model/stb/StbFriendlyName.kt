/*
 * Nests a BoxName under "settings", putting the friendly name two levels deep.
 */
package com.ralrevex.orionandroid.model.stb

import com.google.gson.annotations.SerializedName

data class StbFriendlyName(
    @SerializedName("settings")
    val settings: BoxName
)
