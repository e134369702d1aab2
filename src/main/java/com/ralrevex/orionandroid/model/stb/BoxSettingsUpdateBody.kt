/*
 * Request body that nests padding settings under a "settings" JSON key.
 */
package com.ralrevex.orionandroid.model.stb

import com.google.gson.annotations.SerializedName

data class BoxSettingsUpdateBody(
    @SerializedName("settings")
    val settings: BoxSettingsUpdateBodySettings
)
