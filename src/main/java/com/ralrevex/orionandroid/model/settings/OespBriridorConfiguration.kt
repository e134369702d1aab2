/*
 * Holds four optional string settings that Gson reads from JSON, each bound to the key named in
 * its annotation.
 */
package com.ralrevex.orionandroid.model.settings

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle null for any key that is absent from the input.
 */
data class OespBriridorConfiguration(
        @SerializedName("backplaneUrl")
        val backplaneUrl: String?,
        @SerializedName("appKey")
        val appKey: String?,
        @SerializedName("appSignature")
        val appSignature: String?,
        @SerializedName("userId")
        val userId: String?
)
