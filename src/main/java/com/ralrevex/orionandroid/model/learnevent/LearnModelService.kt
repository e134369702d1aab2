/*
 * A Gson-mapped learn event tied to a profile, with a shared-profile flag and a single resource id
 * string instead of a map.
 */
package com.ralrevex.orionandroid.model.learnevent

import com.google.gson.annotations.SerializedName

data class LearnModelService(@SerializedName("actionId") val actionId: Int,
                             @SerializedName("profileId") val profileId: String,
                             @SerializedName("sharedProfile") val isSharedProfile: Boolean,
                             @SerializedName("clientType") val clientType: String,
                             @SerializedName("contentSourceId") val contentSourceId: String,
                             @SerializedName("resourceId") val resourceId: String,
                             @SerializedName("actionTime") val actionTime: Long)
