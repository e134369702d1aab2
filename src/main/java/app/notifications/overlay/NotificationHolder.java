/*
 * Bundles one notification's view, window layout parameters and model with a NotificationPresenter
 * made for that view, and tracks the notification's vertical offset and the bottom edge derived
 * from it.
 */
package app.notifications.overlay;

import android.view.WindowManager;

import app.notification.NotificationModel;

public class NotificationHolder {
    public final NotificationView notificationView;
    public final WindowManager.LayoutParams params;
    public final NotificationModel data;
    public int offset;
    public int bottom;
    public int presentation;
    public final NotificationPresenter presenter;

    public NotificationHolder(NotificationView view, WindowManager.LayoutParams params, NotificationModel data, NotificationHost notificationManager) {
		this.notificationView = view;
		this.params = params;
        this.presentation = 1;
        this.data = data;
        // The presenter gets the inner view from getNotificationView rather than the wrapper, and
        // the same params object, so position changes the presenter writes land in this holder's
        // params.
        this.presenter = new NotificationPresenter(params, view.getNotificationView(), notificationManager);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        // bottom is recomputed only here. A measured height of 120 with an offset of 40 gives 160;
        // before the view is measured the height reads 0, so bottom equals the offset.
        bottom = this.notificationView.getNotificationView().getMeasuredHeight() + offset;
    }
}
