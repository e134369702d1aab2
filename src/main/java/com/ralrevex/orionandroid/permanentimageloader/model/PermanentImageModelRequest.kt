/*
 * Wraps one image URL that may be null, compared and hashed by value.
 */
package com.ralrevex.orionandroid.permanentimageloader.model

data class PermanentImageModelRequest(
    val url: String?
)
