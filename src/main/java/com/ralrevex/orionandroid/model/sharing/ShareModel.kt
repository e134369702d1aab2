/*
 * Groups the dialog title and fallback image resources with texts, poster URL and link for
 * sharing.
 */
package com.ralrevex.orionandroid.model.sharing

data class ShareModel(
   val dialogTitleRes: Int,
   val fallbackDrawableRes: Int,
   val posterUrl: String?,
   val title: String,
   val secondaryTitle: String?,
   val shareableLink: String?
)
