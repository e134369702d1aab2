/*
 * Shared base for settings screens: it hides the menu items, the minicompanion bar and the
 * download bar, and lazily obtains a DialogController, a TrackingReporter and ActivityAccess from
 * the dependency container. While the fragment is resumed it listens for local
 * LOGIN_STATUS_CHANGED broadcasts and reruns onActivityCreated(null), so the screen rebuilds for
 * the new login state. The receiver is registered in onResume and unregistered in onPause, so
 * broadcasts sent while paused are not seen.
 */
package app.settings2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.activity.ActivityAccess;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.tracking.TrackingReporter;
import app.ui.BackOfficeFragment;
import app.util2.AppUtils;
import ui.dialog.DialogController;

public abstract class BaseSettingsFragment extends BackOfficeFragment {

    /**
     * Backs getDialogController; the container lookup happens on the first getValue and is reused
     * afterwards.
     */
    public final Lazy loginProvider = AppUtils.lazyValue(new DialogControllerProvider(this, null, null));

    /**
     * Backs getTrackingReporter, resolved once on first use.
     */
    public final Lazy profileProvider = AppUtils.lazyValue(new TrackingReporterProvider(this, null, null));

    /**
     * Backs the canOpen check in setActivityTitle.
     */
    public final Lazy deviceProvider = AppUtils.lazyValue(new ActivityAccessProvider(this, null, null));

    public final BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            Intrinsics.log("LOGIN_STATUS_CHANGED ", Boolean.valueOf(SessionState.getInstance().isPurchased()));
            // Without a host activity the rebuild is skipped. Passing a null bundle makes
            // subclasses take their fresh-start path, for example TabletSettingsFragment choosing
            // its default item again.
            if (BaseSettingsFragment.this.getActivity() != null) {
                BaseSettingsFragment.this.onActivityCreated(null);
            }
        }
    };

    public BaseSettingsFragment(int i) {
        super(i);
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume on the same application-context manager, so the
        // receiver is never left registered after the fragment pauses.
        LocalBroadcastManager.getInstance(CursorUtils.getAppContext()).unregisterReceiver(this.loginStatusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(CursorUtils.getAppContext()).registerReceiver(this.loginStatusReceiver, new IntentFilter("LOGIN_STATUS_CHANGED"));
    }

    public final DialogController getDialogController() {
        return (DialogController) this.loginProvider.getValue();
    }

    public final TrackingReporter getTrackingReporter() {
        return (TrackingReporter) this.profileProvider.getValue();
    }

    public final void setActivityTitle(int i) {
        Activity Code = getActivity();
        // The title is set only when there is an activity and ActivityAccess.canOpen returns false
        // for it.
        if (Code != null && !((ActivityAccess) this.deviceProvider.getValue()).canOpen(Code)) {
            Code.setTitle(i);
        }
    }
}
