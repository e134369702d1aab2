/*
 * Pairs two nullable provider strings, logo and title, each defaulting to empty.
 */
package com.ralrevex.orionandroid.model.provider

data class ProviderLogoModel(
    val providerLogo: String? = "",
    val providerTitle: String? = ""
)
