/*
 * A Gson-mapped learn event with an action id, client type, content source, a map of resource ids
 * and an action time under fixed JSON keys.
 */
package com.ralrevex.orionandroid.model.learnevent

import com.google.gson.annotations.SerializedName

data class LearnModelOesp(@SerializedName("actionId") val actionId: Int,
                          @SerializedName("clientType") val clientType: String,
                          @SerializedName("contentSourceId") val contentSourceId: String,
                          @SerializedName("resourceId") val resourceId: Map<String, String>,
                          @SerializedName("actionTime") val actionTime: Long)
