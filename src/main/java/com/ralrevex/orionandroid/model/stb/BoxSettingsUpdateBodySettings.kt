/*
 * Carries optional pre- and post-padding values; both default to null, so either can be given
 * alone.
 */
package com.ralrevex.orionandroid.model.stb

import com.google.gson.annotations.SerializedName

data class BoxSettingsUpdateBodySettings(

    @SerializedName("prePadding")
    val prePadding: Int? = null,

    @SerializedName("postPadding")
    val postPadding: Int? = null
)
