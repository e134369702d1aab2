/*
 * Notification with up to two buttons and an optional remote poster image, built on the feedback
 * view's text and icon setters. setNotificationModel resolves title and message, applies the icon
 * type, then the poster, then sets up each button from its text resource id and click listener.
 * The positive and negative buttons are also returned as the content and body views.
 */
package com.ralrevex.orionandroid.notifications.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.orionandroid.R;

import app.notification.NotificationModel;

import app.image5.ImageLoader;

import app.image.DiskCacheStrategy;

public final class NotificationWithActionsView extends NotificationFeedbackView {
    public NotificationWithActionsView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // Same mask handling as the base class: the 4 bit zeroes defStyleAttr, and attrs is always
        // passed as null.
        this(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        int attrsDefaulted = defaultsMask & 2;
    }

    public NotificationWithActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotificationWithActionsView(Context context) {
        this(context, null, 0, 6);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_notification_with_actions;
    }

    @Override
    public View getContentView() {
        return (Button) findViewById(R.id.notificationPositiveButton);
    }

    @Override
    public View getBodyView() {
        return (Button) findViewById(R.id.notificationNegativeButton);
    }

    @Override
    public View getNotificationView() {
        return this;
    }

    @Override
    public void setNotificationModel(NotificationModel model) {
        // Repeats the base string resolution instead of calling super: explicit text wins, then a
        // non-zero resource id, else an empty string that the setters ignore.
        Resources resources = getResources();
        String message = model.message;
        if (message == null) {
            int messageResId = model.messageResId;
            if (messageResId != 0) {
                message = resources.getString(messageResId);
            } else {
                message = "";
            }
        }
        setMessage(message);
        String title = model.title;
        if (title == null) {
            int titleResId = model.titleResId;
            if (titleResId != 0) {
                title = resources.getString(titleResId);
            } else {
                title = "";
            }
        }
        setTitle(title);
        setIconWithType(model.iconType);
        // Poster after icon: setIconWithType shows the icon and hides the poster, and a non-empty
        // URL then swaps them back, so the poster wins.
        setPoster(model.posterUrl);

        int positiveText = model.positiveTextId;
        View.OnClickListener positiveClickListener = model.positiveClickListener;
        // A text id of 0 hides the button; a null listener leaves any listener from an earlier
        // model in place.
        if (positiveText != 0) {
            ((Button) findViewById(R.id.notificationPositiveButton)).setText(positiveText);
            View positiveButton = findViewById(R.id.notificationPositiveButton);
            if (positiveButton.getVisibility() != View.VISIBLE) {
                positiveButton.setVisibility(View.VISIBLE);
            }
            if (positiveClickListener != null) {
                ((Button) findViewById(R.id.notificationPositiveButton)).setOnClickListener(positiveClickListener);
            }
        } else {
            View positiveButton = findViewById(R.id.notificationPositiveButton);
            if (positiveButton.getVisibility() != View.GONE) {
                positiveButton.setVisibility(View.GONE);
            }
        }

        int negativeText = model.negativeTextId;
        View.OnClickListener negativeClickListener = model.negativeClickListener;
        // Same rules as the positive button: id 0 hides it, and a null listener keeps the old one.
        if (negativeText != 0) {
            ((Button) findViewById(R.id.notificationNegativeButton)).setText(negativeText);
            View negativeButton = findViewById(R.id.notificationNegativeButton);
            if (negativeButton.getVisibility() != View.VISIBLE) {
                negativeButton.setVisibility(View.VISIBLE);
            }
            if (negativeClickListener != null) {
                ((Button) findViewById(R.id.notificationNegativeButton)).setOnClickListener(negativeClickListener);
            }
        } else {
            View negativeButton = findViewById(R.id.notificationNegativeButton);
            if (negativeButton.getVisibility() != View.GONE) {
                negativeButton.setVisibility(View.GONE);
            }
        }
    }

    public final void setPoster(String posterUrl) {
        // A null or empty URL changes nothing, so the icon state left by setIconWithType stays.
        if (posterUrl != null && posterUrl.length() != 0) {
            View iconView = findViewById(R.id.notificationIconImageView);
            if (iconView.getVisibility() != View.GONE) {
                iconView.setVisibility(View.GONE);
            }
            View posterView = findViewById(R.id.notificationPosterImageView);
            if (posterView.getVisibility() != View.VISIBLE) {
                posterView.setVisibility(View.VISIBLE);
            }
            // Loads the URL with source-level disk caching and a cross-fade into the poster view;
            // the image root's background is then set to color 0, which is fully transparent.
            ImageLoader.Companion companion = ImageLoader.COMPANION;
            Context context = getContext();
            ImageLoader imageLoader = companion.from(context);
            imageLoader.load2(posterUrl);
            imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
            imageLoader.crossFade2();
            AppCompatImageView posterImageView = findViewById(R.id.notificationPosterImageView);
            imageLoader.into(posterImageView);
            ((FrameLayout) findViewById(R.id.notificationImageRootView)).setBackgroundColor(0);
        }
    }
}
