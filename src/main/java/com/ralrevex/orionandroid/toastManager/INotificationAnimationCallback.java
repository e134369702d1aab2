package com.ralrevex.orionandroid.toastManager;

import android.view.View;

import com.ralrevex.orionandroid.notifications.common.NotificationAnimation;

/**
 * Callback that must be implemented to retrieve information needed by an animator
 * to perform animations.
 */
interface INotificationAnimationCallback {

    NotificationAnimation createAnimator(View view);

    /**
     * Runs the given animation action on the notification view.
     */
    void animate(View view, @INotificationAnimationCallback$AnimationAction int animationAction);
}
