/*
 * ReachedLimitHandler posts this for reason 28 to show a manage-downloads dialog whose body states
 * the download limit.
 */
package app.offline3;

import com.ralrevex.orionandroid.R;

import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;

import java.util.Arrays;
import java.util.Locale;

public final class MaxDownloadsNotifier implements Runnable {
    public final ReachedLimitHandler context;
    public final long maxDownloads;

    /**
     * j is the value read from the SDK settings' R() when the event arrived.
     */
    public MaxDownloadsNotifier(ReachedLimitHandler context, long j) {
        this.context = context;
        this.maxDownloads = j;
    }

    @Override
    public final void run() {
        ReachedLimitHandler reachedLimitHandler = this.context;
        long maxReachedAction = this.maxDownloads;

        // The dialog helper is created on first use and stored on the handler, so
        // MaxMoviesNotifier reuses the same instance.
        if (reachedLimitHandler.notifier == null) {
            reachedLimitHandler.notifier = new OfflineDialogs();
        }
        OfflineDialogs offlineDialogs = reachedLimitHandler.notifier;
        HostActivity fragmentActivity = reachedLimitHandler.dialogs;
        DialogController dialogFacade = reachedLimitHandler.dialogFacade;
        final String string = fragmentActivity.getString(R.string.OV_MAX_DOWNLOADS_REACHED_NOTIFICATION_HEADER);
        String string2 = fragmentActivity.getString(R.string.OV_MAX_DOWNLOADS_REACHED_NOTIFICATION_BODY);
        // Arrays.copyOf just yields the one-element argument array. Locale.ENGLISH keeps the
        // digits independent of the device locale, so 25 is always shown as 25.
        final String format = String.format(Locale.ENGLISH, string2, Arrays.copyOf(new Object[]{Long.valueOf(maxReachedAction)}, 1));
        offlineDialogs.showManageDownloadsDialog(fragmentActivity, dialogFacade, "OV_MAX_DOWNLOADS_REACHED", string, format);
    }
}
