/*
 * Holds a media item's parental rating description and age rating, with empty strings standing for
 * absent values.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.playback

import by.eltafen.android.xcore.model.CursorModel

data class ParentalRatingDescription(
    val descriptionMessage: String = "",
    val ageRating: String = ""
) {

    val isDescriptionEnabled: Boolean
        get() = descriptionMessage.isNotEmpty()

    companion object {

        @JvmStatic
        fun fromMediaItemCursor(cursor: CursorModel?): ParentalRatingDescription {
            // use closes the cursor after reading, and a null cursor or null column gives empty
            // strings, which leaves isDescriptionEnabled false.
            return cursor?.use { model ->
                ParentalRatingDescription(
                    model.getString("PARENTAL_RATING_DESCRIPTION") ?: "",
                    model.getString("parentalRating") ?: ""
                )
            } ?: ParentalRatingDescription()
        }
    }
}
