/*
 * Holds nullable provider id, title and image URL strings, each defaulting to empty.
 */
package com.ralrevex.orionandroid.model.provider

data class ShortProvider(val providerId: String? = "", val title: String? = "", val imageUrl: String? = "")
