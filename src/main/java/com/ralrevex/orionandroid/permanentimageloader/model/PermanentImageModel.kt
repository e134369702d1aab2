/*
 * Holds one image URL as a non-null string, compared by value.
 */
package com.ralrevex.orionandroid.permanentimageloader.model

data class PermanentImageModel(val url: String)
