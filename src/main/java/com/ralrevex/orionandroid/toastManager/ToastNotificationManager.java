package com.ralrevex.orionandroid.toastManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.horizon.ui.notifications.HznNotificationHelper;
import com.ralrevex.horizon.ui.notifications.HznNotificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows notification toasts over the activity's content: feedback and promotional toasts go after
 * their duration, interactive ones stay until removed.
 */
final class ToastNotificationManager implements INotificationManager {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> shown = new ArrayList<>();
    private final List<View> interactive = new ArrayList<>();

    ToastNotificationManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showToast(HznNotificationModel toastItem) {
        final View view = createView(toastItem);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        shown.add(view);
        if (toastItem.getViewType() == HznNotificationModel.NotificationType.INTERACTIVE) {
            interactive.add(view);
        } else {
            handler.postDelayed(() -> remove(view), toastItem.getDuration());
        }
    }

    @Override
    public void activityStoped() {
        handler.removeCallbacksAndMessages(null);
        for (View view : new ArrayList<>(shown)) {
            remove(view);
        }
    }

    @Override
    public void removeInteractiveNotifications() {
        for (View view : new ArrayList<>(interactive)) {
            remove(view);
        }
    }

    private void remove(View view) {
        shown.remove(view);
        interactive.remove(view);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View createView(HznNotificationModel model) {
        String title = model.getTitleRes() != 0 ? activity.getString(model.getTitleRes()) : model.getTitle();
        String message = model.getMessageRes() != 0 ? activity.getString(model.getMessageRes()) : model.getMessage();
        switch (model.getViewType()) {
            case HznNotificationModel.NotificationType.INTERACTIVE:
                return new HznNotificationHelper.NotificationWithActionsBuilder(activity).title(title).message(message)
                        .iconType(model.getIconType()).poster(model.getPosterUrl())
                        .positiveButton(model.getPositiveTextId(), model.getPositiveListener())
                        .negativeButton(model.getNegativeTextId(), model.getNegativeListener()).build();
            case HznNotificationModel.NotificationType.PROMOTIONAL:
                return new HznNotificationHelper.NotificationPromotionalBuilder(activity).title(title).message(message)
                        .poster(model.getPosterUrl()).build();
            default:
                return new HznNotificationHelper.NotificationSimpleBuilder(activity).title(title).message(message)
                        .iconType(model.getIconType()).build();
        }
    }
}
