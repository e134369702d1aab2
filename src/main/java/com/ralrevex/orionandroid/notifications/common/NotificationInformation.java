/*
 * Bundles everything kept for one displayed overlay notification: its view, its window parameters,
 * its data model, its status and the vertical slot it occupies. The NotificationAnimation is built
 * over the same params object, so positions it animates show up in getParams. Callers store the
 * slot with setTopPosition, which also derives the bottom edge, and
 * NotificationAnimation.moveToPosition animates towards the top value.
 */
package com.ralrevex.orionandroid.notifications.common;

import android.view.WindowManager;

import com.ralrevex.orionandroid.notifications.model.NotificationModel;

import app.notifications.overlay.NotificationView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationInformation {
    private final NotificationView viewProvider;
    private final WindowManager.LayoutParams params;
    private final NotificationModel model;
    private final NotificationAnimation animation;

    private int bottomPosition;
    private int topPosition;
    /**
     * One of the Status constants; starts as ADDED.
     */
    private int status;

    public NotificationInformation(NotificationView item,
                                   WindowManager.LayoutParams params,
                                   NotificationModel model,
                                   INotificationAnimationCallback callback) {
        this.viewProvider = item;
        this.params = params;
        status = NotificationInformation.Status.ADDED;
        this.model = model;
        animation = new NotificationAnimation(params, item.getNotificationView(), callback);
    }

    /**
     * Reads the display duration from the model on each call, so a null model fails here.
     */
    public int getDuration() {
        return this.model.getDuration();
    }

    public NotificationView getViewItem() {
        return viewProvider;
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public NotificationModel getModel() {
        return model;
    }

    public NotificationAnimation getAnimation() {
        return animation;
    }

    public int getBottomPosition() {
        return bottomPosition;
    }

    public int getTopPosition() {
        return topPosition;
    }

    /**
     * Bottom is computed from the view's measured height at the time of the call; for example, top
     * 200 and height 150 give bottom 350. The view must be measured first, or bottom equals top.
     */
    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
        this.bottomPosition = this.topPosition + viewProvider.getNotificationView().getMeasuredHeight();
    }

    /**
     * Source-only retention, so these ints act as a plain set of named values with no runtime
     * checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int UNKNOWN = 0;
        int ADDED = 1;
        int SHOWING = 2;
    }
}
