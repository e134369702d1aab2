/*
 * Chooses the recording badge for a booking status. It either sets an ImageView's icon and
 * visibility or returns a Drawable for a status string. The shorter setBadge overloads pass
 * View.VISIBLE and visibleForPending true.
 */
package com.ralrevex.orionandroid.xcore.impl.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.BookingStatus;

public class RecordingBadge {

    public static void setBadge(ImageView badgeView, BookingStatus bookingStatus) {
        setBadge(badgeView, bookingStatus, View.VISIBLE);
    }

    public static void setBadge(ImageView badgeView, BookingStatus bookingStatus, int noBadgeVisibility) {
        setBadge(badgeView, bookingStatus, noBadgeVisibility, true);
    }

    /**
     * A null badgeView is ignored, but bookingStatus must not be null, because a switch on a null
     * enum throws NullPointerException. Only SUCCESS forces VISIBLE. Every other status shows the
     * conflict icon with noBadgeVisibility, so passing View.GONE hides it.
     */
    public static void setBadge(ImageView badgeView, BookingStatus bookingStatus, int noBadgeVisibility, boolean visibleForPending) {
        if (badgeView != null) {
            switch (bookingStatus) {
                case SUCCESS: {
                    // Here visibleForPending only chooses between the two scheduled icons; the
                    // PENDING case does not read it.
                    badgeView.setImageResource(visibleForPending ? R.drawable.ic_scheduled_card : R.drawable.ic_scheduled_blue);
                    badgeView.setVisibility(View.VISIBLE);
                }
                break;
                case FAILURE: {
                    badgeView.setImageResource(R.drawable.ic_programme_conflict);
                    badgeView.setVisibility(noBadgeVisibility);
                }
                break;
                case PENDING: {
                    badgeView.setImageResource(R.drawable.ic_programme_conflict);
                    badgeView.setVisibility(noBadgeVisibility);
                    break;
                }
                default: {
                    badgeView.setImageResource(R.drawable.ic_programme_conflict);
                    badgeView.setVisibility(noBadgeVisibility);
                }
                break;
            }
        }
    }

    /**
     * Returns null unless safeValueOf maps the string to SUCCESS. Resources come from the context
     * held by ContextHolder.
     */
    public static Drawable getBadge(String bookingStatus) {
        Resources resources = ContextHolder.get().getResources();
        Drawable drawable = null;
        switch (BookingStatus.safeValueOf(bookingStatus)) {
            case SUCCESS: {
                drawable = resources.getDrawable(R.drawable.ic_scheduled_blue);
                break;
            }
            default: {
                break;
            }
        }

        return drawable;
    }
}
