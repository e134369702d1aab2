package com.ralrevex.orionandroid.model.stb

import com.google.gson.annotations.SerializedName

/**
 * The name the customer gave a set-top box; sent as the JSON body of the box's settings update.
 */
data class StbCustomDetails(
    @SerializedName("customerDefinedName")
    val customerDefinedName: String?
)
