/*
 * Shows an age rating in an inflated layout and hides the view when there is no rating.
 * setAgeRating also gives the text a spoken description: the no-restriction string for "off",
 * otherwise the rating formatted into the restriction pattern.
 */
package com.ralrevex.horizon.ui.metadata.primary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import app.kotlin.internal.j;

public final class AgeRatingView extends InflateFrameLayout {
    public AgeRatingView(Context context) {
        super(context);
        j.C(context, "context");
    }

    public final void setAgeRating(CharSequence ageRating) {
        // Null and empty ratings both set GONE, so the view takes no space; the previous text is
        // left in the TextView.
        if (ageRating == null || ageRating.length() == 0) {
            if (this.getVisibility() != GONE) {
                this.setVisibility(View.GONE);
            }
        } else {
            ((TextView) this.findViewById(R.id.ageRatingText)).setText(ageRating);
            Context context = ((TextView) this.findViewById(R.id.ageRatingText)).getContext();
            String ratingValue = context.getString(R.string.PARENTAL_CONTROL_RESTRICT_CONTENT_PATTERN);
            ((TextView)this.findViewById(R.id.ageRatingText)).setContentDescription("off".equalsIgnoreCase(ageRating.toString()) ? context.getString(R.string.PARENTAL_CONTROL_NO_RESTRICTION) : String.format(ratingValue, ageRating.toString()));

            // Visibility is written only when it differs from the current state.
            if (this.getVisibility() != VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getViewLayout() {
        // The base class inflates this layout; onCreateView does nothing more.
        return R.layout.view_age_rating;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
    }

    public AgeRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        j.C(context, "context");
        j.C(attrs, "attrs");
    }
}
