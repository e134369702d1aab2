/*
 * Opt-in entry mapped by Gson from its JSON field names; enabled is nullable, and the Kotlin
 * defaults leave optInType empty and lastModified null.
 */
package com.ralrevex.orionandroid.model.websession

import com.google.gson.annotations.SerializedName

data class CustomerOptIns(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("optInType")
    val optInType: String = "",
    @SerializedName("lastModified")
    val lastModified: Long? = null
)
