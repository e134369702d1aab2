/*
 * Fluent builders that collect notification text, icon type, poster and button settings, then
 * create one of three notification views. Each build() makes a fresh view and pushes the stored
 * values through its setters in a fixed order: title, message and icon, then poster and buttons.
 * Numeric fields that were never set stay zero, which the views treat as no icon type and no
 * button.
 */
package com.ralrevex.horizon.ui.notifications;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;

public class HznNotificationHelper {

    public static class NotificationSimpleBuilder {
        final Context context;
        String title;
        String message;
        int iconType;
        String poster;

        public NotificationSimpleBuilder(Context context) {
            this.context = context;
        }

        public NotificationSimpleBuilder title(String title) {
            this.title = title;
            return this;
        }

        public NotificationSimpleBuilder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Takes any int. build() passes it to setIconWithType, which acts only on the IconType
         * constants.
         */
        public NotificationSimpleBuilder iconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public NotificationSimpleBuilder poster(String poster) {
            this.poster = poster;
            return this;
        }


        /**
         * The title goes in before the message because setMessage styles itself by whether a title
         * was already set.
         */
        public HznNotificationFeedback build() {
            HznNotificationFeedback view = new HznNotificationFeedback(context);
            view.setTitle(this.title);
            view.setMessage(this.message);
            view.setIconWithType(this.iconType);
            return view;
        }
    }

    /**
     * Adds a poster image on top of the feedback fields.
     */
    public static class NotificationPromotionalBuilder {
        final Context context;
        String title;
        String message;
        String poster;
        int iconType;

        public NotificationPromotionalBuilder(Context context) {
            this.context = context;
        }

        public NotificationPromotionalBuilder title(String title) {
            this.title = title;
            return this;
        }

        public NotificationPromotionalBuilder message(String message) {
            this.message = message;
            return this;
        }

        public NotificationPromotionalBuilder iconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public NotificationPromotionalBuilder poster(String poster) {
            this.poster = poster;
            return this;
        }

        /**
         * setPoster must come after setIconWithType. The icon call shows the icon and hides the
         * poster, so the reverse order would hide a loaded poster.
         */
        public HznNotificationPromotional build() {
            HznNotificationPromotional view = new HznNotificationPromotional(context);
            view.setTitle(this.title);
            view.setMessage(this.message);
            view.setIconWithType(this.iconType);
            view.setPoster(this.poster);
            return view;
        }
    }

    /**
     * Adds up to two buttons, each given as a string resource and a click listener.
     */
    public static class NotificationWithActionsBuilder {
        final Context context;
        String title;
        String message;
        String poster;
        int iconType;
        @StringRes
        int positiveButtonTextRes;
        View.OnClickListener positiveListener;
        @StringRes
        int negativeButtonTextRes;
        View.OnClickListener negativeListener;

        public NotificationWithActionsBuilder(Context context) {
            this.context = context;
        }

        public NotificationWithActionsBuilder title(String title) {
            this.title = title;
            return this;
        }

        public NotificationWithActionsBuilder message(String message) {
            this.message = message;
            return this;
        }

        public NotificationWithActionsBuilder iconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public NotificationWithActionsBuilder poster(String poster) {
            this.poster = poster;
            return this;
        }

        /**
         * A title resource of zero, the default, makes build() hide this button. A null listener
         * attaches no click handler.
         */
        public NotificationWithActionsBuilder positiveButton(@StringRes int titleRes,
                                                             View.OnClickListener listener) {
            this.positiveButtonTextRes = titleRes;
            this.positiveListener = listener;
            return this;
        }

        public NotificationWithActionsBuilder negativeButton(@StringRes int titleRes,
                                                             View.OnClickListener listener) {
            this.negativeButtonTextRes = titleRes;
            this.negativeListener = listener;
            return this;
        }

        /**
         * When a poster is present, setPoster runs after setIconWithType and clears the dim
         * background that the icon call sets. Buttons are configured last and are hidden when
         * their resource stayed zero.
         */
        public HznNotificationWithActions build() {
            HznNotificationWithActions view = new HznNotificationWithActions(context);
            view.setTitle(this.title);
            view.setMessage(this.message);
            view.setIconWithType(this.iconType);
            view.setPoster(poster);
            view.setPositiveButton(positiveButtonTextRes, positiveListener);
            view.setNegativeButton(negativeButtonTextRes, negativeListener);
            return view;
        }
    }
}
