/*
 * Gson-mapped pair of optional recovery URLs; each serialized name matches its property name, and
 * both properties default to null.
 */
package com.ralrevex.orionandroid.model.cq5

import com.google.gson.annotations.SerializedName

data class CredentialsManagementURLs(
        @SerializedName("usernameRecoveryURL")
        val usernameRecoveryURL: String? = null,
        @SerializedName("passwordRecoveryURL")
        val passwordRecoveryURL: String? = null)
