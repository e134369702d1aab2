/*
 * Guidance notification with its own layout that also shows an age rating and lets the message run
 * to any length. It reuses the base title, message and icon setup, then recolors both text views
 * and removes the message's line cap and ellipsis.
 */
package com.ralrevex.orionandroid.notifications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import app.notification.NotificationModel;

import app.fragment.ViewFragmentKt;

public final class NotificationGuidanceView extends NotificationFeedbackView {
    public NotificationGuidanceView(Context context) {
        this(context, null, 0);
    }

    public NotificationGuidanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getNotificationView() {
        return this;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_notification_guidance;
    }

    @Override
    public void setNotificationModel(NotificationModel model) {
        super.setNotificationModel(model);
        setAgeRating(model.ageRating);
        ((TextView) findViewById(R.id.notificationTitleTextView))
                .setTextColor(ViewFragmentKt.getPixelOffset(this, R.attr.colorMoonlight));
        TextView notificationMessageTextView = findViewById(R.id.notificationMessageTextView);
        notificationMessageTextView.setTextColor(ViewFragmentKt.getPixelOffset(notificationMessageTextView, R.attr.colorGloom));
        // Runs after super, so it undoes the four-line cap setMessage applies while no title has
        // been shown.
        notificationMessageTextView.setMaxLines(Integer.MAX_VALUE);
        notificationMessageTextView.setEllipsize(null);
    }

    private void setAgeRating(CharSequence rating) {
        // A null or empty rating leaves the age text as it was.
        if (rating != null && rating.length() != 0) {
            TextView parentalDescriptionAgeText = findViewById(R.id.parentalDescriptionAgeText);
            parentalDescriptionAgeText.setText(rating);
            parentalDescriptionAgeText.setContentDescription(rating);
        }
    }
}
