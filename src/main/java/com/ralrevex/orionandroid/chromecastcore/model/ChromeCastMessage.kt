/*
 * Models a JSON message whose properties Gson maps through the SerializedName keys on their
 * backing fields.
 */
package com.ralrevex.orionandroid.chromecastcore.model

import com.google.gson.annotations.SerializedName
import app.chromecast2.ChromeCastMetadata as Metadata

/**
 * Every property is nullable with a null default, so absent keys stay null and any subset can be
 * built; msg, keyName and keyValue map to message, convivaName and convivaValue.
 */
data class ChromeCastMessage(
    @field:SerializedName("event") val event: String? = null,
    @field:SerializedName("challenge") val challenge: String? = null,
    @field:SerializedName("contentId") val contentId: String? = null,
    @field:SerializedName("key") val key: String? = null,
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("msg") val message: String? = null,
    @field:SerializedName("keyName") val convivaName: String? = null,
    @field:SerializedName("keyValue") val convivaValue: String? = null,
    @field:SerializedName("metadata") val metadata: Metadata? = null,
    @field:SerializedName("token") val token: String? = null,
    @field:SerializedName("receiverId") val receiverId: String? = null,
    @field:SerializedName("country") val country: String? = null,
    @field:SerializedName("language") val language: String? = null
)
