/*
 * Reacts to a sorting failure. It posts "Default" to the second view model's sort LiveData so
 * sorting falls back to the default order. While the fragment is attached to an activity, it also
 * shows a notification with the most-watched sorting failure message.
 */
package app.watchtv2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;

public final class SelsaLiaFailureListener implements Observer {
    public final WatchTvFragment2 owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        String str = (String) obj;
        // postValue hands the value to the main thread later, so the reset is not yet visible when
        // this method returns.
        watchTvFragment.viewModel2.sortLiveData.postValue("Default");
        FragmentActivity activity = watchTvFragment.getActivity();
        // getActivity is null once the fragment is detached; in that case only the sort reset
        // happens.
        if (activity != null) {
            NotificationModel notificationModel = new NotificationModel(1, 1, 0, null, R.string.FAILMOSTWATCHEDSORTING, null, 0, null, 0, null, 0, null, null, false, null, 32748);
            NotificationWithActionsView notificationWithActionsView = new NotificationWithActionsView(activity, null, 0, 6);
            notificationWithActionsView.setNotificationModel(notificationModel);
            DownloadSettingsUtils.getNotificationManager(activity).show(notificationModel, notificationWithActionsView);
        }
    }

    public SelsaLiaFailureListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}
