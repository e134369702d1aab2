package com.ralrevex.horizon.ui.primarymetadata;

import android.content.Context;

import com.ralrevex.horizon.ui.R;

/**
 * The spoken text of an age rating, as metadata.primary.PrimaryMetadataBuilder.withAgeRating words
 * it: "off" reads as no restriction, any other label through the restriction pattern, no label as
 * nothing.
 */
final class AgeRatingHelper {
    private final Context context;
    private final String ageRating;

    AgeRatingHelper(Context context, String ageRating) {
        this.context = context;
        this.ageRating = ageRating;
    }

    String getAgeRatingText() {
        if (ageRating == null) {
            return "";
        }
        if ("off".equalsIgnoreCase(ageRating)) {
            return context.getString(R.string.PARENTAL_CONTROL_NO_RESTRICTION);
        }
        return String.format(context.getString(R.string.PARENTAL_CONTROL_RESTRICT_CONTENT_PATTERN), ageRating);
    }
}
